/*
 * Stand-in for the signing library maker's crypto class of this name, which is not available.
 * Hands on to BouncyCastle and the JDK.
 */
package cfca.sadk.lib.crypto;

/** The crypto library entry: only the software library is here. */
public class JCrypto {

    private static final JCrypto INSTANCE = new JCrypto();

    public static JCrypto getInstance() {
        return INSTANCE;
    }

    public boolean initialize(String libName, Object arg) {
        return true;
    }

    public Session openSession(String libName) {
        return new Session(libName);
    }
}
