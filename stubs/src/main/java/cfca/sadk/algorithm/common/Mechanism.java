/*
 * Stand-in for the signing library maker's crypto class of this name, which is not available.
 * Hands on to BouncyCastle and the JDK.
 */
package cfca.sadk.algorithm.common;

/** An algorithm by name: a digest ("SHA-1", "SHA-256", "SM3") or a signature ("sha1WithRSAEncryption"). */
public class Mechanism {

    private final String mechanismType;

    public Mechanism(String mechanismType) {
        this.mechanismType = mechanismType;
    }

    public String getMechanismType() {
        return mechanismType;
    }

    /** The digest this mechanism names: itself, or the digest of a "...WithRSAEncryption" signature. */
    public String getDigestName() {
        String lower = mechanismType.toLowerCase();
        if (!lower.contains("with")) {
            return mechanismType;
        }
        String digest = lower.substring(0, lower.indexOf("with"));
        return digest.startsWith("sha") ? "SHA-" + digest.substring(3) : digest.toUpperCase();
    }
}
