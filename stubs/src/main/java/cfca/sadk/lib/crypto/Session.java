/*
 * Stand-in for the signing library maker's crypto class of this name, which is not available.
 * Hands on to BouncyCastle and the JDK.
 */
package cfca.sadk.lib.crypto;

/** A session on the software crypto library: key pairs are made in memory. */
public class Session {

    private final String libName;

    Session(String libName) {
        this.libName = libName;
    }

    public String getLibName() {
        return libName;
    }
}
