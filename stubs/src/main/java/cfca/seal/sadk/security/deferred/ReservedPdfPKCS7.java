/*
 * Stand-in for the signing library maker's seal library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*) and BouncyCastle.
 */
package cfca.seal.sadk.security.deferred;

/** The signing state of a PDF prepared for a deferred signature. */
public class ReservedPdfPKCS7 {

    public String fieldName;

    /** The digest of the bytes the signature will cover. */
    public byte[] hashPdf;

    /** The DER signed attributes to be signed. */
    public byte[] signatureAttr;

    public String calendarLocalString;

    public String tsaUrl;

    public String tsaUserName;

    public String tsaPassword;

    public byte[] ocspBytes;

    public byte[][] crlBytes;

    public byte[][] chainBytes;

    public int cryptostandard;

    public String hashAlgorithm;

    public String tsaDigestAlgorithm;

    public int type;

    public String encryptionAlgorithm;
}
