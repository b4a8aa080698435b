/*
 * Holds the data for a seal certificate and renders it as a SealCert XML fragment through
 * toString. It is filled in one of two ways, through the two constructors: with key-generation
 * details and the holder's identity, or with a PKCS#12 string and its password. Each field can be
 * changed by its setter afterwards. toString reads the current field values at call time, escapes
 * each through ChannelBean.escapeXml, and writes all nine elements in a fixed order whichever
 * constructor was used.
 */
package cfca.paperless.client.bean;

public class SealCertBean {

	private String customerType;
	private String keyAlg;
	/**
	 * keyLength is kept as text and copied into the XML unchanged, so no numeric check happens
	 * here.
	 */
	private String keyLength;
	private String userName; 					//姓名
	private String identificationType; 			//证件类型
	private String identificationNo; 			//证件号码
	private String phoneNo; 					//手机号
	/**
	 * pkcs12 and its password start as empty strings rather than null, so an instance built by the
	 * key-generation constructor still carries non-null values for them.
	 */
	private String pkcs12 = "";
	private String pkcs12Password = "";			//证书密码

	/**
	 * phoneNo is not set here; it stays null, and appears as the text null in the XML, until
	 * setPhoneNo is called.
	 */
	public SealCertBean(String customerType, String keyAlg, String keyLength, String userName,
			String identificationType, String identificationNo) {
		super();
		this.customerType = customerType;
		this.keyAlg = keyAlg;
		this.keyLength = keyLength;
		this.userName = userName;
		this.identificationType = identificationType;
		this.identificationNo = identificationNo;
	}

	/**
	 * Used when the certificate already exists as PKCS#12 text; customerType, keyAlg, keyLength
	 * and the identity fields stay null here.
	 */
	public SealCertBean(String pkcs12, String pkcs12Password) {
		super();
		this.pkcs12 = pkcs12;
		this.pkcs12Password = pkcs12Password;
	}

	/**
	 * Values are escaped as in the other beans, so an ampersand or angle bracket in a field stays
	 * element text.
	 */
	public String toString() {

		// Both the PKCS#12 elements and the key-generation elements are always written together in
		// this fixed order. The password field is written under the element name PkcsPassword, not
		// Pkcs12Password, so renaming the field does not change the element name.
		String sealCertXml = "<SealCert>"
			+   "<Pkcs12>" + ChannelBean.escapeXml(pkcs12) + "</Pkcs12>"
			+   "<PkcsPassword>" + ChannelBean.escapeXml(pkcs12Password) + "</PkcsPassword>"
			+   "<CustomerType>" + ChannelBean.escapeXml(customerType) + "</CustomerType>"
			+   "<KeyAlg>" + ChannelBean.escapeXml(keyAlg) + "</KeyAlg>"
			+   "<KeyLength>" + ChannelBean.escapeXml(keyLength) + "</KeyLength>"
			+   "<UserName>" + ChannelBean.escapeXml(userName) + "</UserName>"
			+   "<IdentificationType>" + ChannelBean.escapeXml(identificationType) + "</IdentificationType>"
			+   "<IdentificationNo>" + ChannelBean.escapeXml(identificationNo) + "</IdentificationNo>"
			+   "<PhoneNo>" + ChannelBean.escapeXml(phoneNo) + "</PhoneNo>"
			+ "</SealCert>";
		
		return sealCertXml;
	}

	public String getCustomerType() {
		return customerType;
	}

	public void setCustomerType(String customerType) {
		this.customerType = customerType;
	}

	public String getKeyAlg() {
		return keyAlg;
	}

	public void setKeyAlg(String keyAlg) {
		this.keyAlg = keyAlg;
	}

	public String getKeyLength() {
		return keyLength;
	}

	public void setKeyLength(String keyLength) {
		this.keyLength = keyLength;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getIdentificationType() {
		return identificationType;
	}

	public void setIdentificationType(String identificationType) {
		this.identificationType = identificationType;
	}

	public String getIdentificationNo() {
		return identificationNo;
	}

	public void setIdentificationNo(String identificationNo) {
		this.identificationNo = identificationNo;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getPkcs12() {
		return pkcs12;
	}

	public void setPkcs12(String pkcs12) {
		this.pkcs12 = pkcs12;
	}

	public String getPkcs12Password() {
		return pkcs12Password;
	}

	public void setPkcs12Password(String pkcs12Password) {
		this.pkcs12Password = pkcs12Password;
	}

}
