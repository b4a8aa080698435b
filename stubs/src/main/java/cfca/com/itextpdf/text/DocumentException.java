/*
 * Stand-in for the signing library maker's PDF library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*).
 */
package cfca.com.itextpdf.text;

public class DocumentException extends Exception {

    public DocumentException(Exception cause) {
        super(cause);
    }
}
