/*
 * Wraps a remote document service so each operation is one Java method call. Each method except
 * queryProofFile builds an ampersand-joined form string that starts with functionType=<operation>.
 * Binary inputs (PDFs, certificates, signatures) and many XML arguments are first turned into
 * UTF-8 bytes, Base64-encoded and turned back into text. The string then goes to reqAndRes, which
 * returns a String, or to reqAndRes2, which returns a byte[]. Both pick the transport on each call
 * from the urlString prefix: an https URL needs initSSLContext first, any other URL uses
 * HttpClientUtil. The shorter overloads fill savedPdfId and similar arguments with empty strings,
 * or pass a null certificate, and delegate to the full forms.
 */
package cfca.paperless.client.servlet;

import cfca.paperless.client.util.Base64;
import cfca.paperless.client.util.HttpClientUtil;
import cfca.paperless.client.util.HttpsClient;

/**
 * 
 * @ClassName PaperlessClient
 * @Descripation 无纸化服务客户端，通过HTTP或HTTPS发送请求
 */
public class PaperlessClient {

	/**
	 * Charset name used twice in every encoding step: to turn a text argument into bytes before
	 * Base64, and to turn the Base64 bytes back into a String. UTF-8 support is required of every
	 * Java platform, so the checked UnsupportedEncodingException those calls declare is not raised
	 * for this name.
	 */
	public static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * Endpoint for every request; its prefix is tested on each call rather than once at
	 * construction. queryProofFile swaps it for a longer value during its request and restores it
	 * afterwards.
	 */
	private String urlString;

	/**
	 * Default used when the one-argument constructor is chosen; passed unchanged as the connect
	 * timeout to every transport call.
	 */
	private int connectTimeout = 20000;

	/**
	 * Default read timeout, likewise passed unchanged to every transport call.
	 */
	private int readTimeout = 40000;

	/**
	 * Stays null until initSSLContext runs against an https URL. While it is null, any request to
	 * an https URL fails in reqAndRes or reqAndRes2 with "httpsClient is null" before any network
	 * work.
	 */
	private HttpsClient httpsClient;

	/**
	 * 构造函数
	 * 
	 * @param urlString
	 */
	public PaperlessClient(String urlString) {
		// Only the URL is stored; timeouts keep 20000 and 40000. No SSL setup happens here, so an
		// https URL still needs initSSLContext before the first request.
		this.urlString = urlString;
	}

