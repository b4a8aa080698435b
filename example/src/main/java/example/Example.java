package example;

import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

import cfca.paperless.client.bean.SealUserInfo;
import cfca.paperless.client.bean.SignLocation;
import cfca.paperless.client.servlet.PaperlessClient;
import cfca.paperless.client.servlet.WebSealClient;
import cfca.paperless.client.util.Base64;
import cfca.paperless.client.util.StrategyUtil;
import standin.StandInServer;

/**
 * Calls a few jobs of the library against the stand-in server, started here on a free loopback
 * port, and prints what came back.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		HttpServer server = StandInServer.start(0, null);
		try {
			String url = "http://localhost:" + server.getAddress().getPort() + "/paperless";
			PaperlessClient client = new PaperlessClient(url);

			String sealStrategyXml = StrategyUtil.createSealStrategyXml("seal-1", "123456",
					new SealUserInfo("Zhang San", "Beijing", "approval"), new SignLocation(1, 100, 200));
			System.out.println("seal strategy XML: " + sealStrategyXml);

			byte[] pdf = "%PDF-1.4 example document".getBytes(StandardCharsets.UTF_8);
			byte[] sealed = client.sealAutoPdf(pdf, sealStrategyXml, "operator-1", "channel-1");
			System.out.println("sealAutoPdf answered " + sealed.length + " bytes: "
					+ new String(sealed, StandardCharsets.UTF_8));

			System.out.println("getTemplate answered: " + client.getTemplate("template-1", "sha1", "operator-1"));

			WebSealClient webSealClient = new WebSealClient(url);
			String source = Base64.toBase64String("digest of a contract".getBytes(StandardCharsets.UTF_8));
			byte[] signature = webSealClient.signWebSeal(source, "<Request/>", "operator-1");
			System.out.println("signWebSeal answered a " + signature.length + "-byte signature");
			System.out.println("verifyWebSeal answered: " + webSealClient
					.verifyWebSeal(Base64.toBase64String(signature), source, "<Request/>", "operator-1"));
		} finally {
			server.stop(0);
		}
	}
}
