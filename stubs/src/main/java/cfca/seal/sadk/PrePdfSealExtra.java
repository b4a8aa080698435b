/*
 * Stand-in for the signing library maker's seal library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*) and BouncyCastle.
 */
package cfca.seal.sadk;

import cfca.com.itextpdf.text.Font;
import cfca.com.itextpdf.text.Rectangle;

/** A seal's reason, place, script and layer-2 text. */
public class PrePdfSealExtra {

    final String reason;

    final String location;

    String javaScript = "";

    int signatureVersion;

    Layer2Appearance layer2Appearance;

    public PrePdfSealExtra(String reason, String location) {
        this.reason = reason;
        this.location = location;
    }

    /** A document script, added with the seal. */
    public void setJavaScript(String javaScript) {
        this.javaScript = javaScript;
    }

    public void setSignatureVersion(int signatureVersion) {
        this.signatureVersion = signatureVersion;
    }

    public void setLayer2Appearance(Layer2Appearance layer2Appearance) {
        this.layer2Appearance = layer2Appearance;
    }

    /** Text written over the seal, its font, and the size of the seal's rectangle. */
    public static class Layer2Appearance {

        Font layer2Font;

        String layer2Text;

        Rectangle visibleSignature;

        public void setLayer2Font(Font layer2Font) {
            this.layer2Font = layer2Font;
        }

        public void setLayer2Text(String layer2Text) {
            this.layer2Text = layer2Text;
        }

        public void setVisibleSignature(Rectangle visibleSignature) {
            this.visibleSignature = visibleSignature;
        }
    }
}
