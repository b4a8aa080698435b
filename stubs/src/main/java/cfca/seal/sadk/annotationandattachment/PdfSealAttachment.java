/*
 * Stand-in for the signing library maker's seal library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*) and BouncyCastle.
 */
package cfca.seal.sadk.annotationandattachment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cfca.com.itextpdf.text.DocumentException;

/** Embeds data in a PDF as a file attachment. */
public class PdfSealAttachment {

    public void createAttachment(InputStream pdf, OutputStream out, byte[] data, String description, String fileName)
            throws DocumentException, IOException {
        try {
            com.lowagie.text.pdf.PdfStamper stamper = new com.lowagie.text.pdf.PdfStamper(
                    new com.lowagie.text.pdf.PdfReader(pdf), out);
            stamper.addFileAttachment(description, data, null, fileName);
            stamper.close();
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }
}
