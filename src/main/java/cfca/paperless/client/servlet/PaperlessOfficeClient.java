/*
 * Sends Word documents to a remote service for sealing or seal verification. Each method encodes
 * its byte arrays and strategy XML as Base64 text, joins them into one parameter string led by a
 * type value that names the operation, and posts it through HttpClientUtil.reqAndRes to the URL
 * fixed at construction. The sealing methods Base64-decode the reply into document bytes, while
 * the verification methods return the reply text unchanged. Apart from the URL, calls share no
 * state, so they can be made in any order.
 */
package cfca.paperless.client.servlet;

import cfca.paperless.client.util.Base64;
import cfca.paperless.client.util.HttpClientUtil;

public class PaperlessOfficeClient {
	/**
	 * Used both to turn strings into bytes before encoding and to turn Base64 bytes back into
	 * text.
	 */
	public static final String DEFAULT_CHARSET = "UTF-8";
	/**公共URL地址**/
	private String urlString;
	
	/**
	 * 构造函数
	 * @param urlString
	 */
	public PaperlessOfficeClient(String urlString) {
		// Every request goes to this URL; it is stored without any check.
		this.urlString = urlString;
	}
	
	/**
	 * 自动为原word添加印章轨迹
	 * @param wordFile 需证书套印的word文件字节数组
	 * @param officeWordSealStrategyXml word自动证书套印处理策略XML数据
	 * @param operatorCode 操作员编号
	 * @return 证书套印后的word文档的字节数组
	 * @throws Exception
	 */
	public byte[] sealAutoOfficeWord(byte[] wordFile, String officeWordSealStrategyXml, String operatorCode) throws Exception {
		try {
			// A null document becomes an empty value, so the wordFile parameter is still sent.
			String wordString = null == wordFile ? "" : new String(Base64.encode(wordFile), DEFAULT_CHARSET);
			// Unlike the document, a null strategy XML throws NullPointerException here.
			officeWordSealStrategyXml = new String(Base64.encode(officeWordSealStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			String officeSealStrategyXmlString = officeWordSealStrategyXml;
			// The values are joined as given, with no URL encoding; operatorCode is inserted raw.
			String parameterData = "type=sealAutoOfficeWord&wordFile="+wordString+"&officeWordSealStrategyXml="+officeSealStrategyXmlString+"&operatorCode="+operatorCode;
			String rString = HttpClientUtil.reqAndRes(this.urlString, parameterData);
			// The reply text is treated as Base64 of the sealed document, so a reply that is not
			// Base64 fails here.
			byte[] result = Base64.decode(rString.getBytes(DEFAULT_CHARSET));
			return result;
		}catch (Exception e) {
			// Exceptions from encoding, the request or decoding reach the caller unchanged.
			throw e;
		}
	}
	
	/**
	 * 使用指定pfx证书为原word添加印章轨迹
	 * @param wordFile 需证书套印的word文件字节数组
	 * @param pfx 给文档添加印章轨迹的证书签名时使用的pfx字节数组内容
	 * @param pfxPassword 给文档添加印章轨迹的证书签名时使用的pfx文件密码
	 * @param officeWordSealStrategyXml word自动证书套印处理策略XML数据
	 * @param operatorCode 操作员编号
	 * @return 证书套印后的word文档的字节数组
	 * @throws Exception
	 */
	public byte[] sealOfficeWordFunction(byte[] wordFile, byte[] pfx, String pfxPassword, String officeWordSealStrategyXml, String operatorCode) throws Exception {
		try {
			String wordString = null == wordFile ? "" : new String(Base64.encode(wordFile), DEFAULT_CHARSET);
			officeWordSealStrategyXml = new String(Base64.encode(officeWordSealStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			String officeSealStrategyXmlString = officeWordSealStrategyXml;
			// As with the document, a null pfx is sent as an empty value.
			String pfxString = null == pfx ? "" : new String(Base64.encode(pfx), DEFAULT_CHARSET);
			// The pfx password goes into the parameter string as plain text, not encoded.
			String parameterData = "type=sealOfficeWordFunction&wordFile="+wordString+"&pfx=" + pfxString + "&pfxPassword="+pfxPassword
					+"&officeWordSealStrategyXml="+officeSealStrategyXmlString+"&operatorCode="+operatorCode;
			String rString = HttpClientUtil.reqAndRes(this.urlString, parameterData);
			byte[] result = Base64.decode(rString.getBytes(DEFAULT_CHARSET));
			return result;
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 验证原word中的印章轨迹
	 * @param sealedWord 需验证印章轨迹的word文档的字节数组
	 * @param officeWordVerifyStrategyXml office word验证印章轨迹策略xml
	 * @param operatorCode 操作员编号
	 * @return 验证后的word文档返回结果xml
	 * @throws Exception
	 */
	public String verifyOfficeWordSeal(byte[] sealedWord, String officeWordVerifyStrategyXml, String operatorCode) throws Exception {
		try {
			String sealedWordString = null == sealedWord ? "" : new String(Base64.encode(sealedWord), DEFAULT_CHARSET);
			officeWordVerifyStrategyXml = new String(Base64.encode(officeWordVerifyStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			String officeWordVerifyStrategyXmlString = officeWordVerifyStrategyXml;
			String parameterData = "type=verifyOfficeWordSeal&sealedWord="+sealedWordString + "&officeWordVerifyStrategyXml="+officeWordVerifyStrategyXmlString+"&operatorCode="+operatorCode;
			String rString = HttpClientUtil.reqAndRes(this.urlString, parameterData);
			// The verification reply is returned without decoding, unlike the results of the
			// sealing methods.
			return rString;
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 验证原word中的云图章印章轨迹
	 * @param sealedWord 需验证云图章印章轨迹的word文档的字节数组
	 * @param officeWordVerifyStrategyXml office word验证印章轨迹策略xml
	 * @param operatorCode 操作员编号
	 * @return 验证后的word文档返回结果xml
	 * @throws Exception
	 */
	public String verifyCFCAOfficeWordSeal(byte[] sealedWord, String officeWordVerifyStrategyXml, String operatorCode) throws Exception {
		try {
			String sealedWordString = null == sealedWord ? "" : new String(Base64.encode(sealedWord), DEFAULT_CHARSET);
			officeWordVerifyStrategyXml = new String(Base64.encode(officeWordVerifyStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			String officeWordVerifyStrategyXmlString = officeWordVerifyStrategyXml;
			// The request is built the same way as in verifyOfficeWordSeal; only the type value
			// differs.
			String parameterData = "type=verifyCFCAOfficeWordSeal&sealedWord="+sealedWordString + "&officeWordVerifyStrategyXml="+officeWordVerifyStrategyXmlString+"&operatorCode="+operatorCode;
			String rString = HttpClientUtil.reqAndRes(this.urlString, parameterData);
			return rString;
		}catch (Exception e) {
			throw e;
		}
	}
}
