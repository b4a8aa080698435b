package cfca.paperless.client.util;

/**
 * 标准Base64编解码，交由java.util.Base64处理
 */
public class Base64 {

	/**
	 * Base64编码
	 * 
	 * @param data
	 * @return 编码后的字节
	 */
	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	/**
	 * Base64解码，忽略换行等空白字符，其他非Base64字符抛出IllegalArgumentException
	 * 
	 * @param data
	 * @return 解码后的字节
	 */
	public static byte[] decode(String data) {
		// Whitespace is removed first, so "QUJD\r\n" decodes to the three bytes of "ABC". Null
		// data throws NullPointerException.
		return java.util.Base64.getDecoder().decode(data.replaceAll("\\s", ""));
	}

	/**
	 * Base64解码，忽略换行等空白字符，其他非Base64字符抛出IllegalArgumentException
	 * 
	 * @param data
	 * @return 解码后的字节
	 */
	public static byte[] decode(byte[] data) {
		// ISO-8859-1 maps each byte to one char, so a non-ASCII byte becomes a non-Base64 char and
		// decoding throws.
		return decode(new String(data, java.nio.charset.StandardCharsets.ISO_8859_1));
	}

	/**
	 * Base64编码为字符串
	 * 
	 * @param data
	 * @return 编码后的字符串
	 */
	public static String toBase64String(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
