/*
 * Stand-in for the signing library maker's crypto class of this name, which is not available.
 * Hands on to BouncyCastle and the JDK.
 */
package cfca.sadk.algorithm.common;

public class PKIException extends Exception {

    public PKIException(String message, Throwable cause) {
        super(message, cause);
    }
}
