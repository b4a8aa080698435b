/*
 * Stand-in for the signing library maker's seal library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*) and BouncyCastle.
 */
package cfca.seal.sadk;

import java.io.IOException;

import com.lowagie.text.pdf.parser.FinalText;
import com.lowagie.text.pdf.parser.ParsedText;
import com.lowagie.text.pdf.parser.ParsedTextImpl;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.lowagie.text.pdf.parser.TextAssembler;
import com.lowagie.text.pdf.parser.Word;

import cfca.com.itextpdf.text.Rectangle;

/** Finds where to seal a PDF. */
public class DonePdfSeal {

    private byte[] pdf;

    private LocationInfo locationInfo;

    public void initPdfReader(PrePdfReader prePdfReader) {
        this.pdf = prePdfReader.pdf;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    /** Every place in the document where the keyword stands. */
    public void updateLocationInfoByKeyword(String keyword) throws IOException {
        updateLocationInfoByKeyword(keyword, 0);
    }

    /** Every place on the page (every page for 0) where the keyword stands. */
    public void updateLocationInfoByKeyword(String keyword, int page) throws IOException {
        locationInfo = new LocationInfo();
        com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(pdf);
        try {
            for (int i = 1; i <= reader.getNumberOfPages(); i++) {
                if (page <= 0 || page == i) {
                    findKeyword(reader, i, keyword);
                }
            }
        } finally {
            reader.close();
        }
    }

    /** Adds the rectangle of each place on the page where the keyword stands, within one text chunk. */
    private void findKeyword(com.lowagie.text.pdf.PdfReader reader, final int page, final String keyword)
            throws IOException {
        new PdfTextExtractor(reader, new TextAssembler() {
            public void process(ParsedText text, String contextName) {
                // the chunk's words, each placed by the font's widths; characters within a word proportionally
                StringBuilder chunk = new StringBuilder();
                java.util.List<float[]> spans = new java.util.ArrayList<float[]>();
                for (Word word : text.getAsPartialWords()) {
                    String part = word.getText();
                    float start = word.getStartPoint().get(0);
                    float width = (word.getEndPoint().get(0) - start) / Math.max(1, part.length());
                    for (int k = 0; k < part.length(); k++) {
                        chunk.append(part.charAt(k));
                        spans.add(new float[] { start + width * k, start + width * (k + 1) });
                    }
                }
                float baseline = text.getStartPoint().get(1);
                for (int at = chunk.indexOf(keyword); at >= 0; at = chunk.indexOf(keyword, at + 1)) {
                    locationInfo.getLocSignatureLandscapeInfoList().add(new SignatureLandscape(page,
                            new Rectangle(spans.get(at)[0], baseline + text.getDescent(),
                                    spans.get(at + keyword.length() - 1)[1], baseline + text.getAscent())));
                }
            }

            public void process(FinalText text, String contextName) {
            }

            public void process(Word word, String contextName) {
            }

            public void renderText(FinalText text) {
            }

            public void renderText(ParsedTextImpl text) {
            }

            public FinalText endParsingContext(String contextName) {
                return new FinalText("");
            }

            public String getWordId() {
                return "";
            }

            public void setPage(int pageNumber) {
            }

            public void reset() {
            }
        }).getTextFromPage(page);
    }
}
