/*
 * Signs PDF bytes with a seal and prepares what the signing needs. signPdfSealSingle positions a
 * caller-prepared DonePdfSeal from a SignLocation and creates the signed PDF, with or without a
 * timestamp server. It then verifies the PKCS#7 signature and byte-range coverage before returning
 * the bytes. setSealLayer2Text, with its private style parser, attaches an optional text
 * appearance to a PrePdfSealExtra. generatePrePdfSeal picks key and hash algorithms from the
 * certificate's signature algorithm, and getRSAPrivateKey turns PKCS#8 bytes into an RSA key.
 */
package cfca.paperless.client.util;

import cfca.com.itextpdf.text.Font;
import cfca.com.itextpdf.text.Rectangle;
import cfca.com.itextpdf.text.pdf.BaseFont;
import cfca.com.itextpdf.text.pdf.PdfArray;
import cfca.paperless.client.bean.SignLocation;
import cfca.paperless.client.servlet.CFCATrustCert;
import cfca.sadk.org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import cfca.sadk.org.bouncycastle.jcajce.provider.asymmetric.rsa.BCRSAPrivateCrtKey;
import cfca.sadk.x509.certificate.X509Cert;
import cfca.seal.sadk.DonePdfSeal;
import cfca.seal.sadk.PdfSealVerifier;
import cfca.seal.sadk.PrePdfSeal;
import cfca.seal.sadk.PrePdfSealExtra;

import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

public class PdfSealUtil {


    /**
     * Codes passed to DonePdfSeal.offsetCoordLocationInfo(int) when a keyword location carries an
     * L, R, U or D style.
     */
    public static int ALIGNMENT_TOP = 2;
    public static int ALIGNMENT_BOTTOM = 3;
    public static int ALIGNMENT_LEFT = 4;
    public static int ALIGNMENT_RIGHT = 5;


	public static byte[] signPdfSealSingle(byte[] pdf, DonePdfSeal donePdfSeal, SignLocation signLocation, String[] timeStampServer) throws Exception {
		
		byte[] pdfSealByte = null;

		// Type "1" uses a blank signature field, "2" an explicit page and coordinates, and "3" a
		// keyword search; any other value leaves the seal's location as it was.
		String type = signLocation.getType();

		if ("1".equals(type)) {
			donePdfSeal.updateLocationInfoByBlankSignature();
		} else if("2".equals(type)) {
			int page =  signLocation.getPage();
			int lx =  signLocation.getLx();
			int ly =  signLocation.getLy();
			donePdfSeal.updateLocationInfoByCoordinate(page, lx, ly);
		} else if("3".equals(type)) {
			String keyWord = signLocation.getKeyword();
			// A positive page limits the keyword search to that page, while zero or a negative
			// page searches without a page argument.
			if (signLocation.getPage() > 0) {
                donePdfSeal.updateLocationInfoByKeyword(keyWord, signLocation.getPage());
            } else {
                donePdfSeal.updateLocationInfoByKeyword(keyWord);
            }

			String locationStyle = signLocation.getLocationStyle();

			// Styles are matched whole and case-sensitively, so "l" or "LR" applies no alignment
			// and at most one branch fires.
			if(StringUtil.isNotEmpty(locationStyle)) {
				if ("L".equals(locationStyle)) {
                    donePdfSeal.offsetCoordLocationInfo(ALIGNMENT_LEFT);
                }

				if ("R".equals(locationStyle)) {
                    donePdfSeal.offsetCoordLocationInfo(ALIGNMENT_RIGHT);
                }

				if ("U".equals(locationStyle)) {
                    donePdfSeal.offsetCoordLocationInfo(ALIGNMENT_TOP);
                }

				if ("D".equals(locationStyle)) {
                    donePdfSeal.offsetCoordLocationInfo(ALIGNMENT_BOTTOM);
                }
			}

			// The free offset is applied after the alignment shift, so it moves the already
			// aligned position.
			float offsetX = signLocation.getOffsetX();
			float offsetY = signLocation.getOffsetY();
			donePdfSeal.offsetCoordLocationInfo(offsetX, offsetY);
		}

		int certificationLevel = 0;

		// timeStampServer must hold at least one element. When the first entry is non-empty,
		// entries 1 and 2 are read too, so the array then needs three.
		if (StringUtil.isEmpty(timeStampServer[0])) {
			pdfSealByte = donePdfSeal.createPdfSeal(certificationLevel);
		} else {
			pdfSealByte = donePdfSeal.createPdfSeal(timeStampServer[0], timeStampServer[1], timeStampServer[2], certificationLevel);
		}

		//验证
		PdfSealVerifier pdfSealVerifier = new PdfSealVerifier(pdfSealByte);
		// The signed bytes are parsed again, and the method throws instead of returning a seal
		// whose PKCS#7 signature does not verify.
		if(! pdfSealVerifier.isPKCS7Valid()) {
			throw new Exception("签章验证不通过");
		}

		PdfArray uncoverdRange = pdfSealVerifier.getUncoveredByteRange();
		// The second value of the uncovered byte range is treated as a length, and any positive
		// value raises an exception.
		long uncoverdRangeLen = uncoverdRange.asLongArray()[1];
		if(uncoverdRangeLen > 0) {
			throw new Exception(" 单据在盖章之后被修改 ");
		}

		return pdfSealByte;

	}

	
	/**
	 * 设置layer2text
	 *
	 * @param sealLayer2Text
	 * @param sealLayer2TextStyle
	 * @param prePdfSealExtra
	 * @throws Exception
	 */
	public static void setSealLayer2Text(String sealLayer2Text, String sealLayer2TextStyle, PrePdfSealExtra prePdfSealExtra) throws Exception {
		// With empty text nothing is set on prePdfSealExtra, so its existing appearance stays.
		if (StringUtil.isNotEmpty(sealLayer2Text)) {
			PrePdfSealExtra.Layer2Appearance layer2Appearance = new PrePdfSealExtra.Layer2Appearance();
			BaseFont bf = BaseFont.createFont("STSongStd-Light", "UniGB-UCS2-H", false);
			
			int fontSize = 30;
			int wordCount = sealLayer2Text.length();
			// By default the width is 30 points per character plus 10 and the height is the font
			// size plus 10, so 3 characters give a 100 by 40 box.
			int width = wordCount * fontSize + 10;
			
			// For the style "font-size:20;width:150" the font becomes 20 and the width is first
			// recomputed to 70, then overridden to 150, with height 30. Because the width check
			// comes second, an explicit width wins. A non-numeric value makes parseInt throw.
			if (StringUtil.isNotEmpty(sealLayer2TextStyle)) {
				Map<String, String> map = getSealLayer2TextStyle(sealLayer2TextStyle);
				
				if (StringUtil.isNotEmpty(map.get("font-size"))) {
					fontSize = Integer.parseInt(map.get("font-size"));
					width = wordCount * fontSize + 10;
				}
				
				if (StringUtil.isNotEmpty(map.get("width"))) {
					width = Integer.parseInt(map.get("width"));
				}
			}
			int height = 10 + fontSize;
			Font layer2Font = new Font(bf, fontSize);
			layer2Appearance.setLayer2Font(layer2Font);
			layer2Appearance.setLayer2Text(sealLayer2Text);
			layer2Appearance.setVisibleSignature(new Rectangle(width, height)); // 签章在PDF文件中显示的区域大小
			prePdfSealExtra.setLayer2Appearance(layer2Appearance); // 调整layer2文字的位置和格式
		}
	}

