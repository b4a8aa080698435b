/*
 * Stand-in for the signing library maker's seal library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*) and BouncyCastle.
 */
package cfca.seal.sadk;

import cfca.com.itextpdf.text.Rectangle;

/** One place to seal: a page and the rectangle there, in PDF points. */
public class SignatureLandscape {

    public int page;

    public Rectangle rect;

    public SignatureLandscape(int page, Rectangle rect) {
        this.page = page;
        this.rect = rect;
    }
}
