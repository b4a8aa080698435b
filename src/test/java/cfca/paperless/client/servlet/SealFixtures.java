/*
 * Builds the inputs for the sealing tests. It provides RSA and SM2 key pairs, self-signed
 * certificates, solid red PNG seal images, and one-page PDFs that can include a blank signature
 * field. Everything is created in memory on each call, and SM2 and certificate signing go through
 * one shared BouncyCastle provider instance.
 */
package cfca.paperless.client.servlet;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

import javax.imageio.ImageIO;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfFormField;
import com.lowagie.text.pdf.PdfWriter;

import cfca.sadk.x509.certificate.X509Cert;

/** Keys, certificates, seal images and PDFs made for the sealing tests. */
class SealFixtures {

    /**
     * Passed explicitly wherever it is needed rather than registered with Security, so the JVM's
     * provider list is not changed.
     */
    static final BouncyCastleProvider BC = new BouncyCastleProvider();

    static KeyPair rsaKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    static KeyPair sm2Key() throws Exception {
        // The EC generator comes from BC because the default providers lack the sm2p256v1 curve.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    /** A self-signed certificate; signatureAlgorithm "SHA1withRSA", "SHA256withRSA" or "SM3withSM2". */
    static X509Cert certificate(KeyPair key, String subject, String signatureAlgorithm) throws Exception {
        X500Name name = new X500Name(subject);
        // Serial 7. The certificate is valid from one minute ago, to allow for clock skew, until
        // one day (86400000 ms) from now. Subject and issuer are the same name.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(7),
                new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 86400000L), name,
                key.getPublic());
        // The DER encoding of the BouncyCastle certificate is wrapped as an X509Cert.
        return new X509Cert(builder.build(new JcaContentSignerBuilder(signatureAlgorithm).setProvider(BC)
                .build(key.getPrivate())).getEncoded());
    }

    /** A red square PNG of the given size. */
    static byte[] sealImage(int size) throws Exception {
        // RGB without alpha, so the square is fully opaque.
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.RED);
        graphics.fillRect(0, 0, size, size);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF with the text, and a blank signature field named blankField when asked. */
    static byte[] pdf(String text, String blankField) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        document.add(new Paragraph(text));
        // null means no field is added and the PDF holds only the paragraph.
        if (blankField != null) {
            PdfFormField field = PdfFormField.createSignature(writer);
            field.setFieldName(blankField);
            // The widget is 100 × 100 with corners (300, 400) and (400, 500) on the first page.
            field.setWidget(new Rectangle(300, 400, 400, 500), null);
            field.setFlags(com.lowagie.text.pdf.PdfAnnotation.FLAGS_PRINT);
            // The annotation must be added before document.close(), which writes the page and its
            // annotations.
            writer.addAnnotation(field);
        }
        document.close();
        return out.toByteArray();
    }
}
