/*
 * Pins the exact XML produced by StrategyUtil and by the bean toString methods: element order,
 * escaping of '&', '<', '>' and '"', and which optional elements are dropped when empty or null.
 * Coordinate locations are expected as Type 2 with Page, LX and LY; keyword locations are expected
 * as Type 3 with Keyword, Page, LocationStyle and offsets. The last test pins the byte order and
 * length rules of DataTypeConverter.
 */
package cfca.paperless.client.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import cfca.paperless.client.bean.ChannelBean;
import cfca.paperless.client.bean.FieldBean;
import cfca.paperless.client.bean.ImageBean;
import cfca.paperless.client.bean.PdfBean;
import cfca.paperless.client.bean.SealCertBean;
import cfca.paperless.client.bean.SealInfoBean;
import cfca.paperless.client.bean.SealUserInfo;
import cfca.paperless.client.bean.SignLocation;

class RequestBuildersTest {

    @Test
    void sealStrategyByCoordinateEscapesAndLeavesOptionalElementsOut() throws Exception {
        SealUserInfo user = new SealUserInfo("A & B", "Beijing", "<approve>");
        // A coordinate location; the password's double quote must come out as &quot;, while the
        // bean tests below show it is otherwise left alone.
        String xml = StrategyUtil.createSealStrategyXml("seal1", "p\"w", user, new SignLocation(1, 100, 200));
        assertTrue(xml.startsWith("<Request><Type>2</Type><SealCode>seal1</SealCode><SealPassword>p&quot;w</SealPassword>"
                + "<SealPerson>A &amp; B</SealPerson><SealLocation>Beijing</SealLocation>"
                + "<SealReason>&lt;approve&gt;</SealReason>"), xml);
        assertTrue(xml.endsWith("<Page>1</Page><LX>100</LX><LY>200</LY></Request>"), xml);
        // No image, layer-2 text or business code was given, so none of those elements may appear,
        // nor any keyword element.
        assertFalse(xml.contains("SealImage") || xml.contains("SealLayer2Text") || xml.contains("BusinessCode")
                || xml.contains("Keyword"), xml);
    }

    @Test
    void sealStrategyByKeywordAndProofAndClientStrategies() throws Exception {
        SealUserInfo user = new SealUserInfo("Li", "Beijing", "sign");
        // A keyword location. With no page given, the output shows Page 0, and offsets may be
        // negative.
        SignLocation keyword = new SignLocation("甲方", "R", 10, -5);
        String seal = StrategyUtil.createSealStrategyXml("seal1", "pw", new byte[] { 1, 2, 3 }, "", "text",
                "font-size:10", user, keyword);
        // The image bytes {1, 2, 3} go out as the Base64 text "AQID".
        assertTrue(seal.contains("<SealImage>AQID</SealImage><SealLayer2Text>text</SealLayer2Text>"
                + "<SealLayer2TextStyle>font-size:10</SealLayer2TextStyle>"), seal);
        assertTrue(seal.endsWith("<Keyword>甲方</Keyword><Page>0</Page><LocationStyle>R</LocationStyle>"
                + "<OffsetX>10</OffsetX><OffsetY>-5</OffsetY></Request>"), seal);
        assertFalse(seal.contains("<LX>"), seal);

        // Each location in the list becomes its own Location element with a PdfIndex, taken from
        // the first constructor argument.
        String multi = StrategyUtil.createSealStrategyXml("seal1", "pw", user,
                Arrays.asList(new SignLocation(0, 2, 30, 40), new SignLocation(1, "key", "U", 0, 0)));
        assertTrue(multi.contains("<Location><Type>2</Type><PdfIndex>0</PdfIndex><Page>2</Page><LX>30</LX><LY>40</LY>"
                + "</Location><Location><Type>3</Type><PdfIndex>1</PdfIndex><Keyword>key</Keyword>"), multi);

        String proof = StrategyUtil.createProofSealStrategyXml(null, user, new SignLocation(1, 5, 6),
                "<ProofHashXML></ProofHashXML>");
        // A null handwriting image still yields an empty HandwritingImage element instead of being
        // left out.
        assertTrue(proof.startsWith("<Request><Type>2</Type><HandwritingImage></HandwritingImage><SealPerson>Li"), proof);
        // The proof hash XML is appended as raw markup at the end, not escaped.
        assertTrue(proof.endsWith("<LY>6</LY><ProofHashXML></ProofHashXML></Request>"), proof);

        // Mutates the keyword location used earlier, so the client strategy below shows Page 2
        // instead of 0.
        keyword.setPage(2);
        String client = StrategyUtil.createClientSealStrategyXml("r", "l", "SI01", keyword, "sha256", "1", "a&b");
        assertTrue(client.contains("<SealImageCode>SI01</SealImageCode><Type>3</Type><Keyword>甲方</Keyword>"
                + "<Page>2</Page><LocationStyle>R</LocationStyle>"), client);
        assertTrue(client.endsWith("<HashAlg>sha256</HashAlg><SourceType>1</SourceType>"
                + "<PdfVerifyUrlArgs>a&amp;b</PdfVerifyUrlArgs></Request>"), client);
    }

