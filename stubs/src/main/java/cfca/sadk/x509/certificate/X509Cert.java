/*
 * Stand-in for the signing library maker's crypto class of this name, which is not available.
 * Hands on to BouncyCastle and the JDK.
 */
package cfca.sadk.x509.certificate;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import cfca.sadk.algorithm.sm2.SM2PublicKey;

/** An X.509 certificate, read from DER or from Base64/PEM text. */
public class X509Cert {

    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    private final X509Certificate certificate;

    public X509Cert(byte[] data) throws Exception {
        byte[] der = data;
        if (data.length > 0 && data[0] != 0x30) {
            String text = new String(data, StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----", "");
            der = Base64.getMimeDecoder().decode(text.trim());
        }
        certificate = (X509Certificate) CertificateFactory.getInstance("X.509", PROVIDER)
                .generateCertificate(new ByteArrayInputStream(der));
    }

    /** The JDK certificate this stands for. */
    public X509Certificate getCertificate() {
        return certificate;
    }

    /** "sha1WithRSAEncryption", "sha256WithRSAEncryption", "SM3WithSM2Encryption", or the OID. */
    public String getSignatureAlgName() {
        switch (certificate.getSigAlgOID()) {
        case "1.2.840.113549.1.1.5":
            return "sha1WithRSAEncryption";
        case "1.2.840.113549.1.1.11":
            return "sha256WithRSAEncryption";
        case "1.2.156.10197.1.501":
            return "SM3WithSM2Encryption";
        default:
            return certificate.getSigAlgOID();
        }
    }

    /** The RSA public key, or an SM2PublicKey for an SM2 certificate. */
    public PublicKey getPublicKey() {
        PublicKey key = certificate.getPublicKey();
        return key instanceof ECPublicKey ? new SM2PublicKey((ECPublicKey) key) : key;
    }

    public byte[] getEncoded() throws Exception {
        return certificate.getEncoded();
    }
}
