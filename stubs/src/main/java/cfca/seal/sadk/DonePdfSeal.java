/*
 * Stand-in for the signing library maker's seal library class of this name, which is not
 * available. Hands on to OpenPDF (com.lowagie.*) and BouncyCastle.
 */
package cfca.seal.sadk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DefaultSignatureAlgorithmIdentifierFinder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampResponse;

import com.lowagie.text.pdf.PdfDate;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfSignature;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfString;
import com.lowagie.text.pdf.parser.FinalText;
import com.lowagie.text.pdf.parser.ParsedText;
import com.lowagie.text.pdf.parser.ParsedTextImpl;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.lowagie.text.pdf.parser.TextAssembler;
import com.lowagie.text.pdf.parser.Word;

import cfca.com.itextpdf.text.Rectangle;
import cfca.seal.sadk.cert.PdfX509Certificate;
import cfca.seal.sadk.security.deferred.ReservedPdfPKCS7;

/**
 * Seals a PDF: finds where, then signs it with an adbe.pkcs7.detached signature (CMS) whose
 * appearance is the seal image and its layer-2 text.
 */
public class DonePdfSeal {

    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    /** The bytes kept for the signature in the PDF, and more when a timestamp token is added. */
    private static final int CONTENTS_SIZE = 12000;

    private static final int TIMESTAMP_SIZE = 8000;

    private byte[] pdf;

    private PrePdfSeal prePdfSeal;

    private PrePdfSealExtra prePdfSealExtra;

    private LocationInfo locationInfo;

    /** PdfSealUtil's ALIGNMENT_ value, 0 for the seal centred on the place. */
    private int alignment;

    private float offsetX;

    private float offsetY;

    public void initPdfReader(PrePdfReader prePdfReader) {
        this.pdf = prePdfReader.pdf;
    }

    public void initPdfSeal(PrePdfSeal prePdfSeal) {
        this.prePdfSeal = prePdfSeal;
    }

