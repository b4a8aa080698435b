/*
 * Stand-in for the signing library maker's PDF library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*).
 */
package cfca.com.itextpdf.text;

import cfca.com.itextpdf.text.pdf.BaseFont;

public class Font {

    /** The OpenPDF font this stands for. */
    public final com.lowagie.text.Font font;

    public Font(BaseFont baseFont, float size) {
        this.font = new com.lowagie.text.Font(baseFont.baseFont, size);
    }
}
