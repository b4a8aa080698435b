/*
 * Sends seal and template management requests to one server URL as form-style parameter strings
 * and returns the server's text reply. Each public method Base64-encodes its binary and XML
 * payloads, encoding XML as UTF-8 bytes first. It then starts the parameter string with a
 * functionType naming the operation and hands that string to reqAndRes. reqAndRes posts through
 * HttpsClient when the URL begins with https and through HttpClientUtil otherwise. An https URL
 * therefore needs initSSLContext to have been called first, or every request throws.
 */
package cfca.paperless.client.servlet;

import cfca.paperless.client.util.Base64;
import cfca.paperless.client.util.HttpClientUtil;
import cfca.paperless.client.util.HttpsClient;

public class PaperlessManagerClient {
    public final static String DEFAULT_CHARSET="UTF-8";
    private String urlString;

    /**
     * The defaults are 30,000 ms (30 seconds) to connect and 600,000 ms (ten minutes) to read; the
     * three-argument constructor replaces both.
     */
    private int connectTimeout = 30 * 1000;//设置连接超时时间，单位为毫秒。
    private int readTimeout = 600 * 1000;//设置读取超时时间，单位为毫秒。

    //双向认证服务器使用
    private HttpsClient httpsClient;


    public PaperlessManagerClient(String urlString){
        this.urlString = urlString;
    }

    public PaperlessManagerClient(String urlString,int connectTimeout,int readTimeout){
        this.urlString = urlString;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * 双向认证服务器使用
     * @param keyStorePath
     * @param keyStorePassword
     * @param trustStorePath
     * @param trustStorePassword
     * @throws Exception
     */
    public void initSSLContext(String keyStorePath, String keyStorePassword, String trustStorePath, String trustStorePassword) throws Exception {
        // A new HttpsClient replaces any earlier one, so calling this again switches the key and
        // trust stores for later requests.
        httpsClient = new HttpsClient();
        httpsClient.initSSLContext(keyStorePath,keyStorePassword,trustStorePath,trustStorePassword);
    }

    //印章自动签发
    public String autoMakeSeal(byte[] sealImage,String sealCertXml,String sealInfoXml,String operatorCode) throws Exception{


        try {

            // The Base64 results and operatorCode are appended to the parameter string as they
            // are, with no further encoding.
            String sealImageString = new String(Base64.encode(sealImage),DEFAULT_CHARSET);
            sealCertXml = new String(Base64.encode(sealCertXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
            sealInfoXml = new String(Base64.encode(sealInfoXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);

            StringBuffer stringBufferParameter = new StringBuffer("functionType=autoMakeSeal");

            stringBufferParameter.append("&sealImage=")
                    .append(sealImageString)
                    .append("&sealCertXml=")
                    .append(sealCertXml)
                    .append("&sealInfoXml=")
                    .append(sealInfoXml)
                    .append("&operatorCode=")
                    .append(operatorCode);

            return reqAndRes(stringBufferParameter.toString());


        } catch (Exception e) {
            throw e;
        }
    }

    //印章自动更新
    public String autoUpdateSeal(byte[] sealImage,String sealCertUpdateFlag,String sealInfoXml,String operatorCode) throws Exception{


        try {

            // Only sealInfoXml is encoded; sealCertUpdateFlag and operatorCode are sent as given.
            sealInfoXml = new String(Base64.encode(sealInfoXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);

            StringBuffer stringBufferParameter = new StringBuffer("functionType=autoUpdateSeal");

            stringBufferParameter.append("&sealCertUpdateFlag=")
                    .append(sealCertUpdateFlag)
                    .append("&sealInfoXml=")
                    .append(sealInfoXml)
                    .append("&operatorCode=")
                    .append(operatorCode);

            // The image is optional; when it is null, no sealImage parameter is sent at all.
            if (sealImage!=null){
                String sealImageString = new String(Base64.encode(sealImage),DEFAULT_CHARSET);
                stringBufferParameter.append("&sealImage=").append(sealImageString);
            }

            return reqAndRes(stringBufferParameter.toString());


        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 印章申请信息更新
     * @param oldSealApplyInfoXml
     * @param newSealApplyInfoXml
     * @param operatorCode
     * @return
     * @throws Exception
     */
    public String autoUpdateSealApplyInfo(String oldSealApplyInfoXml,String newSealApplyInfoXml,String operatorCode) throws Exception{
        try {

            // Both XML documents are encoded so that their markup travels as plain parameter text.
            oldSealApplyInfoXml = new String(Base64.encode(oldSealApplyInfoXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
            newSealApplyInfoXml = new String(Base64.encode(newSealApplyInfoXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);

            StringBuffer stringBufferParameter = new StringBuffer("functionType=autoUpdateSealApplyInfo");

            stringBufferParameter.append("&oldSealApplyInfoXml=")
                    .append(oldSealApplyInfoXml)
                    .append("&newSealApplyInfoXml=")
                    .append(newSealApplyInfoXml)
                    .append("&operatorCode=")
                    .append(operatorCode);

            return reqAndRes(stringBufferParameter.toString());


        } catch (Exception e) {
            throw  e;
        }
    }

    /**
     * 上传模板（pdf格式） 含策略信息
     * @param template
     * @param templateStrategyXml
     * @param operationType
     * @param operatorCode
     * @return
     * @throws Exception
     */
    public String autoUploadTemplateInfo(byte[] template,String templateStrategyXml,String operationType,String operatorCode) throws Exception{
        try {


            String templateString = new String(Base64.encode(template),DEFAULT_CHARSET);
            // A null templateStrategyXml throws here, before any request is sent.
            templateStrategyXml = new String(Base64.encode(templateStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

            StringBuffer stringBufferParameter = new StringBuffer("functionType=autoUploadTemplateInfo");

            stringBufferParameter.append("&template=").append(templateString)
                    .append("&templateStrategyXml=").append(templateStrategyXml)
                    .append("&operationType=").append(operationType)
                    .append("&operatorCode=").append(operatorCode);

            return reqAndRes(stringBufferParameter.toString());

        } catch (Exception e) {
            throw  e;
        }
    }

    private String reqAndRes(String parameterString) throws Exception {
        // The prefix test is case-sensitive, and the https path throws at once if initSSLContext
        // has not created a client.
        if (urlString.startsWith("https")) {
            if (httpsClient==null){
                throw new Exception("httpsClient is null");
            }
            return httpsClient.reqAndRes(urlString, parameterString, connectTimeout, readTimeout);
        }else {
            return HttpClientUtil.reqAndRes(urlString, parameterString, connectTimeout, readTimeout);
        }
    }

    /**
     * Dispatches the same way as reqAndRes, but returns the reply as raw bytes.
     */
    private byte[] reqAndRes2(String parameterString) throws Exception {
        if (urlString.startsWith("https")) {
            if (httpsClient==null){
                throw new Exception("httpsClient is null");
            }
            return httpsClient.reqAndRes2(urlString, parameterString, connectTimeout, readTimeout);
        }else {
            return HttpClientUtil.reqAndRes2(urlString, parameterString, connectTimeout, readTimeout);
        }
    }

    /**
     * Returns null until initSSLContext has been called.
     */
    public HttpsClient getHttpsClient() {
        return httpsClient;
    }
}
