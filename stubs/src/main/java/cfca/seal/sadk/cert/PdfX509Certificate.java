/*
 * Stand-in for the signing library maker's seal library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*) and BouncyCastle.
 */
package cfca.seal.sadk.cert;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import cfca.sadk.x509.certificate.X509Cert;

/** A certificate of a seal's chain. */
public class PdfX509Certificate extends Certificate {

    private final X509Certificate certificate;

    public PdfX509Certificate(X509Cert x509Cert) {
        super("X.509");
        this.certificate = x509Cert.getCertificate();
    }

    /** The JDK certificate this stands for. */
    public X509Certificate getX509Certificate() {
        return certificate;
    }

    public byte[] getEncoded() throws CertificateEncodingException {
        return certificate.getEncoded();
    }

    public void verify(PublicKey key) throws CertificateException, NoSuchAlgorithmException,
            InvalidKeyException, NoSuchProviderException, SignatureException {
        certificate.verify(key);
    }

    public void verify(PublicKey key, String sigProvider) throws CertificateException,
            NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
        certificate.verify(key, sigProvider);
    }

    public String toString() {
        return certificate.toString();
    }

    public PublicKey getPublicKey() {
        return certificate.getPublicKey();
    }
}
