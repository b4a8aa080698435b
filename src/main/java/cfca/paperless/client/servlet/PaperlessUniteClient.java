package cfca.paperless.client.servlet;

import cfca.paperless.client.util.Base64;
import cfca.paperless.client.util.HttpClientUtil;
import cfca.paperless.client.util.HttpsClient;

/**
 * Builds one combined request from several functions. Each add*Params call appends its name plus a
 * trailing comma to functionType and adds its parameters to stringBufferParameter. A
 * uniteReqAndRes call then sends everything in a single request, and clears both fields once the
 * request has succeeded.
 */
public class PaperlessUniteClient {
	public static final String DEFAULT_CHARSET = "UTF-8";
	/**公共URL地址**/
	private String urlString;
	/**连接超时时间**/
	private int connectTimeout = 20000;
	/**读取超时时间**/
	private int readTimeout = 40000;
	/**https请求客户端**/
	private HttpsClient httpsClient;
	/**功能选择串**/
	private String functionType = "";
	/**参数字符串缓存**/
	private StringBuffer stringBufferParameter = new StringBuffer("&");
	
	/**
	 * 构造器
	 * @param urlString
	 */
	public PaperlessUniteClient(String urlString) {
		this.urlString = urlString;
	}
	
	/**
	 * 构造器
	 * @param urlString
	 * @param connectTimeout 连接超时时间
	 * @param readTimeout 读取超时时间
	 */
	public PaperlessUniteClient(String urlString, int connectTimeout, int readTimeout) {
		this.urlString = urlString;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}
	
	/**
	 * 初始化sslContext https请求时需要初始化
	 * @param keyStorePath
	 * @param keyStorePassword
	 * @param trustStorePath
	 * @param trustStorePassword
	 * @throws Exception
	 */
	public void initSSLContext(String keyStorePath, String keyStorePassword, String trustStorePath, String trustStorePassword) throws Exception {
		// The https client is created only for URLs starting with "https". For plain http this
		// call does nothing, and requests go through HttpClientUtil.
		if(urlString.startsWith("https")) {
			this.httpsClient = new HttpsClient();
			httpsClient.initSSLContext(keyStorePath, keyStorePassword, trustStorePath, trustStorePassword);
		}
	}
	
