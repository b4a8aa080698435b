/*
 * Stand-in for the signing library maker's seal library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*) and BouncyCastle.
 */
package cfca.seal.sadk;

/** The PDF to be sealed. */
public class PrePdfReader {

    final byte[] pdf;

    public PrePdfReader(byte[] pdf) {
        this.pdf = pdf;
    }
}
