/*
 * Carries a PDF document and its business metadata, and serializes them as a <PdfBean> XML
 * fragment in toString. The PDF itself is held as a String, alongside storage IDs, an owner
 * password, business serial and type codes, a card number, an output path, three reserved values
 * and a flag for whether the PDF should come back. Most string fields start as empty strings, so
 * an unset one is written as an empty element, while pdf and pdfOwnerPassword start null. Every
 * text value passes through the private escapeXml before it is appended.
 */
package cfca.paperless.client.bean;

import cfca.paperless.client.util.StringUtil;

/**
 * 负责上传pdf
 * 
 *
 */
public class PdfBean {

	/**
	 * pdf数据
	 */
	private String pdf;

	/**
	 * PDF在平台中存储的ID
	 */
	private String pdfId = "";

	/**
	 * PDF在平台中存储的Owner密码
	 */
	private String pdfOwnerPassword;

	/**
	 * 已保存在平台中的pdf的ID
	 */
	private String savedPdfId = "";

	/**
	 * 业务序列号
	 */
	private String bizSerialNo = "";

	/**
	 * 业务类型编码
	 */
	private String bizTypeCode = "";

	/**
	 * 输出文件路径
	 */
	private String outputFilePath = "";

	/**
	 * pdf是否返回，默认返回
	 */
	private boolean returnPdfOrNot = true;

	/**
	 * 身份证号码
	 */
	private String cardNo = "";

	/**
	 * 预留字段1
	 */
	private String reserved1 = "";

	/**
	 * 预留字段2
	 */
	private String reserved2 = "";
	/**
	 * 预留字段3
	 */
	private String reserved3 = "";

	/**
	 * Leaves pdf null, which toString writes as <Pdf>null</Pdf> unless setPdf is called first.
	 */
	public PdfBean() {
		super();
	}

	public PdfBean(String pdf) {
		super();
		this.pdf = pdf;
	}

	public PdfBean(String pdf, String bizTypeCode) {
		super();
		this.pdf = pdf;
		this.bizTypeCode = bizTypeCode;
	}

	/**
	 * Fields not passed in keep their defaults: savedPdfId and cardNo stay empty strings and the
	 * password stays null.
	 */
	public PdfBean(String pdf, String bizSerialNo, String bizTypeCode, String outputFilePath) {
		super();
		this.pdf = pdf;
		this.bizSerialNo = bizSerialNo;
		this.bizTypeCode = bizTypeCode;
		this.outputFilePath = outputFilePath;
	}

	public PdfBean(String pdf, String bizSerialNo, String bizTypeCode, String outputFilePath, String cardNo) {
		super();
		this.pdf = pdf;
		this.bizSerialNo = bizSerialNo;
		this.bizTypeCode = bizTypeCode;
		this.outputFilePath = outputFilePath;
		this.cardNo = cardNo;
	}

	/**
	 * The only constructor that takes savedPdfId; pdfId, the owner password and the reserved
	 * values keep their defaults.
	 */
	public PdfBean(String pdf, String savedPdfId, String bizSerialNo, String bizTypeCode, String outputFilePath,
			String cardNo) {
		super();
		this.pdf = pdf;
		this.savedPdfId = savedPdfId;
		this.bizSerialNo = bizSerialNo;
		this.bizTypeCode = bizTypeCode;
		this.outputFilePath = outputFilePath;
		this.cardNo = cardNo;
	}

	/**
	 * @return the pdf
	 */
	public String getPdf() {
		return pdf;
	}

	/**
	 * @param pdf the pdf to set
	 */
	public void setPdf(String pdf) {
		this.pdf = pdf;
	}

	/**
	 * 获取 PDF在平台中存储的ID *
	 */

	public String getPdfId() {
		return pdfId;
	}

	/**
	 * 设置 PDF在平台中存储的ID *
	 */

	public void setPdfId(String pdfId) {
		this.pdfId = pdfId;
	}

	/**
	 * @return the pdfOwnerPassword
	 */
	public String getPdfOwnerPassword() {
		return pdfOwnerPassword;
	}

	/**
	 * @param pdfOwnerPassword the pdfOwnerPassword to set
	 */
	public void setPdfOwnerPassword(String pdfOwnerPassword) {
		this.pdfOwnerPassword = pdfOwnerPassword;
	}

	/**
	 * @return the savedPdfId
	 */
	public String getSavedPdfId() {
		return savedPdfId;
	}

	/**
	 * @param savedPdfId the savedPdfId to set
	 */
	public void setSavedPdfId(String savedPdfId) {
		this.savedPdfId = savedPdfId;
	}

	/**
	 * @return the bizSerialNo
	 */
	public String getBizSerialNo() {
		return bizSerialNo;
	}

