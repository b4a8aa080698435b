/*
 * Stand-in for the signing library maker's PDF library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*).
 */
package cfca.com.itextpdf.text;

import java.io.IOException;

public class Image {

    /** The OpenPDF image this stands for. */
    public final com.lowagie.text.Image image;

    private Image(com.lowagie.text.Image image) {
        this.image = image;
    }

    public static Image getInstance(byte[] data) throws IOException {
        return new Image(com.lowagie.text.Image.getInstance(data));
    }

    public void setAlignment(int alignment) {
        image.setAlignment(alignment);
    }

    public void setBorder(int border) {
        image.setBorder(border);
    }

    public void setBorderWidth(float borderWidth) {
        image.setBorderWidth(borderWidth);
    }

    public void setBorderColor(BaseColor borderColor) {
        image.setBorderColor(borderColor);
    }

    public void setRotationDegrees(float degrees) {
        image.setRotationDegrees(degrees);
    }

    public void setAbsolutePosition(float x, float y) {
        image.setAbsolutePosition(x, y);
    }
}
