/*
 * Stand-in for the signing library maker's PDF library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*).
 */
package cfca.com.itextpdf.text.pdf.security;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/** Message digests from BouncyCastle (SHA-1, SHA-256, SHA-512, SM3, ...). */
public class BouncyCastleDigest implements ExternalDigest {

    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    public MessageDigest getMessageDigest(String hashAlgorithm) throws GeneralSecurityException {
        return MessageDigest.getInstance(hashAlgorithm, PROVIDER);
    }
}