	/**
	 * @param bizSerialNo the bizSerialNo to set
	 */
	public void setBizSerialNo(String bizSerialNo) {
		this.bizSerialNo = bizSerialNo;
	}

	/**
	 * @return the bizTypeCode
	 */
	public String getBizTypeCode() {
		return bizTypeCode;
	}

	/**
	 * @param bizTypeCode the bizTypeCode to set
	 */
	public void setBizTypeCode(String bizTypeCode) {
		this.bizTypeCode = bizTypeCode;
	}

	/**
	 * @return the outputFilePath
	 */
	public String getOutputFilePath() {
		return outputFilePath;
	}

	/**
	 * @param outputFilePath the outputFilePath to set
	 */
	public void setOutputFilePath(String outputFilePath) {
		this.outputFilePath = outputFilePath;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * @return the reserved1
	 */
	public String getReserved1() {
		return reserved1;
	}

	/**
	 * @param reserved1 the reserved1 to set
	 */
	public void setReserved1(String reserved1) {
		this.reserved1 = reserved1;
	}

	/**
	 * @return the reserved2
	 */
	public String getReserved2() {
		return reserved2;
	}

	/**
	 * @param reserved2 the reserved2 to set
	 */
	public void setReserved2(String reserved2) {
		this.reserved2 = reserved2;
	}

	/**
	 * @return the reserved3
	 */
	public String getReserved3() {
		return reserved3;
	}

	/**
	 * @param reserved3 the reserved3 to set
	 */
	public void setReserved3(String reserved3) {
		this.reserved3 = reserved3;
	}

	public boolean isReturnPdfOrNot() {
		return returnPdfOrNot;
	}

	/**
	 * Only false changes the output, because toString adds <ReturnPdfOrNot> only when this flag is
	 * off.
	 */
	public void setReturnPdfOrNot(boolean returnPdfOrNot) {
		this.returnPdfOrNot = returnPdfOrNot;
	}

	@Override
	public String toString() {
		// Elements come out in a fixed order. A field set to null through a setter is escaped to
		// null and appended by StringBuilder as the text null.
		StringBuilder pdfBeanXmlStringBuffer = new StringBuilder("");
		pdfBeanXmlStringBuffer.append("<PdfBean>");
		pdfBeanXmlStringBuffer.append("<Pdf>").append(escapeXml(getPdf())).append("</Pdf>");
		// The password element is written only when StringUtil.isNotEmpty accepts the value;
		// otherwise the tag is left out instead of being written empty.
		if (StringUtil.isNotEmpty(this.getPdfOwnerPassword())) {
			pdfBeanXmlStringBuffer.append("<PdfOwnerPassword>").append(escapeXml(getPdfOwnerPassword()))
					.append("</PdfOwnerPassword>");
		}
		pdfBeanXmlStringBuffer.append("<PdfId>").append(escapeXml(getPdfId())).append("</PdfId>");
		pdfBeanXmlStringBuffer.append("<SavedPdfId>").append(escapeXml(getSavedPdfId())).append("</SavedPdfId>");
		pdfBeanXmlStringBuffer.append("<BizSerialNo>").append(escapeXml(getBizSerialNo())).append("</BizSerialNo>");
		pdfBeanXmlStringBuffer.append("<BizTypeCode>").append(escapeXml(getBizTypeCode())).append("</BizTypeCode>");
		pdfBeanXmlStringBuffer.append("<CardNo>").append(escapeXml(getCardNo())).append("</CardNo>");
		pdfBeanXmlStringBuffer.append("<OutputFilePath>").append(escapeXml(getOutputFilePath())).append("</OutputFilePath>");
		// Written only for the non-default case, so when present it always reads
		// <ReturnPdfOrNot>false</ReturnPdfOrNot>; a true flag adds nothing.
		if (!this.isReturnPdfOrNot()) {
			pdfBeanXmlStringBuffer.append("<ReturnPdfOrNot>").append(isReturnPdfOrNot()).append("</ReturnPdfOrNot>");
		}
		pdfBeanXmlStringBuffer.append("<Reserved1>").append(escapeXml(getReserved1())).append("</Reserved1>");
		pdfBeanXmlStringBuffer.append("<Reserved2>").append(escapeXml(getReserved2())).append("</Reserved2>");
		pdfBeanXmlStringBuffer.append("<Reserved3>").append(escapeXml(getReserved3())).append("</Reserved3>");
		pdfBeanXmlStringBuffer.append("</PdfBean>");
		return pdfBeanXmlStringBuffer.toString();
	}

	/**
	 * Same five-entity escaping as the other beans; for example p&"q becomes p&amp;&quot;q. Null
	 * passes through as null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
