/*
 * Carries the identification of a seal and its holder and turns it into a SealInfo XML fragment
 * through toString. The two constructors differ only in whether name, holder and organisation are
 * filled, and the rest can be set later. toString escapes the string fields through
 * ChannelBean.escapeXml but writes sealFlag and invokeWay as plain decimal numbers.
 */
package cfca.paperless.client.bean;

public class SealInfoBean {

	private String sealCode;			//印章编码
	private String sealPassword;		//印章口令
	private String sealName;			//印章名称
	private String sealPerson;			//印章持有人
	private String sealOrg;				//印章单位
	/**
	 * sealFlag is not set by either constructor, so it is written as 0 until setSealFlag is
	 * called.
	 */
	private int sealFlag;				//印章标识
	/**
	 * invokeWay starts at 1, so a new instance writes 1 as InvokeWay unless setInvokeWay changes
	 * it.
	 */
	private int invokeWay = 1;
	
	/**
	 * Leaves sealName, sealPerson and sealOrg null for the XML.
	 */
	public SealInfoBean(String sealCode, String sealPassword) {
		super();
		this.sealCode = sealCode;
		this.sealPassword = sealPassword;
	}
	
	public SealInfoBean(String sealCode, String sealPassword, String sealName, String sealPerson, String sealOrg) {
		super();
		this.sealCode = sealCode;
		this.sealPassword = sealPassword;
		this.sealName = sealName;
		this.sealPerson = sealPerson;
		this.sealOrg = sealOrg;
	}

	/**
	 * Values are XML-escaped as in the other beans, and the seal password appears in plain text in
	 * the output.
	 */
	public String toString() {
		
		String sealInfoXml = "<SealInfo>" 
			+ "<SealCode>" + ChannelBean.escapeXml(sealCode) + "</SealCode>" 
			+ "<SealPassword>" + ChannelBean.escapeXml(sealPassword) + "</SealPassword>" 
			+ "<SealName>" + ChannelBean.escapeXml(sealName) + "</SealName>" 
			+ "<SealPerson>" + ChannelBean.escapeXml(sealPerson) + "</SealPerson>" 
			+ "<SealOrg>" + ChannelBean.escapeXml(sealOrg) + "</SealOrg>" 
			+ "<SealFlag>" + sealFlag + "</SealFlag>" 
			+ "<InvokeWay>" + invokeWay + "</InvokeWay>" 
			+ "</SealInfo>";
		return sealInfoXml;
	}
	
	public String getSealCode() {
		return sealCode;
	}

	public void setSealCode(String sealCode) {
		this.sealCode = sealCode;
	}

	public String getSealName() {
		return sealName;
	}

	public void setSealName(String sealName) {
		this.sealName = sealName;
	}

	public String getSealPerson() {
		return sealPerson;
	}

	public void setSealPerson(String sealPerson) {
		this.sealPerson = sealPerson;
	}

	public String getSealOrg() {
		return sealOrg;
	}

	public void setSealOrg(String sealOrg) {
		this.sealOrg = sealOrg;
	}

	public int getSealFlag() {
		return sealFlag;
	}

	public int getInvokeWay() {
		return invokeWay;
	}

	public void setInvokeWay(int invokeWay) {
		this.invokeWay = invokeWay;
	}

	public String getSealPassword() {
		return sealPassword;
	}

	public void setSealFlag(int sealFlag) {
		this.sealFlag = sealFlag;
	}

	public void setSealPassword(String sealPassword) {
		this.sealPassword = sealPassword;
	}
	
}
