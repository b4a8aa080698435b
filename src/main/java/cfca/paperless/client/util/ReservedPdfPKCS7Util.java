/*
 * Converts a ReservedPdfPKCS7 to and from one delimited text string, and builds a reserved PDF
 * through the seal library's DonePdfSeal. createReservedVar and initReservedVar share one fixed
 * layout of 15 fields, so a field added, dropped or reordered in one must be changed the same way
 * in the other. createReservedPdf loads the PDF and certificate into DonePdfSeal, picks the
 * signature position by coordinate or keyword, and then calls createReservedPdfSeal with the
 * caller's ReservedPdfPKCS7 and timestamp server settings.
 */
package cfca.paperless.client.util;

import cfca.paperless.client.bean.SignLocation;
import cfca.sadk.x509.certificate.X509Cert;
import cfca.seal.sadk.DonePdfSeal;
import cfca.seal.sadk.LocationInfo;
import cfca.seal.sadk.PrePdfReader;
import cfca.seal.sadk.PrePdfSeal;
import cfca.seal.sadk.PrePdfSealExtra;
import cfca.seal.sadk.cert.PdfX509Certificate;
import cfca.seal.sadk.security.deferred.ReservedPdfPKCS7;

public class ReservedPdfPKCS7Util {

	/**
	 * 序列化预签名变量: 各字段Base64编码后以"|+|"连接, 多值字段内部以"%|%"连接, 空值写作"null"
	 */
	public static String createReservedVar(ReservedPdfPKCS7 reservedPdfPKCS7) throws Exception {

		// Goes between fields but not after the last one, so a full string holds 15 fields and 14
		// separators. Standard Base64 output never contains '|' or '%', so neither this separator
		// nor "%|%" can appear inside an encoded value.
		String DN_CHAR = "|+|";
		StringBuffer sb = new StringBuffer("");

		// A null or empty text field is written as the literal "null", so an empty string comes
		// back from initReservedVar as null. A real value is Base64-encoded first, so a stored
		// string "null" cannot be mistaken for the marker; for example, fieldName "sig1" is
		// written as "c2lnMQ==|+|".
		if (StringUtil.isNotEmpty(reservedPdfPKCS7.fieldName)) {
			sb.append(Base64.toBase64String(reservedPdfPKCS7.fieldName.getBytes("utf-8"))).append(DN_CHAR);
		} else {
			sb.append("null").append(DN_CHAR);
		}
		if (reservedPdfPKCS7.hashPdf != null) {
			sb.append(Base64.toBase64String(reservedPdfPKCS7.hashPdf)).append(DN_CHAR);
		} else {
			sb.append("null").append(DN_CHAR);
		}
		if (reservedPdfPKCS7.signatureAttr != null) {
			sb.append(Base64.toBase64String(reservedPdfPKCS7.signatureAttr)).append(DN_CHAR);
		} else {
			sb.append("null").append(DN_CHAR);
		}

		if (StringUtil.isNotEmpty(reservedPdfPKCS7.calendarLocalString)) {
			sb.append(Base64.toBase64String(reservedPdfPKCS7.calendarLocalString.getBytes("utf-8"))).append(DN_CHAR);
		} else {
			sb.append("null").append(DN_CHAR);
		}
		if (StringUtil.isNotEmpty(reservedPdfPKCS7.tsaUrl)) {
			sb.append(Base64.toBase64String(reservedPdfPKCS7.tsaUrl.getBytes("utf-8"))).append(DN_CHAR);
		} else {
			sb.append("null").append(DN_CHAR);
		}
		if (StringUtil.isNotEmpty(reservedPdfPKCS7.tsaUserName)) {
			sb.append(Base64.toBase64String(reservedPdfPKCS7.tsaUserName.getBytes("utf-8"))).append(DN_CHAR);
		} else {
			sb.append("null").append(DN_CHAR);
		}
		if (StringUtil.isNotEmpty(reservedPdfPKCS7.tsaPassword)) {
			sb.append(Base64.toBase64String(reservedPdfPKCS7.tsaPassword.getBytes("utf-8"))).append(DN_CHAR);
		} else {
			sb.append("null").append(DN_CHAR);
		}
		if (reservedPdfPKCS7.ocspBytes != null) {
			sb.append(Base64.toBase64String(reservedPdfPKCS7.ocspBytes)).append(DN_CHAR);
		} else {
			sb.append("null").append(DN_CHAR);
		}
		// Each CRL is encoded on its own and joined with "%|%", so two CRLs A and B give
		// "Base64(A)%|%Base64(B)"; a null array becomes "null".
		if (reservedPdfPKCS7.crlBytes != null) {
			StringBuffer sbTemp = new StringBuffer("");
			for (int i = 0; i < reservedPdfPKCS7.crlBytes.length; i++) {
				byte []arr = reservedPdfPKCS7.crlBytes[i];
				sbTemp.append(Base64.toBase64String(arr));
				if (i != reservedPdfPKCS7.crlBytes.length - 1) {
					sbTemp.append("%|%");
				}
			}
			sb.append(sbTemp.toString()).append(DN_CHAR);
		} else {
			sb.append("null").append(DN_CHAR);
		}
		if (reservedPdfPKCS7.chainBytes != null) {
			StringBuffer sbTemp = new StringBuffer("");
			for (int i = 0; i < reservedPdfPKCS7.chainBytes.length; i++) {
				byte []arr = reservedPdfPKCS7.chainBytes[i];
				sbTemp.append(Base64.toBase64String(arr));
				if (i != reservedPdfPKCS7.chainBytes.length - 1) {
					sbTemp.append("%|%");
				}
			}
			sb.append(sbTemp.toString()).append(DN_CHAR);
		} else {
			sb.append("null").append(DN_CHAR);
		}
		
		// Written as plain text, not Base64, because initReservedVar reads this field straight
		// back with Integer.valueOf.
		sb.append(String.valueOf(reservedPdfPKCS7.cryptostandard)).append(DN_CHAR);

		if (StringUtil.isNotEmpty(reservedPdfPKCS7.hashAlgorithm)) {
			sb.append(Base64.toBase64String(reservedPdfPKCS7.hashAlgorithm.getBytes("utf-8"))).append(DN_CHAR);
		} else {
			sb.append("null").append(DN_CHAR);
		}
		
		if (StringUtil.isNotEmpty(reservedPdfPKCS7.tsaDigestAlgorithm)) {
			sb.append(Base64.toBase64String(reservedPdfPKCS7.tsaDigestAlgorithm.getBytes("utf-8"))).append(DN_CHAR);
		} else {
			sb.append("null").append(DN_CHAR);
		}
		
		// Plain text for the same reason as cryptostandard; initReservedVar parses it with
		// Integer.valueOf.
		sb.append(String.valueOf(reservedPdfPKCS7.type)).append(DN_CHAR);

		// As the last field it takes no trailing separator.
		if (StringUtil.isNotEmpty(reservedPdfPKCS7.encryptionAlgorithm)) {
			sb.append(Base64.toBase64String(reservedPdfPKCS7.encryptionAlgorithm.getBytes("utf-8")));
		} else {
			sb.append("null");
		}
		return sb.toString();
	}

