/*
 * Stamps PDF documents with a digital signature and seal image in three ways, all of which end in
 * the private ten-argument sealAutoPdfLocal. The first uses a certificate and private key supplied
 * by the caller. The second generates a new RSA key, and clientAssistBean has a certificate issued
 * for it. The third uses a seal code: clientAssistBean supplies the certificate, and clientExtBean
 * signs a hash computed locally. The shared path builds the seal and its extras from instance
 * fields (reason, location, verify URL, SM2 signature version, timestamp server), signs the PDF
 * and re-verifies the output before returning it. These fields are read at call time, so setters
 * and initTimestampServer must run before the seal call they should affect.
 */
package cfca.paperless.client.servlet;

import cfca.com.itextpdf.text.pdf.PdfArray;
import cfca.com.itextpdf.text.pdf.security.BouncyCastleDigest;
import cfca.com.itextpdf.text.pdf.security.ExternalDigest;
import cfca.paperless.client.bean.ProofUserInfo;
import cfca.paperless.client.bean.SignLocation;
import cfca.paperless.client.util.Base64;
import cfca.paperless.client.util.PdfSealUtil;
import cfca.paperless.client.util.StringUtil;
import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.algorithm.sm2.SM2PublicKey;
import cfca.sadk.lib.crypto.JCrypto;
import cfca.sadk.lib.crypto.Session;
import cfca.sadk.org.bouncycastle.jcajce.provider.asymmetric.sm.SM2Params;
import cfca.sadk.util.HashUtil;
import cfca.sadk.util.P10Request;
import cfca.sadk.x509.certificate.X509Cert;
import cfca.seal.sadk.DonePdfSeal;
import cfca.seal.sadk.PdfSealVerifier;
import cfca.seal.sadk.PrePdfReader;
import cfca.seal.sadk.PrePdfSeal;
import cfca.seal.sadk.PrePdfSealExtra;
import cfca.seal.sadk.cert.PdfX509Certificate;
import cfca.seal.sadk.security.external.PreExternalSignature;

import java.security.PrivateKey;

/**
 * 客户端服务，在客户端服务中完成低强度签名验签操作
 */
public class PaperlessClientLocal {

    /**
     * Timestamp server address and credentials, empty until initTimestampServer runs; every seal
     * passes them to PdfSealUtil.signPdfSealSingle in the order url, user name, password.
     */
    private String timestampUrl = "";
    private String timestampUserName = "";
    private String timestampPassword = "";

    /**
     * Used only by signPdfHash, so only the seal-code path needs it.
     */
    private PaperlessClient clientExtBean;
    /**
     * Used to issue the proof certificate and to look up a seal's certificate by seal code; the
     * certificate-and-key overload never calls it.
     */
    private PaperlessClient clientAssistBean;
    /**
     * pdf验签时提交表单的跳转地址
     */
    private String pdfVerifyUrl = "";

    public String getPdfVerifyUrl() {
        return pdfVerifyUrl;
    }

