package cfca.paperless.client.bean;

import cfca.paperless.client.util.StringUtil;

/**
 * 多渠道网点签署的渠道组装
 * 
 *
 */
public class ChannelBean {
	
	/**
	 * 渠道码
	 */
	private String channelCode;
	
	/**
	 * 商户号
	 */
	private String merchantNo;
	
	/**
	 * 商户名称
	 */
	private String merchantName;
	
	/**
	 * 终端号
	 */
	private String terminalNo;
	
	public ChannelBean() {
		
	}
	
	public ChannelBean(String channelCode) {
		super();
		this.channelCode = channelCode;
	}

	/**
	 * Sets every field this class serializes. The one-argument constructor leaves the merchant and
	 * terminal fields null, and toString then omits their elements.
	 */
	public ChannelBean(String channelCode, String merchantNo, String merchantName, String terminalNo) {
		super();
		this.channelCode = channelCode;
		this.merchantNo = merchantNo;
		this.merchantName = merchantName;
		this.terminalNo = terminalNo;
	}

	/**
	 * 获取渠道码
	 * @return
	 */
	public String getChannelCode() {
		return channelCode;
	}

	/**
	 * 设置渠道码
	 * @param channelCode
	 */
	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	/**
	 * 获取商户编号
	 * @return
	 */
	public String getMerchantNo() {
		return merchantNo;
	}

	/**
	 * 设置商户编号
	 * @param merchantNo
	 */
	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	/**
	 * 获取商户名称
	 * @return
	 */
	public String getMerchantName() {
		return merchantName;
	}

	/**
	 * 设置商户名称
	 * @param merchantName
	 */
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	/**
	 * 获取终端号
	 * @return
	 */
	public String getTerminalNo() {
		return terminalNo;
	}

	/**
	 * 设置终端号
	 * @param terminalNo
	 */
	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}
	
	@Override
	public String toString() {
		
		// Builds the Channel XML fragment. ChannelCode is always written, while the other three
		// elements are left out when their value is null or empty. When channelCode is null, the
		// element holds the text "null".
		String channelBeanXml = "<Channel>";
		
		channelBeanXml += "<ChannelCode>" + escapeXml(channelCode) + "</ChannelCode>";
		// Optional elements are skipped rather than written empty, so an unset merchant number
		// does not appear in the output at all.
		if(StringUtil.isNotEmpty(merchantNo)) {
			channelBeanXml += "<MerchantNo>" + escapeXml(merchantNo) + "</MerchantNo>";
		}
		
		if(StringUtil.isNotEmpty(merchantName)) {
			channelBeanXml += "<MerchantName>" + escapeXml(merchantName) + "</MerchantName>";
		}
		
		if(StringUtil.isNotEmpty(terminalNo)) {
			channelBeanXml += "<TerminalNo>" + escapeXml(terminalNo) + "</TerminalNo>";
		}
		
		channelBeanXml += "</Channel>";
				
		return channelBeanXml;
	}

	/**
	 * Escapes the five XML special characters so field text cannot break the element it sits in;
	 * for example "A&B" becomes "A&amp;B". A null input returns null, which string concatenation
	 * then writes as the text "null". SealCertBean and SealInfoBean escape their fields with it too.
	 */
	static String escapeXml(String value) {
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
