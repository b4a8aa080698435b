/*
 * Stand-in for the remote document-signing server, which is not available: the answering rules
 * that every endpoint of the stand-in shares. A document operation hands back the document it
 * got, a string operation a result XML carrying back what it received, and the web seal calls
 * sign and check for real with the stand-in's own key.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

public class StandInRules {

    /** The stand-in's own key, made once per process, for the web seal calls. */
    private static final KeyPair WEB_SEAL_KEY = newWebSealKey();

    /**
     * A document operation's answer: the document it was sent, an error result when that
     * document is empty, or its fields as name=value lines when it was sent no document.
     */
    public static byte[] document(String operation, byte[] document, Map<String, String> fields) {
        if (document == null) {
            StringBuilder lines = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                lines.append(field.getKey()).append('=').append(field.getValue()).append('\n');
            }
            return lines.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (document.length == 0) {
            return result(400, operation + ": the document is empty", fields).getBytes(StandardCharsets.UTF_8);
        }
        return document;
    }

    /** A string operation's answer: Code 200, the operation as the message, then each field it received. */
    public static String result(String operation, Map<String, String> fields) {
        return result(200, operation, fields);
    }

    /** A result with its code and message, carrying back each field received. */
    public static String result(int code, String message, Map<String, String> fields) {
        StringBuilder result = new StringBuilder("<Result><Code>").append(code).append("</Code><Message>")
                .append(escape(message)).append("</Message>");
        for (Map.Entry<String, String> field : fields.entrySet()) {
            result.append('<').append(field.getKey()).append('>').append(escape(field.getValue())).append("</")
                    .append(field.getKey()).append('>');
        }
        return result.append("</Result>").toString();
    }

    public static String error(int code, String message) {
        return result(code, message, Collections.emptyMap());
    }

    /** Signs the source with the stand-in's own key; answers the signature as Base64 text. */
    public static String signWebSeal(byte[] source) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(WEB_SEAL_KEY.getPrivate());
        signature.update(source);
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    /** Checks a signature made by signWebSeal against the source. */
    public static String verifyWebSeal(String webSealSource, byte[] source) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(WEB_SEAL_KEY.getPublic());
        signature.update(source);
        boolean valid;
        try {
            valid = signature.verify(Base64.getMimeDecoder().decode(webSealSource));
        } catch (Exception e) {
            valid = false;
        }
        return valid ? error(200, "verifyWebSeal: the signature is valid")
                : error(401, "verifyWebSeal: the signature does not match the source");
    }

    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static KeyPair newWebSealKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
