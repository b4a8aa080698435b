/*
 * Tests PdfUtil against small PDFs built in memory with the com.lowagie PDF library. The tests
 * check three things: the content hash follows the page text, an attachment lands in the catalog's
 * EmbeddedFiles name tree, and a keyword-located image is stamped at the expected place. pdf makes
 * one page per text and png makes a small image. xObjects reads a page's XObject resources, so a
 * test can tell whether an image was placed on that page.
 */
package cfca.paperless.client.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import cfca.paperless.client.bean.SignLocation;
import cfca.sadk.algorithm.common.Mechanism;

class PdfUtilTest {

    /** A PDF with one page per text ("" for a page with no text). */
    static byte[] pdf(String... pages) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        for (String page : pages) {
            // Marks the page as not empty, so newPage still emits a page when nothing was added
            // and "" gives a blank page.
            writer.setPageEmpty(false);
            if (!page.isEmpty()) {
                document.add(new Paragraph(page));
            }
            document.newPage();
        }
        document.close();
        return out.toByteArray();
    }

    static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 40 by 20 RGB image with all pixels left at zero, which is enough to stand for a seal
        // picture.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    static PdfDictionary xObjects(byte[] pdf, int page) throws Exception {
        PdfReader reader = new PdfReader(pdf);
        PdfDictionary resources = reader.getPageN(page).getAsDict(PdfName.RESOURCES);
        // Returns null when the page has no resources or no XObject dictionary; the keyword test
        // relies on that null for a page with no image.
        return resources == null ? null : resources.getAsDict(PdfName.XOBJECT);
    }

    @Test
    void contentHashFollowsTheText() throws Exception {
        Mechanism sha256 = new Mechanism("SHA-256");
        String hash = PdfUtil.calculatePdfContentHash(pdf("Contract 42"), sha256);
        // A SHA-256 digest in hex is 64 characters.
        assertEquals(64, hash.length());
        // Two separately built PDFs with the same text must hash the same, so the hash depends on
        // the text and not on the file bytes.
        assertEquals(hash, PdfUtil.calculatePdfContentHash(pdf("Contract 42"), sha256));
        assertNotEquals(hash, PdfUtil.calculatePdfContentHash(pdf("Contract 43"), sha256));
        // A page with no text gives an empty string, not the hash of empty input.
        assertEquals("", PdfUtil.calculatePdfContentHash(pdf(""), sha256));
    }

    @Test
    void attachmentIsEmbeddedUnderItsName() throws Exception {
        byte[] data = { 1, 2, 3, (byte) 0xff };
        PdfReader reader = new PdfReader(PdfUtil.compoundPdfDataByAttachment(pdf("text"), data, "proof.bin"));
        PdfDictionary names = reader.getCatalog().getAsDict(PdfName.NAMES).getAsDict(PdfName.EMBEDDEDFILES);
        // A name tree's Names array alternates name and file spec, so index 1 is the first
        // attachment's file spec.
        PdfArray entries = names.getAsArray(PdfName.NAMES);
        PdfDictionary fileSpec = entries.getAsDict(1);
        assertEquals("proof.bin", fileSpec.getAsString(PdfName.UF).toUnicodeString());
        PdfDictionary embedded = fileSpec.getAsDict(PdfName.EF);
        // The embedded stream's bytes must equal the input, including the byte 0xff.
        assertArrayEquals(data, PdfReader.getStreamBytes((com.lowagie.text.pdf.PRStream) embedded.getAsStream(PdfName.F)));
    }

    @Test
    void keywordImageGoesOnTheSecondAndLaterPlaces() throws Exception {
        byte[] twice = pdf("Signed by Party A", "Party A agrees");
        // The keyword appears on both pages. The test expects no XObjects on page 1 and exactly
        // one image on page 2, so the first occurrence is skipped.
        byte[] stamped = PdfUtil.addImageToPdfKeywordLocation(twice, png(), 100, 50, new SignLocation("Party A", "R", 5, 5));
        assertNull(xObjects(stamped, 1));
        assertEquals(1, xObjects(stamped, 2).size());

        byte[] once = pdf("Signed by Party A");
        // With only one occurrence of the keyword, the very same array is returned unstamped; a
        // coordinate location also returns the input unchanged.
        assertSame(once, PdfUtil.addImageToPdfKeywordLocation(once, png(), 100, 50, new SignLocation("Party A", "R", 5, 5)));
        assertSame(twice, PdfUtil.addImageToPdfKeywordLocation(twice, png(), 100, 50, new SignLocation(1, 10, 10)));
    }

    @Test
    void keywordImageSitsOnTheBaselineLessTheDescent() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        BaseFont font = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
        // Places "Party A" with the text matrix at a known baseline y of 500 in 12 pt Helvetica on
        // two pages, so the expected y can be computed.
        for (int page = 0; page < 2; page++) {
            document.newPage();
            PdfContentByte content = writer.getDirectContent();
            content.beginText();
            content.setFontAndSize(font, 12);
            content.setTextMatrix(100, 500);
            content.showText("Party A");
            content.endText();
        }
        document.close();
        byte[] stamped = PdfUtil.addImageToPdfKeywordLocation(out.toByteArray(), png(), 100, 50, new SignLocation("Party A", "R", 5, 5));
        // Captures the last operand before "cm" that precedes the image's Do, which is the
        // vertical translation of the placed image.
        Matcher placed = Pattern.compile("(\\S+) cm\\s*/\\S+ Do").matcher(new String(new PdfReader(stamped).getPageContent(2), "ISO-8859-1"));
        assertTrue(placed.find());
        float descent = Math.abs(font.getFontDescriptor(BaseFont.DESCENT, 12));
        // Expected y is the baseline minus the 12 pt descent, truncated to int, plus OffsetY: a
        // descent of 2.5 gives (int) 497.5 = 497, plus 5 = 502.
        assertEquals((int) (500 - descent) + 5, Float.parseFloat(placed.group(1)));
    }
}
