/*
 * Wraps a remote seal web service behind one Java method per operation, each sending its arguments
 * through an Axis2 RPCServiceClient as a blocking RPC call. The constructor fixes the endpoint URL
 * and the namespace that every operation QName is built from. Each wrapper packs its arguments in
 * positional order, names the type it expects back, and returns the first element of the reply.
 * init and initList turn MultiDataBean lists into two shared strings, a JSON array of attachment
 * data and an XML of per-file hashes. sealAutoProofPdf, the compound seal calls, the two-argument
 * synthesizeAutoMultiPdf and sealAutoScene read those strings from the instance, so they send
 * empty strings unless init or initList ran first, and each new init or initList call replaces
 * what the previous one stored.
 */
package cfca.paperless.client.ws;

import cfca.paperless.client.bean.MultiDataBean;
import cfca.paperless.client.util.Base64;
import cfca.paperless.client.util.PaperlessUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.rpc.client.RPCServiceClient;

/**
 * PaperlessClient
 * 远程电子印章服务调用客户端，各云签章功能
 */
public class PaperlessClient {

    /**
     * Public, static and not final, so any code can reassign it; the calls below build their QName
     * from the instance field namespace given to the constructor, not from this value.
     */
    public static String nameSpace = "http://impl.business.service.server.paperless.cfca";
    /**
     * Carries the endpoint set in the constructor and is shared by every call on this instance;
     * each wrapper sends its request through this one client.
     */
    private RPCServiceClient serviceClient;
    /**
     * Namespace URI that forms the first half of every operation QName; the local part comes from
     * a ClientEnvironment constant chosen per method.
     */
    private String namespace;
    /**
     * Hash XML written by init or initList and sent by sealAutoProofPdf and sealAutoScene; it
     * stays an empty string until one of those two has run.
     */
    private String proofHashXML = "";
    /**
     * JSON array text written by init or initList and sent by the two-argument
     * synthesizeAutoMultiPdf, the three compound seal calls and sealAutoScene; before either runs
     * it is the empty string, not "[]".
     */
    private String multiData = "";

    /**
     * 电子印章远程服务PaperlessClient客户端构造函数
     *
     * @param serverUrl 请求的URL地址
     * @param namespace 命名空间
     */
    public PaperlessClient(String serverUrl, String namespace) {
        try {
            // If this throws AxisFault the catch only prints the trace, so the constructor still
            // returns, with serviceClient and namespace both left null.
            serviceClient = new RPCServiceClient();
            // 远程电子印章服务地址
            Options options = serviceClient.getOptions();
            // The URL string is wrapped as given, with no validation in this code; every later
            // invokeBlocking sends to this address.
            EndpointReference targetEPR = new EndpointReference(serverUrl);
            options.setTo(targetEPR);
            // Assigned inside the try after the client is built, so it is set only when the steps
            // above completed.
            this.namespace = namespace;
        } catch (AxisFault e) {
            e.printStackTrace();
        }
    }

    /**
     * 电子印章远程服务PaperlessClient客户端提供 getProofHashXML方法，支持附加证物hash做印章
     *
     * @return 返回proofHashXML
     */
    public String getProofHashXML() {
        // Returns the XML last stored by init or initList, or the empty string if neither has run;
        // init also returns the same text directly.
        return proofHashXML;
    }

