/*
 * Stand-in for the signing library maker's PDF library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*).
 */
package cfca.com.itextpdf.text;

/**
 * Unlike iText's BaseColor, this is a java.awt.Color.
 */
public class BaseColor extends java.awt.Color {

    public static final BaseColor WHITE = new BaseColor(255, 255, 255);

    public BaseColor(int red, int green, int blue) {
        super(red, green, blue);
    }
}
