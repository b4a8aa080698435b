/*
 * Stand-in for the signing library maker's repackaged copy of BouncyCastle's Base64 encoder,
 * which is not available. Hands on to BouncyCastle's own org.bouncycastle.util.encoders.Base64.
 */
package cfca.sadk.org.bouncycastle.util.encoders;

public class Base64 {

    public static String toBase64String(byte[] data) {
        return org.bouncycastle.util.encoders.Base64.toBase64String(data);
    }
}
