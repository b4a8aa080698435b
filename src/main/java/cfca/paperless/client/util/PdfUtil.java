/*
 * Processes PDF bytes with the iText and seal libraries. It can hash a document's extracted text,
 * embed a file as an attachment, or stamp a handwriting image at keyword matches.
 * calculatePdfContentHash depends on the private text extractor, so PDFs with identical text give
 * identical hashes whatever their layout or images. The attachment and image methods each read the
 * input bytes and return the resulting PDF. The image method may return the input itself.
 */
package cfca.paperless.client.util;

import cfca.com.itextpdf.text.BaseColor;
import cfca.com.itextpdf.text.DocumentException;
import cfca.com.itextpdf.text.Image;
import cfca.com.itextpdf.text.Rectangle;
import cfca.com.itextpdf.text.pdf.PdfContentByte;
import cfca.com.itextpdf.text.pdf.PdfReader;
import cfca.com.itextpdf.text.pdf.PdfStamper;
import cfca.com.itextpdf.text.pdf.parser.PdfTextExtractor;
import cfca.paperless.client.bean.SignLocation;
import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.util.HashUtil;
import cfca.seal.sadk.DonePdfSeal;
import cfca.seal.sadk.LocationInfo;
import cfca.seal.sadk.PrePdfReader;
import cfca.seal.sadk.SignatureLandscape;
import cfca.seal.sadk.annotationandattachment.PdfSealAttachment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * pdf帮助类
 */
public class PdfUtil {
	
	/**
	 * 计算pdf的内容hash
	 * @param content
	 * @param mechanism
	 * @return
	 * @throws IOException 
	 * @throws PKIException 
	 */
	public static String calculatePdfContentHash(byte[] content, Mechanism mechanism) throws IOException, PKIException{
		
    	// Text from all pages is joined in page order. When no text can be extracted, the method
    	// returns the empty string instead of a digest.
    	String value = getPdfContent(content);
    	if(StringUtil.isNotEmpty(value)){
    		// The text is encoded as UTF-8 so the digest does not depend on the platform charset,
    		// and the digest is returned as hex.
    		byte[] hash = HashUtil.RSAHashMessageByBC(value.getBytes("utf-8"), mechanism, false);
    		
    		return StringUtil.bytes2hex(hash);
    	}
		return "";
	}
	
	/**
	 * 提取pdf内容(文本)
	 * @param pdfData
	 * @return
	 * @throws IOException
	 */
	private static String getPdfContent(byte[] pdfData) throws IOException{
		PdfReader pdfReader = new PdfReader(pdfData);
		int num = pdfReader.getNumberOfPages();
		String content = "";
		// iText numbers pages from 1, so the loop runs from 1 to num inclusive and joins page
		// texts without separators.
		for (int i = 1; i <= num; i++) {
			content += PdfTextExtractor.getTextFromPage(pdfReader, i);
		}
		return content;
	}

	/**
	 * 将数据组合成附件加入到pdf中
	 * @param pdfData 文件
	 * @param attachment 文件内容
	 * @param fileName 文件名
	 * @return
	 * @throws DocumentException 
	 * @throws IOException 
	 */
	public static byte[] compoundPdfDataByAttachment(byte[] pdfData, byte[] attachment,String fileName) throws DocumentException, IOException{
		
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(pdfData);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        PdfSealAttachment pdfSealAttachment = new PdfSealAttachment();

        // The attachment is embedded under fileName with a null fourth argument, and the result is
        // written to the in-memory stream.
        pdfSealAttachment.createAttachment(byteArrayInputStream, byteArrayOutputStream, attachment, null, fileName);

        return byteArrayOutputStream.toByteArray();
	}

	/**
	 * Only keyword locations (type "3") are processed; for any other type the input bytes are
	 * returned unchanged.
	 */
	public static byte[] addImageToPdfKeywordLocation(byte[] pdf, byte[] handwritingImage, int width, int height, SignLocation signLocation) throws Exception {

		String type = signLocation.getType();

		// 关键字坐标
		if("3".equals(type)) {

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            PdfReader pdfReader = new PdfReader(pdf);
            PdfStamper pdfStamper = new PdfStamper(pdfReader, byteArrayOutputStream);

            DonePdfSeal donePdfSeal = new DonePdfSeal();
            PrePdfReader prePdfReader = new PrePdfReader(pdf);
            donePdfSeal.initPdfReader(prePdfReader);
            // The keyword search runs on a separate PrePdfReader, while the PdfStamper above
            // writes images into its own output copy.
            donePdfSeal.updateLocationInfoByKeyword(signLocation.getKeyword());

            LocationInfo locationInfo = donePdfSeal.getLocationInfo();

            // The first match is skipped and the image goes on every later one, so with zero or
            // one match the original bytes come back.
            if(locationInfo == null || locationInfo.getLocSignatureLandscapeInfoList().size() <= 1) {
            	return pdf;
			}

			// The image is shrunk once, before the loop, to 69% of the given size; 200 by 100
			// becomes 138 by 69 after truncation.
			handwritingImage = ImageUtil.resizeImage(handwritingImage, (int)(width * 0.69), (int)(height * 0.69));

            List<SignatureLandscape> list = locationInfo.getLocSignatureLandscapeInfoList();
			for (int i = 1; i < list.size(); i++) {

				SignatureLandscape signatureLandscape = list.get(i);

				int page = signatureLandscape.page;
				// The match rectangle's left and bottom are truncated to int before the offsets
				// are added, so a left of 100.7 with offsetX 5 gives 105.
				int lx = (int)signatureLandscape.rect.getLeft() + signLocation.getOffsetX();
				int ly = (int)signatureLandscape.rect.getBottom() + signLocation.getOffsetY();

				Image image = Image.getInstance(handwritingImage);
				image.setAlignment(4);
				image.setBorder(Rectangle.BOX);
				image.setBorderWidth(0F);
				image.setBorderColor(BaseColor.WHITE);
				image.setRotationDegrees(0F);
				image.setAbsolutePosition(lx, ly);

				// getOverContent draws above the page's existing content, so the image is not
				// hidden by text.
				PdfContentByte pdfContentByte = pdfStamper.getOverContent(page);
				pdfContentByte.addImage(image);
			}

			// The stamper must be closed before the output stream is read, because closing writes
			// the finished PDF into it.
			pdfStamper.close();
			pdfReader.close();

			pdf = byteArrayOutputStream.toByteArray();

		}

		return pdf;
	}
}
