/*
 * Stand-in for the signing library maker's PDF library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*).
 */
package cfca.com.itextpdf.text.pdf;

public class PdfArray {

    private final long[] values;

    public PdfArray(long[] values) {
        this.values = values;
    }

    public long[] asLongArray() {
        return values.clone();
    }
}
