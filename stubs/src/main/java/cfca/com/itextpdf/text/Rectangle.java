/*
 * Stand-in for the signing library maker's PDF library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*).
 */
package cfca.com.itextpdf.text;

public class Rectangle extends com.lowagie.text.Rectangle {

    public Rectangle(float urx, float ury) {
        super(urx, ury);
    }

    public Rectangle(float llx, float lly, float urx, float ury) {
        super(llx, lly, urx, ury);
    }
}