	/**
	 * 添加synthesizeAutoTemplate功能
	 * @param templateCode 模板编号
	 * @param fieldBeanListXml 内容域集合的xml字符串
	 * @param textBeanListXml 条码文字域集合的xml字符串
	 * @param imageBeanListXml 条形码域集合的xml字符串
	 * @return
	 * @throws Exception
	 */
	public String addSynthesizeAutoTemplateParams(String templateCode, String fieldBeanListXml, String textBeanListXml, String imageBeanListXml) throws Exception {
		try {
			// The trailing comma is expected: uniteReqAndRes strips the last character. For
			// example, two adds give "sealAutoPdf,addWaterMarkToPdf," and the request sends
			// "sealAutoPdf,addWaterMarkToPdf".
			functionType = functionType + "synthesizeAutoTemplate,";
			// All three XML strings must be non-null, because getBytes on null throws
			// NullPointerException before anything is appended.
			fieldBeanListXml = new String(Base64.encode(fieldBeanListXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			textBeanListXml = new String(Base64.encode(textBeanListXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			imageBeanListXml = new String(Base64.encode(imageBeanListXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			stringBufferParameter.append("&templateCode=").append(templateCode).append("&fieldBeanListXml=").append(fieldBeanListXml)
					.append("&textBeanListXml=").append(textBeanListXml).append("&imageBeanListXml=").append(imageBeanListXml);
			// The return value is the whole accumulated parameter text so far, not just this
			// call's part.
			return stringBufferParameter.toString();
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 添加synthesizeAutoBusinessPdf功能
	 * @param fieldBeanListXml 内容域集合的xml字符串
	 * @param textBeanListXml 条码文字域集合的xml字符串
	 * @param imageBeanListXml 条形码域集合的xml字符串
	 * @return
	 * @throws Exception
	 */
	public String addSynthesizeAutoBusinessPdfParams(String fieldBeanListXml, String textBeanListXml, String imageBeanListXml) throws Exception {
		try {
			functionType = functionType + "synthesizeAutoBusinessPdf,";
			fieldBeanListXml = new String(Base64.encode(fieldBeanListXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			textBeanListXml = new String(Base64.encode(textBeanListXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			imageBeanListXml = new String(Base64.encode(imageBeanListXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			stringBufferParameter.append("&fieldBeanListXml=").append(fieldBeanListXml).append("&textBeanListXml=").append(textBeanListXml).append("&imageBeanListXml=").append(imageBeanListXml);
			return stringBufferParameter.toString();
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 添加synthesizeAutoMultiPdf功能，传输的multiData信息不加密。
	 * @param multiData 原文数据与签署信息组合数据
	 * @return
	 * @throws Exception
	 */
	public String addSynthesizeAutoMultiPdfParams(String multiData) throws Exception {
		try {
			functionType = functionType + "synthesizeAutoMultiPdf,";
			// multiData is appended as given, without Base64 encoding, as the javadoc notes.
			stringBufferParameter.append("&multiData=").append(multiData);
			return stringBufferParameter.toString();
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 添加sealAutoPdf功能
	 * @param sealStrategyXml pdf证书套印处理策略XML数据
	 * @return
	 * @throws Exception
	 */
	public String addSealAutoPdfParams(String sealStrategyXml) throws Exception {
		try {
			functionType = functionType + "sealAutoPdf,";
			sealStrategyXml = new String(Base64.encode(sealStrategyXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			stringBufferParameter.append("&sealStrategyXml=").append(sealStrategyXml);
			return stringBufferParameter.toString();
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 添加compoundSealAutoPdf功能
	 * @param pdfBeanXml pdf证书套印处理域集合XML数据
	 * @param multiData 原文签名包数据
	 * @param compoundSealStrategyXml 复合印章生成处理策略XML数据
	 * @return
	 * @throws Exception
	 */
	public String addCompoundSealAutoPdfParams(String pdfBeanXml, String multiData, String compoundSealStrategyXml) throws Exception {
		try {
			functionType = functionType + "compoundSealAutoPdf,";
			// Only compoundSealStrategyXml is Base64-encoded. pdfBeanXml and multiData are
			// appended raw.
			compoundSealStrategyXml = new String(Base64.encode(compoundSealStrategyXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			stringBufferParameter.append("&pdfBeanXml=").append(pdfBeanXml).append("&multiData=").append(multiData).append("&compoundSealStrategyXml=").append(compoundSealStrategyXml);
			return stringBufferParameter.toString();
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 添加transformToPdf功能
	 * @param source 需进行格式转化的文件字节数组
	 * @param fileType 文件类型
	 * @return
	 * @throws Exception
	 */
	public String addTransformToPdfParams(byte[] source, String fileType) throws Exception {
		try {
			functionType = functionType + "transformToPdf,";
			// source must not be null, because Base64.encode is called on it directly, unlike the
			// null-tolerant pdf handling in uniteReqAndRes.
			String sourceString = new String(Base64.encode(source), DEFAULT_CHARSET);
			stringBufferParameter.append("&source=").append(sourceString).append("&fileType=").append(fileType);
			return stringBufferParameter.toString();
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 添加transformImageToPdf功能
	 * @param imageListXml 要加入PDF文件的图片文件XML列表
	 * @return
	 * @throws Exception
	 */
	public String addTransformImageToPdfParams(String imageListXml) throws Exception {
		try {
			functionType = functionType + "transformImageToPdf,";
			// imageListXml is appended raw, without Base64 encoding.
			stringBufferParameter.append("&imageListXml=").append(imageListXml);
			return stringBufferParameter.toString();
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 添加transformPdfToImage功能
	 * @param pageNo 需要进行图片生成的页数信息
	 * @return
	 * @throws Exception
	 */
	public String addTransformPdfToImageParams(String pageNo) throws Exception {
		try {
			functionType = functionType + "transformPdfToImage,";
			// pageNo is passed through as text, so its format is defined by the server.
			stringBufferParameter.append("&pageNo=").append(pageNo);
			return stringBufferParameter.toString();
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 添加sealAutoCrossPdf功能
	 * @param crossSealStrategyXml pdf骑缝章印章轨迹处理策略XML数据
	 * @return
	 * @throws Exception
	 */
	public String addSealAutoCrossPdfParams(String crossSealStrategyXml) throws Exception {
		try {
			functionType = functionType + "sealAutoCrossPdf,";
			crossSealStrategyXml = new String(Base64.encode(crossSealStrategyXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			stringBufferParameter.append("&crossSealStrategyXml=").append(crossSealStrategyXml);
			return stringBufferParameter.toString();
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 添加addWaterMarkToPdf功能
	 * @param waterMarkStrategyXml pdf添加水印策略xml数据
	 * @return
	 * @throws Exception
	 */
	public String addAddWaterMarkToPdfParams(String waterMarkStrategyXml) throws Exception {
		try {
			functionType = functionType + "addWaterMarkToPdf,";
			waterMarkStrategyXml = new String(Base64.encode(waterMarkStrategyXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			stringBufferParameter.append("&waterMarkStrategyXml=").append(waterMarkStrategyXml);
			return stringBufferParameter.toString();
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 组合请求进行接口功能调用
	 * @param pdf 需要进行多功能处理的pdf文档字节数组内容
	 * @param operatorCode 操作员编号
	 * @param channelCode 通道编号
	 * @return 组合请求返回信息
	 * @throws Exception
	 */
	public byte[] uniteReqAndRes(byte[] pdf, String operatorCode, String channelCode) throws Exception {
		try {
			String pdfString = "";
			if(pdf != null) {
				pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			}
			// This requires at least one prior add*Params call. With an empty functionType,
			// substring(0, -1) throws StringIndexOutOfBoundsException.
			// This local buffer shadows the field of the same name. The field is read explicitly
			// through this.stringBufferParameter below.
			StringBuffer stringBufferParameter = new StringBuffer("functionType=").append(functionType.substring(0, functionType.length()-1));
			// A null pdf is sent as an empty pdf value. The order is functionType, pdf, the
			// accumulated function parameters, then operator and channel.
			stringBufferParameter.append("&pdf=").append(pdfString);
			stringBufferParameter.append(this.stringBufferParameter.toString());
			stringBufferParameter.append("&operatorCode=").append(operatorCode).append("&channelCode=").append(channelCode);
			byte[] result = reqAndRes2(stringBufferParameter.toString());
			// Once sent, the adds are cleared so the client can build its next request.
			functionType = "";
			this.stringBufferParameter = new StringBuffer("&");
			return result;
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 组合请求进行接口功能调用
	 * @param operatorCode 操作员编号
	 * @param channelCode 通道编号
	 * @return 组合请求返回信息
	 * @throws Exception
	 */
	public byte[] uniteReqAndRes(String operatorCode, String channelCode) throws Exception {
		try {
			// This has the same precondition as the pdf overload: at least one add call must come
			// first. This overload sends no pdf parameter at all.
			StringBuffer stringBufferParameter = new StringBuffer("functionType=").append(functionType.substring(0, functionType.length()-1));
			stringBufferParameter.append(this.stringBufferParameter.toString());
			stringBufferParameter.append("&operatorCode=").append(operatorCode).append("&channelCode=").append(channelCode);
			byte[] result = reqAndRes2(stringBufferParameter.toString());
			// Once sent, the adds are cleared so the client can build its next request.
			functionType = "";
			this.stringBufferParameter = new StringBuffer("&");
			return result;
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 获得响应信息
	 * @param parameterString
	 * @return
	 * @throws Exception
	 */
	private String reqAndRes(String parameterString) throws Exception {
		// For https URLs, initSSLContext must have run first. Otherwise this fails with
		// "httpsClient is null" instead of falling back to plain http.
		if(urlString.startsWith("https")) {
			if(this.httpsClient == null) {
				throw new Exception("httpsClient is null");
			}
			// This returns the reply as text, while reqAndRes2 returns raw bytes. Only reqAndRes2
			// is used by the public calls.
			return httpsClient.reqAndRes(urlString, parameterString, connectTimeout, readTimeout);
		}
		return HttpClientUtil.reqAndRes(urlString, parameterString, connectTimeout, readTimeout);
	}
	
	/**
	 * 获得响应信息
	 * @param parameterString
	 * @return
	 * @throws Exception
	 */
	private byte[] reqAndRes2(String parameterString) throws Exception {
		if(urlString.startsWith("https")) {
			if(this.httpsClient == null) {
				throw new Exception("httpsClient is null");
			}
			// For https URLs, initSSLContext must have run first. Otherwise this fails with
			// "httpsClient is null" instead of falling back to plain http.
			return httpsClient.reqAndRes2(urlString, parameterString, connectTimeout, readTimeout);
		}
		return HttpClientUtil.reqAndRes2(urlString, parameterString, connectTimeout, readTimeout);
	}

	/**
	 * @return the httpsClient
	 */
	public HttpsClient getHttpsClient() {
		// This is null until initSSLContext has been called with an https URL.
		return httpsClient;
	}
	
}
