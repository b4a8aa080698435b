/*
 * Runs the servlet-based clients (PaperlessClient, PaperlessUniteClient, PaperlessManagerClient,
 * PaperlessOfficeClient, WebSealClient) against a local HTTP server and checks that binary
 * documents and XML strings come back unchanged or escaped as XML text. One plain-HTTP server and
 * its URL are shared by all tests: start runs before any of them and stop runs after the last. The
 * TLS test builds fresh RSA keys, self-signed certificates and key stores in a temporary
 * directory, then starts its own HTTPS server. The web seal test also starts a bare HttpServer
 * that form-decodes the request body, so it can inspect exactly what the client sent.
 */
package cfca.paperless.client.servlet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import cfca.paperless.client.util.Base64;
import standin.StandInServer;

class ServletClientsTest {

    /** Bytes whose Base64 holds both '+' and '/'. */
    static final byte[] BINARY = { (byte) 0xfb, (byte) 0xff, (byte) 0xbf, 0x3e, 0x00, (byte) 0xfe };

    /**
     * Shared by every test in the class; url is derived from the port this server actually bound.
     */
    static HttpServer server;
    static String url;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 asks the system for any free port, and a null SSL context gives plain HTTP; the
        // TLS test passes a real context instead.
        server = StandInServer.start(0, null);
        url = "http://localhost:" + server.getAddress().getPort() + "/paperless";
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @Test
    void stringAndDocumentCallsComeBackIntact() throws Exception {
        // Guards the fixture: the Base64 of BINARY must contain both '+' and '/', in either order,
        // or the echo checks below would not exercise those characters.
        assertTrue(new String(Base64.encode(BINARY), StandardCharsets.US_ASCII).matches(".*\\+.*/.*|.*/.*\\+.*"));
        PaperlessClient client = new PaperlessClient(url);
        // The strategy string holds a quote and an '&', so the reply shows how the client's text
        // reaches the server and comes back.
        String result = client.verifyPdfSeal(BINARY, "<Verify a=\"1&2\"/>", "op1", "ch1");
        assertTrue(result.startsWith("<Result><Code>200</Code><Message>verifyPdfSeal</Message>"), result);
        // Expected escaping: '<', '>' and '&' become entities inside the element text, but the
        // double quote is left as is.
        assertTrue(result.contains("<verifyStrategyXml>&lt;Verify a=\"1&amp;2\"/&gt;</verifyStrategyXml>"), result);
        assertTrue(result.contains("<operatorCode>op1</operatorCode>"), result);

        // A document call answers with the document bytes. An empty document makes the server
        // answer with a code 400 Result, which the client hands back as bytes instead of a
        // document.
        assertArrayEquals(BINARY, client.sealAutoPdf(BINARY, "<Request/>", "op1", "ch1"));
        String error = new String(client.sealAutoPdf(new byte[0], "<Request/>", "op1", "ch1"), StandardCharsets.UTF_8);
        assertTrue(error.startsWith("<Result><Code>400</Code>"), error);
        // autoGenerateImage sends no document; the reply is one "name=value" line per parameter,
        // each ending in "\n".
        String lines = new String(client.autoGenerateImage("<Image/>", "op1", "ch1"), StandardCharsets.UTF_8);
        assertTrue(lines.contains("imageStrategyXml=<Image/>\n"), lines);
    }

    @Test
    void queryProofFileUsesTheQueryStringAndRestoresTheUrl() throws Exception {
        PaperlessClient client = new PaperlessClient(url);
        // queryProofFile sends its serial number in the query string, and the server replies with
        // exactly that one line.
        assertEquals("bizSerialNo=SN-42\n", new String(client.queryProofFile("SN-42"), StandardCharsets.UTF_8));
        // A later call on the same client must not carry bizSerialNo, which shows the query string
        // added by queryProofFile is removed from the client's URL afterwards.
        assertFalse(client.getTemplate("T1", "sha1", "op1").contains("bizSerialNo"));
    }

