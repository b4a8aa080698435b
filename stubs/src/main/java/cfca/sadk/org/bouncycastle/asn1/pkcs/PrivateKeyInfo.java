/*
 * Stand-in for the signing library maker's crypto class of this name, which is not available.
 * Hands on to BouncyCastle and the JDK.
 */
package cfca.sadk.org.bouncycastle.asn1.pkcs;

import java.io.IOException;

/** A PKCS#8 PrivateKeyInfo. */
public class PrivateKeyInfo {

    private final org.bouncycastle.asn1.pkcs.PrivateKeyInfo info;

    private PrivateKeyInfo(org.bouncycastle.asn1.pkcs.PrivateKeyInfo info) {
        this.info = info;
    }

    public static PrivateKeyInfo getInstance(Object obj) {
        return new PrivateKeyInfo(org.bouncycastle.asn1.pkcs.PrivateKeyInfo.getInstance(obj));
    }

    public byte[] getEncoded() throws IOException {
        return info.getEncoded();
    }
}
