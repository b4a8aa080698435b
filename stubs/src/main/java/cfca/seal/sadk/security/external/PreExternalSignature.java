/*
 * Stand-in for the signing library maker's seal library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*) and BouncyCastle.
 */
package cfca.seal.sadk.security.external;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.Certificate;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Signs the signed attributes of a seal's signature with the signer's private key; a caller
 * whose key is held elsewhere overrides sign.
 */
public class PreExternalSignature {

    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    private final PrivateKey privateKey;

    private final Certificate[] chain;

    private final String keyAlg;

    private final String hashAlg;

    public PreExternalSignature(PrivateKey privateKey, Certificate[] chain, String keyAlg, String hashAlg,
            String provider) {
        this.privateKey = privateKey;
        this.chain = chain;
        this.keyAlg = keyAlg;
        this.hashAlg = hashAlg;
    }

    public Certificate[] getChain() {
        return chain;
    }

    /** The JCA name of the signature: "SHA1withRSA", "SHA256withRSA" or "SM3withSM2". */
    public String getSignatureAlgorithm() {
        return hashAlg.replace("-", "").toUpperCase() + "with" + keyAlg;
    }

    /** The signature of the DER signed attributes: PKCS#1 v1.5 for RSA, DER (r, s) for SM2. */
    public byte[] sign(byte[] signedAttributes) throws GeneralSecurityException {
        Signature signature = Signature.getInstance(getSignatureAlgorithm(), PROVIDER);
        signature.initSign(privateKey);
        signature.update(signedAttributes);
        return signature.sign();
    }
}