    public void initPdfSealExtra(PrePdfSealExtra prePdfSealExtra) {
        this.prePdfSealExtra = prePdfSealExtra;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    /** Seals into the first blank signature field. */
    public void updateLocationInfoByBlankSignature() throws Exception {
        com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(pdf);
        try {
            List<String> blank = reader.getAcroFields().getFieldNamesWithBlankSignatures();
            if (blank.isEmpty()) {
                throw new Exception("the PDF holds no blank signature field");
            }
            locationInfo = new LocationInfo();
            locationInfo.fieldName = blank.get(0);
        } finally {
            reader.close();
        }
    }

    /** Seals centred on the point (lx, ly) of the page. */
    public void updateLocationInfoByCoordinate(int page, float lx, float ly) {
        locationInfo = new LocationInfo();
        locationInfo.getLocSignatureLandscapeInfoList().add(new SignatureLandscape(page, new Rectangle(lx, ly, lx, ly)));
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
                float previousEnd = text.getStartPoint().get(0);
                for (Word word : text.getAsPartialWords()) {
                    String part = word.getText();
                    float start = word.getStartPoint().get(0);
                    int spaces = part.length() - part.stripLeading().length();
                    float width = (word.getEndPoint().get(0) - start) / Math.max(1, part.length() - spaces);
                    for (int k = 0; k < part.length(); k++) {
                        chunk.append(part.charAt(k));
                        spans.add(k < spaces ? new float[] { previousEnd, start }
                                : new float[] { start + width * (k - spaces), start + width * (k - spaces + 1) });
                    }
                    previousEnd = word.getEndPoint().get(0);
                }
                float baseline = text.getStartPoint().get(1);
                for (int at = chunk.indexOf(keyword); at >= 0; at = chunk.indexOf(keyword, at + 1)) {
                    locationInfo.getLocSignatureLandscapeInfoList().add(new SignatureLandscape(page,
                            new Rectangle(spans.get(at)[0], baseline - Math.abs(text.getDescent()),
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

    /** Puts the seal above (2), below (3), left of (4) or right of (5) the place instead of on it. */
    public void offsetCoordLocationInfo(int alignment) {
        this.alignment = alignment;
    }

    /** Moves the seal by (dx, dy) points. */
    public void offsetCoordLocationInfo(float dx, float dy) {
        this.offsetX += dx;
        this.offsetY += dy;
    }

    public byte[] createPdfSeal(int certificationLevel) throws Exception {
        return createPdfSeal("", "", "", certificationLevel);
    }

    /** Seals; with a TSA URL the signature carries that TSA's RFC 3161 timestamp token. */
    public byte[] createPdfSeal(String tsaUrl, String tsaUser, String tsaPassword, int certificationLevel)
            throws Exception {
        return seal(tsaUrl, tsaUser, tsaPassword, certificationLevel, null);
    }

    /**
     * Prepares the PDF for a deferred signature: the signature's place is kept empty, and the
     * signing state is filled into reservedPdfPKCS7.
     */
    public byte[] createReservedPdfSeal(String tsaUrl, String tsaUser, String tsaPassword, int certificationLevel,
            ReservedPdfPKCS7 reservedPdfPKCS7) throws Exception {
        return seal(tsaUrl, tsaUser, tsaPassword, certificationLevel, reservedPdfPKCS7);
    }

    private byte[] seal(String tsaUrl, String tsaUser, String tsaPassword, int certificationLevel,
            ReservedPdfPKCS7 reserved) throws Exception {
        if (locationInfo == null) {
            throw new Exception("no place to seal was given");
        }
        boolean timestamp = tsaUrl != null && !tsaUrl.isEmpty();
        int size = CONTENTS_SIZE + (timestamp ? TIMESTAMP_SIZE : 0);
        com.lowagie.text.pdf.PdfReader reader = new com.lowagie.text.pdf.PdfReader(pdf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        com.lowagie.text.pdf.PdfStamper stamper = com.lowagie.text.pdf.PdfStamper.createSignature(reader, out, '\0',
                null, true);
        PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
        Calendar signDate = Calendar.getInstance();
        appearance.setSignDate(signDate);
        appearance.setCertificationLevel(certificationLevel);
        appearance.setAcro6Layers(true);
        PdfSignature signature = new PdfSignature(PdfName.ADOBE_PPKLITE, PdfName.ADBE_PKCS7_DETACHED);
        signature.setDate(new PdfDate(signDate));
        if (prePdfSealExtra != null) {
            appearance.setReason(prePdfSealExtra.reason);
            appearance.setLocation(prePdfSealExtra.location);
            signature.setReason(prePdfSealExtra.reason);
            signature.setLocation(prePdfSealExtra.location);
            if (prePdfSealExtra.javaScript != null && !prePdfSealExtra.javaScript.isEmpty()) {
                stamper.addJavaScript(prePdfSealExtra.javaScript);
            }
        }
        setAppearance(appearance);
        appearance.setCryptoDictionary(signature);
        Map<PdfName, Integer> exclusion = new HashMap<PdfName, Integer>();
        exclusion.put(PdfName.CONTENTS, size * 2 + 2);
        appearance.preClose(exclusion);
        byte[] signedBytes = appearance.getRangeStream().readAllBytes();
        byte[] contents = reserved == null ? cms(signedBytes, signDate, tsaUrl, tsaUser, tsaPassword)
                : reserve(signedBytes, signDate, appearance.getFieldName(), tsaUrl, tsaUser, tsaPassword,
                        certificationLevel, reserved);
        if (contents.length > size) {
            throw new Exception("the signature needs " + contents.length + " bytes, " + size + " were kept");
        }
        PdfDictionary update = new PdfDictionary();
        update.put(PdfName.CONTENTS, new PdfString(Arrays.copyOf(contents, size)).setHexWriting(true));
        appearance.close(update);
        return out.toByteArray();
    }

    /** The seal image and layer-2 text, at the blank field or at the place found. */
    private void setAppearance(PdfSignatureAppearance appearance) throws Exception {
        PrePdfSealExtra.Layer2Appearance layer2 = prePdfSealExtra == null ? null : prePdfSealExtra.layer2Appearance;
        com.lowagie.text.Image image = null;
        float width = 100;
        float height = 50;
        if (prePdfSeal.image != null) {
            image = com.lowagie.text.Image.getInstance(prePdfSeal.image);
            width = image.getWidth() * prePdfSeal.coefficient;
            height = image.getHeight() * prePdfSeal.coefficient;
        }
        if (layer2 != null && layer2.visibleSignature != null) {
            width = layer2.visibleSignature.getWidth();
            height = layer2.visibleSignature.getHeight();
        }
        if (locationInfo.fieldName != null) {
            appearance.setVisibleSignature(locationInfo.fieldName);
        } else if (locationInfo.getLocSignatureLandscapeInfoList().isEmpty()) {
            throw new Exception("the place to seal was not found in the PDF");
        } else {
            SignatureLandscape place = locationInfo.getLocSignatureLandscapeInfoList().get(0);
            Rectangle rect = place.rect;
            float x = (rect.getLeft() + rect.getRight()) / 2;
            float y = (rect.getBottom() + rect.getTop()) / 2;
            if (alignment == 2) {
                y = rect.getTop() + height / 2;
            } else if (alignment == 3) {
                y = rect.getBottom() - height / 2;
            } else if (alignment == 4) {
                x = rect.getLeft() - width / 2;
            } else if (alignment == 5) {
                x = rect.getRight() + width / 2;
            }
            x += offsetX;
            y += offsetY;
            appearance.setVisibleSignature(
                    new com.lowagie.text.Rectangle(x - width / 2, y - height / 2, x + width / 2, y + height / 2),
                    place.page, null);
        }
        // layer 2 drawn here: the seal image over the whole rectangle, the layer-2 text centred on it
        com.lowagie.text.pdf.PdfTemplate layer = appearance.getLayer(2);
        float w = appearance.getRect().getWidth();
        float h = appearance.getRect().getHeight();
        if (image != null) {
            layer.addImage(image, w, 0, 0, h, 0, 0);
        }
        if (layer2 != null && layer2.layer2Text != null && !layer2.layer2Text.isEmpty()) {
            com.lowagie.text.Font font = layer2.layer2Font != null ? layer2.layer2Font.font : new com.lowagie.text.Font();
            com.lowagie.text.pdf.ColumnText.showTextAligned(layer, com.lowagie.text.Element.ALIGN_CENTER,
                    new com.lowagie.text.Phrase(layer2.layer2Text, font), w / 2, (h - font.getSize()) / 2 + 2, 0);
        }
    }

    /** The signer's chain as JDK certificates, the identity CA's last. */
    private List<X509Certificate> chain() throws Exception {
        List<X509Certificate> chain = new ArrayList<X509Certificate>();
        for (Certificate certificate : prePdfSeal.externalSignature.getChain()) {
            chain.add(x509(certificate));
        }
        if (prePdfSeal.identityCACert != null && !chain.contains(x509(prePdfSeal.identityCACert))) {
            chain.add(x509(prePdfSeal.identityCACert));
        }
        return chain;
    }

    private static X509Certificate x509(Certificate certificate) {
        return certificate instanceof PdfX509Certificate ? ((PdfX509Certificate) certificate).getX509Certificate()
                : (X509Certificate) certificate;
    }

    /** The CMS signature over the signed bytes, made by the seal's external signature. */
    private byte[] cms(byte[] signedBytes, Calendar signDate, String tsaUrl, String tsaUser, String tsaPassword)
            throws Exception {
        final AlgorithmIdentifier algorithm = new DefaultSignatureAlgorithmIdentifierFinder()
                .find(prePdfSeal.externalSignature.getSignatureAlgorithm());
        ContentSigner signer = new ContentSigner() {
            private final ByteArrayOutputStream attributes = new ByteArrayOutputStream();

            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return algorithm;
            }

            public OutputStream getOutputStream() {
                return attributes;
            }

            public byte[] getSignature() {
                try {
                    return prePdfSeal.externalSignature.sign(attributes.toByteArray());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        List<X509Certificate> chain = chain();
        JcaSignerInfoGeneratorBuilder builder = new JcaSignerInfoGeneratorBuilder(
                new JcaDigestCalculatorProviderBuilder().setProvider(PROVIDER).build());
        builder.setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(new AttributeTable(
                new Attribute(CMSAttributes.signingTime, new DERSet(new Time(signDate.getTime()))))));
        CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
        generator.addSignerInfoGenerator(builder.build(signer, chain.get(0)));
        generator.addCertificates(new JcaCertStore(chain));
        CMSSignedData signed = generator.generate(new CMSProcessableByteArray(signedBytes), false);
        if (tsaUrl != null && !tsaUrl.isEmpty()) {
            SignerInformation signerInfo = signed.getSignerInfos().getSigners().iterator().next();
            byte[] token = timestampToken(tsaUrl, tsaUser, tsaPassword, signerInfo.getSignature());
            signerInfo = SignerInformation.replaceUnsignedAttributes(signerInfo, new AttributeTable(new Attribute(
                    PKCSObjectIdentifiers.id_aa_signatureTimeStampToken, new DERSet(ASN1Primitive.fromByteArray(token)))));
            signed = CMSSignedData.replaceSigners(signed, new SignerInformationStore(signerInfo));
        }
        return signed.getEncoded();
    }

    /** Asks the TSA for an RFC 3161 timestamp token over the signature value. */
    private static byte[] timestampToken(String tsaUrl, String tsaUser, String tsaPassword, byte[] signatureValue)
            throws Exception {
        TimeStampRequestGenerator requestGenerator = new TimeStampRequestGenerator();
        requestGenerator.setCertReq(true);
        TimeStampRequest request = requestGenerator.generate(TSPAlgorithms.SHA256,
                MessageDigest.getInstance("SHA-256").digest(signatureValue),
                java.math.BigInteger.valueOf(new SecureRandom().nextLong()));
        HttpURLConnection connection = (HttpURLConnection) new URL(tsaUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/timestamp-query");
        if (tsaUser != null && !tsaUser.isEmpty()) {
            connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
                    .encodeToString((tsaUser + ":" + tsaPassword).getBytes(StandardCharsets.UTF_8)));
        }
        try (OutputStream body = connection.getOutputStream()) {
            body.write(request.getEncoded());
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("TSA " + tsaUrl + " answered HTTP " + connection.getResponseCode());
        }
        TimeStampResponse response = new TimeStampResponse(connection.getInputStream().readAllBytes());
        response.validate(request);
        if (response.getTimeStampToken() == null) {
            throw new Exception("TSA " + tsaUrl + " refused: " + response.getStatusString());
        }
        return response.getTimeStampToken().getEncoded();
    }

    /** Fills the deferred signature's state; the signature's place stays empty. */
    private byte[] reserve(byte[] signedBytes, Calendar signDate, String fieldName, String tsaUrl, String tsaUser,
            String tsaPassword, int certificationLevel, ReservedPdfPKCS7 reserved) throws Exception {
        reserved.fieldName = fieldName;
        reserved.hashPdf = prePdfSeal.externalDigest.getMessageDigest(prePdfSeal.hashAlg).digest(signedBytes);
        ASN1EncodableVector attributes = new ASN1EncodableVector();
        attributes.add(new Attribute(CMSAttributes.contentType, new DERSet(CMSObjectIdentifiers.data)));
        attributes.add(new Attribute(CMSAttributes.signingTime, new DERSet(new Time(signDate.getTime()))));
        attributes.add(new Attribute(CMSAttributes.messageDigest, new DERSet(new DEROctetString(reserved.hashPdf))));
        reserved.signatureAttr = new DERSet(attributes).getEncoded(ASN1Encoding.DER);
        reserved.calendarLocalString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(signDate.getTime());
        reserved.tsaUrl = tsaUrl;
        reserved.tsaUserName = tsaUser;
        reserved.tsaPassword = tsaPassword;
        reserved.tsaDigestAlgorithm = tsaUrl != null && !tsaUrl.isEmpty() ? "SHA-256" : null;
        List<X509Certificate> chain = chain();
        reserved.chainBytes = new byte[chain.size()][];
        for (int i = 0; i < chain.size(); i++) {
            reserved.chainBytes[i] = chain.get(i).getEncoded();
        }
        reserved.hashAlgorithm = prePdfSeal.hashAlg;
        reserved.encryptionAlgorithm = prePdfSeal.keyAlg;
        reserved.type = certificationLevel;
        return new byte[0];
    }
}