    public void setPdfVerifyUrl(String pdfVerifyUrl) {
        this.pdfVerifyUrl = pdfVerifyUrl;
    }
    /**
     * 签名操作员代码
     */
    private String operatorCode = "";
    /**
     * 签名渠道代码
     */
    private String channelCode = "";

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }


    public PaperlessClient getClientExtBean() {
        return clientExtBean;
    }

    public void setClientExtBean(PaperlessClient clientExtBean) {
        this.clientExtBean = clientExtBean;
    }

    public PaperlessClient getClientAssistBean() {
        return clientAssistBean;
    }

    public void setClientAssistBean(PaperlessClient clientAssistBean) {
        this.clientAssistBean = clientAssistBean;
    }

    //国密落款支持
    private int sm2SignatureVersion = 1;

    public int getSm2SignatureVersion() {
        return sm2SignatureVersion;
    }
    public void setSm2SignatureVersion(int sm2SignatureVersion) {
        this.sm2SignatureVersion = sm2SignatureVersion;
    }

    /**
     * 签名原因
     */
    private String sealReason;

    public String getSealReason() {
        return sealReason;
    }

    public void setSealReason(String sealReason) {
        this.sealReason = sealReason;
    }

    /**
     * 签名地点
     */
    private String sealLocation;

    public String getSealLocation() {
        return sealLocation;
    }

    public void setSealLocation(String sealLocation) {
        this.sealLocation = sealLocation;
    }

    /**
     * Leaves both client beans null, so they must be set through the setters before any seal
     * method that calls the server.
     */
    public PaperlessClientLocal(){

    }

    /**
     * 初始化和时间戳服务器连接使用
     * @param timestampUrl
     * @param timestampUserName
     * @param timestampPassword
     */
    public void initTimestampServer(String timestampUrl,String timestampUserName,String timestampPassword) {
        this.timestampUrl = timestampUrl;
        this.timestampUserName = timestampUserName;
        this.timestampPassword = timestampPassword;
    }

    public PaperlessClientLocal(PaperlessClient clientExtBean, PaperlessClient clientAssistBean) {
        this.clientExtBean = clientExtBean;
        this.clientAssistBean = clientAssistBean;
    }

    /**
     * Same as the two-bean constructor, but also fixes the operator code sent with each server
     * request; channelCode stays empty unless it is set.
     */
    public PaperlessClientLocal(PaperlessClient clientExtBean, PaperlessClient clientAssistBean, String operatorCode) {
        this.clientExtBean = clientExtBean;
        this.clientAssistBean = clientAssistBean;
        this.operatorCode = operatorCode;
    }

    /**
     * privateKey and p10String are written by createP10 and read later in the same proof seal
     * call, and x509Cert keeps the certificate issued for that key; each proof seal overwrites all
     * three.
     */
    private PrivateKey privateKey = null;
    private String p10String = null;
    private X509Cert x509Cert = null;

    /**
     * 申请个人证书,给PDF自动盖章(低强度)
     * @param pdf  待盖章的pdf数据
     * @param proofUserInfo 申请证书的个人信息
     * @param imageData  印章图片
     * @param coefficient  印章放大系数
     * @return
     * @throws Exception
     */
    public byte[] sealAutoProofPdfLocal(byte[] pdf, ProofUserInfo proofUserInfo, byte[] imageData, float coefficient, SignLocation signLocation) throws Exception {
        // Passes empty layer-two text and style, and the shared method adds a second text layer
        // only for non-empty text.
        return sealAutoProofPdfLocal(pdf, proofUserInfo, imageData, coefficient, "", "", signLocation);
    }
    /**
     * 申请个人证书,给PDF自动盖章(低强度)
     * @param pdf  待盖章的pdf数据
     * @param proofUserInfo 申请证书的个人信息
     * @param sealLayer2Text 印章第二层文字 如：已通过法定第三方
     * @param sealLayer2TextStyle 印章第二层文字样式 如：仿宋体;15;r255-g000-b000;270 （该参数可空）
     * @return
     * @throws Exception
     */
    public byte[] sealAutoProofPdfLocal(byte[] pdf, ProofUserInfo proofUserInfo,String sealLayer2Text,String sealLayer2TextStyle, SignLocation signLocation) throws Exception {
        // Delegates with a null image and a coefficient of 1.
        return sealAutoProofPdfLocal(pdf, proofUserInfo, null, 1, sealLayer2Text, sealLayer2TextStyle, signLocation);
    }

    /**
     * 申请个人证书,给PDF自动盖章(低强度)
     * @param pdf  待盖章的pdf数据
     * @param proofUserInfo 申请证书的个人信息
     * @param imageData  印章图片
     * @param coefficient  印章放大系数
     * @param sealLayer2Text 印章第二层文字 如：已通过法定第三方
     * @param sealLayer2TextStyle 印章第二层文字样式 如：仿宋体;15;r255-g000-b000;270 （该参数可空）
     * @return
     * @throws Exception
     */
    private byte[] sealAutoProofPdfLocal(byte[] pdf, ProofUserInfo proofUserInfo, byte[] imageData,float coefficient,String sealLayer2Text,String sealLayer2TextStyle, SignLocation signLocation) throws Exception {

        //客户端生成p10
        createP10(proofUserInfo);

        //从服务端申请证书
        String applyCertStrategyXml = getApplyCertStrategyXml(proofUserInfo);
        // createP10 has to run before this call, because the request XML carries the new P10.
        String result = clientAssistBean.applyAndDownloadCert(applyCertStrategyXml, operatorCode, channelCode);

        // Only Code 200 counts as success; any other code throws with the reply's Message text.
        String code = StringUtil.getNodeText(result, "Code");
        if (code.equals("200")) {
            //生成证书
            String certData = StringUtil.getXmlField(result, "Cert");
            // The certificate is kept in the x509Cert field and paired with the private key from
            // createP10, so this path signs locally with that key.
            x509Cert = new X509Cert(certData.getBytes());
            //数字签名 及 添加图片
            return sealAutoPdfLocal(pdf, x509Cert, privateKey, imageData, coefficient, sealLayer2Text, sealLayer2TextStyle, signLocation);
        } else {
            String signMessage = StringUtil.getNodeText(result, "Message");
            throw new Exception(signMessage);
        }
    }

    /**
     * 获取申请证书策略xml 用于低强度签名申请证书
     * @param proofUserInfo
     * @return
     * @throws Exception
     */
    private String getApplyCertStrategyXml(ProofUserInfo proofUserInfo) throws Exception {

        // CustomerType and CertLevel are fixed values, and each user-supplied value passes through
        // escapeXml so that characters such as & or < cannot break the element structure.
        StringBuilder applyCertStrategyXml = new StringBuilder("<Request>");
        applyCertStrategyXml.append("<CustomerType>7</CustomerType>");
        applyCertStrategyXml.append("<CertLevel>1</CertLevel>");

        applyCertStrategyXml.append("<KeyAlg>" + escapeXml(proofUserInfo.getKeyAlg()) + "</KeyAlg>");
        applyCertStrategyXml.append("<KeyLength>" + escapeXml(proofUserInfo.getKeyLength()) + "</KeyLength>");
        applyCertStrategyXml.append("<UserName>" + escapeXml(proofUserInfo.getUserName()) + "</UserName>");
        applyCertStrategyXml.append("<IdentificationType>" + escapeXml(proofUserInfo.getIdentificationType()) + "</IdentificationType>");
        applyCertStrategyXml.append("<IdentificationNo>" + escapeXml(proofUserInfo.getIdentificationNo()) + "</IdentificationNo>");
        applyCertStrategyXml.append("<SelfExtValue>" + escapeXml(proofUserInfo.getSelfExtValue()) + "</SelfExtValue>");
        // If createP10 had not run and p10String were still null, escapeXml would write the text
        // null here.
        applyCertStrategyXml.append("<P10>" + escapeXml(p10String) + "</P10>");

        applyCertStrategyXml.append("</Request>");

        return applyCertStrategyXml.toString();
    }

    /**
     * String.valueOf turns null into the text null instead of throwing. The ampersand is replaced
     * first so that the & inside entities added by later replacements is not escaped again; for
     * example, A&B<C becomes A&amp;B&lt;C.
     */
    private static String escapeXml(Object value) {
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }


    /**
     * 临时创建P10 提供给低强度申请证书使用
     * @param proofUserInfo
     * @throws Exception
     */
    private void createP10(ProofUserInfo proofUserInfo) throws Exception {
        // 1.生成密钥对，并制作P10请求
        JCrypto.getInstance().initialize("JSOFT_LIB", null);
        // The software library is initialized on each call before this session is opened, and
        // P10Request generates the new key pair through that session.
        Session session = JCrypto.getInstance().openSession("JSOFT_LIB");
        P10Request p10Request = new P10Request(session);

        // The request is signed with sha1WithRSAEncryption over a 2048-bit RSA key pair, so the
        // proof certificate is always an RSA certificate.
        Mechanism mechanism = new Mechanism("sha1WithRSAEncryption");
        //p10 Request
        byte p10[] = p10Request.generatePKCS10Request(mechanism, 2048, session);

        // The request bytes are decoded with the platform default charset.
        p10String = new String(p10);

        // The private key of the same pair is kept so the certificate the server issues for it can
        // sign locally.
        privateKey = p10Request.getPrivateKey();
    }

    /**
     * 根据印章编号获取印章信息 给PDF自动盖章(低强度)
     * @param pdf  待盖章的PDF文件数据
     * @param sealCode  印章编号
     * @param sealPassword 印章密码
     * @param imageData  印章图片
     * @param coefficient  印章放大系数
     * @return
     * @throws Exception
     */
    public byte[] sealAutoPdfLocal(byte[] pdf, String sealCode, String sealPassword, byte[] imageData,float coefficient, SignLocation signLocation) throws Exception {
        // Empty layer-two text and style mean the shared method adds no second text layer.
        return sealAutoPdfLocal(pdf, sealCode, sealPassword, imageData, coefficient, "", "", signLocation);
    }

    /**
     *使用默认配置 给PDF自动盖章(低强度)
     *
     *
     * @param pdf  待盖章的PDF文件数据
     * @param sealCode  印章编号
     * @param sealPassword 印章密码
     * @param sealLayer2Text 印章第二层文字 如：已通过法定第三方
     * @param sealLayer2TextStyle 印章第二层文字样式 如：仿宋体;15;r255-g000-b000;270
     * @return
     * @throws Exception
     */
    public byte[] sealAutoPdfLocal(byte[] pdf, String sealCode, String sealPassword,String sealLayer2Text,String sealLayer2TextStyle, SignLocation signLocation) throws Exception {
        return sealAutoPdfLocal(pdf, sealCode, sealPassword, null, 1, sealLayer2Text, sealLayer2TextStyle, signLocation);
    }

    /**
     * 根据印章编号获取印章信息 给PDF自动盖章
     * @param pdf  待盖章的PDF文件数据
     * @param sealCode  印章编号
     * @param sealPassword 印章密码
     * @param imageData  印章图片
     * @param coefficient  印章放大系数
     * @param sealLayer2Text 印章第二层文字 如：已通过法定第三方
     * @param sealLayer2TextStyle 印章第二层文字样式 如：仿宋体;15;r255-g000-b000;270
     * @return
     * @throws Exception
     */
    public byte[] sealAutoPdfLocal(byte[] pdf, String sealCode, String sealPassword, byte[] imageData,float coefficient,String sealLayer2Text,String sealLayer2TextStyle, SignLocation signLocation) throws Exception {
        // Passes null for the certificate and key; the shared method fetches the certificate by
        // seal code, and the server does the signing.
        return sealAutoPdfLocal(pdf, sealCode, sealPassword,null,null,imageData,coefficient,sealLayer2Text,sealLayer2TextStyle, signLocation);
    }

    /**
     * 根据证书、私钥、文件 生成签章文件 本地签名
     * @param pdf 待盖章文件数据
     * @param x509Cert 印章证书
     * @param privateKey 证书私钥
     * @param imageData 印章图片数据
     * @param coefficient 印章放大系数
     * @param sealLayer2Text 印章第二层文字 如：已通过法定第三方
     * @param sealLayer2TextStyle 印章第二层文字样式 如：仿宋体;15;r255-g000-b000;270
     * @return
     * @throws Exception
     */
    public byte[] sealAutoPdfLocal(byte[] pdf, X509Cert x509Cert, PrivateKey privateKey, byte[] imageData, float coefficient, String sealLayer2Text, String sealLayer2TextStyle, SignLocation signLocation) throws Exception {
        // Passes an empty seal code and password, so the shared method takes its local-key branch
        // and no server bean is called.
        return sealAutoPdfLocal(pdf, "", "", x509Cert,privateKey,imageData,coefficient,sealLayer2Text,sealLayer2TextStyle, signLocation);
    }

    /**
     * 获取给PDF自动盖章使用的 印章信息(低强度)
     * @param pdf 待盖章的PDF文件数据
     * @param sealCode 印章编号
     * @param sealPassword 印章密码
     * @param x509Cert 印章证书
     * @param privateKey 证书私钥
     * @param imageData 印章图片数据
     * @param coefficient 印章放大系数
     * @param sealLayer2Text 印章第二层文字 如：已通过法定第三方
     * @param sealLayer2TextStyle 印章第二层文字样式 如：仿宋体;15;r255-g000-b000;270
     * @return
     * @throws Exception
     */
    private byte[] sealAutoPdfLocal(byte[] pdf, String sealCode, String sealPassword, X509Cert x509Cert, PrivateKey privateKey, byte[] imageData,float coefficient,String sealLayer2Text,String sealLayer2TextStyle, SignLocation signLocation) throws Exception {

        // A non-empty seal code replaces any given certificate with the one the server holds for
        // that code, and signing is then done remotely. Otherwise, the given certificate and
        // private key sign locally.
        PrePdfSeal prePdfSeal = null;

        //签章
        if (StringUtil.isNotEmpty(sealCode)) {
            x509Cert = this.getX509CertBySealCode(sealCode);
            prePdfSeal = generatePrePdfSeal(x509Cert, sealCode,sealPassword, imageData, coefficient);
        }else {
            prePdfSeal = PdfSealUtil.generatePrePdfSeal(x509Cert, privateKey, imageData, coefficient);
        }



        PrePdfSealExtra prePdfSealExtra = new PrePdfSealExtra(sealReason, sealLocation);//签名原因和签名地点
        // With a verify URL set, the seal carries a script that submits the whole PDF to that URL;
        // otherwise the script is set to empty text.
        if (StringUtil.isNotEmpty(pdfVerifyUrl)) {
            String js = "this.submitForm({ cURL: \"" + pdfVerifyUrl + "\", cSubmitAs: \"PDF\" });";
            prePdfSealExtra.setJavaScript(js);//验签时提交到验证地址
        }else {
            prePdfSealExtra.setJavaScript("");
        }
        prePdfSealExtra.setSignatureVersion(sm2SignatureVersion);

        // The style is passed on as given and may be empty.
        if(StringUtil.isNotEmpty(sealLayer2Text)){
            PdfSealUtil.setSealLayer2Text(sealLayer2Text, sealLayer2TextStyle, prePdfSealExtra);
        }

        // The reader, seal and extras are all set on DonePdfSeal before it is handed to
        // signPdfSealSingle.
        DonePdfSeal donePdfSeal = new DonePdfSeal();
        donePdfSeal.initPdfReader(new PrePdfReader(pdf));//初始化待签章的文件
        donePdfSeal.initPdfSeal(prePdfSeal);//初始化签名域参数
        donePdfSeal.initPdfSealExtra(prePdfSealExtra);//初始化扩展内容

        // 时间戳服务器信息
        String[] timeStampServer = new String[]{timestampUrl,timestampUserName,timestampPassword};

        // The signed bytes replace pdf, so the checks below run on the output.
        pdf = PdfSealUtil.signPdfSealSingle(pdf, donePdfSeal, signLocation, timeStampServer);//打签名 自动盖章

        // An invalid PKCS#7 signature throws. So does any positive value at index 1 of the
        // uncovered byte range, which the code reads as the length of unsigned bytes. The only
        // return comes after both checks.
        PdfSealVerifier pdfSealVerifier = new PdfSealVerifier(pdf);
        if (!pdfSealVerifier.isPKCS7Valid()) {
            throw new Exception("pdfSealVerifier error");
        }

        PdfArray uncoverdRange = pdfSealVerifier.getUncoveredByteRange();

        long uncoverdRangeLen = uncoverdRange.asLongArray()[1];
        if (uncoverdRangeLen > 0) {
            throw new Exception(" 单据在盖章之后被修改 ");
        }
        return pdf;
    }

    /**
     * 创建 签名xml
     * @param pdfSealHash
     * @param sealCode
     * @param sealPassword
     * @return
     * @throws Exception
     */
    private String createPdfHashSignXml(byte[] pdfSealHash,String sealCode,String sealPassword) throws Exception {

        // PdfSealSource and BizTypeCode are sent empty. The Base64 hash is not escaped because its
        // alphabet has no XML special characters; the seal code and password are escaped.
        String pdfHashSignListXml = "<List><PdfHashSign>" +
                "<PdfSealHash>" + Base64.toBase64String(pdfSealHash) +
                "</PdfSealHash>" +
                "<PdfSealSource></PdfSealSource>" +
                "<BizTypeCode></BizTypeCode>" +
                "<SealCode>" + escapeXml(sealCode) + "</SealCode>" +
                "<SealPassword>" + escapeXml(sealPassword) + "</SealPassword>" +
                "</PdfHashSign></List>";
        return pdfHashSignListXml;
    }

    /**
     * 根据印章编号 查询印章信息
     * @param sealCode
     * @return
     * @throws Exception
     */
    private X509Cert getX509CertBySealCode(String sealCode) throws Exception {
        X509Cert x509Cert = null;

        // A non-200 Code throws with the whole reply; on success, the SealCert node is
        // Base64-decoded into the certificate.
        String result = clientAssistBean.getSealInfo(sealCode,operatorCode);

        String code = StringUtil.getNodeText(result, "Code");
        if (!code.equals("200")) {
            throw new Exception(result);
        } else {
            x509Cert = new X509Cert(Base64.decode(StringUtil.getNodeText(result, "SealCert")));
        }

        return x509Cert;
    }

    /**
     * 生成内部使用的 PrePdfSeal
     * @param x509Cert 证书信息
     * @param imageData 印章 图片数据
     * @param coefficient 印章放大 大小
     * @return
     * @throws Exception
     */
    private PrePdfSeal generatePrePdfSeal(X509Cert x509Cert,String sealCode,String sealPassword, byte [] imageData,float coefficient) throws Exception{

        PrePdfSeal prePdfSeal = null;

        // sha1WithRSAEncryption gives RSA with SHA-1, and sha256WithRSAEncryption gives RSA with
        // SHA-256. Any other name, including an unknown one, is treated as SM2 with SM3.
        String sigAlg = x509Cert.getSignatureAlgName();
        String keyAlg = "RSA";
        String hashAlg = "SHA-1";
        if("sha1WithRSAEncryption".equals(sigAlg)){
            //RSA SHA-1算法
            hashAlg = "SHA-1";
        }else if("sha256WithRSAEncryption".equals(sigAlg) ) {
            //RSA SHA-256算法
            hashAlg = "SHA-256";
        }else{
            //SM2 SM3算法
            keyAlg = "SM2";
            hashAlg = "SM3";
        }

        //证书
        PdfX509Certificate[] chain = CFCATrustCert.getChain(x509Cert);
        //摘要算法实现
        ExternalDigest externalDigest = new BouncyCastleDigest();

        // 供匿名签名实现使用的算法
        final String innerKeyAlg = keyAlg;
        final String innerHashAlg = hashAlg;

        //签名的实现，调用持有签名私钥的服务进行签名
        PreExternalSignature externalSignature = new PreExternalSignature(null, chain, keyAlg, hashAlg,null) {

            @Override
            public byte[] sign(byte[] authenticateAttributeBytes) {
                try {
                    //排版后的待签名数据
                    byte[] source = authenticateAttributeBytes;
                    byte[] pdfSealHash = null;
                    // For RSA, the authenticated attributes are hashed with SHA-1 or SHA-256, as
                    // chosen above.
                    if ("RSA".equals(innerKeyAlg)) {
                        pdfSealHash = HashUtil.RSAHashMessageByBC(source, new Mechanism(innerHashAlg), false);
                    }else {
                        if (innerHashAlg.equals("SHA-256")) {
                            pdfSealHash = HashUtil.RSAHashMessageByBC(source, new Mechanism("SHA-256"), false);
                        } else if(innerHashAlg.equals("SHA-512")) {
                            pdfSealHash = HashUtil.RSAHashMessageByBC(source, new Mechanism("SHA-512"), false);
                        }
                    }
                    // The SM3 digest includes a Z value built from the default SM2 user id and the
                    // certificate's public key coordinates.
                    if (innerHashAlg.equals("SM3")) {
                        SM2PublicKey sm2PublicKey = (SM2PublicKey) x509Cert.getPublicKey();
                        pdfSealHash = HashUtil.SM2HashMessageByBCWithZValue(SM2Params.getDefaultuserid(), source, sm2PublicKey.getPubX_Int(), sm2PublicKey.getPubY_Int());
                    }
                    byte[] signature = signPdfHash(pdfSealHash,sealCode,sealPassword);
                    return signature;
                } catch (Exception e) {
                    // This override declares no checked exceptions, so any failure is printed and
                    // rethrown unchecked, carrying only the message.
                    e.printStackTrace();
                    throw new RuntimeException(e.getMessage());
                }
            }
        };
        //初始化PrePdfSeal对象
        if ("RSA".equals(keyAlg)) {
            //放大系数在传入的放大系数基础上乘以0.75
            prePdfSeal = new PrePdfSeal(null, null, externalDigest, externalSignature, imageData, 0.75f * coefficient, keyAlg, hashAlg, 66);
            // Only the RSA branch attaches the issuing CA certificate. Both branches scale the
            // coefficient, so a caller's 2 becomes 1.5.
            CFCATrustCert.setIdentityCACert(prePdfSeal, x509Cert);//根据证书找到对应的ca证书
        } else {
            //SM，放大系数在传入的放大系数基础上乘以0.75
            prePdfSeal = new PrePdfSeal(null, null, externalDigest, externalSignature, imageData, 0.75f * coefficient, "SM2", "SM3", 40);
        }

        return prePdfSeal;

    }

    /**
     * 签发证书 给 pdf盖章
     * @param pdfSealHash
     * @param sealCode
     * @param sealPassword
     * @return
     * @throws Exception
     */
    private byte[] signPdfHash(byte[] pdfSealHash,String sealCode, String sealPassword) throws Exception {

        // The request goes through clientExtBean with an empty second argument plus the instance
        // operator and channel codes.
        String pdfHashSignListXml = createPdfHashSignXml(pdfSealHash,sealCode,sealPassword);

        String signMessage = clientExtBean.signAutoPdfHash(pdfHashSignListXml,"",operatorCode,channelCode);
        String code = StringUtil.getNodeText(signMessage, "Code");
        // On Code 200, only the first SignedBean is read, and its Pkcs1 text is Base64-decoded
        // into the signature bytes. Any other code throws with the full reply.
        if ("200".equals(code)) {
            Object[] signedBeanArr = StringUtil.getXmlFieldArr(signMessage, "SignedBean");

            String pkcs1 = StringUtil.getNodeText((String)signedBeanArr[0], "Pkcs1");
            return Base64.decode(pkcs1);
        }
        else {
            throw new Exception(signMessage);
        }
    }

}
