/*
 * Holds process-wide settings for a web service client: a fixed charset, the service namespace,
 * the endpoint URL and a set of operation-name strings. Every field except the charset is public,
 * static and non-final, so all of them act as shared mutable state. Any code in the same class
 * loader can read or reassign them, and a reassignment is seen by every later reader.
 */
package cfca.paperless.client.ws;

/**
 * webservice客户端环境配置
 */
public class ClientEnvironment {
    /**
     * The only final field, initialised from a literal, so Java inlines it into classes that
     * reference it; changing it means recompiling those classes too.
     */
    public final static String DEFAULT_CHARSET = "UTF-8";

    /**
     * WS服务命名空间
     */
    public static String nameSpace = "http://impl.business.service.server.paperless.cfca";
    /**
     * WS服务URL
     */
    public static String url="";

    /**
     * Each operation field from here to the end holds a string identical to its own field name,
     * and a new entry should keep that pattern.
     */
    public static String getTemplate="getTemplate";
    public static String getTemplateItemList="getTemplateItemList";

    public static String verifyPdfRules="verifyPdfRules";

    public static String synthesizeAutoTemplate="synthesizeAutoTemplate";
    public static String synthesizeAutoBusinessPdf="synthesizeAutoBusinessPdf";

    public static String synthesizeImageToPdf="synthesizeImageToPdf";
    public static String synthesizeAutoMultiPdf="synthesizeAutoMultiPdf";
    public static String sealAutoProofPdf="sealAutoProofPdf";
    public static String sealAutoPdf="sealAutoPdf";
    public static String sealAutoCrossPdf="sealAutoCrossPdf";
    public static String addWaterMark2Pdf="addWaterMark2Pdf";
    public static String getPdfQRCode="getPdfQRCode";

    public static String transformToPdf="transformToPdf";
    public static String verifyPdfSeal = "verifyPdfSeal";
    public static String getSealInfo = "getSealInfo";
    public static String applyAndDownloadCert = "applyAndDownloadCert";
    public static String getTimestampURL = "getTimestampURL";

    public static String getAdvertisement = "getAdvertisement";
    public static String getTemplateInfoList="getTemplateInfoList";
    public static String getOperatorInfoList="getOperatorInfoList";
    public static String getSealInfoList="getSealInfoList";

    public static String autoGenerateImage="autoGenerateImage";
    public static String autoConcatPdfs="autoConcatPdfs";
    public static String autoConcatPdfList="autoConcatPdfList";
    public static String transformImageToPdf="transformImageToPdf";
    public static String transformPdf2Image="transformPdf2Image";
    public static String compoundSealAutoPdf="compoundSealAutoPdf";
    public static String compoundSealAutoPdfList="compoundSealAutoPdfList";
    public static String compoundSealAutoProofPdfListDetached="compoundSealAutoProofPdfListDetached";

    public static String autoUploadPdfList="autoUploadPdfList";

    /**
     * These and the following operator, organisation, template and seal fields use the same
     * pattern.
     */
    public static String signWebSeal="signWebSeal";
    public static String verifyWebSeal="verifyWebSeal";

    public static String revokePdfSeal="revokePdfSeal";


    public static String createOperator="createOperator";

    public static String createOperatorSeal = "createOperatorSeal";

    public static String deleteOperator="deleteOperator";

    public static String operateOrg="operateOrg";

    public static String operateTemplate="operateTemplate";

    public static String makeSealImage="makeSealImage";
    public static String operateSealImage="operateSealImage";

    public static String applySealCert="applySealCert";
    public static String makeSeal="makeSeal";
    public static String operateSeal="operateSeal";

    /**
     * The last four fields cover Word-document sealing and verification.
     */
    public static String sealAutoOfficeWord="sealAutoOfficeWord";
    public static String sealOfficeWordFunction="sealOfficeWordFunction";

    public static String verifyOfficeWordSeal="verifyOfficeWordSeal";
    public static String verifyCFCAOfficeWordSeal="verifyCFCAOfficeWordSeal";

}
