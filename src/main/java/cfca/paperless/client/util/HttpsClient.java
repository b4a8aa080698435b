/*
 * Sends form POSTs over HTTPS with client-certificate authentication. initSSLContext must be
 * called first: it loads a client key store and a trust store and builds the SSLContext that every
 * later request uses. The request and response handling itself is delegated to
 * HttpClientUtil.post, so errors and reads behave as they do for plain HTTP.
 */
package cfca.paperless.client.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * HTTPS双向认证客户端
 */
public class HttpsClient {

	public static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * Null until initSSLContext runs. reqAndRes2 dereferences it, so a call made before
	 * initialisation fails.
	 */
	private SSLContext sslContext;

	/**
	 * 由客户端证书库与信任证书库初始化SSLContext（.jks为JKS，其余为PKCS12）
	 * 
	 * @param keyStorePath
	 * @param keyStorePassword
	 * @param trustStorePath
	 * @param trustStorePassword
	 * @throws Exception
	 */
	public void initSSLContext(String keyStorePath, String keyStorePassword, String trustStorePath,
			String trustStorePassword) throws Exception {
		KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		// The key store password also serves as the password for the private keys inside the
		// store.
		keyManagerFactory.init(loadKeyStore(keyStorePath, keyStorePassword), keyStorePassword.toCharArray());
		TrustManagerFactory trustManagerFactory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagerFactory.init(loadKeyStore(trustStorePath, trustStorePassword));
		sslContext = SSLContext.getInstance("TLS");
		// A null SecureRandom makes SSLContext use its default source of randomness.
		sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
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
	public String reqAndRes(String urlString, String data, int connectTimeout, int readTimeout) throws Exception {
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
	public byte[] reqAndRes2(String urlString, String data, int connectTimeout, int readTimeout) throws Exception {
		HttpsURLConnection connection = (HttpsURLConnection) new URL(urlString).openConnection();
		try {
			// The socket factory has to be set before post opens the connection. Only this
			// connection uses the context; the JVM's default HTTPS settings are left alone.
			connection.setSSLSocketFactory(sslContext.getSocketFactory());
			// Any status other than 200 throws from post, with the status and URL in the message.
			return HttpClientUtil.post(connection, data, connectTimeout, readTimeout);
		} finally {
			connection.disconnect();
		}
	}

	private static KeyStore loadKeyStore(String path, String password) throws Exception {
		// The extension check ignores case, so "client.JKS" is loaded as JKS. Every other name,
		// such as ".p12" or ".pfx", is loaded as PKCS12.
		KeyStore keyStore = KeyStore.getInstance(path.toLowerCase().endsWith(".jks") ? "JKS" : "PKCS12");
		InputStream in = new FileInputStream(path);
		try {
			keyStore.load(in, password.toCharArray());
		} finally {
			in.close();
		}
		return keyStore;
	}
}
