/*
 * Seals PDFs with keys and certificates made by SealFixtures and checks the results independently
 * with BouncyCastle. verify rebuilds the signed bytes from the newest signature's ByteRange,
 * parses its Contents as CMS, and checks the signer against its embedded certificate. It leaves
 * that CMS in lastCms, which ServerSealTest reads. widget reads back where a seal was placed, so
 * the tests can check positioning by coordinates and by keyword, blank fields, layer-2 text
 * sizing, and the reserved-PDF state.
 */
package cfca.paperless.client.servlet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.List;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.junit.jupiter.api.Test;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import cfca.paperless.client.bean.SignLocation;
import cfca.paperless.client.util.PdfSealUtil;
import cfca.paperless.client.util.ReservedPdfPKCS7Util;
import cfca.sadk.x509.certificate.X509Cert;
import cfca.seal.sadk.security.deferred.ReservedPdfPKCS7;

class LocalSealTest {

    /**
     * ServerSealTest reuses this text, so the keyword "Party B" has to stay in it.
     */
    static final String TEXT = "Contract between Party A and Party B. Party A signs here.";

    /** The CMS that verify last checked. */
    static CMSSignedData lastCms;

    /** The newest signature's CMS, checked with BouncyCastle over its ByteRange. */
    static SignerInformation verify(byte[] pdf) throws Exception {
        // The last signed field name is taken as the newest signature.
        AcroFields fields = new PdfReader(pdf).getAcroFields();
        List<String> names = fields.getSignedFieldNames();
        PdfDictionary signature = fields.getSignatureDictionary(names.get(names.size() - 1));
        // ByteRange holds [start1, length1, start2, length2]. Together the two ranges cover every
        // byte of the file except the Contents hex string.
        PdfArray range = signature.getAsArray(PdfName.BYTERANGE);
        int[] r = new int[4];
        for (int i = 0; i < 4; i++) {
            r[i] = range.getAsNumber(i).intValue();
        }
        // The second range must end at the last byte of the file, so no bytes after the signature
        // are left unsigned.
        assertEquals(pdf.length, r[2] + r[3], "the signature covers the whole file");
        ByteArrayOutputStream signed = new ByteArrayOutputStream();
        signed.write(pdf, r[0], r[1]);
        // The two ranges joined together form the detached content that the CMS signature covers.
        signed.write(pdf, r[2], r[3]);
        // getOriginalBytes returns the decoded hex of Contents, which is the DER followed by the
        // padding that fills the space reserved for it.
        byte[] contents = signature.getAsString(PdfName.CONTENTS).getOriginalBytes();
        CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(signed.toByteArray()),
                ContentInfo.getInstance(new ASN1InputStream(contents).readObject()));
        // Kept in a static field so that ServerSealTest can inspect the certificates after calling
        // verify.
        lastCms = cms;
        // Only the first signer is checked.
        SignerInformation signer = cms.getSignerInfos().getSigners().iterator().next();
        // The signer's certificate is taken from the CMS by matching its issuer and serial number.
        X509CertificateHolder cert = (X509CertificateHolder) cms.getCertificates().getMatches(signer.getSID())
                .iterator().next();
        // Uses the BC provider so that SM2/SM3 signatures can be verified as well as RSA.
        assertTrue(signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(SealFixtures.BC).build(cert)));
        return signer;
    }

    /**
     * Returns [page, llx, lly, urx, ury] for each widget of the field.
     */
    static float[] widget(byte[] pdf, String field) throws Exception {
        return new PdfReader(pdf).getAcroFields().getFieldPositions(field);
    }

    @Test
    void ownRsaKeyFromPkcs8AtCoordinates() throws Exception {
        KeyPair key = SealFixtures.rsaKey();
        X509Cert cert = SealFixtures.certificate(key, "CN=Own RSA", "SHA256withRSA");
        PaperlessClientLocal local = new PaperlessClientLocal();
        local.setSealReason("approval");
        local.setSealLocation("Beijing");
        local.setPdfVerifyUrl("http://localhost/verify");
        byte[] sealed = local.sealAutoPdfLocal(SealFixtures.pdf(TEXT, null), cert,
                PdfSealUtil.getRSAPrivateKey(key.getPrivate().getEncoded()), SealFixtures.sealImage(80), 1f, "", "",
                new SignLocation(1, 300, 600));
        // The SHA-256 digest OID matches the certificate's SHA256withRSA.
        assertEquals("2.16.840.1.101.3.4.2.1", verify(sealed).getDigestAlgOID());
        PdfReader reader = new PdfReader(sealed);
        PdfDictionary dic = reader.getAcroFields().getSignatureDictionary("Signature1");
        assertEquals("approval", dic.getAsString(PdfName.REASON).toUnicodeString());
        // An 80-point seal at (300, 600) spans 260 to 340 and 560 to 640, so the location is the
        // seal's centre.
        assertArrayEquals(new float[] { 1, 260, 560, 340, 640 }, widget(sealed, "Signature1"), 0.01f);
        // The verify URL has to appear in the file bytes as Latin-1 text.
        assertTrue(new String(sealed, "ISO-8859-1").contains("http://localhost/verify"));
    }

    @Test
    void ownSm2KeyAtAKeywordWithStyleAndOffsets() throws Exception {
        KeyPair key = SealFixtures.sm2Key();
        X509Cert cert = SealFixtures.certificate(key, "CN=Own SM2", "SM3withSM2");
        byte[] pdf = SealFixtures.pdf(TEXT, null);
        PaperlessClientLocal local = new PaperlessClientLocal();
        // The same unsealed PDF is sealed once per style, each time with offsets 10 and 5, so the
        // four placements can be compared.
        float[][] seals = new float[4][];
        String[] styles = { "R", "L", "U", "D" };
        for (int i = 0; i < styles.length; i++) {
            byte[] sealed = local.sealAutoPdfLocal(pdf, cert, key.getPrivate(), SealFixtures.sealImage(60), 1f, "", "",
                    new SignLocation("Party B", styles[i], 10, 5));
            // The SM3 digest OID for an SM2 key.
            assertEquals("1.2.156.10197.1.401", verify(sealed).getDigestAlgOID());
            seals[i] = widget(sealed, "Signature1");
        }
        // [page, llx, lly, urx, ury]: right of and left of the keyword, the keyword's width apart
        float keywordWidth = com.lowagie.text.pdf.BaseFont.createFont().getWidthPoint("Party B", 12);
        // The right-hand seal's llx minus the left-hand seal's urx is about the keyword's width at
        // 12 points, within 3 points.
        assertEquals(keywordWidth, seals[0][1] - seals[1][3], 3f);
        // R and L seals sit on the same baseline, so their lly values match.
        assertEquals(seals[0][2], seals[1][2], 0.01f);
        assertTrue(seals[2][2] > seals[3][4], "the seal above the keyword sits over the one below it");
        // The seal is 60 wide because the image is 60 pixels at scale 1f.
        assertEquals(60, seals[0][3] - seals[0][1], 0.01f);
    }

    @Test
    void blankSignatureFieldWithSha1AndLayer2Text() throws Exception {
        KeyPair key = SealFixtures.rsaKey();
        X509Cert cert = SealFixtures.certificate(key, "CN=Own SHA1", "SHA1withRSA");
        SignLocation blank = new SignLocation();
        // Type "1" seals into the existing blank signature field instead of at coordinates, so no
        // page or keyword is given.
        blank.setType("1");
        byte[] sealed = new PaperlessClientLocal().sealAutoPdfLocal(SealFixtures.pdf(TEXT, "sign-here"), cert,
                key.getPrivate(), null, 1f, "已通过法定第三方", "font-size:12;width:150", blank);
        // The SHA-1 digest OID, following the SHA1withRSA certificate.
        assertEquals("1.3.14.3.2.26", verify(sealed).getDigestAlgOID());
        // The signed field is the blank field the PDF already had, not a new Signature1.
        assertEquals("sign-here", new PdfReader(sealed).getAcroFields().getSignedFieldNames().get(0));
        // The layer-2 text has to use the STSongStd-Light font, and its name must appear in the
        // file.
        assertTrue(new String(sealed, "ISO-8859-1").contains("STSongStd-Light"), "layer-2 text in its font");
    }

    @Test
    void layer2TextSetsTheSealSize() throws Exception {
        KeyPair key = SealFixtures.rsaKey();
        X509Cert cert = SealFixtures.certificate(key, "CN=Layer2", "SHA256withRSA");
        byte[] sealed = new PaperlessClientLocal().sealAutoPdfLocal(SealFixtures.pdf(TEXT, null), cert,
                key.getPrivate(), SealFixtures.sealImage(80), 1f, "第三方", "font-size:20", new SignLocation(1, 200, 200));
        float[] w = widget(sealed, "Signature1");
        // With three characters at font-size 20, the width is 3 × 20 + 10 = 70. The text decides
        // the size, not the 80-pixel image.
        assertEquals(3 * 20 + 10, w[3] - w[1], 0.01f);
        assertEquals(30, w[4] - w[2], 0.01f);
    }

    @Test
    void reservedPdfStateAndItsRoundTrip() throws Exception {
        KeyPair key = SealFixtures.rsaKey();
        X509Cert cert = SealFixtures.certificate(key, "CN=Reserved", "SHA1withRSA");
        ReservedPdfPKCS7 state = new ReservedPdfPKCS7();
        // createReservedPdf fills state while it writes a PDF whose signature space is reserved
        // but not yet filled. The array gives the TSA URL, user name and password.
        byte[] reserved = ReservedPdfPKCS7Util.createReservedPdf(SealFixtures.pdf(TEXT, null), SealFixtures.sealImage(50),
                1f, cert, new SignLocation(1, 300, 500), state, new String[] { "http://localhost/tsa", "tsa-user", "pw" });
        PdfDictionary signature = new PdfReader(reserved).getAcroFields().getSignatureDictionary(state.fieldName);
        PdfArray range = signature.getAsArray(PdfName.BYTERANGE);
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        // The hash starts at offset 0, so range[0] must be 0 for it to match.
        sha256.update(reserved, 0, range.getAsNumber(1).intValue());
        sha256.update(reserved, range.getAsNumber(2).intValue(), range.getAsNumber(3).intValue());
        // hashPdf has to be the SHA-256 of exactly the bytes covered by ByteRange.
        assertArrayEquals(sha256.digest(), state.hashPdf);
        // The first entry in chainBytes is the signer's own certificate in DER.
        assertArrayEquals(((X509Certificate) cert.getCertificate()).getEncoded(), state.chainBytes[0]);

        // Serialises the state and reads it back. Each of the assertions that follow compares one
        // field across the round trip.
        ReservedPdfPKCS7 back = ReservedPdfPKCS7Util.initReservedVar(ReservedPdfPKCS7Util.createReservedVar(state));
        assertEquals(state.fieldName, back.fieldName);
        assertArrayEquals(state.hashPdf, back.hashPdf);
        assertArrayEquals(state.signatureAttr, back.signatureAttr);
        assertEquals(state.calendarLocalString, back.calendarLocalString);
        assertEquals("tsa-user", back.tsaUserName);
        // Joining two strings checks both fields in one assertion.
        assertEquals(state.tsaUrl + state.tsaPassword, back.tsaUrl + back.tsaPassword);
        assertArrayEquals(state.chainBytes[0], back.chainBytes[0]);
        assertEquals(state.hashAlgorithm + state.encryptionAlgorithm, back.hashAlgorithm + back.encryptionAlgorithm);
    }
}