    @Test
    void twoWayTlsWithClientCertificates(@TempDir Path dir) throws Exception {
        // Two separate identities: each side's trust store holds only the other side's
        // certificate.
        KeyPair serverKey = rsaKey();
        KeyPair clientKey = rsaKey();
        X509Certificate serverCert = selfSigned(serverKey, "localhost");
        X509Certificate clientCert = selfSigned(clientKey, "client");
        // A key pair gives a private-key entry and a null key gives a trusted-certificate entry;
        // the ".jks" name makes the client trust store JKS, so both store types are covered.
        String serverKeys = store(dir, "server.p12", serverKey, serverCert);
        String serverTrust = store(dir, "server-trust.p12", null, clientCert);
        String clientKeys = store(dir, "client.p12", clientKey, clientCert);
        String clientTrust = store(dir, "client-trust.jks", null, serverCert);

        // The server gets its own key and a trust store with only the client certificate, so only
        // that client identity is accepted.
        HttpServer https = StandInServer.start(0,
                StandInServer.sslContext(serverKeys, "secret", serverTrust, "secret"));
        try {
            String httpsUrl = "https://localhost:" + https.getAddress().getPort() + "/paperless";
            PaperlessClient client = new PaperlessClient(httpsUrl);
            // On an https URL with no initSSLContext call, the client throws with the exact
            // message "httpsClient is null".
            Exception noContext = assertThrows(Exception.class, () -> client.getTemplate("T1", "sha1", "op1"));
            assertEquals("httpsClient is null", noContext.getMessage());

            // After the key and trust stores are loaded, the same client completes a document
            // round trip over TLS.
            client.initSSLContext(clientKeys, "secret", clientTrust, "secret");
            assertArrayEquals(BINARY, client.sealAutoPdf(BINARY, "<Request/>", "op1", "ch1"));

            // Each client class keeps its own SSL setup, so the unite and manager clients each
            // need their own initSSLContext call before the first request.
            PaperlessUniteClient unite = new PaperlessUniteClient(httpsUrl);
            unite.initSSLContext(clientKeys, "secret", clientTrust, "secret");
            unite.addSealAutoPdfParams("<Request/>");
            assertArrayEquals(BINARY, unite.uniteReqAndRes(BINARY, "op1", "ch1"));

            PaperlessManagerClient manager = new PaperlessManagerClient(httpsUrl);
            manager.initSSLContext(clientKeys, "secret", clientTrust, "secret");
            assertTrue(manager.autoUpdateSealApplyInfo("<Old/>", "<New/>", "op1").contains("<Code>200</Code>"));

            // This client presents the server's key and certificate as its identity. The server
            // trusts only clientCert, so the handshake or request must fail even though the client
            // trusts the server.
            PaperlessClient untrusted = new PaperlessClient(httpsUrl);
            untrusted.initSSLContext(serverKeys, "secret", clientTrust, "secret");
            assertThrows(Exception.class, () -> untrusted.getTemplate("T1", "sha1", "op1"));
        } finally {
            // Stops the HTTPS server even when an assertion fails, so its port and thread are
            // released.
            https.stop(0);
        }
    }

    @Test
    void uniteClientSendsTheCommaJoinedFunctionTypes() throws Exception {
        // Two functions are queued, then the call carrying a document is made; the reply is
        // expected to be that document unchanged.
        PaperlessUniteClient withPdf = new PaperlessUniteClient(url);
        withPdf.addSealAutoPdfParams("<Request>seal</Request>");
        withPdf.addAddWaterMarkToPdfParams("<Request>mark</Request>");
        assertArrayEquals(BINARY, withPdf.uniteReqAndRes(BINARY, "op1", "ch1"));

        PaperlessUniteClient withoutPdf = new PaperlessUniteClient(url);
        withoutPdf.addSynthesizeAutoMultiPdfParams("[]");
        withoutPdf.addTransformImageToPdfParams("<ImageList/>");
        // The overload without a document; the reply lists functionType as the queued names joined
        // by commas in the order they were added, followed by each function's parameters.
        String lines = new String(withoutPdf.uniteReqAndRes("op1", "ch1"), StandardCharsets.UTF_8);
        assertTrue(lines.startsWith("functionType=synthesizeAutoMultiPdf,transformImageToPdf\n"), lines);
        assertTrue(lines.contains("multiData=[]\nimageListXml=<ImageList/>\n"), lines);
        // Queuing a third function on the same client changes the reply to an XML result that
        // names only transformPdfToImage and has no multiData.
        withoutPdf.addTransformPdfToImageParams("1");
        lines = new String(withoutPdf.uniteReqAndRes("op1", "ch1"), StandardCharsets.UTF_8);
        assertTrue(lines.contains("<functionType>transformPdfToImage</functionType>") && !lines.contains("multiData"), lines);
    }

    @Test
    void managerClientCalls() throws Exception {
        PaperlessManagerClient manager = new PaperlessManagerClient(url);
        String made = manager.autoMakeSeal(BINARY, "<SealCert/>", "<SealInfo/>", "op1");
        // The seal image goes out as Base64 and is expected verbatim in the echoed XML, while the
        // XML arguments come back escaped.
        assertTrue(made.contains("<sealImage>" + Base64.toBase64String(BINARY) + "</sealImage>"), made);
        assertTrue(made.contains("<sealCertXml>&lt;SealCert/&gt;</sealCertXml>"), made);
        // A null image leaves sealImage out of the request, and the update flag is passed through
        // as given.
        String updated = manager.autoUpdateSeal(null, "1", "<SealInfo/>", "op1");
        assertTrue(updated.contains("<sealCertUpdateFlag>1</sealCertUpdateFlag>") && !updated.contains("sealImage"));
        assertTrue(manager.autoUploadTemplateInfo(BINARY, "<T/>", "add", "op1")
                .contains("<Message>autoUploadTemplateInfo</Message>"));
    }