	/**
	 * 解释layer2text的样式集合，放入map
	 * @param sealLayer2TextStyle
	 * @return
	 */
	private static Map<String, String> getSealLayer2TextStyle(String sealLayer2TextStyle) {
		// Each ';'-separated entry must contain ':'. The key is the text before the first colon
		// and the value the text up to the next colon, with no trimming. A repeated key overwrites
		// the earlier one.
		String[] entries = sealLayer2TextStyle.split(";");
		Map<String, String> map = new HashMap<String, String>();
		for (String entry : entries) {
	      String[] keyValue = entry.split(":");
	      map.put(keyValue[0],keyValue[1]);
			
		}
		return map;
	}


    /**
     * 生成PDF印章的必须数据，在签章时需要执行
     *
     * @param x509Cert 印章证书
     * @param privateKey 私钥
     * @param imageData 印章数据
     * @param coefficient 印章数据的分辨率
     *
     * @return
     * @throws Exception
     */
    public static PrePdfSeal generatePrePdfSeal (X509Cert x509Cert, PrivateKey privateKey, byte[] imageData, float coefficient) throws Exception {

        PrePdfSeal prePdfSeal = null;

        // Only the exact names sha1WithRSAEncryption and sha256WithRSAEncryption select RSA; every
        // other name falls through to SM2 with SM3.
        String sigAlg = x509Cert.getSignatureAlgName();

        String keyAlg = "RSA";
        String hashAlg = "SHA-1";

        if ("sha1WithRSAEncryption".equals(sigAlg)) {
            hashAlg = "SHA-1";
        } else if ("sha256WithRSAEncryption".equals(sigAlg)) {
            hashAlg = "SHA-256";
        } else {
            keyAlg = "SM2";
            hashAlg = "SM3";
        }

        // Only the RSA branch registers the certificate through setIdentityCACert after
        // construction.
        if ("RSA".equals(keyAlg)) {
            prePdfSeal = new PrePdfSeal(privateKey, CFCATrustCert.getChain(x509Cert), imageData, coefficient, keyAlg, hashAlg);
            CFCATrustCert.setIdentityCACert(prePdfSeal, x509Cert);
        } else {
            prePdfSeal = new PrePdfSeal(privateKey, CFCATrustCert.getChain(x509Cert), imageData, coefficient, "SM2", "SM3");
        }

        return prePdfSeal;
    }

    public static PrivateKey getRSAPrivateKey(byte[] keyData) throws Exception {

        // The spec only carries the bytes. Its encoding is parsed by Bouncy Castle into
        // PrivateKeyInfo, which is wrapped as an RSA CRT key.
        PKCS8EncodedKeySpec p8KeySpec = new PKCS8EncodedKeySpec(keyData);

        PrivateKeyInfo info = PrivateKeyInfo.getInstance(p8KeySpec.getEncoded());
        return new BCRSAPrivateCrtKey(info);
    }

}
