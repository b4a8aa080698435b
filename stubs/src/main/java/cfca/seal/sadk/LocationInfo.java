/*
 * Stand-in for the signing library maker's seal library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*) and BouncyCastle.
 */
package cfca.seal.sadk;

import java.util.ArrayList;
import java.util.List;

/** Where to seal: the places found, and the blank signature field's name when sealing one. */
public class LocationInfo {

    private final List<SignatureLandscape> locSignatureLandscapeInfoList = new ArrayList<SignatureLandscape>();

    String fieldName;

    public List<SignatureLandscape> getLocSignatureLandscapeInfoList() {
        return locSignatureLandscapeInfoList;
    }
}
