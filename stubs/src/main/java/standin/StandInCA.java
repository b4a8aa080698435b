/*
 * Stand-in for the signing server's certificate authority, seal store and timestamp authority,
 * which are not available: the stand-in's own CAs (RSA and SM2) issue the certificates of the
 * seals it holds and of the PKCS#10 requests it is sent, it signs seal hashes with a held seal's
 * key, and it answers RFC 3161 timestamp requests.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.ExtendedKeyUsage;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyPurposeId;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.tsp.TSPAlgorithms;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampResponseGenerator;
import org.bouncycastle.tsp.TimeStampTokenGenerator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StandInCA {

    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    private static final AtomicLong SERIAL = new AtomicLong(System.currentTimeMillis());

    private static final KeyPair RSA_CA_KEY = keyPair("RSA");

    private static final X509Certificate RSA_CA = issue(new X500Name("CN=Stand-in RSA CA"), RSA_CA_KEY.getPublic(),
            "SHA256withRSA", true, null);

    private static final KeyPair SM2_CA_KEY = keyPair("SM2");

    private static final X509Certificate SM2_CA = issue(new X500Name("CN=Stand-in SM2 CA"), SM2_CA_KEY.getPublic(),
            "SM3withSM2", true, null);

    private static final KeyPair TSA_KEY = keyPair("RSA");

    private static final X509Certificate TSA = issue(new X500Name("CN=Stand-in TSA"), TSA_KEY.getPublic(),
            "SHA256withRSA", false, KeyPurposeId.id_kp_timeStamping);

    /** The seals held, by seal code. */
    private static final Map<String, Seal> SEALS = new ConcurrentHashMap<String, Seal>();

    private static class Seal {
        final String password;
        final KeyPair key;
        final X509Certificate certificate;

        Seal(String password, KeyPair key, X509Certificate certificate) {
            this.password = password;
            this.key = key;
            this.certificate = certificate;
        }
    }

    /** Holds a seal: algorithm "RSA-SHA1", "RSA-SHA256" or "SM2"; its certificate is issued here. */
    public static void holdSeal(String sealCode, String password, String algorithm) {
        boolean sm2 = "SM2".equals(algorithm);
        KeyPair key = keyPair(sm2 ? "SM2" : "RSA");
        String signatureAlgorithm = sm2 ? "SM3withSM2" : "RSA-SHA1".equals(algorithm) ? "SHA1withRSA" : "SHA256withRSA";
        SEALS.put(sealCode, new Seal(password, key,
                issue(new X500Name("CN=" + sealCode), key.getPublic(), signatureAlgorithm, false, null)));
    }

    /** getSealInfo: the held seal's certificate, or an error for a seal not held. */
    public static String sealInfo(String sealCode) throws Exception {
        Seal seal = SEALS.get(sealCode);
        if (seal == null) {
            return StandInRules.error(404, "seal " + sealCode + " is not held");
        }
        return "<Result><Code>200</Code><Message>getSealInfo</Message><SealCert>"
                + Base64.getEncoder().encodeToString(seal.certificate.getEncoded()) + "</SealCert></Result>";
    }

    /**
     * signAutoPdfHash: signs each PdfSealHash with its seal's key when the seal code and password
     * match. RSA: PKCS#1 v1.5 over the DigestInfo of the hash's algorithm (by its length); SM2:
     * the SM2 signature of the hash as the e value.
     */
    public static String signHashes(String pdfHashSignListXml) throws Exception {
        StringBuilder signed = new StringBuilder("<Result><Code>200</Code><Message>signAutoPdfHash</Message>");
        NodeList hashes = parse(pdfHashSignListXml).getElementsByTagName("PdfHashSign");
        for (int i = 0; i < hashes.getLength(); i++) {
            Element hashSign = (Element) hashes.item(i);
            String sealCode = text(hashSign, "SealCode");
            Seal seal = SEALS.get(sealCode);
            if (seal == null) {
                return StandInRules.error(404, "seal " + sealCode + " is not held");
            }
            if (!seal.password.equals(text(hashSign, "SealPassword"))) {
                return StandInRules.error(403, "wrong password for seal " + sealCode);
            }
            byte[] hash = Base64.getMimeDecoder().decode(text(hashSign, "PdfSealHash"));
            byte[] signature;
            if (seal.key.getPrivate() instanceof ECPrivateKey) {
                signature = sm2SignHash(((ECPrivateKey) seal.key.getPrivate()).getS(), hash);
            } else {
                String oid = hash.length == 20 ? "1.3.14.3.2.26" : hash.length == 64 ? "2.16.840.1.101.3.4.2.3"
                        : "2.16.840.1.101.3.4.2.1";
                Signature rsa = Signature.getInstance("NONEwithRSA");
                rsa.initSign(seal.key.getPrivate());
                rsa.update(new DigestInfo(new AlgorithmIdentifier(new ASN1ObjectIdentifier(oid), DERNull.INSTANCE), hash)
                        .getEncoded(ASN1Encoding.DER));
                signature = rsa.sign();
            }
            signed.append("<SignedBean><Pkcs1>").append(Base64.getEncoder().encodeToString(signature))
                    .append("</Pkcs1></SignedBean>");
        }
        return signed.append("</Result>").toString();
    }

    /** applyAndDownloadCert: a certificate for the request's P10, with the subject from the request. */
    public static String applyCert(String applyCertStrategyXml) throws Exception {
        Element request = parse(applyCertStrategyXml).getDocumentElement();
        PKCS10CertificationRequest p10 = new PKCS10CertificationRequest(
                Base64.getMimeDecoder().decode(text(request, "P10")));
        X500NameBuilder subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.CN, text(request, "UserName"));
        if (!text(request, "IdentificationNo").isEmpty()) {
            subject.addRDN(BCStyle.SERIALNUMBER, text(request, "IdentificationNo"));
        }
        PublicKey key = new org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest(p10).setProvider(PROVIDER)
                .getPublicKey();
        X509Certificate certificate = issue(subject.build(), key, "SHA256withRSA", false, null);
        return "<Result><Code>200</Code><Message>applyAndDownloadCert</Message><Cert>"
                + Base64.getEncoder().encodeToString(certificate.getEncoded()) + "</Cert></Result>";
    }

    /** An RFC 3161 timestamp response to the request. */
    public static byte[] timestamp(byte[] request) throws Exception {
        TimeStampTokenGenerator tokens = new TimeStampTokenGenerator(
                new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
                        .build(new JcaContentSignerBuilder("SHA256withRSA").build(TSA_KEY.getPrivate()), TSA),
                new JcaDigestCalculatorProviderBuilder().build().get(
                        new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.3.14.3.2.26"))),
                new ASN1ObjectIdentifier("1.2.3.4.1"));
        tokens.addCertificates(new org.bouncycastle.cert.jcajce.JcaCertStore(Collections.singletonList(TSA)));
        return new TimeStampResponseGenerator(tokens, TSPAlgorithms.ALLOWED)
                .generate(new TimeStampRequest(request), BigInteger.valueOf(SERIAL.incrementAndGet()), new Date())
                .getEncoded();
    }

    /** The SM2 signature (DER r, s) of e with the private key d, as GB/T 32918 defines it. */
    private static byte[] sm2SignHash(BigInteger d, byte[] e) throws Exception {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        BigInteger n = curve.getN();
        BigInteger eValue = new BigInteger(1, e);
        SecureRandom random = new SecureRandom();
        while (true) {
            BigInteger k = new BigInteger(n.bitLength(), random).mod(n);
            if (k.signum() == 0) {
                continue;
            }
            ECPoint point = curve.getG().multiply(k).normalize();
            BigInteger r = eValue.add(point.getAffineXCoord().toBigInteger()).mod(n);
            if (r.signum() == 0 || r.add(k).equals(n)) {
                continue;
            }
            BigInteger s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
            if (s.signum() != 0) {
                return new DERSequence(new ASN1Integer[] { new ASN1Integer(r), new ASN1Integer(s) })
                        .getEncoded(ASN1Encoding.DER);
            }
        }
    }

    private static X509Certificate issue(X500Name subject, PublicKey key, String signatureAlgorithm, boolean ca,
            KeyPurposeId purpose) {
        try {
            boolean sm2 = signatureAlgorithm.endsWith("SM2");
            KeyPair issuerKey = sm2 ? SM2_CA_KEY : RSA_CA_KEY;
            X500Name issuer = ca ? subject
                    : X500Name.getInstance((sm2 ? SM2_CA : RSA_CA).getSubjectX500Principal().getEncoded());
            JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer,
                    BigInteger.valueOf(SERIAL.incrementAndGet()), new Date(System.currentTimeMillis() - 3600000L),
                    new Date(System.currentTimeMillis() + 365L * 86400000L), subject, key);
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(ca));
            if (purpose != null) {
                builder.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(purpose));
            }
            X509CertificateHolder holder = builder.build(new JcaContentSignerBuilder(signatureAlgorithm)
                    .setProvider(PROVIDER).build(issuerKey.getPrivate()));
            return new JcaX509CertificateConverter().setProvider(PROVIDER).getCertificate(holder);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyPair keyPair(String algorithm) {
        try {
            if ("SM2".equals(algorithm)) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", PROVIDER);
                generator.initialize(new ECGenParameterSpec("sm2p256v1"));
                return generator.generateKeyPair();
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Document parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    private static String text(Element parent, String name) {
        NodeList nodes = parent.getElementsByTagName(name);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }
}
