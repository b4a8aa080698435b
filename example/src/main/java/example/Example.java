/*
 * Runs several library calls against a StandInServer started on a free loopback port and prints
 * each answer. The calls are a server-side PDF seal, a template fetch, and a web-seal signature
 * that is then verified. Two local PDF seals follow: one signed with a key and certificate made
 * here, and one using the certificate and signature of a seal that StandInCA is told to hold. The
 * finally block stops the server even when a call throws, so the JVM can exit.
 */
package example;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import com.sun.net.httpserver.HttpServer;

import cfca.paperless.client.bean.SealUserInfo;
import cfca.paperless.client.bean.SignLocation;
import cfca.paperless.client.servlet.PaperlessClient;
import cfca.paperless.client.servlet.PaperlessClientLocal;
import cfca.paperless.client.servlet.WebSealClient;
import cfca.paperless.client.util.Base64;
import cfca.paperless.client.util.StrategyUtil;
import cfca.sadk.x509.certificate.X509Cert;
import cfca.seal.sadk.PdfSealVerifier;
import standin.StandInCA;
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

			// The strategy XML names the seal by code and password, says who seals it, and places
			// it on page 1 at (100, 200). The same XML is passed on to sealAutoPdf.
			String sealStrategyXml = StrategyUtil.createSealStrategyXml("seal-1", "123456",
					new SealUserInfo("Zhang San", "Beijing", "approval"), new SignLocation(1, 100, 200));
			System.out.println("seal strategy XML: " + sealStrategyXml);

			// These bytes are only a header and a label, not a full PDF. The answer is printed as
			// text, so whatever the server sends back can be read.
			byte[] pdf = "%PDF-1.4 example document".getBytes(StandardCharsets.UTF_8);
			byte[] sealed = client.sealAutoPdf(pdf, sealStrategyXml, "operator-1", "channel-1");
			System.out.println("sealAutoPdf answered " + sealed.length + " bytes: "
					+ new String(sealed, StandardCharsets.UTF_8));

			System.out.println("getTemplate answered: " + client.getTemplate("template-1", "sha1", "operator-1"));

			// Posts to the same endpoint URL as the PaperlessClient.
			WebSealClient webSealClient = new WebSealClient(url);
			// The source is sent Base64-encoded. The identical string must be given again to
			// verifyWebSeal, or the check runs against different data.
			String source = Base64.toBase64String("digest of a contract".getBytes(StandardCharsets.UTF_8));
			byte[] signature = webSealClient.signWebSeal(source, "<Request/>", "operator-1");
			System.out.println("signWebSeal answered a " + signature.length + "-byte signature");
			// The signature goes back in Base64, the form it is expected in, together with the
			// unchanged source and request XML.
			System.out.println("verifyWebSeal answered: " + webSealClient
					.verifyWebSeal(Base64.toBase64String(signature), source, "<Request/>", "operator-1"));

			// a local seal with our own RSA key and a self-signed certificate, on a PDF made here
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			// The RSA key is generated fresh on each run, so every run produces a different
			// certificate and signature.
			generator.initialize(2048);
			KeyPair key = generator.generateKeyPair();
			X500Name subject = new X500Name("CN=Example Seal");
			// The certificate is self-signed, because issuer and subject are the same name. It has
			// serial 1 and is valid from now until 86400000 ms later, which is one day.
			X509Cert certificate = new X509Cert(new JcaX509v3CertificateBuilder(subject, BigInteger.ONE, new Date(),
					new Date(System.currentTimeMillis() + 86400000L), subject, key.getPublic())
					.build(new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate())).getEncoded());
			// Builds a one-page PDF in memory to seal. The document must be closed before
			// toByteArray so that the PDF trailer is written.
			ByteArrayOutputStream contract = new ByteArrayOutputStream();
			Document document = new Document();
			PdfWriter.getInstance(document, contract);
			document.open();
			document.add(new Paragraph("Contract 42: Party A agrees to the terms."));
			document.close();
			PaperlessClientLocal local = new PaperlessClientLocal();
			local.setSealReason("approval");
			// Passes no seal image and a scale of 1f. The text "Approved" with its font-size style
			// is placed relative to the keyword "Party A" using style "R".
			byte[] localSealed = local.sealAutoPdfLocal(contract.toByteArray(), certificate, key.getPrivate(), null, 1f,
					"Approved", "font-size:14", new SignLocation("Party A", "R", 0, 0));
			// PdfSealVerifier checks the embedded PKCS#7 signature of the sealed bytes.
			System.out.println("sealAutoPdfLocal made a " + localSealed.length + "-byte sealed PDF; its signature is "
					+ (new PdfSealVerifier(localSealed).isPKCS7Valid() ? "valid" : "invalid"));

			// a local seal with a seal that the stand-in holds: its certificate and signature come from the server
			StandInCA.holdSeal("seal-1", "123456", "RSA-SHA256");
			// The same PaperlessClient fills both client roles, and "operator-1" is the operator
			// sent with each request.
			PaperlessClientLocal bySealCode = new PaperlessClientLocal(client, client, "operator-1");
			byte[] serverSealed = bySealCode.sealAutoPdfLocal(contract.toByteArray(), "seal-1", "123456", null, 1f,
					"Seal 1", "font-size:14", new SignLocation("Party A", "U", 0, 0));
			System.out.println("sealAutoPdfLocal by seal code made a " + serverSealed.length
					+ "-byte sealed PDF; its signature is "
					+ (new PdfSealVerifier(serverSealed).isPKCS7Valid() ? "valid" : "invalid"));
		} finally {
			// A delay of 0 stops the server without waiting for exchanges that are still in
			// progress.
			server.stop(0);
		}
	}
}
