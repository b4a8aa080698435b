/*
 * Stand-in for the signing library maker's seal library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*) and BouncyCastle.
 */
package cfca.seal.sadk;

import java.io.ByteArrayOutputStream;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import cfca.com.itextpdf.text.pdf.PdfArray;

/** Checks the newest signature of a sealed PDF. */
public class PdfSealVerifier {

    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    private final byte[] pdf;

    private final int[] byteRange;

    private final byte[] contents;

    public PdfSealVerifier(byte[] pdf) throws Exception {
        this.pdf = pdf;
        PdfReader reader = new PdfReader(pdf);
        try {
            AcroFields fields = reader.getAcroFields();
            String newest = null;
            for (String name : fields.getSignedFieldNames()) {
                if (newest == null || fields.getRevision(name) > fields.getRevision(newest)) {
                    newest = name;
                }
            }
            if (newest == null) {
                throw new Exception("the PDF holds no signature");
            }
            PdfDictionary signature = fields.getSignatureDictionary(newest);
            com.lowagie.text.pdf.PdfArray range = signature.getAsArray(PdfName.BYTERANGE);
            byteRange = new int[range.size()];
            for (int i = 0; i < byteRange.length; i++) {
                byteRange[i] = range.getAsNumber(i).intValue();
            }
            contents = signature.getAsString(PdfName.CONTENTS).getOriginalBytes();
        } finally {
            reader.close();
        }
    }

    /** Whether the signature's digest matches the signed bytes and it verifies with the signer's key. */
    public boolean isPKCS7Valid() throws Exception {
        ByteArrayOutputStream signed = new ByteArrayOutputStream();
        for (int i = 0; i + 1 < byteRange.length; i += 2) {
            signed.write(pdf, byteRange[i], byteRange[i + 1]);
        }
        ContentInfo contentInfo = ContentInfo.getInstance(new ASN1InputStream(contents).readObject());
        CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(signed.toByteArray()), contentInfo);
        SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
        X509CertificateHolder certificate = (X509CertificateHolder) cms.getCertificates().getMatches(signer.getSID())
                .iterator().next();
        return signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(PROVIDER)
                .build(certificate));
    }

    /** [where the bytes after the signed range start, how many there are]. */
    public PdfArray getUncoveredByteRange() {
        long end = byteRange[byteRange.length - 2] + (long) byteRange[byteRange.length - 1];
        return new PdfArray(new long[] { end, pdf.length - end });
    }
}
