/*
 * Stand-in for the signing library maker's crypto class of this name, which is not available.
 * Hands on to BouncyCastle and the JDK.
 */
package cfca.sadk.algorithm.sm2;

import java.math.BigInteger;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;

/** An SM2 public key: an EC point on the sm2p256v1 curve. */
public class SM2PublicKey implements PublicKey {

    private final ECPublicKey key;

    public SM2PublicKey(ECPublicKey key) {
        this.key = key;
    }

    public BigInteger getPubX_Int() {
        return key.getW().getAffineX();
    }

    public BigInteger getPubY_Int() {
        return key.getW().getAffineY();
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
