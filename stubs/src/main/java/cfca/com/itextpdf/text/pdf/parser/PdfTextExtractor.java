/*
 * Stand-in for the signing library maker's PDF library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*).
 */
package cfca.com.itextpdf.text.pdf.parser;

import java.io.IOException;

import cfca.com.itextpdf.text.pdf.PdfReader;

public class PdfTextExtractor {

    public static String getTextFromPage(PdfReader reader, int page) throws IOException {
        return new com.lowagie.text.pdf.parser.PdfTextExtractor(reader).getTextFromPage(page);
    }
}