	/**
	 * Reverses createReservedVar. The input must have at least 15 fields, otherwise indexing the
	 * split array throws ArrayIndexOutOfBoundsException, and fields 10 and 13 must hold integer
	 * text, otherwise NumberFormatException is thrown. Any field marked "null" leaves that member
	 * at its default value.
	 */
	public static ReservedPdfPKCS7 initReservedVar(String reservedStr) throws Exception {
		
		// String.split takes a regular expression, so '|' and '+' are escaped in order to match
		// the literal "|+|".
		String[] reservedStrArr = reservedStr.split("\\|\\+\\|");
		ReservedPdfPKCS7 reservedPdfPKCS7 = new ReservedPdfPKCS7();

		if (!"null".equals(reservedStrArr[0])) {
			reservedPdfPKCS7.fieldName = new String(Base64.decode(reservedStrArr[0].getBytes()), "utf-8");
		}
		if (!"null".equals(reservedStrArr[1])) {
			reservedPdfPKCS7.hashPdf = Base64.decode(reservedStrArr[1].getBytes());
		}
		if (!"null".equals(reservedStrArr[2])) {
			reservedPdfPKCS7.signatureAttr = Base64.decode(reservedStrArr[2].getBytes());
		}
		if (!"null".equals(reservedStrArr[3])) {
			reservedPdfPKCS7.calendarLocalString = new String(Base64.decode(reservedStrArr[3].getBytes()), "utf-8");
		}
		if (!"null".equals(reservedStrArr[4])) {
			reservedPdfPKCS7.tsaUrl = new String(Base64.decode(reservedStrArr[4].getBytes()), "utf-8");
		}
		if (!"null".equals(reservedStrArr[5])) {
			reservedPdfPKCS7.tsaUserName = new String(Base64.decode(reservedStrArr[5].getBytes()), "utf-8");
		}
		if (!"null".equals(reservedStrArr[6])) {
			reservedPdfPKCS7.tsaPassword = new String(Base64.decode(reservedStrArr[6].getBytes()), "utf-8");
		}
		if (!"null".equals(reservedStrArr[7])) {
			reservedPdfPKCS7.ocspBytes = Base64.decode(reservedStrArr[7].getBytes());
		}
		if (!"null".equals(reservedStrArr[8])) {
			String crlString = reservedStrArr[8];
			// Splits on the literal "%|%", the same joiner createReservedVar uses, giving one
			// decoded byte array per CRL in the original order.
			String[] crlByte = crlString.split("\\%\\|\\%");
			reservedPdfPKCS7.crlBytes = new byte[crlByte.length][];
			for (int i = 0; i < crlByte.length; i++) {
				reservedPdfPKCS7.crlBytes[i] = new byte[1];
				reservedPdfPKCS7.crlBytes[i] = Base64.decode(crlByte[i]);
			}
		}
		if (!"null".equals(reservedStrArr[9])) {
			String chainString = reservedStrArr[9];
			// Rebuilds the certificate chain the same way as the CRL list, keeping the original
			// order.
			String[] chainByte = chainString.split("\\%\\|\\%");
			reservedPdfPKCS7.chainBytes = new byte[chainByte.length][];
			for (int i = 0; i < chainByte.length; i++) {
				reservedPdfPKCS7.chainBytes[i] = new byte[1];
				reservedPdfPKCS7.chainBytes[i] = Base64.decode(chainByte[i]);
			}
		}
		
		reservedPdfPKCS7.cryptostandard = Integer.valueOf(reservedStrArr[10]);
		
		if (!"null".equals(reservedStrArr[11])) {
			reservedPdfPKCS7.hashAlgorithm = new String(Base64.decode(reservedStrArr[11].getBytes()), "utf-8");
		}
		
		if (!"null".equals(reservedStrArr[12])) {
			reservedPdfPKCS7.tsaDigestAlgorithm = new String(Base64.decode(reservedStrArr[12].getBytes()), "utf-8");
		}

		reservedPdfPKCS7.type = Integer.valueOf(reservedStrArr[13]);

		if (!"null".equals(reservedStrArr[14])) {
			reservedPdfPKCS7.encryptionAlgorithm = new String(Base64.decode(reservedStrArr[14].getBytes()), "utf-8");
		}
		return reservedPdfPKCS7;
	}
	
