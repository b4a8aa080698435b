package cfca.paperless.client.servlet;

import cfca.paperless.client.util.Base64;
import cfca.paperless.client.util.HttpClientUtil;

import java.net.URLEncoder;

public class WebSealClient {
	public static final String DEFAULT_CHARSET = "UTF-8";
	/**公共URL地址**/
	private String urlString;
	
	/**
	 * 构造函数
	 * @param urlString
	 */
	public WebSealClient(String urlString) {
		this.urlString = urlString;
	}
	
	/**
	 * 摘要证书签名
	 * @param sourceBase64 原文摘要
	 * @param sealStrategyXml 数字摘要证书签名策略
	 * @param operatorCode 操作员编号
	 * @return 数字摘要签名结果数据字节数组
	 * @throws Exception	
	 */
	public byte[] signWebSeal(String sourceBase64, String sealStrategyXml, String operatorCode) throws Exception {
		try {
			// The XML is Base64-encoded and then URL-encoded. This is needed because Base64 may
			// contain '+', '/' and '='. Unescaped, a form decoder would turn '+' into a space.
			sealStrategyXml = new String(Base64.encode(sealStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			sealStrategyXml = URLEncoder.encode(sealStrategyXml, DEFAULT_CHARSET);
			// sourceBase64 is URL-encoded the same way; operatorCode is inserted as given.
			String parameterData = "type=signWebSeal&sourceBase64="+URLEncoder.encode(sourceBase64, DEFAULT_CHARSET)
					+"&sealStrategyXml="+sealStrategyXml+"&operatorCode="+operatorCode;
			String resultString = HttpClientUtil.reqAndRes(this.urlString, parameterData);
			// The reply is Base64 text holding the signature bytes.
			return Base64.decode(resultString);
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 数字摘要证书签名验证
	 * @param webSealSource 数字摘要签名数据
	 * @param sourceBase64 用以验证的原文摘要
	 * @param verifyStrategyXml 数字摘要证书验证签名策略
	 * @param operatorCode 操作员编号
	 * @return 数字摘要验证结果信息解析xml
	 * @throws Exception
	 */
	public String verifyWebSeal(String webSealSource, String sourceBase64, String verifyStrategyXml, String operatorCode) throws Exception {
		try {
			verifyStrategyXml = new String(Base64.encode(verifyStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			// This is the same Base64-then-URL encoding as in signWebSeal. webSealSource and
			// sourceBase64 are URL-encoded too.
			verifyStrategyXml = URLEncoder.encode(verifyStrategyXml, DEFAULT_CHARSET);
			String parameterData = "type=verifyWebSeal&webSealSource="+URLEncoder.encode(webSealSource, DEFAULT_CHARSET)
					+"&sourceBase64="+URLEncoder.encode(sourceBase64, DEFAULT_CHARSET)+"&verifyStrategyXml="+verifyStrategyXml+"&operatorCode="+operatorCode;
			String resultString = HttpClientUtil.reqAndRes(this.urlString, parameterData);
			// The reply is returned undecoded, as the result XML.
			return resultString;
		}catch (Exception e) {
			throw e;
		}
	}

}