    /**
     * PaperlessClient客户端调用远程云签章服务getTemplate方法获取指定电子凭证模板
     *
     * @param templateCode 模板编码
     * @param operatorCode 操作员编码
     * @return 模板文件
     * @throws Exception 异常信息
     */
    public String getTemplate(String templateCode, String operatorCode) throws Exception {
        try {
            // Arguments travel by position, so this order must match the parameter order of the
            // remote operation; swapping the two codes would put each in the other's slot.
            Object[] args = new Object[]{templateCode, operatorCode};
            // Tells Axis2 to read the reply as one String; invokeBlocking returns an Object array
            // with one entry per listed type, and element 0 is taken below.
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.getTemplate);
            // Blocks until the reply arrives; the cast yields null when the reply element is null
            // and throws ClassCastException if that element is not a String.
            String result = (String) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            // Rethrows the same exception unchanged, so transport failures and SOAP faults, which
            // Axis2 raises as AxisFault, reach the caller as they were raised.
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务getTemplateItemList方法获取指定电子凭证模板信息
     *
     * @param templateCode 模板编码
     * @param operatorCode 操作员编码
     * @return 模板信息
     * @throws Exception 异常信息
     */
    public String getTemplateItemList(String templateCode, String operatorCode) throws Exception {
        try {
            Object[] args = new Object[]{templateCode, operatorCode};
            Class[] classes = new Class[]{String.class};
            // Same request shape as getTemplate with a different operation name, so the reply
            // comes back as a String under the same cast rules.
            QName operation = new QName(namespace, ClientEnvironment.getTemplateItemList);
            String result = (String) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    //------------------------------------通用模板合成相关接口---------------------------------------------------
    /**
     * PaperlessClient客户端调用远程云签章服务synthesizeAutoTemplate方法根据模板信息与值域信息进行电子凭证模板合成
     *
     * @param templateCode 模板编码
     * @param fieldListXML 模板属性xml
     * @param imageListXML 模板值域xml
     * @param operatorCode 操作员编码
     * @return 模板文件
     * @throws Exception 异常信息
     */
    public byte[] synthesizeAutoTemplate(String templateCode, String fieldListXML, String imageListXML,
                                         String operatorCode) throws Exception {
        try {
            // Four arguments in the order template code, field XML, image XML, operator code; this
            // order alone decides which remote parameter each value lands in.
            Object[] args = new Object[]{templateCode, fieldListXML, imageListXML, operatorCode};
            // Listing byte[] makes Axis2 read the reply as binary, so the caller gets the document
            // bytes rather than text.
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.synthesizeAutoTemplate);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务synthesizeAutoBusinessPdf方法根据业务PDF与值域信息进行合成
     *
     * @param pdf          业务PDF
     * @param fieldListXML 模板属性xml
     * @param imageListXML 模板值域xml
     * @param operatorCode 操作员编码
     * @return PDF文件
     * @throws Exception 异常信息
     */
    public byte[] synthesizeAutoBusinessPdf(byte[] pdf, String fieldListXML, String imageListXML, String operatorCode)
            throws Exception {
        try {
            // The PDF bytes take the first slot where synthesizeAutoTemplate sends a template
            // code; the remaining three arguments line up with that method.
            Object[] args = new Object[]{pdf, fieldListXML, imageListXML, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.synthesizeAutoBusinessPdf);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务synthesizeImageToPdf方法插入图片到PDF
     *
     * @param pdfFile      pdf文件
     * @param imageXML     图片xml
     * @param operatorCode 操作人员编码
     * @return 返回PDF文件
     * @throws Exception 异常信息
     */
    public byte[] synthesizeImageToPdf(byte[] pdfFile, String imageXML, String operatorCode) throws Exception {
        try {
            // Three arguments: the PDF bytes, the image XML and the operator code; no shared field
            // is read.
            Object[] args = new Object[]{pdfFile, imageXML, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.synthesizeImageToPdf);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 用于拼合PDF
     *
     * @param pdfFile      pdf文件
     * @param multiData    附加数据
     * @param operatorCode 操作人员编码
     * @return 返回PDF文件
     * @throws Exception 异常信息
     */
    public byte[] synthesizeAutoMultiPdf(byte[] pdfFile, String multiData, String operatorCode) throws Exception {
        try {
            // Uses the multiData parameter, which shadows the field, so this overload works
            // without init and leaves the stored value untouched.
            Object[] args = new Object[]{pdfFile, multiData, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.synthesizeAutoMultiPdf);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 用于拼合PDF，使用init/initList生成的附加数据
     *
     * @param pdfFile      pdf文件
     * @param operatorCode 操作人员编码
     * @return 返回PDF文件
     * @throws Exception 异常信息
     */
    public byte[] synthesizeAutoMultiPdf(byte[] pdfFile, String operatorCode) throws Exception {
        try {
            // Here multiData is the field built by init or initList; if neither ran the empty
            // string is sent. For example, after init with one bean of type "1" holding data, this
            // is a one-element JSON array.
            Object[] args = new Object[]{pdfFile, multiData, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.synthesizeAutoMultiPdf);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

//------------------------------------印章相关接口-----------------------------------------------------------
    /**
     * PaperlessClient客户端调用远程云签章服务sealAutoProofPdf方法实现对PDF附带证物hash签章
     *
     * @param pdfFile              待签章的pdf
     * @param handWritingImage     手写签名
     * @param proofSealStrategyXML 签章策略
     * @param operatorCode         操作人员编码
     * @return 返回PDF文件
     * @throws Exception 异常信息
     */
    public byte[] sealAutoProofPdf(byte[] pdfFile, byte[] handWritingImage, String proofSealStrategyXML,
                                   String operatorCode) throws Exception {
        try {
            // proofHashXML is read from the field and placed third, between the handwriting image
            // and the strategy XML; callers never pass it, so init or initList must run first for
            // the hashes to be sent.
            Object[] args = new Object[]{pdfFile, handWritingImage, proofHashXML, proofSealStrategyXML, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.sealAutoProofPdf);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务sealAutoPdf方法实现对PDF签署普通印章
     *
     * @param pdfFile           待签章的pdf
     * @param sealStrategyXML   印章规则
     * @param operatorCode      操作人员编码
     * @return 返回PDF文件
     * @throws Exception 异常信息
     */
    public byte[] sealAutoPdf(byte[] pdfFile,  String sealStrategyXML, String operatorCode) throws Exception {
        try {
            // A plain seal needs no shared state: only the PDF, the strategy XML and the operator
            // code are sent, so it can be called in any order relative to init.
            Object[] args = new Object[]{pdfFile, sealStrategyXML, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.sealAutoPdf);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务compoundSealAutoPdf方法实现对PDF签署签章组合
     *
     * @param pdf                        待签章的pdf
     * @param compoundSealStrategyXML    签章组合规则
     * @param operatorCode               操作人员编码
     * @return 返回PDF文件
     * @throws Exception 异常信息
     */
    public byte[] compoundSealAutoPdf(byte[] pdf, String compoundSealStrategyXML, String operatorCode) throws Exception {
        try {
            // The stored multiData is inserted as the second argument, ahead of the strategy XML,
            // even though the caller never supplies it.
            Object[] args = new Object[]{pdf, multiData, compoundSealStrategyXML, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.compoundSealAutoPdf);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务compoundSealAutoPdfList方法实现对多个PDF签署签章组合
     *
     * @param pdfBase64List              待签章的pdf文件列表
     * @param compoundSealStrategyXML    签章组合规则
     * @param operatorCode               操作人员编码
     * @return 签章结果
     * @throws Exception 异常信息
     */
    public String compoundSealAutoPdfList(String pdfBase64List, String compoundSealStrategyXML, String operatorCode) throws Exception {
        try {
            // The PDFs arrive as one String rather than bytes and the reply is read as a String
            // too; the stored multiData again takes the second slot.
            Object[] args = new Object[]{pdfBase64List, multiData, compoundSealStrategyXML, operatorCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.compoundSealAutoPdfList);
            String result = (String) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务compoundSealAutoProofPdfListDetached方法实现对多个PDF签署签章组合
     *
     * @param pdfBase64List              待签章的pdf文件列表
     * @param compoundSealStrategyXML    签章组合规则
     * @param operatorCode               操作人员编码
     * @return 签章结果
     * @throws Exception 异常信息
     */
    public String compoundSealAutoProofPdfListDetached(String pdfBase64List, String compoundSealStrategyXML, String operatorCode) throws Exception {
        try {
            // Same argument list as compoundSealAutoPdfList with only the operation name changed;
            // the stored proofHashXML is not part of this request.
            Object[] args = new Object[]{pdfBase64List, multiData, compoundSealStrategyXML, operatorCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.compoundSealAutoProofPdfListDetached);
            String result = (String) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务sealAutoCrossPdf方法实现对PDF签署骑缝印章
     *
     * @param pdf                        待签章的pdf
     * @param crossSealStrategyXML       骑缝章规则
     * @param operatorCode               操作人员编码
     * @return 返回PDF文件
     * @throws Exception 异常信息
     */
    public byte[] sealAutoCrossPdf(byte[] pdf, String crossSealStrategyXML, String operatorCode) throws Exception {
        try {
            // No shared field is read; the three arguments go through unchanged.
            Object[] args = new Object[]{pdf, crossSealStrategyXML, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.sealAutoCrossPdf);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务addWaterMark2Pdf方法实现对PDF增加水印
     *
     * @param pdf                        pdf文件
     * @param waterMarkStrategyXML       水印规则
     * @param operatorCode               操作人员编码
     * @return 返回PDF文件
     * @throws Exception 异常信息
     */
    public byte[] addWaterMark2Pdf(byte[] pdf, String waterMarkStrategyXML, String operatorCode) throws Exception {
        try {
            // Same three-argument shape as sealAutoCrossPdf, with the watermark strategy XML in
            // the middle slot.
            Object[] args = new Object[]{pdf, waterMarkStrategyXML, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.addWaterMark2Pdf);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务transformToPdf方法将文件转换为PDF
     *
     * @param source       源文件
     * @param fileType     文件类型
     * @param operatorCode 操作人员编码
     * @return 返回PDF文件
     * @throws Exception 异常信息
     */
    public byte[] transformToPdf(byte[] source, String fileType, String operatorCode) throws Exception {
        try {
            // fileType is passed as a plain string for the remote side to interpret; nothing here
            // checks it against the bytes.
            Object[] args = new Object[]{source, fileType, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.transformToPdf);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务verifyPdfSeal方法验签PDF印章
     *
     * @param pdfFile               pdf文件
     * @param verifyStrategyXML     验签策略
     * @param operatorCode          操作人员编码
     * @return 验签结果
     * @throws Exception 异常信息
     */
    public String verifyPdfSeal(byte[] pdfFile, String verifyStrategyXML, String operatorCode)
            throws Exception {
        try {
            Object[] args = new Object[]{pdfFile, verifyStrategyXML, operatorCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.verifyPdfSeal);
            // Uses toString() instead of a cast, so any reply object becomes text, but a null
            // element throws NullPointerException where the cast-based methods return null.
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务signWebSeal方法生成网页签名
     *
     * @param sourceBase64         签署原文的base64字符串
     * @param sealStrategyXML      网页电子印章签章规则
     * @param operatorCode         操作人员编码
     * @return 签章结果
     * @throws Exception 异常信息
     */
    public byte[] signWebSeal(String sourceBase64, String sealStrategyXML, String operatorCode) throws Exception {
        try {
            // The original content is sent as a Base64 string, not bytes, while the reply comes
            // back as binary.
            Object[] args = new Object[]{sourceBase64, sealStrategyXML, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.signWebSeal);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务verifyWebSeal方法验签网页签名
     *
     * @param webSealSource     网页电子印章签名
     * @param sourceBase64      签署原文的base64字符串
     * @param verifyStrategyXML 验签策略
     * @param operatorCode      操作人员编码
     * @return 验签结果XML
     * @throws Exception 异常信息
     */
    public String verifyWebSeal(String webSealSource, String sourceBase64, String verifyStrategyXML
            , String operatorCode) throws Exception {
        try {
            // Four strings in the order signature, original Base64, strategy, operator code; the
            // first two have the same type, so swapping them would not fail at compile time.
            Object[] args = new Object[]{webSealSource, sourceBase64, verifyStrategyXML, operatorCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.verifyWebSeal);
            // Read with toString(), like verifyPdfSeal, so a null reply element raises
            // NullPointerException.
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务revokePdfSeal方法撤销电子印章
     *
     * @param pdf          待撤销的PDF
     * @param count        数量
     * @param operatorCode 操作人员编码
     * @return 撤销结果
     * @throws Exception 异常信息
     */
    public byte[] revokePdfSeal(byte[] pdf, int count, String operatorCode) throws Exception {
        try {
            // count is autoboxed to Integer when stored in the Object array and sent as the second
            // argument.
            Object[] args = new Object[]{pdf, count, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.revokePdfSeal);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务verifyPdfRules方法基于规则的验证PDF电子凭证签名
     *
     * @param templateCode  待验证单据的模板编码
     * @param businessXML   待验证单据的业务XML
     * @param operatorCode  操作人员编码
     * @return 验签结果
     * @throws Exception 异常信息
     */
    public String verifyPdfRules(String templateCode, String businessXML, String operatorCode)
            throws Exception {
        try {
            // No file travels here: only the template code and the business XML are sent, and the
            // server does the lookup.
            Object[] args = new Object[]{templateCode, businessXML, operatorCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.verifyPdfRules);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务applyAndDownloadCert方法申请并且下载证书
     *
     * @param applyCertStrategyXML   申请证书策略
     * @param operatorCode  操作人员编码
     * @return 申请结果
     * @throws Exception 异常信息
     */
    public String applyAndDownloadCert(String applyCertStrategyXML, String operatorCode)
            throws Exception {
        try {
            Object[] args = new Object[]{applyCertStrategyXML, operatorCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.applyAndDownloadCert);
            // Also uses toString() on the reply; Class[] still lists String, so Axis2 converts the
            // reply to a String before it is returned.
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务getTimestampURL方法获取时间戳服务地址
     *
     * @param flag  标志
     * @param operatorCode  操作人员编码
     * @return 地址结果
     * @throws Exception 异常信息
     */
    public String getTimestampURL(String flag, String operatorCode) throws Exception {
        try {
            // flag is sent unchanged as a string; this code gives it no meaning.
            Object[] args = new Object[]{flag, operatorCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.getTimestampURL);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务getAdvertisement方法获取广告信息
     *
     * @param code          编码
     * @param operatorCode  操作人员编码
     * @return 结果
     * @throws Exception 异常信息
     */
    public byte[] getAdvertisement(String code, String operatorCode)
            throws Exception {
        try {
            Object[] args = new Object[]{code, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.getAdvertisement);
            // Read as byte[], unlike the other lookup calls in this group, which all return text.
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务getSealInfo方法获取印章的详细信息
     *
     * @param sealCode     印章编码
     * @param operatorCode 操作人员编码
     * @return 结果
     * @throws Exception 异常信息
     */
    public String getSealInfo(String sealCode, String operatorCode) throws Exception {
        try {
            // Two string arguments, seal code then operator code; the seal details come back as
            // text.
            Object[] args = new Object[]{sealCode, operatorCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.getSealInfo);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务getTemplateInfoList方法获取模板信息
     *
     * @param organizationCode 机构编码
     * @return 结果
     * @throws Exception 异常信息
     */
    public String getTemplateInfoList(String organizationCode) throws Exception {
        try {
            // A single argument, so the Object array holds one entry.
            Object[] args = new Object[]{organizationCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.getTemplateInfoList);
            String result = (String) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务getOperatorInfoList方法获取操作员信息
     *
     * @param organizationCode 机构编码
     * @return 结果
     * @throws Exception 异常信息
     */
    public String getOperatorInfoList(String organizationCode) throws Exception {
        try {
            // Same one-argument shape as getTemplateInfoList with a different operation name.
            Object[] args = new Object[]{organizationCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.getOperatorInfoList);
            String result = (String) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务getSealInfoList方法获取印章信息
     *
     * @param code 机构|操作员编码
     * @param type 类型
     * @return 结果
     * @throws Exception 异常信息
     */
    public String getSealInfoList(String code, int type) throws Exception {
        try {
            // type is an int boxed to Integer and sent after code; no range is checked here.
            Object[] args = new Object[]{code, type};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.getSealInfoList);
            String result = (String) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }
//===============================================================图像处理相关接口=============================================
    /**
     * PaperlessClient客户端调用远程云签章服务transformPdf2Image方法PDF转图片
     *
     * @param pdf          pdf文件
     * @param pageNo       页码
     * @param operatorCode 操作人员编码
     * @return 图片对象集合
     * @throws Exception 异常信息
     */
    public String transformPdf2Image(byte[] pdf, String pageNo, String operatorCode) throws Exception {
        try {
            // pageNo is a String, not an int, and is passed through as given; all images come back
            // inside one String.
            Object[] args = new Object[]{pdf, pageNo, operatorCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.transformPdf2Image);
            String result = (String) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务autoGenerateImage方法生成图片
     *
     * @param imageStrategyXML 图片生成规则
     * @param operatorCode     操作人员编码
     * @return 图片对象
     * @throws Exception 异常信息
     */
    public String autoGenerateImage(String imageStrategyXML, String operatorCode) throws Exception {
        try {
            Object[] args = new Object[]{imageStrategyXML, operatorCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.autoGenerateImage);
            // The strategy XML alone decides what is generated; the result is text, not image
            // bytes.
            String result = (String) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }
//===============================================================PDF拼接相关接口===============================================
    /**
     * PaperlessClient客户端调用远程云签章服务autoConcatPdfs方法拼接两个PDF
     *
     * @param pdf1         第一个pdf文件
     * @param pdf2         第二个pdf文件
     * @param operatorCode 操作人员编码
     * @return 拼接好的PDF
     * @throws Exception 异常信息
     */
    public byte[] autoConcatPdfs(byte[] pdf1, byte[] pdf2, String operatorCode) throws Exception {
        try {
            // pdf1 goes first and pdf2 second, so swapping them swaps the order of the two
            // documents sent.
            Object[] args = new Object[]{pdf1, pdf2, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.autoConcatPdfs);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务autoConcatPdfList方法拼接PDF
     *
     * @param pdfBase64List  pdf文件列表
     * @param outputFilePath 拼接完的存放路径
     * @param operatorCode   操作人员编码
     * @return 拼接结果
     * @throws Exception 异常信息
     */
    public String autoConcatPdfList(String pdfBase64List, String outputFilePath, String operatorCode) throws Exception {
        try {
            // outputFilePath is sent to the server as text; this client writes nothing to disk
            // itself.
            Object[] args = new Object[]{pdfBase64List, outputFilePath, operatorCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.autoConcatPdfList);
            String result = (String) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务transformImageToPdf方法将图片转PDF
     *
     * @param imageBase64List 图片流base64编码
     * @param operatorCode    操作员编码
     * @return 生成的pdf对象
     * @throws Exception 异常信息
     */
    public byte[] transformImageToPdf(String imageBase64List, String operatorCode) throws Exception {
        try {
            // All images travel in one Base64 string; the single PDF returns as bytes.
            Object[] args = new Object[]{imageBase64List, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.transformImageToPdf);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务autoUploadPdfList方法上传PDF
     *
     * @param uploadBeanListXML 待上传的pdf对象集合
     * @param operatorCode      操作员编码
     * @return 上传结果
     * @throws Exception 异常信息
     */
    public String autoUploadPdfList(String uploadBeanListXML, String operatorCode) throws Exception {
        try {
            Object[] args = new Object[]{uploadBeanListXML, operatorCode};
            // The upload list is described entirely in XML; the reply is converted with
            // toString().
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.autoUploadPdfList);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    //====================================================机构操作员印章操作===============================================
    /**
     * PaperlessClient客户端调用远程云签章服务createOperator方法创建操作员
     *
     * @param operatorStrategyXML 创建操作员策略XML
     * @return 结果
     * @throws Exception 异常信息
     */
    public String createOperator(String operatorStrategyXML) throws Exception {
        try {
            // The organization, operator and seal management calls from here on take no operator
            // code; the strategy XML is the only argument.
            Object[] args = new Object[]{operatorStrategyXML};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.createOperator);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务createOperatorSeal方法
     *
     * @param operatorSealStrategyXML 创建操作员印章策略XML
     * @return 结果
     * @throws Exception 异常信息
     */
    public String createOperatorSeal(String operatorSealStrategyXML) throws Exception {
        try {
            // Single XML argument, same shape as createOperator.
            Object[] args = new Object[]{operatorSealStrategyXML};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.createOperatorSeal);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务deleteOperator方法删除操作员接口
     *
     * @param operatorDeleteStrategyXML 删除操作员策略XML
     * @return 结果
     * @throws Exception 异常信息
     */
    public String deleteOperator(String operatorDeleteStrategyXML) throws Exception {
        try {
            // Single XML argument; the reply text is whatever the server returns for the delete.
            Object[] args = new Object[]{operatorDeleteStrategyXML};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.deleteOperator);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务operateOrg方法对机构进行操作
     *
     * @param orgStrategyXML 机构操作策略
     * @param oldOrgCode     原机构编码
     * @param operationType  操作类型
     * @return 结果
     * @throws Exception 异常信息
     */
    public String operateOrg(String orgStrategyXML, String oldOrgCode, int operationType)
            throws Exception {
        try {
            // operationType is boxed to Integer and placed last; its allowed values are not
            // checked in this code.
            Object[] args = new Object[]{orgStrategyXML, oldOrgCode, operationType};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.operateOrg);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务operateTemplate方法对模板进行操作
     *
     * @param templateXML    模板XML
     * @param templateFile   模板文件
     * @param oldTemplateCode   原模板编码
     * @param operationType  操作类型
     * @return 结果
     * @throws Exception 异常信息
     */
    public String operateTemplate(String templateXML, byte[] templateFile, String oldTemplateCode, int operationType)
            throws Exception {
        try {
            // Mixes text, binary and int in one request: the XML, the file bytes, the old code,
            // then the boxed operation type.
            Object[] args = new Object[]{templateXML, templateFile, oldTemplateCode, operationType};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.operateTemplate);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务makeSealImage方法制作印章图片
     *
     * @param sealImageStrategyXML 印章图片生成策略XML
     * @param orgCode              机构编码
     * @param usage                印章用途
     * @return 结果
     * @throws Exception 异常信息
     */
    public String makeSealImage(String sealImageStrategyXML, String orgCode, String usage) throws Exception {
        try {
            // Three string arguments in the order strategy XML, organization code, usage.
            Object[] args = new Object[]{sealImageStrategyXML, orgCode, usage};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.makeSealImage);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务operateSealImage方法对印章图片进行操作
     *
     * @param sealImageId   印章图片SealImageID
     * @param operationType 操作类型
     * @return 结果
     * @throws Exception 异常信息
     */
    public String operateSealImage(String sealImageId, int operationType)
            throws Exception {
        try {
            // Image id then boxed operation type; nothing else about the image is sent.
            Object[] args = new Object[]{sealImageId, operationType};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.operateSealImage);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务applySealCert方法申请印章证书
     *
     * @param sealCertStrategyXML   印章申请策略
     * @param orgCode               机构编码
     * @return 结果
     * @throws Exception 异常信息
     */
    public String applySealCert(String sealCertStrategyXML, String orgCode)
            throws Exception {
        try {
            // Strategy XML first, organization code second.
            Object[] args = new Object[]{sealCertStrategyXML, orgCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.applySealCert);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务makeSeal方法进行印章制作
     *
     * @param sealStrategyXML 印章生成策略
     * @param oldSealCode     原有印章编码
     * @return 结果
     * @throws Exception 异常信息
     */
    public String makeSeal(String sealStrategyXML, String oldSealCode)
            throws Exception {
        try {
            // oldSealCode is sent as given, after the strategy XML.
            Object[] args = new Object[]{sealStrategyXML, oldSealCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.makeSeal);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务operateSeal方法对印章进行操作
     *
     * @param sealCode  印章编码
     * @param orgCode 印章所属机构编码
     * @param operationType 操作类型
     * @return 结果
     * @throws Exception 异常信息
     */
    public String operateSeal(String sealCode, String orgCode, int operationType)
            throws Exception {
        try {
            // Seal code, organization code, then the operation type boxed to Integer.
            Object[] args = new Object[]{sealCode, orgCode, operationType};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.operateSeal);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

//===============================================WORD相关函数===================================================
    /**
     * PaperlessClient客户端调用远程云签章服务sealAutoOfficeWord方法对客户端WORD文档做印章
     *
     * @param wordFile                         word文件
     * @param officeWordSealStrategyXML        word印章规则
     * @param operatorCode                     操作员编码
     * @return 返回签章后的WORD
     * @throws Exception 异常信息
     */
    public byte[] sealAutoOfficeWord(byte[] wordFile, String officeWordSealStrategyXML, String operatorCode)
            throws Exception {
        try {
            // Word document bytes go first; the reply is the sealed document as bytes.
            Object[] args = new Object[]{wordFile, officeWordSealStrategyXML, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.sealAutoOfficeWord);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务sealOfficeWordFunction方法使用pfx对客户端WORD文档做印章
     *
     * @param wordFile                         word文件
     * @param pfx                              pfx
     * @param pfxPassword                      pfx密码
     * @param officeWordSealStrategyXML        word印章规则
     * @param operatorCode                     操作员编码
     * @return 返回签章后的文件
     * @throws Exception 异常信息
     */
    public byte[] sealOfficeWordFunction(byte[] wordFile, byte[] pfx,String pfxPassword, String officeWordSealStrategyXML, String operatorCode)
            throws Exception {
        try {
            // The pfx bytes and its password travel in the same request as the document, in the
            // second and third slots.
            Object[] args = new Object[]{wordFile, pfx,pfxPassword, officeWordSealStrategyXML, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.sealOfficeWordFunction);
            byte[] result = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return result;
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * PaperlessClient客户端调用远程云签章服务verifyOfficeWordSeal方法验签WORD印章
     *
     * @param sealedWord                     已做印章的word文件
     * @param officeWordVerifyStrategyXML    处理策略
     * @param operatorCode                   操作员编码
     * @return 验签结果
     * @throws Exception 异常信息
     */
    public String verifyOfficeWordSeal(byte[] sealedWord, String officeWordVerifyStrategyXML, String operatorCode)
            throws Exception {
        try {
            // The sealed document bytes go first; the verification result is returned as text via
            // toString().
            Object[] args = new Object[]{sealedWord, officeWordVerifyStrategyXML, operatorCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.verifyOfficeWordSeal);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * PaperlessClient客户端调用远程云签章服务verifyCFCAOfficeWordSeal方法验签由CFCA制作的word印章
     *
     * @param sealedWord                     已做印章的word文件
     * @param officeWordVerifyStrategyXML    处理策略
     * @param operatorCode                   操作员编码
     * @return 验签结果
     * @throws Exception 异常信息
     */
    public String verifyCFCAOfficeWordSeal(byte[] sealedWord, String officeWordVerifyStrategyXML, String operatorCode)
            throws Exception {
        try {
            // Argument list identical to verifyOfficeWordSeal; only the operation name chosen
            // below differs.
            Object[] args = new Object[]{sealedWord, officeWordVerifyStrategyXML, operatorCode};
            Class[] classes = new Class[]{String.class};
            QName operation = new QName(namespace, ClientEnvironment.verifyCFCAOfficeWordSeal);
            String result = serviceClient.invokeBlocking(operation, args, classes)[0].toString();
            return result;
        } catch (Exception e) {
            throw e;
        }
    }


//===============================================组合签章流程===================================================

    /**
     * 依次拼合PDF、附带证物hash签章、普通签章，任一步返回错误时直接返回该结果
     *
     * @param pdfFile              pdf文件
     * @param handWritingImage     手写签名
     * @param proofSealStrategyXML 证物签章策略
     * @param sealStrategyXML      印章策略
     * @param operatorCode         操作人员编码
     * @return 返回PDF文件
     * @throws Exception 异常信息
     */
    public byte[] sealAutoScene(byte[] pdfFile, byte[] handWritingImage, String proofSealStrategyXML,
                                String sealStrategyXML, String operatorCode) throws Exception {
        try {
            // Holds each step's output and feeds it to the next, so the PDF flows merge, then
            // proof seal, then plain seal.
            byte[] source;
            //1.合并PDF
            Object[] args = new Object[]{pdfFile, multiData, operatorCode};
            Class[] classes = new Class[]{byte[].class};
            QName operation = new QName(namespace, ClientEnvironment.synthesizeAutoMultiPdf);
            // Step one sends the stored multiData, just like the two-argument
            // synthesizeAutoMultiPdf.
            source = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            // A non-empty result from PaperlessUtil.isError is taken as an error: the reply bytes
            // are returned as they are and the later steps are skipped.
            if (!"".equals(PaperlessUtil.isError(source))) {
                return source;
            }
            //2.证物印章
            args = new Object[]{source, handWritingImage, proofHashXML, proofSealStrategyXML.toString(), operatorCode};
            classes = new Class[]{byte[].class};
            operation = new QName(namespace, ClientEnvironment.sealAutoProofPdf);
            // Step two seals the merged PDF with the stored proofHashXML in third place;
            // toString() on the strategy String gives the same text but throws
            // NullPointerException when it is null.
            source = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            // Same error check as after step one, applied to the proof-sealed result.
            if (!"".equals(PaperlessUtil.isError(source))) {
                return source;
            }
            //3.印章
            args = new Object[]{source, sealStrategyXML.toString(), operatorCode};
            classes = new Class[]{byte[].class};
            operation = new QName(namespace, ClientEnvironment.sealAutoPdf);
            // The final reply is not passed through isError; whatever this step returns goes back
            // to the caller, who has to check it.
            source = (byte[]) serviceClient.invokeBlocking(operation, args, classes)[0];
            return source;
        } catch (Exception e) {
            // Prints the trace before rethrowing, so a failure is logged here and still reaches
            // the caller.
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * 生成附加数据（JSON）并返回证物hash的XML
     *
     * @param list 证物数据
     * @return 证物hash XML
     * @throws Exception 异常信息
     */
    public String init(List<MultiDataBean> list) throws Exception {
        // Both builders start with their opening delimiter and the closers are added after the
        // loop, so an empty list yields "[]" and "<ProofHashXML></ProofHashXML>".
        StringBuffer multiDataStringBuffer = new StringBuffer("[");
        // This local shadows the field of the same name; the field is set at the end through this.
        StringBuilder proofHashXML = new StringBuilder("<ProofHashXML>");
        // j counts JSON entries written so far and decides comma placement; i is the list index,
        // assigned by the loop.
        int i, j = 0;
        for (i = 0; i < list.size(); i++) {
            MultiDataBean multiDataBean = list.get(i);
            byte[] data = multiDataBean.getMultiData();
            // Beans with null data are skipped entirely: no JSON entry and no Proof element.
            if (null != data) {
                // Type "0" beans are hashed but not attached. For example, beans A type "1", B
                // type "0" and C with null data give a JSON array holding only A, and Proof
                // elements for A and B.
                if (!"0".equals(multiDataBean.getType())) {
                    // A comma goes before every entry but the first one written; testing j rather
                    // than i keeps skipped beans from leaving a leading or doubled comma.
                    if (j > 0) {
                        multiDataStringBuffer.append(",");
                    }
                    // Each entry carries the type, the fileName and the data Base64-encoded and
                    // read back as UTF-8 text; values are joined in by plain string concatenation.
                    multiDataStringBuffer.append("{\"type\":\"" + multiDataBean.getType() + "\",\"fileName\":\"" + multiDataBean.getFileName() + "\",\"fileData\":\""
                            + new String(Base64.encode(data), "utf-8") + "\"}");
                    j++;
                }
                // hash is PaperlessUtil.digest of the raw data turned into hex by bytes2hex; descr
                // is included here but not in initList.
                proofHashXML.append("<Proof fileName=\"" + multiDataBean.getFileName() + "\" hash=\"" + PaperlessUtil.bytes2hex(PaperlessUtil.digest(data)) + "\" descr=\"" + multiDataBean.getDescr() + "\"></Proof>");
            }
        }
        proofHashXML.append("</ProofHashXML>");
        multiDataStringBuffer.append("]");
        // Both fields are replaced on every call, so the last init or initList on this instance
        // decides what the later seal calls send.
        multiData = multiDataStringBuffer.toString();
        this.proofHashXML = proofHashXML.toString();
        // Returns the same text that was just stored in the field.
        return proofHashXML.toString();
    }

    /**
     * 支持批量签章 哈希与拼合
     *
     * @param multiList 每个pdf对应的证物数据列表，顺序与pdf顺序一致
     * @throws Exception 异常信息
     */
    public void initList(List<ArrayList<MultiDataBean>> multiList) throws Exception {
        StringBuffer multiDataStringBuffer = new StringBuffer("[");
        // Starts empty, with no root element unless more than one list is given.
        StringBuilder proofHashXML = new StringBuilder("");

        // With two or more lists the ProofHashData blocks are wrapped in List; with exactly one
        // the result is a bare ProofHashData element, and with none the fields end as "" and "[]".
        if (multiList.size() > 1) {
            proofHashXML.append("<List>");
        }
        // i counts JSON entries across all lists, so attachments for every PDF land in one flat
        // array with no per-PDF grouping; j indexes the current list.
        int i = 0, j;
        for (int ii = 0; ii < multiList.size(); ii++) {
            List<MultiDataBean> list = multiList.get(ii);
            // One ProofHashData per inner list, in list order, even when that list is empty or all
            // its data is null; the hashAlg attribute is fixed text.
            proofHashXML.append("<ProofHashData hashAlg=\"sha1\">");
            for (j = 0; j < list.size(); j++) {
                MultiDataBean multiDataBean = list.get(j);
                byte[] data = multiDataBean.getMultiData();
                if (null != data) {
                    // Same rule as init: a type "0" bean gets a Proof element but no JSON entry.
                    if (!"0".equals(multiDataBean.getType())) {
                        if (i > 0) {
                            multiDataStringBuffer.append(",");
                        }
                        multiDataStringBuffer.append("{\"type\":\"" + multiDataBean.getType() + "\",\"fileName\":\"" + multiDataBean.getFileName() + "\",\"fileData\":\""
                                + new String(Base64.encode(data), "utf-8") + "\"}");
                        i++;
                    }
                    // Proof elements here carry fileName and hash only, without descr.
                    proofHashXML.append("<Proof fileName=\"" + multiDataBean.getFileName() + "\" hash=\"" + PaperlessUtil.bytes2hex(PaperlessUtil.digest(data)) + "\"></Proof>");
                }
            }
            proofHashXML.append("</ProofHashData>");
        }
        // Example: two lists, the first with one type "1" bean and the second with one type "0"
        // bean, give List holding two ProofHashData blocks with one Proof each, and a JSON array
        // of one entry.
        if (multiList.size() > 1) {
            proofHashXML.append("</List>");
        }
        multiDataStringBuffer.append("]");
        // Unlike init nothing is returned; the XML is read back through getProofHashXML.
        this.proofHashXML = proofHashXML.toString();
        multiData = multiDataStringBuffer.toString();
    }

}
