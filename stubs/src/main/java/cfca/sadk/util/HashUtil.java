/*
 * Stand-in for the signing library maker's crypto class of this name, which is not available.
 * Hands on to BouncyCastle and the JDK.
 */
package cfca.sadk.util;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.algorithm.common.PKIException;

public class HashUtil {

    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    /** The digest the mechanism names, of the message. */
    public static byte[] RSAHashMessageByBC(byte[] message, Mechanism mechanism, boolean useJNI) throws PKIException {
        try {
            return MessageDigest.getInstance(mechanism.getDigestName(), PROVIDER).digest(message);
        } catch (Exception e) {
            throw new PKIException("no digest for " + mechanism.getMechanismType(), e);
        }
    }

    /**
     * SM3(Z || M), with Z = SM3(ENTL || ID || a || b || xG || yG || xA || yA) as GB/T 32918
     * defines it on the sm2p256v1 curve.
     */
    public static byte[] SM2HashMessageByBCWithZValue(byte[] userId, byte[] message, BigInteger x, BigInteger y) {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        SM3Digest digest = new SM3Digest();
        int bits = userId.length * 8;
        digest.update((byte) (bits >> 8));
        digest.update((byte) bits);
        digest.update(userId, 0, userId.length);
        for (BigInteger value : new BigInteger[] { curve.getCurve().getA().toBigInteger(),
                curve.getCurve().getB().toBigInteger(), curve.getG().getAffineXCoord().toBigInteger(),
                curve.getG().getAffineYCoord().toBigInteger(), x, y }) {
            byte[] bytes = org.bouncycastle.util.BigIntegers.asUnsignedByteArray(32, value);
            digest.update(bytes, 0, bytes.length);
        }
        byte[] z = new byte[32];
        digest.doFinal(z, 0);
        digest.update(z, 0, z.length);
        digest.update(message, 0, message.length);
        byte[] e = new byte[32];
        digest.doFinal(e, 0);
        return e;
    }
}
