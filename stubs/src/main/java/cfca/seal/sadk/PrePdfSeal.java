/*
 * Stand-in for the signing library maker's seal library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*) and BouncyCastle.
 */
package cfca.seal.sadk;

import java.security.PrivateKey;
import java.security.cert.Certificate;

import cfca.com.itextpdf.text.pdf.security.BouncyCastleDigest;
import cfca.com.itextpdf.text.pdf.security.ExternalDigest;
import cfca.seal.sadk.security.external.PreExternalSignature;

/** What a seal signs with: the signer, its chain, the seal image and the algorithms. */
public class PrePdfSeal {

    final ExternalDigest externalDigest;

    final PreExternalSignature externalSignature;

    final byte[] image;

    final float coefficient;

    final String keyAlg;

    final String hashAlg;

    Certificate identityCACert;

    public PrePdfSeal(PrivateKey privateKey, Certificate[] chain, byte[] image, float coefficient, String keyAlg,
            String hashAlg) {
        this(privateKey, chain, image, coefficient, keyAlg, hashAlg, 0);
    }

    public PrePdfSeal(PrivateKey privateKey, Certificate[] chain, byte[] image, float coefficient, String keyAlg,
            String hashAlg, int option) {
        this(privateKey, chain, new BouncyCastleDigest(),
                new PreExternalSignature(privateKey, chain, keyAlg, hashAlg, "BC"), image, coefficient, keyAlg,
                hashAlg, option);
    }

    /** The chain comes in the external signature. */
    public PrePdfSeal(PrivateKey privateKey, Certificate[] chain, ExternalDigest externalDigest,
            PreExternalSignature externalSignature, byte[] image, float coefficient, String keyAlg, String hashAlg,
            int option) {
        this.externalDigest = externalDigest;
        this.externalSignature = externalSignature;
        this.image = image;
        this.coefficient = coefficient;
        this.keyAlg = keyAlg;
        this.hashAlg = hashAlg.toUpperCase().startsWith("SHA") && !hashAlg.contains("-")
                ? "SHA-" + hashAlg.substring(3) : hashAlg;
    }

    /** The CA certificate that issued the signer's, carried in the signature beside the chain. */
    public void setIdentityCACert(Certificate identityCACert) {
        this.identityCACert = identityCACert;
    }
}