    @Test
    void officeClientCalls() throws Exception {
        PaperlessOfficeClient office = new PaperlessOfficeClient(url);
        assertArrayEquals(BINARY, office.sealAutoOfficeWord(BINARY, "<Request/>", "op1"));
        assertArrayEquals(BINARY, office.sealOfficeWordFunction(BINARY, BINARY, "pw", "<Request/>", "op1"));
        String verified = office.verifyCFCAOfficeWordSeal(BINARY, "<Verify/>", "op1");
        assertTrue(verified.contains("<Message>verifyCFCAOfficeWordSeal</Message>"), verified);
        assertTrue(verified.contains("<officeWordVerifyStrategyXml>&lt;Verify/&gt;</officeWordVerifyStrategyXml>"));
        // For an empty document with operator "op-1", the office client throws
        // IllegalArgumentException instead of returning a 400 result.
        assertThrows(IllegalArgumentException.class, () -> office.sealAutoOfficeWord(new byte[0], "<Request/>", "op-1"));
    }

    @Test
    void webSealSignatureVerifiesAndAChangedSourceDoesNot() throws Exception {
        WebSealClient webSeal = new WebSealClient(url);
        String source = Base64.toBase64String(BINARY);
        // The signature is Base64-encoded to form webSealSource. Verification must report code 200
        // for the signed source and must not report it once the source changes.
        byte[] signature = webSeal.signWebSeal(source, "<Request>seal</Request>", "op1");
        String webSealSource = Base64.toBase64String(signature);
        assertTrue(webSeal.verifyWebSeal(webSealSource, source, "<Verify/>", "op1").contains("<Code>200</Code>"));
        String changed = Base64.toBase64String("other".getBytes(StandardCharsets.UTF_8));
        assertFalse(webSeal.verifyWebSeal(webSealSource, changed, "<Verify/>", "op1").contains("<Code>200</Code>"));

        // Through a standard form decoder, which reads an unescaped '+' as a space.
        String[] body = new String[1];
        HttpServer form = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        form.createContext("/", exchange -> {
            // Keeps the body as a standard form decoder would see it, so an unescaped '+' would
            // show up as a space.
            body[0] = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    StandardCharsets.UTF_8);
            // A length of 0 makes HttpServer send a chunked response, and closing the exchange
            // ends it with an empty body.
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        form.start();
        try {
            // "a+b=" holds both '+' and '='; it reads back unchanged only if the client
            // percent-encodes it. The Base64 source, which holds '+' and '/', must also read back
            // intact.
            new WebSealClient("http://localhost:" + form.getAddress().getPort() + "/").verifyWebSeal("a+b=", source,
                    "<Verify/>", "op1");
            assertTrue(body[0].contains("webSealSource=a+b=&sourceBase64=" + source + "&"), body[0]);
        } finally {
            form.stop(0);
        }
    }

    static KeyPair rsaKey() throws Exception {
        // A fresh 2048-bit RSA key pair on each call, so no key material is stored with the test.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    static X509Certificate selfSigned(KeyPair key, String name) throws Exception {
        X500Name subject = new X500Name("CN=" + name);
        // Subject and issuer are the same name, so the certificate is self-signed. It is valid
        // from one minute ago (60000 ms) for one day (86400000 ms), which absorbs small clock
        // differences.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(subject, BigInteger.ONE,
                new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 86400000L),
                subject, key.getPublic());
        // A DNS subject alternative name equal to the common name lets a client that checks host
        // names accept the server certificate for "localhost".
        builder.addExtension(Extension.subjectAlternativeName, false,
                new GeneralNames(new GeneralName(GeneralName.dNSName, name)));
        return new JcaX509CertificateConverter()
                .getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate())));
    }

    static String store(Path dir, String name, KeyPair key, X509Certificate cert) throws Exception {
        KeyStore store = KeyStore.getInstance(name.endsWith(".jks") ? "JKS" : "PKCS12");
        // Loading with null creates an empty store, ready for a single entry.
        store.load(null, null);
        if (key == null) {
            store.setCertificateEntry("cert", cert);
        } else {
            // Both the key entry and the store file use the password "secret", matching what the
            // test passes to sslContext and initSSLContext.
            store.setKeyEntry("key", key.getPrivate(), "secret".toCharArray(), new Certificate[] { cert });
        }
        File file = dir.resolve(name).toFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, "secret".toCharArray());
        }
        // Returns the file path, because the SSL setup methods take key store paths, not KeyStore
        // objects.
        return file.getPath();
    }
}
