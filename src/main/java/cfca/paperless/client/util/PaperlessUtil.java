/*
 * Provides small helpers for server answers: a SHA-1 digest, hex encoding, and a check on whether
 * returned bytes are an error <Result> message or a document.
 */
package cfca.paperless.client.util;

import java.security.MessageDigest;

/**
 * webservice客户端工具
 */
public class PaperlessUtil {

	/**
	 * SHA-1摘要
	 * 
	 * @param data
	 * @return
	 * @throws Exception
	 */
	public static byte[] digest(byte[] data) throws Exception {
		return MessageDigest.getInstance("SHA-1").digest(data);
	}

	/**
	 * 字节转小写十六进制串
	 * 
	 * @param data
	 * @return
	 */
	public static String bytes2hex(byte[] data) {
		return StringUtil.bytes2hex(data);
	}

	/**
	 * 判断服务端返回的是否为错误结果：是文档时返回""，否则返回错误信息
	 * 
	 * @param data 服务端返回的字节
	 * @return
	 * @throws Exception
	 */
	public static String isError(byte[] data) throws Exception {
		// Null or zero-length bytes count as an error, so callers never treat an empty answer as a
		// document.
		if (data == null || data.length == 0) {
			return "empty result";
		}
		String text = new String(data, "UTF-8").trim();
		// Anything not starting with <Result> is taken to be a document. A <Result> whose Code is
		// 200 also counts as success.
		if (!text.startsWith("<Result>") || "200".equals(StringUtil.getNodeText(text, "Code"))) {
			return "";
		}
		String message = StringUtil.getNodeText(text, "Message");
		// For "<Result><Code>500</Code><Message>no seal</Message></Result>" this returns "no
		// seal". If there is no Message, the whole trimmed text is returned.
		return StringUtil.isEmpty(message) ? text : message;
	}
}
