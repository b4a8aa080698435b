package cfca.paperless.client.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP请求工具，以表单POST发送参数串并读取应答
 */
public class HttpClientUtil {

	public static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * 发送请求，返回字符串结果，使用默认超时
	 * 
	 * @param urlString
	 * @param data 参数串
	 * @return
	 * @throws Exception
	 */
	public static String reqAndRes(String urlString, String data) throws Exception {
		// Defaults are 20 s to connect and 40 s to read.
		return reqAndRes(urlString, data, 20000, 40000);
	}

	/**
	 * 发送请求，返回字符串结果
	 * 
	 * @param urlString
	 * @param data 参数串
	 * @param connectTimeout 连接超时时间（毫秒）
	 * @param readTimeout 读取超时时间（毫秒）
	 * @return
	 * @throws Exception
	 */
	public static String reqAndRes(String urlString, String data, int connectTimeout, int readTimeout)
			throws Exception {
		// The reply is decoded as UTF-8, the same charset the request declares.
		return new String(reqAndRes2(urlString, data, connectTimeout, readTimeout), DEFAULT_CHARSET);
	}

	/**
	 * 发送请求，返回字节结果
	 * 
	 * @param urlString
	 * @param data 参数串
	 * @param connectTimeout 连接超时时间（毫秒）
	 * @param readTimeout 读取超时时间（毫秒）
	 * @return
	 * @throws Exception
	 */
	public static byte[] reqAndRes2(String urlString, String data, int connectTimeout, int readTimeout)
			throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
		try {
			return post(connection, data, connectTimeout, readTimeout);
		} finally {
			// Disconnects even when post throws, so a failed request does not keep the connection.
			connection.disconnect();
		}
	}

	/**
	 * 在已打开的连接上POST参数串并读取应答，HTTP状态不是200时抛出异常
	 * 
	 * @param connection
	 * @param data 参数串
	 * @param connectTimeout 连接超时时间（毫秒）
	 * @param readTimeout 读取超时时间（毫秒）
	 * @return
	 * @throws Exception
	 */
	static byte[] post(HttpURLConnection connection, String data, int connectTimeout, int readTimeout)
			throws Exception {
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		// The header names UTF-8 and the body below is encoded with it. data is written as given,
		// with no further encoding.
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + DEFAULT_CHARSET);
		OutputStream out = connection.getOutputStream();
		try {
			out.write(data.getBytes(DEFAULT_CHARSET));
		} finally {
			out.close();
		}
		// Any status other than 200 throws before the body is read. The message carries the status
		// and the URL.
		int status = connection.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			throw new Exception("HTTP status " + status + " from " + connection.getURL());
		}
		InputStream in = connection.getInputStream();
		try {
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// Reads to the end of the stream, so the whole reply is held in memory.
			while ((n = in.read(buffer)) != -1) {
				result.write(buffer, 0, n);
			}
			return result.toByteArray();
		} finally {
			in.close();
		}
	}
}
