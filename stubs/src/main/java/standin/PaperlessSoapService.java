/*
 * Stand-in for the signing server's SOAP service, which is not available: an Axis2 POJO service
 * with one method per operation that ws.PaperlessClient calls, taking the arguments in the order
 * and types the client sends them and answering by StandInRules, as the HTTP endpoint does.
 */
package standin;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaperlessSoapService {

    public String getTemplate(String templateCode, String operatorCode) {
        return result("getTemplate", "templateCode", templateCode, "operatorCode", operatorCode);
    }

    public String getTemplateItemList(String templateCode, String operatorCode) {
        return result("getTemplateItemList", "templateCode", templateCode, "operatorCode", operatorCode);
    }

    public byte[] synthesizeAutoTemplate(String templateCode, String fieldListXML, String imageListXML,
            String operatorCode) {
        return document("synthesizeAutoTemplate", null, "templateCode", templateCode, "fieldListXML", fieldListXML,
                "imageListXML", imageListXML, "operatorCode", operatorCode);
    }

    public byte[] synthesizeAutoBusinessPdf(byte[] pdf, String fieldListXML, String imageListXML,
            String operatorCode) {
        return document("synthesizeAutoBusinessPdf", pdf, "fieldListXML", fieldListXML, "imageListXML",
                imageListXML, "operatorCode", operatorCode);
    }

    public byte[] synthesizeImageToPdf(byte[] pdfFile, String imageXML, String operatorCode) {
        return document("synthesizeImageToPdf", pdfFile, "imageXML", imageXML, "operatorCode", operatorCode);
    }

    public byte[] synthesizeAutoMultiPdf(byte[] pdfFile, String multiData, String operatorCode) {
        return document("synthesizeAutoMultiPdf", pdfFile, "multiData", multiData, "operatorCode", operatorCode);
    }

    public byte[] sealAutoProofPdf(byte[] pdfFile, byte[] handWritingImage, String proofHashXML,
            String proofSealStrategyXML, String operatorCode) {
        return document("sealAutoProofPdf", pdfFile, "handWritingImage", handWritingImage, "proofHashXML",
                proofHashXML, "proofSealStrategyXML", proofSealStrategyXML, "operatorCode", operatorCode);
    }

    public byte[] sealAutoPdf(byte[] pdfFile, String sealStrategyXML, String operatorCode) {
        return document("sealAutoPdf", pdfFile, "sealStrategyXML", sealStrategyXML, "operatorCode", operatorCode);
    }

    public byte[] compoundSealAutoPdf(byte[] pdf, String multiData, String compoundSealStrategyXML,
            String operatorCode) {
        return document("compoundSealAutoPdf", pdf, "multiData", multiData, "compoundSealStrategyXML",
                compoundSealStrategyXML, "operatorCode", operatorCode);
    }

    public String compoundSealAutoPdfList(String pdfBase64List, String multiData, String compoundSealStrategyXML,
            String operatorCode) {
        return result("compoundSealAutoPdfList", "pdfBase64List", pdfBase64List, "multiData", multiData,
                "compoundSealStrategyXML", compoundSealStrategyXML, "operatorCode", operatorCode);
    }

    public String compoundSealAutoProofPdfListDetached(String pdfBase64List, String multiData,
            String compoundSealStrategyXML, String operatorCode) {
        return result("compoundSealAutoProofPdfListDetached", "pdfBase64List", pdfBase64List, "multiData",
                multiData, "compoundSealStrategyXML", compoundSealStrategyXML, "operatorCode", operatorCode);
    }

    public byte[] sealAutoCrossPdf(byte[] pdf, String crossSealStrategyXML, String operatorCode) {
        return document("sealAutoCrossPdf", pdf, "crossSealStrategyXML", crossSealStrategyXML, "operatorCode",
                operatorCode);
    }

    public byte[] addWaterMark2Pdf(byte[] pdf, String waterMarkStrategyXML, String operatorCode) {
        return document("addWaterMark2Pdf", pdf, "waterMarkStrategyXML", waterMarkStrategyXML, "operatorCode",
                operatorCode);
    }

    public byte[] transformToPdf(byte[] source, String fileType, String operatorCode) {
        return document("transformToPdf", source, "fileType", fileType, "operatorCode", operatorCode);
    }

    public String verifyPdfSeal(byte[] pdfFile, String verifyStrategyXML, String operatorCode) {
        return result("verifyPdfSeal", "pdfFile", pdfFile, "verifyStrategyXML", verifyStrategyXML, "operatorCode",
                operatorCode);
    }

    public byte[] signWebSeal(String sourceBase64, String sealStrategyXML, String operatorCode) throws Exception {
        return Base64.getDecoder().decode(StandInRules.signWebSeal(Base64.getMimeDecoder().decode(sourceBase64)));
    }

    public String verifyWebSeal(String webSealSource, String sourceBase64, String verifyStrategyXML,
            String operatorCode) throws Exception {
        return StandInRules.verifyWebSeal(webSealSource, Base64.getMimeDecoder().decode(sourceBase64));
    }

    public byte[] revokePdfSeal(byte[] pdf, int count, String operatorCode) {
        return document("revokePdfSeal", pdf, "count", count, "operatorCode", operatorCode);
    }

    public String verifyPdfRules(String templateCode, String businessXML, String operatorCode) {
        return result("verifyPdfRules", "templateCode", templateCode, "businessXML", businessXML, "operatorCode",
                operatorCode);
    }

    public String applyAndDownloadCert(String applyCertStrategyXML, String operatorCode) throws Exception {
        return StandInCA.applyCert(applyCertStrategyXML);
    }

    public String getTimestampURL(String flag, String operatorCode) {
        return result("getTimestampURL", "flag", flag, "operatorCode", operatorCode);
    }

    public byte[] getAdvertisement(String code, String operatorCode) {
        return document("getAdvertisement", null, "code", code, "operatorCode", operatorCode);
    }

    public String getSealInfo(String sealCode, String operatorCode) throws Exception {
        return StandInCA.sealInfo(sealCode);
    }

    public String getTemplateInfoList(String organizationCode) {
        return result("getTemplateInfoList", "organizationCode", organizationCode);
    }

    public String getOperatorInfoList(String organizationCode) {
        return result("getOperatorInfoList", "organizationCode", organizationCode);
    }

    public String getSealInfoList(String code, int type) {
        return result("getSealInfoList", "code", code, "type", type);
    }

    public String transformPdf2Image(byte[] pdf, String pageNo, String operatorCode) {
        return result("transformPdf2Image", "pdf", pdf, "pageNo", pageNo, "operatorCode", operatorCode);
    }

    public String autoGenerateImage(String imageStrategyXML, String operatorCode) {
        return result("autoGenerateImage", "imageStrategyXML", imageStrategyXML, "operatorCode", operatorCode);
    }

    public byte[] autoConcatPdfs(byte[] pdf1, byte[] pdf2, String operatorCode) {
        return document("autoConcatPdfs", pdf1, "pdf2", pdf2, "operatorCode", operatorCode);
    }

    public String autoConcatPdfList(String pdfBase64List, String outputFilePath, String operatorCode) {
        return result("autoConcatPdfList", "pdfBase64List", pdfBase64List, "outputFilePath", outputFilePath,
                "operatorCode", operatorCode);
    }

    public byte[] transformImageToPdf(String imageBase64List, String operatorCode) {
        return document("transformImageToPdf", null, "imageBase64List", imageBase64List, "operatorCode",
                operatorCode);
    }

    public String autoUploadPdfList(String uploadBeanListXML, String operatorCode) {
        return result("autoUploadPdfList", "uploadBeanListXML", uploadBeanListXML, "operatorCode", operatorCode);
    }

    public String createOperator(String operatorStrategyXML) {
        return result("createOperator", "operatorStrategyXML", operatorStrategyXML);
    }

    public String createOperatorSeal(String operatorSealStrategyXML) {
        return result("createOperatorSeal", "operatorSealStrategyXML", operatorSealStrategyXML);
    }

    public String deleteOperator(String operatorDeleteStrategyXML) {
        return result("deleteOperator", "operatorDeleteStrategyXML", operatorDeleteStrategyXML);
    }

    public String operateOrg(String orgStrategyXML, String oldOrgCode, int operationType) {
        return result("operateOrg", "orgStrategyXML", orgStrategyXML, "oldOrgCode", oldOrgCode, "operationType",
                operationType);
    }

    public String operateTemplate(String templateXML, byte[] templateFile, String oldTemplateCode,
            int operationType) {
        return result("operateTemplate", "templateXML", templateXML, "templateFile", templateFile,
                "oldTemplateCode", oldTemplateCode, "operationType", operationType);
    }

    public String makeSealImage(String sealImageStrategyXML, String orgCode, String usage) {
        return result("makeSealImage", "sealImageStrategyXML", sealImageStrategyXML, "orgCode", orgCode, "usage",
                usage);
    }

    public String operateSealImage(String sealImageId, int operationType) {
        return result("operateSealImage", "sealImageId", sealImageId, "operationType", operationType);
    }

    public String applySealCert(String sealCertStrategyXML, String orgCode) {
        return result("applySealCert", "sealCertStrategyXML", sealCertStrategyXML, "orgCode", orgCode);
    }

    public String makeSeal(String sealStrategyXML, String oldSealCode) {
        return result("makeSeal", "sealStrategyXML", sealStrategyXML, "oldSealCode", oldSealCode);
    }

    public String operateSeal(String sealCode, String orgCode, int operationType) {
        return result("operateSeal", "sealCode", sealCode, "orgCode", orgCode, "operationType", operationType);
    }

    public byte[] sealAutoOfficeWord(byte[] wordFile, String officeWordSealStrategyXML, String operatorCode) {
        return document("sealAutoOfficeWord", wordFile, "officeWordSealStrategyXML", officeWordSealStrategyXML,
                "operatorCode", operatorCode);
    }

    public byte[] sealOfficeWordFunction(byte[] wordFile, byte[] pfx, String pfxPassword,
            String officeWordSealStrategyXML, String operatorCode) {
        return document("sealOfficeWordFunction", wordFile, "pfx", pfx, "pfxPassword", pfxPassword,
                "officeWordSealStrategyXML", officeWordSealStrategyXML, "operatorCode", operatorCode);
    }

    public String verifyOfficeWordSeal(byte[] sealedWord, String officeWordVerifyStrategyXML, String operatorCode) {
        return result("verifyOfficeWordSeal", "sealedWord", sealedWord, "officeWordVerifyStrategyXML",
                officeWordVerifyStrategyXML, "operatorCode", operatorCode);
    }

    public String verifyCFCAOfficeWordSeal(byte[] sealedWord, String officeWordVerifyStrategyXML,
            String operatorCode) {
        return result("verifyCFCAOfficeWordSeal", "sealedWord", sealedWord, "officeWordVerifyStrategyXML",
                officeWordVerifyStrategyXML, "operatorCode", operatorCode);
    }

    private static String result(String operation, Object... namesAndValues) {
        return StandInRules.result(operation, fields(namesAndValues));
    }

    private static byte[] document(String operation, byte[] document, Object... namesAndValues) {
        return StandInRules.document(operation, document, fields(namesAndValues));
    }

    /** The arguments by name, as text; binary ones as Base64. */
    private static Map<String, String> fields(Object... namesAndValues) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            Object value = namesAndValues[i + 1];
            fields.put((String) namesAndValues[i], value instanceof byte[]
                    ? Base64.getEncoder().encodeToString((byte[]) value) : String.valueOf(value));
        }
        return fields;
    }
}
