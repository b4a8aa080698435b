/*
 * Seals PDFs through a PaperlessClientLocal that obtains certificates, signatures and time stamps
 * from a StandInServer started once for the whole class. Two seals are registered with StandInCA
 * before the server starts. The tests cover RSA and SM2 seals held by the server, refusal
 * messages, proof seals issued for a generated P10, and time-stamp tokens. Each sealed PDF is
 * checked through LocalSealTest.verify.
 */
package cfca.paperless.client.servlet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.MessageDigest;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.tsp.TimeStampToken;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import cfca.paperless.client.bean.ProofUserInfo;
import cfca.paperless.client.bean.SignLocation;
import standin.StandInCA;
import standin.StandInServer;

class ServerSealTest {

    static HttpServer server;
    static String url;

    @BeforeAll
    static void start() throws Exception {
        // Each seal is held under a code and password with an algorithm name, and the tests must
        // later send that same password.
        StandInCA.holdSeal("seal-rsa", "pw-rsa", "RSA-SHA256");
        StandInCA.holdSeal("seal-sm2", "pw-sm2", "SM2");
        // Port 0 picks a free port. The null second argument is passed exactly as Example passes
        // it.
        server = StandInServer.start(0, null);
        // A base URL without a path, so the tests can append "/paperless" or "/tsa" to it.
        url = "http://localhost:" + server.getAddress().getPort();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    /**
     * One PaperlessClient fills both client roles, and "op1" is the operator.
     */
    static PaperlessClientLocal local() {
        PaperlessClient client = new PaperlessClient(url + "/paperless");
        return new PaperlessClientLocal(client, client, "op1");
    }

    /**
     * Seals a fresh PDF on page 1 at (200, 300) using an 80-pixel image.
     */
    static byte[] seal(PaperlessClientLocal local, String sealCode, String password) throws Exception {
        return local.sealAutoPdfLocal(SealFixtures.pdf(LocalSealTest.TEXT, null), sealCode, password,
                SealFixtures.sealImage(80), 1f, new SignLocation(1, 200, 300));
    }

    @Test
    void sealsWithAServerHeldSha256RsaSeal() throws Exception {
        SignerInformation signer = LocalSealTest.verify(seal(local(), "seal-rsa", "pw-rsa"));
        // SHA-256 digest and sha256WithRSAEncryption, matching the "RSA-SHA256" seal.
        assertEquals("2.16.840.1.101.3.4.2.1", signer.getDigestAlgOID());
        assertEquals("1.2.840.113549.1.1.11", signer.getEncryptionAlgOID());
    }

    @Test
    void sealsWithAServerHeldSm2Seal() throws Exception {
        PaperlessClientLocal local = local();
        // Replaces the extension client with a separate PaperlessClient pointing at the same
        // endpoint.
        local.setClientExtBean(new PaperlessClient(url + "/paperless"));
        // No image is given. The layer-2 text is placed below the keyword "Party B" using style
        // "D".
        byte[] sealed = local.sealAutoPdfLocal(SealFixtures.pdf(LocalSealTest.TEXT, null), "seal-sm2", "pw-sm2",
                "第三方", "font-size:12", new SignLocation("Party B", "D", 0, 0));
        assertEquals("1.2.156.10197.1.401", LocalSealTest.verify(sealed).getDigestAlgOID());
    }

    @Test
    void aWrongPasswordOrAnUnknownSealIsRefusedWithTheServersMessage() {
        Exception wrong = assertThrows(Exception.class, () -> seal(local(), "seal-rsa", "not-it"));
        // The thrown message must carry the server's own text. String.valueOf keeps a null message
        // from failing before the assertion can report it.
        assertTrue(String.valueOf(wrong.getMessage()).contains("wrong password for seal seal-rsa"), wrong.getMessage());
        Exception unknown = assertThrows(Exception.class, () -> seal(local(), "seal-none", "pw"));
        assertTrue(unknown.getMessage().contains("seal seal-none is not held"), unknown.getMessage());
    }

    @Test
    void proofSealWithACertificateIssuedForItsP10() throws Exception {
        // Requests an RSA 2048 key for the user, with identification type "0" and an empty
        // extension value.
        ProofUserInfo user = new ProofUserInfo("RSA", "2048", "Li Lei", "0", "110101199001011234", "");
        byte[] sealed = local().sealAutoProofPdfLocal(SealFixtures.pdf(LocalSealTest.TEXT, null), user,
                SealFixtures.sealImage(60), 1f, new SignLocation(1, 100, 100));
        SignerInformation signer = LocalSealTest.verify(sealed);
        // The proof certificate's issuer is the server's RSA CA, not the user, so it is not
        // self-signed.
        String subject = signer.getSID().getIssuer().toString();
        assertEquals("CN=Stand-in RSA CA", subject);
        CMSSignedData cms = LocalSealTest.lastCms;
        org.bouncycastle.cert.X509CertificateHolder cert = (org.bouncycastle.cert.X509CertificateHolder) cms
                .getCertificates().getMatches(signer.getSID()).iterator().next();
        // The subject is built from the user name and the identification number.
        assertEquals("CN=Li Lei,SERIALNUMBER=110101199001011234", cert.getSubject().toString());
    }

    @Test
    void timestampedSealCarriesATokenOverTheSignature() throws Exception {
        PaperlessClientLocal local = local();
        // Empty user name and password are passed for the TSA.
        local.initTimestampServer(url + "/tsa", "", "");
        SignerInformation signer = LocalSealTest.verify(seal(local, "seal-rsa", "pw-rsa"));
        // The token is read from the signer's unsigned signatureTimeStampToken attribute.
        TimeStampToken token = new TimeStampToken(new CMSSignedData(signer.getUnsignedAttributes()
                .get(PKCSObjectIdentifiers.id_aa_signatureTimeStampToken).getAttrValues().getObjectAt(0)
                .toASN1Primitive().getEncoded()));
        // The token's message imprint must equal the SHA-256 of the signature value. This shows
        // the time stamp covers the signature and not the document.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(signer.getSignature()),
                token.getTimeStampInfo().getMessageImprintDigest());
    }
}
