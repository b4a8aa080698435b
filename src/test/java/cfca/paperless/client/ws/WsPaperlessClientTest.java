/*
 * Runs the SOAP PaperlessClient against a local Axis2 server started by SoapStandInServer on a
 * free port. One client is shared by all tests, so state set by init or initList stays on it for
 * the calls that follow. The tests cover document, string and int operations, the proof hash XML
 * built by init and initList, and how that XML is carried into sealAutoProofPdf,
 * synthesizeAutoMultiPdf and sealAutoScene.
 */
package cfca.paperless.client.ws;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.axis2.engine.AxisServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import cfca.paperless.client.bean.MultiDataBean;
import standin.SoapStandInServer;

class WsPaperlessClientTest {

    static final String NAMESPACE = "http://stand-in.test/paperless";
    /**
     * A PDF header followed by bytes above 0x7f, so the echo checks cover non-ASCII binary
     * content.
     */
    static final byte[] PDF = { '%', 'P', 'D', 'F', (byte) 0xfb, (byte) 0xff, (byte) 0xbf };

    static AxisServer server;
    static PaperlessClient client;

    @BeforeAll
    static void start() throws Exception {
        int port;
        // Opens and closes a socket on port 0 only to learn a free port number, which is then
        // given to both the server and the client URL.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = SoapStandInServer.start(port, NAMESPACE);
        // The same namespace goes to the server and the client, so request and response elements
        // are qualified alike.
        client = new PaperlessClient("http://localhost:" + port + "/axis2/services/PaperlessSoapService", NAMESPACE);
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    void documentStringAndIntOperations() throws Exception {
        assertArrayEquals(PDF, client.sealAutoPdf(PDF, "<Request/>", "op1"));
        String verified = client.verifyPdfSeal(PDF, "<Verify a=\"1\"/>", "op1");
        assertTrue(verified.startsWith("<Result><Code>200</Code><Message>verifyPdfSeal</Message>"), verified);
        // Here the echoed element is named verifyStrategyXML. The angle brackets come back escaped
        // and the quote does not.
        assertTrue(verified.contains("<verifyStrategyXML>&lt;Verify a=\"1\"/&gt;</verifyStrategyXML>"), verified);
        // The int argument reaches the server and is echoed as plain text inside type.
        String listed = client.getSealInfoList("org1", 7);
        assertTrue(listed.contains("<code>org1</code><type>7</type>"), listed);
        assertArrayEquals(PDF, client.revokePdfSeal(PDF, 2, "op1"));
    }

    @Test
    void getTemplateAnswersAString() throws Exception {
        String template = client.getTemplate("T-1", "op1");
        assertTrue(template.contains("<templateCode>T-1</templateCode>"), template);
    }

    @Test
    void initThenSealAutoProofPdfCarriesTheProofHashes() throws Exception {
        // init hashes each bean's data and returns one Proof per bean, with the file name, a
        // 40-character hex hash and the description.
        String proofHashXml = client.init(Arrays.asList(new MultiDataBean("abc".getBytes(), "a.txt", "first", "1"),
                new MultiDataBean("xyz".getBytes(), "x.txt", "second", "0")));
        assertEquals("<ProofHashXML><Proof fileName=\"a.txt\" hash=\"a9993e364706816aba3e25717850c26c9cd0d89d\""
                + " descr=\"first\"></Proof><Proof fileName=\"x.txt\" hash=\"66b27417d37e024c46526c2f6d358a754fc552f3\""
                + " descr=\"second\"></Proof></ProofHashXML>", proofHashXml);
        // an empty document makes the stand-in answer an error result that carries back what it got
        String sent = text(client.sealAutoProofPdf(new byte[0], null, "<Request/>", "op1"));
        // The XML returned by init is sent with sealAutoProofPdf even though null was passed
        // there, and it is escaped in the echo.
        assertTrue(sent.contains("<proofHashXML>" + proofHashXml.replace("<", "&lt;").replace(">", "&gt;")), sent);
        String multiData = text(client.synthesizeAutoMultiPdf(new byte[0], "op1"));
        // Only the first bean, whose type argument is "1", appears in the multiData JSON, with its
        // data as Base64.
        assertTrue(multiData.contains("<multiData>[{\"type\":\"1\",\"fileName\":\"a.txt\",\"fileData\":\"YWJj\"}]<"),
                multiData);
    }

    @Test
    void initListWrapsTwoListsInAList() throws Exception {
        ArrayList<MultiDataBean> first = new ArrayList<>(Arrays.asList(new MultiDataBean("abc".getBytes(), "a", "1")));
        ArrayList<MultiDataBean> second = new ArrayList<>(Arrays.asList(new MultiDataBean("xyz".getBytes(), "x", "2")));
        List<ArrayList<MultiDataBean>> lists = Arrays.asList(first, second);
        // initList returns nothing checked; its result is read back through getProofHashXML. Each
        // inner list becomes one ProofHashData with hashAlg sha1 under a List root.
        client.initList(lists);
        assertEquals("<List><ProofHashData hashAlg=\"sha1\"><Proof fileName=\"a\" hash=\"a9993e364706816aba3e25717850c26c9cd0d89d\">"
                + "</Proof></ProofHashData><ProofHashData hashAlg=\"sha1\"><Proof fileName=\"x\""
                + " hash=\"66b27417d37e024c46526c2f6d358a754fc552f3\"></Proof></ProofHashData></List>",
                client.getProofHashXML());
    }

    @Test
    void sealAutoSceneRunsToItsEndOrStopsAtTheFirstError() throws Exception {
        // Calls init first, so the scene call has proof data on the shared client.
        client.init(Arrays.asList(new MultiDataBean("abc".getBytes(), "a.txt", "1")));
        assertArrayEquals(PDF, client.sealAutoScene(PDF, new byte[] { 1 }, "<Proof/>", "<Seal/>", "op1"));
        // With an empty document, the reply is expected to be the code 400 result of the
        // synthesizeAutoMultiPdf step, returned as bytes instead of a PDF.
        String error = text(client.sealAutoScene(new byte[0], new byte[] { 1 }, "<Proof/>", "<Seal/>", "op1"));
        assertTrue(error.startsWith("<Result><Code>400</Code><Message>synthesizeAutoMultiPdf"), error);
    }
}
