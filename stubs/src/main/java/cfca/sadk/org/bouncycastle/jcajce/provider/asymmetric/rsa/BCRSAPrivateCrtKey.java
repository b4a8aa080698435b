/*
 * Stand-in for the signing library maker's crypto class of this name, which is not available.
 * Hands on to BouncyCastle and the JDK.
 */
package cfca.sadk.org.bouncycastle.jcajce.provider.asymmetric.rsa;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;

import cfca.sadk.org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

/** An RSA private CRT key from a PKCS#8 PrivateKeyInfo. */
public class BCRSAPrivateCrtKey implements RSAPrivateCrtKey {

    private final RSAPrivateCrtKey key;

    public BCRSAPrivateCrtKey(PrivateKeyInfo info) throws IOException, GeneralSecurityException {
        // The key is parsed by the JDK's RSA KeyFactory rather than BouncyCastle's ASN.1 code, so
        // bad input can also fail with GeneralSecurityException, which BouncyCastle's constructor
        // doesn't declare.
        key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(info.getEncoded()));
    }

    public BigInteger getPublicExponent() {
        return key.getPublicExponent();
    }

    public BigInteger getPrimeP() {
        return key.getPrimeP();
    }

    public BigInteger getPrimeQ() {
        return key.getPrimeQ();
    }

    public BigInteger getPrimeExponentP() {
        return key.getPrimeExponentP();
    }

    public BigInteger getPrimeExponentQ() {
        return key.getPrimeExponentQ();
    }

    public BigInteger getCrtCoefficient() {
        return key.getCrtCoefficient();
    }

    public BigInteger getPrivateExponent() {
        return key.getPrivateExponent();
    }

    public BigInteger getModulus() {
        return key.getModulus();
    }

    public String getAlgorithm() {
        return key.getAlgorithm();
    }

    public String getFormat() {
        return key.getFormat();
    }

    public byte[] getEncoded() {
        return key.getEncoded();
    }
}