	/**
	 * 生成预签名文件
	 * 
	 * @param pdf 待预签名的pdf文件
	 * @param handwritingImage 手写签名图片
	 * @param coefficient 百分比(显示印章的长宽百分比)
	 * @param x509Cert 证书
	 * @param signLocation 位置
	 * @param timestampServer String[3]: 第1个元素: TSA服务器地址 , 第2个元素: TSA服务器用户 , 第3个元素: TSA服务器密码
	 */
	public static byte[] createReservedPdf(byte[] pdf, byte[] handwritingImage, float coefficient,
			X509Cert x509Cert, SignLocation signLocation, ReservedPdfPKCS7 reservedPdfPKCS7,
			String []timestampServer) throws Exception {
		
		// The key and hash algorithms are fixed here, so callers cannot choose them.
		String keyAlg = "RSA";
		String hashAlg = "SHA256";
		DonePdfSeal donePdfSeal = new DonePdfSeal();
		PrePdfReader prePdfReader = new PrePdfReader(pdf);
		
		PdfX509Certificate pdfX509Certificate = new PdfX509Certificate(x509Cert);
		PdfX509Certificate[] certificates = new PdfX509Certificate[] { pdfX509Certificate };
		// The image scale is 0.68 times the caller's coefficient; for example, a coefficient of
		// 1.0 gives 0.68 and 0.5 gives 0.34.
		PrePdfSeal prePdfSeal = new PrePdfSeal(null, certificates, handwritingImage,
				0.68f * coefficient, keyAlg, hashAlg, 2);
		
		// The reader and the seal are set on donePdfSeal before any location is chosen, in the
		// order shown.
		donePdfSeal.initPdfReader(prePdfReader);
		donePdfSeal.initPdfSeal(prePdfSeal);
		
		PrePdfSealExtra prePdfSealExtra = new PrePdfSealExtra("业务", "china");
		donePdfSeal.initPdfSealExtra(prePdfSealExtra);
		
		// Type "2" places the signature at a page and x/y coordinate, and type "3" places it by
		// keyword. For any other type this method makes no location call.
		if ("2".equals(signLocation.getType())) {
			int page = signLocation.getPage();
			int lx = signLocation.getLx();
			int ly = signLocation.getLy();
			donePdfSeal.updateLocationInfoByCoordinate(page, lx, ly);
		} else if("3".equals(signLocation.getType())) {
			
			// After the keyword search, the location info is checked so that exactly one match is
			// accepted: no match or a null result throws "no keyword found", and two or more
			// matches throw.
			donePdfSeal.updateLocationInfoByKeyword(signLocation.getKeyword());
			
			LocationInfo locationInfo = donePdfSeal.getLocationInfo();
			if (locationInfo == null
					|| locationInfo.getLocSignatureLandscapeInfoList().size() <= 0) {
				throw new Exception(" no keyword found!");				
			}
			else {
				if(locationInfo.getLocSignatureLandscapeInfoList().size() == 0){
					throw new Exception(" no keyword found!");
				} else if(locationInfo.getLocSignatureLandscapeInfoList().size() > 1) {
					throw new Exception(" two or more keywords found!");
				}
			}
			
			// "U", "D", "L" and "R" shift the signature to the top, bottom, left or right of the
			// keyword. Any other value applies no alignment shift, but the x/y offset below still
			// applies.
			String locationStyle = signLocation.getLocationStyle();
			if("U".equals(locationStyle)){
				donePdfSeal.offsetCoordLocationInfo(PdfSealUtil.ALIGNMENT_TOP);
			} else if("D".equals(locationStyle)) {
				donePdfSeal.offsetCoordLocationInfo(PdfSealUtil.ALIGNMENT_BOTTOM);
			} else if("L".equals(locationStyle)) {
				donePdfSeal.offsetCoordLocationInfo(PdfSealUtil.ALIGNMENT_LEFT);
			} else if("R".equals(locationStyle)) {
				donePdfSeal.offsetCoordLocationInfo(PdfSealUtil.ALIGNMENT_RIGHT);
			}
			donePdfSeal.offsetCoordLocationInfo(signLocation.getOffsetX(), signLocation.getOffsetY());
		}
		// timestampServer must be non-null and hold at least three elements (TSA address, user and
		// password), otherwise indexing it throws.
		byte[] reservedPdf = donePdfSeal.createReservedPdfSeal(timestampServer[0], timestampServer[1], timestampServer[2], 0, reservedPdfPKCS7);
		return reservedPdf;
	}
}
