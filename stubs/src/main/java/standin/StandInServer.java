/*
 * Stand-in for the remote document-signing server, which is not available: one HTTP endpoint
 * (HTTPS with required client certificates when started with a key store and a trust store)
 * that takes the form posts of the servlet clients (functionType=... or type=...) and answers
 * by StandInRules from what it received; getSealInfo, signAutoPdfHash and applyAndDownloadCert
 * by StandInCA, and /tsa answers RFC 3161 timestamp requests.
 *
 * Start: StandInServer <port> [soapPort=<port> [namespace=<uri>]] [seal=<code>:<password>:<RSA-SHA1|RSA-SHA256|SM2> ...]
 *        [keyStore=<path> keyStorePassword=<pw> trustStore=<path> trustStorePassword=<pw>]
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import cfca.paperless.client.ws.ClientEnvironment;

public class StandInServer {

    /** Fields that carry a document or other binary data as Base64. */
    static final Set<String> DOCUMENT_FIELDS = new HashSet<>(Arrays.asList("pdf", "source", "wordFile",
            "sealedWord", "template", "sealImage", "x509Cert", "signature", "pfx"));

    /** Operations whose client reads the answer as a document. */
    static final Set<String> DOCUMENT_OPERATIONS = new HashSet<>(Arrays.asList("synthesizeAutoTemplate",
            "synthesizeAutoBusinessPdf", "synthesizeAutoMultiPdf", "autoConcatPdfList", "sealAutoPdf",
            "compoundSealAutoPdf", "revokePdfSeal", "transformToPdf", "transformImageToPdf", "sealAutoCrossPdf",
            "addWaterMarkToPdf", "autoGenerateImage", "synthesizeOuterSignature",
            "synthesizeOuterSignatureAndSealPdf", "custCompoundSealAutoPdf", "queryProofFile",
            "sealAutoOfficeWord", "sealOfficeWordFunction"));

    /** Document operations whose client reads the document as Base64 text. */
    static final Set<String> BASE64_TEXT_OPERATIONS = new HashSet<>(
            Arrays.asList("sealAutoOfficeWord", "sealOfficeWordFunction"));

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new LinkedHashMap<>();
        for (int i = 1; i < args.length; i++) {
            if (args[i].startsWith("seal=")) {
                String[] seal = args[i].substring(5).split(":");
                StandInCA.holdSeal(seal[0], seal[1], seal[2]);
            }
            options.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        }
        SSLContext sslContext = options.containsKey("keyStore") ? sslContext(options.get("keyStore"),
                options.get("keyStorePassword"), options.get("trustStore"), options.get("trustStorePassword")) : null;
        HttpServer server = start(Integer.parseInt(args[0]), sslContext);
        String url = (sslContext == null ? "http" : "https") + "://localhost:" + server.getAddress().getPort();
        System.out.println("stand-in server on " + url + "/, its TSA on " + url + "/tsa");
        if (options.containsKey("soapPort")) {
            String namespace = options.getOrDefault("namespace", ClientEnvironment.nameSpace);
            SoapStandInServer.start(Integer.parseInt(options.get("soapPort")), namespace);
            System.out.println("SOAP stand-in on http://localhost:" + options.get("soapPort")
                    + "/axis2/services/PaperlessSoapService, namespace " + namespace);
        }
    }

    /** Starts the endpoint on a loopback port (0 for a free one); HTTPS when an SSLContext is given. */
    public static HttpServer start(int port, SSLContext sslContext) throws Exception {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer server;
        if (sslContext == null) {
            server = HttpServer.create(address, 0);
        } else {
            HttpsServer httpsServer = HttpsServer.create(address, 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext) {
                @Override
                public void configure(HttpsParameters params) {
                    SSLParameters parameters = sslContext.getDefaultSSLParameters();
                    parameters.setNeedClientAuth(true);
                    params.setSSLParameters(parameters);
                }
            });
            server = httpsServer;
        }
        server.createContext("/", StandInServer::handle);
        server.createContext("/tsa", exchange -> {
            try {
                byte[] reply = StandInCA.timestamp(exchange.getRequestBody().readAllBytes());
                exchange.getResponseHeaders().set("Content-Type", "application/timestamp-reply");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
            } catch (Exception e) {
                exchange.sendResponseHeaders(400, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /** An SSLContext from a key store and a trust store (PKCS12, or JKS for a .jks file). */
    public static SSLContext sslContext(String keyStorePath, String keyStorePassword, String trustStorePath,
            String trustStorePassword) throws Exception {
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(load(keyStorePath, keyStorePassword), keyStorePassword.toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(load(trustStorePath, trustStorePassword));
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return context;
    }

    private static KeyStore load(String path, String password) throws Exception {
        KeyStore store = KeyStore.getInstance(path.toLowerCase().endsWith(".jks") ? "JKS" : "PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password.toCharArray());
        }
        return store;
    }

    private static void handle(HttpExchange exchange) {
        try {
            Map<String, String> fields = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), fields);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
            byte[] answer = answer(fields);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } catch (Exception e) {
            try {
                byte[] message = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(500, message.length);
                exchange.getResponseBody().write(message);
            } catch (Exception ignored) {
                // the client has gone
            }
        } finally {
            exchange.close();
        }
    }

    static byte[] answer(Map<String, String> fields) throws Exception {
        String operation = fields.containsKey("functionType") ? fields.get("functionType") : fields.get("type");
        if (operation == null) {
            operation = "queryProofFile";
        }
        switch (operation) {
        case "signWebSeal":
            return StandInRules.signWebSeal(Base64.getMimeDecoder().decode(fields.get("sourceBase64")))
                    .getBytes(StandardCharsets.UTF_8);
        case "verifyWebSeal":
            return StandInRules.verifyWebSeal(fields.get("webSealSource"),
                    Base64.getMimeDecoder().decode(fields.get("sourceBase64"))).getBytes(StandardCharsets.UTF_8);
        case "getSealInfo":
            return StandInCA.sealInfo(fields.get("sealCode")).getBytes(StandardCharsets.UTF_8);
        case "signAutoPdfHash":
            return StandInCA.signHashes(text("pdfHashSignListXml", fields.get("pdfHashSignListXml")))
                    .getBytes(StandardCharsets.UTF_8);
        case "applyAndDownloadCert":
            return StandInCA.applyCert(text("applyCertStrategyXml", fields.get("applyCertStrategyXml")))
                    .getBytes(StandardCharsets.UTF_8);
        default:
        }
        Map<String, String> texts = new LinkedHashMap<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            texts.put(field.getKey(), text(field.getKey(), field.getValue()));
        }
        if (!DOCUMENT_OPERATIONS.contains(operation) && operation.indexOf(',') == -1) {
            return StandInRules.result(operation, texts).getBytes(StandardCharsets.UTF_8);
        }
        byte[] document = null;
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (document == null && DOCUMENT_FIELDS.contains(field.getKey())) {
                document = Base64.getMimeDecoder().decode(field.getValue());
            }
        }
        byte[] answer = StandInRules.document(operation, document, texts);
        return BASE64_TEXT_OPERATIONS.contains(operation) && document != null && document.length > 0
                ? Base64.getEncoder().encode(answer) : answer;
    }

    /** A field's value as text: Base64-encoded XML is decoded; documents stay Base64. */
    private static String text(String name, String value) {
        if (name.endsWith("Xml") && !value.isEmpty() && !value.startsWith("<")) {
            return new String(Base64.getMimeDecoder().decode(value), StandardCharsets.UTF_8);
        }
        return value;
    }

    /**
     * Reads name=value pairs. The clients put Base64 values in the body unescaped, so '+' is kept
     * as it is; only %XX escapes (from URL-encoded values) are decoded.
     */
    static void parse(String form, Map<String, String> fields) {
        if (form == null) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.putIfAbsent(pair.substring(0, equals), percentDecode(pair.substring(equals + 1)));
            }
        }
    }

    private static String percentDecode(String value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '%' && i + 2 < value.length()) {
                bytes.write(Integer.parseInt(value.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                bytes.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