    @Test
    void beansXml() {
        // Empty and null channel fields are left out entirely, and "c&1" is escaped.
        assertEquals("<Channel><ChannelCode>c&amp;1</ChannelCode><TerminalNo>t1</TerminalNo></Channel>",
                new ChannelBean("c&1", "", null, "t1").toString());
        // Unlike ChannelBean, FieldBean prints a missing name as the text "null" and keeps an
        // empty hash as an empty element.
        assertEquals("<Field><FieldId>f1</FieldId><FieldName>null</FieldName><FieldValue>&lt;v&gt;</FieldValue>"
                + "<FieldValueHash></FieldValueHash><FieldType>1</FieldType><TemplateIndex>2</TemplateIndex></Field>",
                new FieldBean("f1", "<v>", "", "1", 2).toString());
        String image = new ImageBean("50", "60", 1, "10", "20", new byte[] { (byte) 0xfb, (byte) 0xff }).toString();
        // Image bytes are Base64-encoded and the '+' and '/' stay literal; the empty ImagePath is
        // still written.
        assertTrue(image.startsWith("<Image><ImageValue>+/8=</ImageValue><ImagePath></ImagePath><PageNo>1</PageNo>"
                + "<LX>10</LX><LY>20</LY>"), image);
        PdfBean pdf = new PdfBean("JVBERi0=", "T&1");
        String pdfXml = pdf.toString();
        assertTrue(pdfXml.startsWith("<PdfBean><Pdf>JVBERi0=</Pdf><PdfId>"), pdfXml);
        // PdfId is written even though none was passed, while the unset owner password is left
        // out.
        assertTrue(pdfXml.contains("<BizTypeCode>T&amp;1</BizTypeCode>") && !pdfXml.contains("PdfOwnerPassword"));
        assertTrue(new SealInfoBean("s1", "p&w").toString().startsWith("<SealInfo><SealCode>s1</SealCode>"
                + "<SealPassword>p&amp;w</SealPassword>"));
        assertTrue(new SealCertBean("MIIB", "pw").toString().startsWith("<SealCert><Pkcs12>MIIB</Pkcs12>"
                + "<PkcsPassword>pw</PkcsPassword>"));
        // The six-argument SealCertBean form; a phone number set afterwards is written as the last
        // element.
        SealCertBean cert = new SealCertBean("1", "RSA", "2048", "A&B <Co>", "0", "110");
        cert.setPhoneNo("138");
        assertTrue(cert.toString().endsWith("<UserName>A&amp;B &lt;Co&gt;</UserName><IdentificationType>0"
                + "</IdentificationType><IdentificationNo>110</IdentificationNo><PhoneNo>138</PhoneNo></SealCert>"));
    }

    @Test
    void dataTypeConverterIsBigEndian() {
        // Big-endian, keeping only the low 16 bits: 0x10105 becomes 0x0105, giving {1, 5}.
        assertArrayEquals(new byte[] { 0x01, 0x05 }, DataTypeConverter.short2byteArray(0x10105));
        // 0xfffe read as a signed short is -2.
        assertEquals(-2, DataTypeConverter.byteArray2short(new byte[] { (byte) 0xff, (byte) 0xfe }));
        assertArrayEquals(new byte[] { 0, 0, 1, 5 }, DataTypeConverter.int2byteArray(261));
        // Reads only the first four bytes, so the trailing 9 is ignored: 0x00000105 = 261.
        assertEquals(261, DataTypeConverter.byteArray2int(new byte[] { 0, 0, 1, 5, 9 }));
        // The test expects four bytes holding the low 32 bits: 0x100000005 gives {0, 0, 0, 5}.
        // byteArray2long, by contrast, reads eight bytes.
        assertArrayEquals(new byte[] { 0, 0, 0, 5 }, DataTypeConverter.long2ByteArray(0x100000005L));
        assertEquals(0x100000005L, DataTypeConverter.byteArray2long(new byte[] { 0, 0, 0, 1, 0, 0, 0, 5 }));
        // With fewer than four bytes the result is 0, not an exception.
        assertEquals(0, DataTypeConverter.byteArray2int(new byte[] { 1 }));
    }
}
