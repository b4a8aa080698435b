/*
 * Stand-in for the signing library maker's crypto class of this name, which is not available.
 * Hands on to BouncyCastle and the JDK.
 */
package cfca.sadk.util;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Base64;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.lib.crypto.Session;

/** Makes an RSA key pair and a PKCS#10 request for it. */
public class P10Request {

    private PrivateKey privateKey;

    public P10Request(Session session) {
    }

    /** The PKCS#10 request as Base64 text bytes; the signature algorithm is the mechanism's. */
    public byte[] generatePKCS10Request(Mechanism mechanism, int keyLength, Session session) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(keyLength);
        KeyPair keyPair = generator.generateKeyPair();
        privateKey = keyPair.getPrivate();
        String signatureAlgorithm = mechanism.getDigestName().replace("-", "") + "withRSA";
        byte[] request = new JcaPKCS10CertificationRequestBuilder(new X500Name("CN=P10Request"), keyPair.getPublic())
                .build(new JcaContentSignerBuilder(signatureAlgorithm).build(privateKey)).getEncoded();
        return Base64.getEncoder().encodeToString(request).getBytes(StandardCharsets.US_ASCII);
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }
}
