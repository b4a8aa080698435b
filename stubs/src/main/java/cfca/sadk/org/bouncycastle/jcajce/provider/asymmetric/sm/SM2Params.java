/*
 * Stand-in for the signing library maker's crypto class of this name, which is not available.
 * Hands on to BouncyCastle and the JDK.
 */
package cfca.sadk.org.bouncycastle.jcajce.provider.asymmetric.sm;

import java.nio.charset.StandardCharsets;

public class SM2Params {

    /** The default SM2 user ID of GB/T 32918, "1234567812345678". */
    public static byte[] getDefaultuserid() {
        return "1234567812345678".getBytes(StandardCharsets.US_ASCII);
    }
}