	/**
	 * 构造函数
	 * 
	 * @param urlString
	 * @param connectTimeout
	 * @param readTimeout
	 */
	public PaperlessClient(String urlString, int connectTimeout, int readTimeout) {
		// Values are stored as given without range checks; whatever the transport does with zero
		// or negative values applies.
		this.urlString = urlString;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	/**
	 * 初始化https client
	 * 
	 * @param keyStorePath
	 * @param keyStorePassword
	 * @param trustStorePath
	 * @param trustStorePassword
	 * @throws Exception
	 */
	public void initSSLContext(String keyStorePath, String keyStorePassword, String trustStorePath,
			String trustStorePassword) throws Exception {
		// Uses the same case-sensitive prefix test as the request helpers, so an https client is
		// built exactly when those helpers will ask for one. For a plain http URL the call returns
		// without doing anything and the store paths and passwords are ignored. Calling it again
		// replaces any earlier client with a fresh one.
		if (urlString.startsWith("https")) {
			httpsClient = new HttpsClient();
			// Key and trust store loading is delegated entirely to HttpsClient; any exception it
			// throws propagates out of this method.
			httpsClient.initSSLContext(keyStorePath, keyStorePassword, trustStorePath, trustStorePassword);
		}
	}

	/**
	 * 按模板自动合成PDF
	 * 
	 * @param templateCode:模板编码
	 * @param savedPdfId
	 * @param fieldBeanListXml
	 * @param textBeanListXml
	 * @param imageBeanListXml
	 * @return
	 */
	public byte[] synthesizeAutoTemplate(String templateCode, String savedPdfId, String fieldBeanListXml,
			String textBeanListXml, String imageBeanListXml, String operatorCode, String channelCode) throws Exception {
		// Each of the three XML strings becomes UTF-8 bytes, then Base64, then a String again. A
		// null argument fails here with a NullPointerException from getBytes, before anything is
		// sent.
		try {
			fieldBeanListXml = new String(Base64.encode(fieldBeanListXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			textBeanListXml = new String(Base64.encode(textBeanListXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			imageBeanListXml = new String(Base64.encode(imageBeanListXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			// Keys are appended in a fixed order with functionType first naming the server
			// operation. Values go in as given; StringBuffer turns a null String into the text
			// "null". For example, savedPdfId "" and templateCode "T1" give
			// "functionType=synthesizeAutoTemplate&savedPdfId=&templateCode=T1&...".
			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeAutoTemplate");
			stringBufferParameter.append("&savedPdfId=").append(savedPdfId);
			stringBufferParameter.append("&templateCode=").append(templateCode);
			stringBufferParameter.append("&fieldBeanListXml=").append(fieldBeanListXml);
			stringBufferParameter.append("&textBeanListXml=").append(textBeanListXml);
			stringBufferParameter.append("&imageBeanListXml=").append(imageBeanListXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// The byte[] path is used because this operation returns document content; the array
			// from reqAndRes2 is handed straight back to the caller.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			// Rethrows the same exception object, so callers see the original encoding or
			// transport failure under the declared throws Exception.
			throw e;
		}
	}

	/**
	 * 按模板自动合成PDF
	 * 
	 * @param templateCode:模板编码
	 * @param fieldBeanListXml
	 * @param textBeanListXml
	 * @param imageBeanListXml
	 * @return
	 */
	public byte[] synthesizeAutoTemplate(String templateCode, String fieldBeanListXml, String textBeanListXml,
			String imageBeanListXml, String operatorCode, String channelCode) throws Exception {
		// Passes "" for savedPdfId, so the request still carries the key as "&savedPdfId=" with an
		// empty value rather than leaving it out.
		return this.synthesizeAutoTemplate(templateCode, "", fieldBeanListXml, textBeanListXml, imageBeanListXml,
				operatorCode, channelCode);
	}

	/**
	 * 按业务PDF自动合成PDF
	 * 
	 * @param pdf:原PDF字节流
	 * @param savedPdfId
	 * @param fieldBeanListXml
	 * @param textBeanListXml
	 * @param imageBeanListXml
	 * @return
	 */
	public byte[] synthesizeAutoBusinessPdf(byte[] pdf, String savedPdfId, String fieldBeanListXml,
			String textBeanListXml, String imageBeanListXml, String operatorCode, String channelCode)
			throws Exception {
		try {
			// Same three-part XML encoding as the template variant; the source PDF replaces the
			// template code as the input document.
			fieldBeanListXml = new String(Base64.encode(fieldBeanListXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			textBeanListXml = new String(Base64.encode(textBeanListXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			imageBeanListXml = new String(Base64.encode(imageBeanListXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			// The whole PDF is Base64-encoded into the request text, so the request size grows
			// with the document.
			String pdfString = new String(Base64.encode(pdf), PaperlessClient.DEFAULT_CHARSET);

			// Unlike the template variant, pdf comes right after functionType and no templateCode
			// key is sent.
			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeAutoBusinessPdf");
			stringBufferParameter.append("&pdf=").append(pdfString);
			stringBufferParameter.append("&savedPdfId=").append(savedPdfId);
			stringBufferParameter.append("&fieldBeanListXml=").append(fieldBeanListXml);
			stringBufferParameter.append("&textBeanListXml=").append(textBeanListXml);
			stringBufferParameter.append("&imageBeanListXml=").append(imageBeanListXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 按业务PDF自动合成PDF
	 * 
	 * @param pdf:原PDF字节流
	 * @param fieldBeanListXml
	 * @param textBeanListXml
	 * @param imageBeanListXml
	 * @return
	 */
	public byte[] synthesizeAutoBusinessPdf(byte[] pdf, String fieldBeanListXml, String textBeanListXml,
			String imageBeanListXml, String operatorCode, String channelCode) throws Exception {
		// Delegates with an empty savedPdfId, giving "&savedPdfId=" in the request.
		return this.synthesizeAutoBusinessPdf(pdf, "", fieldBeanListXml, textBeanListXml, imageBeanListXml, operatorCode,
				channelCode);
	}

	/**
	 * 按多组数据自动合成PDF
	 * 
	 * @param pdf:原PDF字节流
	 * @param savedPdfId
	 * @param multiData:PDF数据
	 * @return
	 */
	public byte[] synthesizeAutoMultiPdf(byte[] pdf, String savedPdfId, String multiData, String operatorCode,
			String channelCode) throws Exception {
		try {
			// Only the PDF is encoded in this method; multiData is appended exactly as the caller
			// passes it.
			String pdfString = new String(Base64.encode(pdf), PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeAutoMultiPdf");
			stringBufferParameter.append("&pdf=").append(pdfString);
			stringBufferParameter.append("&savedPdfId=").append(savedPdfId);
			stringBufferParameter.append("&multiData=").append(multiData);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// Returns the synthesized document bytes from the byte[] transport path.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 按多组数据自动合成PDF
	 * 
	 * @param pdf:原PDF字节流
	 * @param multiData:PDF数据
	 * @return
	 */
	public byte[] synthesizeAutoMultiPdf(byte[] pdf, String multiData, String operatorCode, String channelCode)
			throws Exception {
		// Delegates with an empty savedPdfId.
		return this.synthesizeAutoMultiPdf(pdf, "", multiData, operatorCode, channelCode);
	}

	/**
	 * 自动合并PDF
	 * 
	 * @param pdfListXml:合并PDF策略XML
	 * @param outputFilePath:合并输出的文件路径
	 * @return
	 */
	public byte[] autoConcatPdfList(String pdfListXml, String outputFilePath, String savedPdfId, String operatorCode,
			String channelCode) throws Exception {
		try {
			// No argument is encoded here: pdfListXml and outputFilePath go into the request as
			// given.
			StringBuffer stringBufferParameter = new StringBuffer("functionType=autoConcatPdfList");
			stringBufferParameter.append("&pdfListXml=").append(pdfListXml);
			stringBufferParameter.append("&outputFilePath=").append(outputFilePath);
			stringBufferParameter.append("&savedPdfId=").append(savedPdfId);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// Result is the merged document as bytes.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 自动合并PDF
	 * 
	 * @param pdfListXml:合并PDF策略XML
	 * @return
	 */
	public byte[] autoConcatPdfList(String pdfListXml, String operatorCode, String channelCode) throws Exception {
		// Both outputFilePath and savedPdfId are sent as empty strings, so their keys appear with
		// no values.
		return this.autoConcatPdfList(pdfListXml, "", "", operatorCode, channelCode);
	}

	/**
	 * PDF自动盖章
	 * 
	 * @param pdf:原PDF字节流
	 * @param savedPdfId
	 * @param sealStrategyXml:盖章策略XML
	 * @return
	 */
	public byte[] sealAutoPdf(byte[] pdf, String savedPdfId, String sealStrategyXml, String operatorCode,
			String channelCode) throws Exception {
		try {
			// The PDF and the sealing strategy are both encoded; the strategy through its UTF-8
			// bytes, the PDF directly.
			String pdfString = new String(Base64.encode(pdf), PaperlessClient.DEFAULT_CHARSET);
			sealStrategyXml = new String(Base64.encode(sealStrategyXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=sealAutoPdf");
			stringBufferParameter.append("&pdf=").append(pdfString);
			stringBufferParameter.append("&savedPdfId=").append(savedPdfId);
			stringBufferParameter.append("&sealStrategyXml=").append(sealStrategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// Sealed document bytes come back through reqAndRes2.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * PDF自动盖章
	 * 
	 * @param pdf
	 * @param sealStrategyXml
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public byte[] sealAutoPdf(byte[] pdf, String sealStrategyXml, String operatorCode, String channelCode)
			throws Exception {
		// Delegates with an empty savedPdfId.
		return this.sealAutoPdf(pdf, "", sealStrategyXml, operatorCode, channelCode);
	}

	/**
	 * 合成复合自动PDF
	 * 
	 * @param pdfBeanXml:PDF模板Xml
	 * @param multiData:PDF数据List
	 * @param compoundSealStrategyXml:盖章策略XML
	 * @return
	 */
	public byte[] compoundSealAutoPdf(String pdfBeanXml, String multiData, String compoundSealStrategyXml,
			String operatorCode, String channelBeanXml) throws Exception {
		try {
			// Only the strategy XML and channelBeanXml are encoded; pdfBeanXml and multiData are
			// appended raw further down.
			compoundSealStrategyXml = new String(
					Base64.encode(compoundSealStrategyXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			// channelBeanXml takes the place of the channelCode argument most other methods have,
			// and it is sent under its own key, not under channelCode.
			channelBeanXml = new String(Base64.encode(channelBeanXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=compoundSealAutoPdf");
			stringBufferParameter.append("&pdfBeanXml=").append(pdfBeanXml);
			stringBufferParameter.append("&multiData=").append(multiData);
			stringBufferParameter.append("&compoundSealStrategyXml=").append(compoundSealStrategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelBeanXml=").append(channelBeanXml);

			// Returns bytes, whereas the list variants below return text through reqAndRes.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 合成复合自动PDF
	 * 
	 * @param pdfBeanListXml:PDF模板列表Xml
	 * @param multiData:PDF数据List
	 * @param compoundSealStrategyXml:盖章策略XML
	 * @return
	 */
	public String compoundSealAutoPdfList(String pdfBeanListXml, String multiData, String compoundSealStrategyXml,
			String operatorCode, String channelBeanXml) throws Exception {
		try {
			// Same encoding and keys as compoundSealAutoPdf, except the template list goes under
			// pdfBeanListXml.
			compoundSealStrategyXml = new String(
					Base64.encode(compoundSealStrategyXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			channelBeanXml = new String(Base64.encode(channelBeanXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=compoundSealAutoPdfList");
			stringBufferParameter.append("&pdfBeanListXml=").append(pdfBeanListXml);
			stringBufferParameter.append("&multiData=").append(multiData);
			stringBufferParameter.append("&compoundSealStrategyXml=").append(compoundSealStrategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelBeanXml=").append(channelBeanXml);

			// The String result path is used here; callers get the response as text rather than
			// bytes.
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 合成复合自动PDF（分离式）
	 * 
	 * @param pdfBeanListXml:PDF模板列表Xml
	 * @param multiData:PDF数据List
	 * @param compoundSealStrategyXml:盖章策略XML
	 * @return
	 */
	public String compoundSealAutoPdfListDetached(String pdfBeanListXml, String multiData,
			String compoundSealStrategyXml, String operatorCode, String channelBeanXml) throws Exception {
		try {
			// Encoding and parameter layout match compoundSealAutoPdfList exactly.
			compoundSealStrategyXml = new String(
					Base64.encode(compoundSealStrategyXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			channelBeanXml = new String(Base64.encode(channelBeanXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			// The functionType value is the only thing distinguishing this request from
			// compoundSealAutoPdfList.
			StringBuffer stringBufferParameter = new StringBuffer("functionType=compoundSealAutoPdfListDetached");
			stringBufferParameter.append("&pdfBeanListXml=").append(pdfBeanListXml);
			stringBufferParameter.append("&multiData=").append(multiData);
			stringBufferParameter.append("&compoundSealStrategyXml=").append(compoundSealStrategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelBeanXml=").append(channelBeanXml);

			// Result is returned as text.
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 校验PDF签章
	 * 
	 * @param pdf:待校验的PDF内容
	 * @param verifyStrategyXml:验证策略XML
	 * @return
	 */
	public String verifyPdfSeal(byte[] pdf, String verifyStrategyXml, String operatorCode, String channelCode)
			throws Exception {
		try {
			// The PDF under check and the verification strategy are both Base64-encoded before
			// sending.
			String pdfString = new String(Base64.encode(pdf), PaperlessClient.DEFAULT_CHARSET);
			verifyStrategyXml = new String(Base64.encode(verifyStrategyXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=verifyPdfSeal");
			stringBufferParameter.append("&pdf=").append(pdfString);
			stringBufferParameter.append("&verifyStrategyXml=").append(verifyStrategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// Verification results come back as text, not bytes.
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 撤销PDF签章
	 * 
	 * @param pdf:带盖章的PDF内容
	 * @param count
	 * @param operatorCode:操作员工号
	 * @return
	 */
	public byte[] revokePdfSeal(byte[] pdf, int count, String operatorCode) throws Exception {
		try {
			// Only the PDF is encoded; no channelCode is sent for this operation.
			String pdfString = new String(Base64.encode(pdf), PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=revokePdfSeal");
			stringBufferParameter.append("&pdf=").append(pdfString);
			// The int is appended in decimal, so count 2 produces "&count=2"; zero and negative
			// values are sent as they are.
			stringBufferParameter.append("&count=").append(count);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);

			// The document returned after seal removal arrives as bytes.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * 转换到PDF
	 * 
	 * @param source:原字节流
	 * @param fileType:原字节流类型
	 * @return
	 */
	public byte[] transformToPdf(byte[] source, String fileType, String savedPdfId, String operatorCode,
			String channelCode) throws Exception {
		try {
			// The source bytes of any type are encoded; fileType is sent as plain text next to
			// them.
			String sourceString = new String(Base64.encode(source), PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=transformToPdf");
			stringBufferParameter.append("&source=").append(sourceString);
			stringBufferParameter.append("&fileType=").append(fileType);
			stringBufferParameter.append("&savedPdfId=").append(savedPdfId);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// Converted document bytes are returned.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 转换到PDF
	 * 
	 * @param source:原字节流
	 * @param fileType:原字节流类型
	 * @return
	 */
	public byte[] transformToPdf(byte[] source, String fileType, String operatorCode, String channelCode)
			throws Exception {
		// Delegates with an empty savedPdfId.
		return this.transformToPdf(source, fileType, "", operatorCode, channelCode);
	}

	/**
	 * 图片转PDF
	 * 
	 * @param imageListXml:图片列表XML
	 * @return
	 */
	public byte[] transformImageToPdf(String imageListXml, String savedPdfId, String operatorCode, String channelCode)
			throws Exception {
		try {
			// imageListXml is appended without encoding, unlike most other XML arguments in this
			// class.
			StringBuffer stringBufferParameter = new StringBuffer("functionType=transformImageToPdf");
			stringBufferParameter.append("&imageListXml=").append(imageListXml);
			stringBufferParameter.append("&savedPdfId=").append(savedPdfId);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// Returns the resulting PDF bytes.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 图片转PDF
	 * 
	 * @param imageListXml:图片列表XML
	 * @return
	 */
	public byte[] transformImageToPdf(String imageListXml, String operatorCode, String channelCode) throws Exception {
		// Delegates with an empty savedPdfId.
		return this.transformImageToPdf(imageListXml, "", operatorCode, channelCode);
	}

	/**
	 * PDF转换图片
	 * 
	 * @param pdf:pdf字节流
	 * @param pageNo:页码
	 * @return
	 */
	public String transformPdfToImage(byte[] pdf, String pageNo, String operatorCode, String channelCode)
			throws Exception {
		try {
			// The PDF is encoded; pageNo is a String and goes in as given, so any text the caller
			// supplies is sent.
			String pdfString = new String(Base64.encode(pdf), PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=transformPdfToImage");
			stringBufferParameter.append("&pdf=").append(pdfString);
			stringBufferParameter.append("&pageNo=").append(pageNo);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// Uses the text path; the image result is whatever text the server returns.
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 合成自动跨页章PDF
	 * 
	 * @param pdf:原PDF字节流
	 * @param savedPdfId
	 * @param crossSealStrategyXml:跨页章策略XML
	 * @return
	 */
	public byte[] sealAutoCrossPdf(byte[] pdf, String savedPdfId, String crossSealStrategyXml, String operatorCode,
			String channelCode) throws Exception {
		try {
			// Both the PDF and the cross-page strategy are encoded before building the request.
			String pdfString = new String(Base64.encode(pdf), PaperlessClient.DEFAULT_CHARSET);
			crossSealStrategyXml = new String(
					Base64.encode(crossSealStrategyXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=sealAutoCrossPdf");
			stringBufferParameter.append("&pdf=").append(pdfString);
			stringBufferParameter.append("&savedPdfId=").append(savedPdfId);
			stringBufferParameter.append("&crossSealStrategyXml=").append(crossSealStrategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// Returns the stamped document bytes.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 合成自动跨页章PDF
	 * 
	 * @param pdf:原PDF字节流
	 * @param crossSealStrategyXml:跨页章策略XML
	 * @return
	 */
	public byte[] sealAutoCrossPdf(byte[] pdf, String crossSealStrategyXml, String operatorCode, String channelCode)
			throws Exception {
		// Delegates with an empty savedPdfId.
		return this.sealAutoCrossPdf(pdf, "", crossSealStrategyXml, operatorCode, channelCode);
	}

	/**
	 * PDF添加水印
	 * 
	 * @param pdf:原PDF字节流
	 * @param savedPdfId
	 * @param waterMarkStrategyXml:水印策略XML
	 * @return
	 */
	public byte[] addWaterMarkToPdf(byte[] pdf, String savedPdfId, String waterMarkStrategyXml, String operatorCode,
			String channelCode) throws Exception {
		try {
			// The PDF and the watermark strategy are both Base64-encoded.
			String pdfString = new String(Base64.encode(pdf), PaperlessClient.DEFAULT_CHARSET);
			waterMarkStrategyXml = new String(
					Base64.encode(waterMarkStrategyXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=addWaterMarkToPdf");
			stringBufferParameter.append("&pdf=").append(pdfString);
			stringBufferParameter.append("&savedPdfId=").append(savedPdfId);
			stringBufferParameter.append("&waterMarkStrategyXml=").append(waterMarkStrategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// Watermarked document bytes are returned.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * PDF添加水印
	 * 
	 * @param pdf:原PDF字节流
	 * @param waterMarkStrategyXml:水印策略XML
	 * @return
	 */
	public byte[] addWaterMarkToPdf(byte[] pdf, String waterMarkStrategyXml, String operatorCode, String channelCode)
			throws Exception {
		// Delegates with an empty savedPdfId.
		return this.addWaterMarkToPdf(pdf, "", waterMarkStrategyXml, operatorCode, channelCode);
	}

	/**
	 * 获取时间戳URL
	 * 
	 * @param flag
	 * @return
	 */
	public String getTimestampURL(String flag, String operatorCode) throws Exception {
		try {
			// Nothing is encoded; flag and operatorCode go in as given and no channelCode is sent.
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getTimestampURL");
			stringBufferParameter.append("&flag=").append(flag);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);

			// Returns the server's answer as text.
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 根据印章编码获取印章信息
	 * 
	 * @param sealCode
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String getSealInfo(String sealCode, String operatorCode) throws Exception {
		try {
			// Plain lookup with no encoding: sealCode "S01" and operatorCode "op1" give
			// "functionType=getSealInfo&sealCode=S01&operatorCode=op1".
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getSealInfo");
			stringBufferParameter.append("&sealCode=").append(sealCode);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);

			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 获取印章申请信息
	 * 
	 * @param requestXml:请求XML
	 * @return
	 */
	public String getSealApplyInfo(String requestXml, String operatorCode) throws Exception {
		try {
			// The request XML is encoded before the buffer is built; a null requestXml fails here
			// with a NullPointerException.
			requestXml = new String(Base64.encode(requestXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getSealApplyInfo");
			stringBufferParameter.append("&requestXml=").append(requestXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);

			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 获取印章列表
	 * 
	 * @param requestXml:请求XML
	 * @return
	 */
	public String getSealInfoList(String requestXml, String operatorCode) throws Exception {
		try {

			StringBuffer stringBufferParameter = new StringBuffer("functionType=getSealInfoList");
			// Here the buffer exists before encoding, but the encoded value is assigned before it
			// is appended, so the request matches the other methods that encode first.
			requestXml = new String(Base64.encode(requestXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			stringBufferParameter.append("&requestXml=").append(requestXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);

			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 查询存证记录信息
	 * 
	 * @param queryXml
	 * @return
	 * @throws Exception
	 */
	public String queryProofInfoList(String queryXml, String operatorCode) throws Exception {
		try {
			StringBuffer stringBufferParameter = new StringBuffer("functionType=queryProofInfoList");
			// The query XML is encoded before being appended; the result is text.
			queryXml = new String(Base64.encode(queryXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			stringBufferParameter.append("&queryXml=").append(queryXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);

			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 根据模板编码获取模板
	 * 
	 * @param templateCode
	 * @param hashAlg
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String getTemplate(String templateCode, String hashAlg, String operatorCode) throws Exception {
		try {
			// templateCode and hashAlg are sent unencoded; the template comes back as text.
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getTemplate");
			stringBufferParameter.append("&templateCode=").append(templateCode);
			stringBufferParameter.append("&hashAlg=").append(hashAlg);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);

			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 获取模板列表
	 * 
	 * @param requestXml:请求XML
	 * @return
	 */
	public String getTemplateInfoList(String requestXml, String operatorCode) throws Exception {
		try {
			// Encodes the request XML, same as the other list lookups.
			requestXml = new String(Base64.encode(requestXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getTemplateInfoList");
			stringBufferParameter.append("&requestXml=").append(requestXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);

			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 根据XML生成印章图片
	 * 
	 * @param imageStrategyXml
	 * @return
	 * @throws Exception
	 */
	public byte[] autoGenerateImage(String imageStrategyXml, String operatorCode, String channelCode)
			throws Exception {
		try {
			// The image strategy XML is encoded; the generated image is returned as bytes.
			imageStrategyXml = new String(Base64.encode(imageStrategyXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=autoGenerateImage");
			stringBufferParameter.append("&imageStrategyXml=").append(imageStrategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// Uses reqAndRes2 because the result is image data rather than text.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 自动使用印章图片
	 * 
	 * @param sealImageStrategyXml
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String autoUseSealImage(String sealImageStrategyXml, String operatorCode, String channelCode)
			throws Exception {
		try {
			// The seal image strategy XML is encoded; the result is returned as text.
			sealImageStrategyXml = new String(
					Base64.encode(sealImageStrategyXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=autoUseSealImage");
			stringBufferParameter.append("&sealImageStrategyXml=").append(sealImageStrategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 获取某枚印章使用记录
	 * 
	 * @param requestXml
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String getSealImageUsageRecord(String requestXml, String operatorCode, String channelCode)
			throws Exception {
		try {
			// Encodes the request XML; the usage record comes back as text through reqAndRes.
			requestXml = new String(Base64.encode(requestXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getSealImageUsageRecord");
			stringBufferParameter.append("&requestXml=").append(requestXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 申请并下载证书
	 * 
	 * @param applyCertStrategyXml
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String applyAndDownloadCert(String applyCertStrategyXml, String operatorCode, String channelCode)
			throws Exception {
		try {
			// The certificate request strategy is encoded; the response, including any
			// certificate, is returned as text.
			applyCertStrategyXml = new String(
					Base64.encode(applyCertStrategyXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=applyAndDownloadCert");
			stringBufferParameter.append("&applyCertStrategyXml=").append(applyCertStrategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 自动 PDF摘要计算
	 * 
	 * @param pdf：待签名的pdf
	 * @param x509Cert：
	 *            签名证书，可为null
	 * @param strategyXml：计算摘要策略XML
	 * @return
	 * @throws Exception
	 */
	public String autoCalculatePdfHash(byte[] pdf, byte[] x509Cert, String strategyXml, String operatorCode,
			String channelCode) throws Exception {
		try {
			// The PDF to hash is encoded first.
			String pdfString = new String(Base64.encode(pdf), PaperlessClient.DEFAULT_CHARSET);
			// A missing certificate becomes an empty string, so the x509Cert key is always
			// present, with an empty value when no certificate was given.
			String x509CertString = "";
			if (x509Cert != null) {
				x509CertString = new String(Base64.encode(x509Cert), PaperlessClient.DEFAULT_CHARSET);
			}
			// The strategy XML is encoded after the optional certificate; a null strategyXml fails
			// here.
			strategyXml = new String(Base64.encode(strategyXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=autoCalculatePdfHash");
			stringBufferParameter.append("&pdf=").append(pdfString);
			stringBufferParameter.append("&x509Cert=").append(x509CertString);
			stringBufferParameter.append("&strategyXml=").append(strategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// Hash results are text, so they travel through reqAndRes.
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 自动 PDF摘要计算
	 * 
	 * @param pdf
	 * @param strategyXml
	 * @return
	 * @throws Exception
	 */
	public String autoCalculatePdfHash(byte[] pdf, String strategyXml, String operatorCode, String channelCode)
			throws Exception {
		// Delegates with a null certificate, which the full form turns into an empty x509Cert
		// value.
		return this.autoCalculatePdfHash(pdf, null, strategyXml, operatorCode, channelCode);
	}

	/**
	 * 合成外部签名
	 * 
	 * @param signature：经过证书签名的摘要串
	 * @param id：关联签名ID
	 * @param operatorCode：操作机构号
	 * @return
	 * @throws Exception
	 */
	public byte[] synthesizeOuterSignature(byte[] signature, String id, String operatorCode, String channelCode)
			throws Exception {
		try {
			// The externally produced signature bytes are Base64-encoded; id is sent as given to
			// tie it to an earlier hash request.
			String signatureString = new String(Base64.encode(signature), PaperlessClient.DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeOuterSignature");
			stringBufferParameter.append("&signature=").append(signatureString);
			stringBufferParameter.append("&id=").append(id);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// The combined document is returned as bytes.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 合成外部签名并盖章PDF
	 * 
	 * @param signature：经过证书签名的摘要串
	 * @param pdfBeanXml
	 * @param sealStrategyListXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public byte[] synthesizeOuterSignatureAndSealPdf(byte[] signature, String pdfBeanXml, String sealStrategyListXml,
			String operatorCode, String channelCode) throws Exception {
		try {
			// The seal strategy list is encoded; pdfBeanXml is appended raw.
			sealStrategyListXml = new String(
					Base64.encode(sealStrategyListXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			// The signature is encoded after the strategy; both are ready before the buffer is
			// built.
			String signatureString = new String(Base64.encode(signature), PaperlessClient.DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeOuterSignatureAndSealPdf");
			stringBufferParameter.append("&signature=").append(signatureString);
			stringBufferParameter.append("&pdfBeanXml=").append(pdfBeanXml);
			stringBufferParameter.append("&sealStrategyListXml=").append(sealStrategyListXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// Returns the signed and sealed document bytes.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 自动合成PDF摘要计算
	 * 
	 * @param pdf
	 * @param x509Cert
	 * @param multiData
	 * @param proofSealStrategyXml
	 * @return
	 * @throws Exception
	 */
	public String compoundAutoCalculatePdfHash(byte[] pdf, byte[] x509Cert, String multiData,
			String proofSealStrategyXml, String operatorCode, String channelCode) throws Exception {
		try {
			// PDF is encoded first; the certificate is optional and handled as in
			// autoCalculatePdfHash.
			String pdfString = new String(Base64.encode(pdf), PaperlessClient.DEFAULT_CHARSET);
			// A null certificate yields an empty value rather than a missing key.
			String x509CertString = "";
			if (x509Cert != null) {
				x509CertString = new String(Base64.encode(x509Cert), PaperlessClient.DEFAULT_CHARSET);
			}
			// proofSealStrategyXml is encoded; multiData is appended raw.
			proofSealStrategyXml = new String(
					Base64.encode(proofSealStrategyXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=compoundAutoCalculatePdfHash");
			stringBufferParameter.append("&pdf=").append(pdfString);
			stringBufferParameter.append("&x509Cert=").append(x509CertString);
			stringBufferParameter.append("&x509Cert=").append(x509CertString);
			stringBufferParameter.append("&multiData=").append(multiData);
			stringBufferParameter.append("&proofSealStrategyXml=").append(proofSealStrategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// The hash result comes back as text.
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 自动合成PDF摘要计算
	 * 
	 * @param pdf
	 * @param multiData
	 * @param proofSealStrategyXml
	 * @return
	 * @throws Exception
	 */
	public String compoundAutoCalculatePdfHash(byte[] pdf, String multiData, String proofSealStrategyXml,
			String operatorCode, String channelCode) throws Exception {
		// Delegates with a null certificate, which becomes an empty x509Cert value.
		return this.compoundAutoCalculatePdfHash(pdf, null, multiData, proofSealStrategyXml, operatorCode, channelCode);
	}

	/**
	 * 签名PDF存证摘要
	 * 
	 * @param pdfHashListXml
	 * @param userInfoXml
	 * @param proofHashXml
	 * @param authCodeXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String signAutoPdfProofHash(String pdfHashListXml, String userInfoXml, String proofHashXml,
			String authCodeXml, String operatorCode, String channelCode) throws Exception {
		try {
			// All four XML arguments are encoded in turn; the first null among them stops the call
			// with a NullPointerException before anything is sent.
			pdfHashListXml = new String(Base64.encode(pdfHashListXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			userInfoXml = new String(Base64.encode(userInfoXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			proofHashXml = new String(Base64.encode(proofHashXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			authCodeXml = new String(Base64.encode(authCodeXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			// Each encoded XML gets its own key, in the order the arguments were encoded.
			StringBuffer stringBufferParameter = new StringBuffer("functionType=signAutoPdfProofHash");
			stringBufferParameter.append("&pdfHashListXml=").append(pdfHashListXml);
			stringBufferParameter.append("&userInfoXml=").append(userInfoXml);
			stringBufferParameter.append("&proofHashXml=").append(proofHashXml);
			stringBufferParameter.append("&authCodeXml=").append(authCodeXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// The signing result is returned as text.
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 签名摘要
	 * 
	 * @param pdfHashSignListXml
	 * @param authCodeXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String signAutoPdfHash(String pdfHashSignListXml, String authCodeXml, String operatorCode, String channelCode)
			throws Exception {
		try {
			// Both the hash list and the authorization XML are encoded before being appended.
			pdfHashSignListXml = new String(
					Base64.encode(pdfHashSignListXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			authCodeXml = new String(Base64.encode(authCodeXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=signAutoPdfHash");
			stringBufferParameter.append("&pdfHashSignListXml=").append(pdfHashSignListXml);
			stringBufferParameter.append("&authCodeXml=").append(authCodeXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			// Returns the signing result as text.
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 发送短信信息
	 * 
	 * @param sendMessageXml
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String sendShortMessage(String sendMessageXml, String operatorCode, String channelCode) throws Exception {
		try {
			// The message XML is encoded; the server's reply is returned as text.
			sendMessageXml = new String(Base64.encode(sendMessageXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=sendShortMessage");
			stringBufferParameter.append("&sendMessageXml=").append(sendMessageXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 根据关键字 获取 PDF 中的位置信息
	 * 
	 * @param pdf
	 * @param keyword
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String getKeywordLocationsInPdf(byte[] pdf, String keyword, String operatorCode) throws Exception {
		try {
			// The PDF is encoded first.
			String pdfString = new String(Base64.encode(pdf), PaperlessClient.DEFAULT_CHARSET);
			// The keyword is encoded too, so a non-ASCII keyword is sent as the Base64 of its
			// UTF-8 bytes rather than as raw characters.
			keyword = new String(Base64.encode(keyword.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=getKeywordLocationsInPdf");
			stringBufferParameter.append("&pdf=").append(pdfString);
			stringBufferParameter.append("&keyword=").append(keyword);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);

			// Location data is returned as text.
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 获取广告
	 * 
	 * @param requestXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String getAdvertisement(String requestXml, String operatorCode) throws Exception {
		try {
			// Encodes the request XML; the result is text.
			requestXml = new String(Base64.encode(requestXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getAdvertisement");
			stringBufferParameter.append("&requestXml=").append(requestXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);

			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 获取广告列表
	 * 
	 * @param requestXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String getAdvertisementInfoList(String requestXml, String operatorCode) throws Exception {
		try {
			// Same encoding as getAdvertisement; only functionType differs.
			requestXml = new String(Base64.encode(requestXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getAdvertisementInfoList");
			stringBufferParameter.append("&requestXml=").append(requestXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);

			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 根据存证流水号获取存证文件
	 * 
	 * @param bizSerialNo
	 * @return
	 * @throws Exception
	 */
	public byte[] queryProofFile(String bizSerialNo) throws Exception {
		// Saves the base URL so it can be restored whatever happens during the request.
		String baseUrlString = urlString;
		try {
			// The serial number goes into the URL query rather than the body. For example, a base
			// URL "<url>" and bizSerialNo "123" become "<url>?bizSerialNo=123" while the request
			// runs.
			urlString = urlString + "?bizSerialNo=" + bizSerialNo;
			// Sends an empty parameter string; the whole request is carried by the changed URL,
			// and the file comes back as bytes.
			return reqAndRes2("");
		} catch (Exception e) {
			throw e;
		} finally {
			// Runs on both success and failure, so urlString always returns to its earlier value.
			// While the request is in progress, the field holds the extended URL.
			urlString = baseUrlString;
		}
	}

	/**
	 * 查询单证流水号
	 * 
	 * @param operatorCode：操作员工号
	 * @param transDate：交易日期
	 * @param businessCode：业务编号
	 * @return
	 * @throws Exception
	 */
	public String queryBusinessCode(String operatorCode, String transDate, String businessCode) throws Exception {
		try {
			// No encoding; operatorCode comes right after functionType here, and the result is
			// text.
			StringBuffer stringBufferParameter = new StringBuffer("functionType=queryBusinessCode");
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&transDate=").append(transDate);
			stringBufferParameter.append("&businessCode=").append(businessCode);

			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 合成复合自动PDF
	 * 
	 * @param pdfBeanXml:PDF模板Xml
	 * @param multiData:PDF数据List
	 * @param compoundSealStrategyXml:盖章策略XML
	 * @return
	 */
	public byte[] custCompoundSealAutoPdf(String pdfBeanXml, String multiData, String compoundSealStrategyXml,
			String operatorCode, String channelBeanXml, String orgCode, String orgName, String transDate,
			String serialNo, String transName, String payerName, String payerAccountNo, String payeeAccountNo,
			String payeeName, String abstractText, String transAmount, String transCode, String printTime) throws Exception {
		try {
			// Only the strategy XML and channelBeanXml are encoded, as in compoundSealAutoPdf.
			compoundSealStrategyXml = new String(
					Base64.encode(compoundSealStrategyXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);
			channelBeanXml = new String(Base64.encode(channelBeanXml.getBytes(PaperlessClient.DEFAULT_CHARSET)),
					PaperlessClient.DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=custCompoundSealAutoPdf");
			stringBufferParameter.append("&pdfBeanXml=").append(pdfBeanXml);
			stringBufferParameter.append("&multiData=").append(multiData);
			stringBufferParameter.append("&compoundSealStrategyXml=").append(compoundSealStrategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelBeanXml=").append(channelBeanXml);

			// The transaction fields after channelBeanXml are all appended raw, in the order they
			// are declared in the signature.
			stringBufferParameter.append("&orgCode=").append(orgCode);
			stringBufferParameter.append("&orgName=").append(orgName);
			stringBufferParameter.append("&transDate=").append(transDate);
			stringBufferParameter.append("&serialNo=").append(serialNo);
			stringBufferParameter.append("&transName=").append(transName);
			stringBufferParameter.append("&payerName=").append(payerName);
			stringBufferParameter.append("&payerAccountNo=").append(payerAccountNo);
			stringBufferParameter.append("&payeeAccountNo=").append(payeeAccountNo);
			stringBufferParameter.append("&payeeName=").append(payeeName);
			// The field name sent to the server is "abstract", a Java keyword, so the parameter is
			// named abstractText.
			stringBufferParameter.append("&abstract=").append(abstractText);
			stringBufferParameter.append("&transAmount=").append(transAmount);
			stringBufferParameter.append("&transCode=").append(transCode);
			stringBufferParameter.append("&printTime=").append(printTime);

			// Returns the composed document as bytes.
			return reqAndRes2(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 按URL协议选择HTTPS或HTTP发送请求，返回字符串结果
	 */
	public String reqAndRes(String parameterString) throws Exception {

		// The case-sensitive "https" prefix check chooses the transport on every call, so a URL
		// starting with "HTTPS" goes to HttpClientUtil.
		if (urlString.startsWith("https")) {
			// Fails fast when SSL was never set up, before any connection attempt.
			if (httpsClient == null) {
				throw new Exception("httpsClient is null");
			} else {
				// Sends the URL, parameter string and both timeouts to the instance-held SSL
				// client and returns its text result.
				return httpsClient.reqAndRes(urlString, parameterString, connectTimeout, readTimeout);
			}
		} else {
			// Non-https URLs use the static helper, which keeps no per-instance SSL state.
			return HttpClientUtil.reqAndRes(urlString, parameterString, connectTimeout, readTimeout);
		}
	}

	/**
	 * 按URL协议选择HTTPS或HTTP发送请求，返回字节结果
	 */
	public byte[] reqAndRes2(String parameterString) throws Exception {

		// Same routing rule as reqAndRes; only the result type differs.
		if (urlString.startsWith("https")) {
			if (httpsClient == null) {
				throw new Exception("httpsClient is null");
			} else {
				// Returns the byte result from the SSL client.
				return httpsClient.reqAndRes2(urlString, parameterString, connectTimeout, readTimeout);
			}
		} else {
			// Static helper handles plain URLs and returns bytes.
			return HttpClientUtil.reqAndRes2(urlString, parameterString, connectTimeout, readTimeout);
		}
	}

	/**
	 * Returns null until initSSLContext has run against an https URL; callers get the same client
	 * instance this object uses.
	 */
	public HttpsClient getHttpsClient() {
		return httpsClient;
	}
}
