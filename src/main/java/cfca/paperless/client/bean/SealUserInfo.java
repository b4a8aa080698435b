/*
 * Holds the signer's details and the appearance options for one seal operation as a plain mutable
 * bean, with no checks in any setter. The six-argument constructor fills identity, phone, location
 * and reason. The three-argument one fills only name, location and reason, leaving identification
 * type, number and phone null, and the no-argument one leaves all of these null. Appearance
 * options keep their field defaults until set. toString lists every field in bracketed name=value
 * form, unlike the XML produced by the other beans.
 */
package cfca.paperless.client.bean;

public class SealUserInfo {
	
    private String userName;

    private String identificationType;

    private String identificationNo;

    private String phoneNo;

    private String sealLocation;

    private String sealReason;

    /**
     * keyAlg starts as an empty string, not null, so callers reading it before setKeyAlg get a
     * non-null value.
     */
    private String keyAlg = "";

    /**
     * fillOpacity defaults to 1f and is stored as given; setFillOpacity does not clamp it to any
     * range.
     */
    private float fillOpacity = 1f;

    private boolean visible = true;
    
    /**
     * sealImageSize starts at 0 and, like the other numbers, is never checked here.
     */
    private int sealImageSize = 0;
    
    private String businessCode;
    
    private String businessCodeStyle;
    
    public SealUserInfo() {}    
    
	public SealUserInfo(String userName, String identificationType, String identificationNo, String phoneNo,
			String sealLocation, String sealReason) {
		super();
		this.userName = userName;
		this.identificationType = identificationType;
		this.identificationNo = identificationNo;
		this.phoneNo = phoneNo;
		this.sealLocation = sealLocation;
		this.sealReason = sealReason;
	}

	public SealUserInfo(String userName, String sealLocation, String sealReason) {
		super();
		this.userName = userName;
		this.sealLocation = sealLocation;
		this.sealReason = sealReason;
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

	public String getSealLocation() {
		return sealLocation;
	}

	public void setSealLocation(String sealLocation) {
		this.sealLocation = sealLocation;
	}

	public String getSealReason() {
		return sealReason;
	}

	public void setSealReason(String sealReason) {
		this.sealReason = sealReason;
	}

	public String getKeyAlg() {
		return keyAlg;
	}

	public void setKeyAlg(String keyAlg) {
		this.keyAlg = keyAlg;
	}

	public float getFillOpacity() {
		return fillOpacity;
	}

	public void setFillOpacity(float fillOpacity) {
		this.fillOpacity = fillOpacity;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public String getBusinessCodeStyle() {
		return businessCodeStyle;
	}

	public void setBusinessCodeStyle(String businessCodeStyle) {
		this.businessCodeStyle = businessCodeStyle;
	}

	public int getSealImageSize() {
		return sealImageSize;
	}

	public void setSealImageSize(int sealImageSize) {
		this.sealImageSize = sealImageSize;
	}

	/**
	 * Output includes the identification number and phone in plain text. Null fields print as the
	 * word null, e.g. userName=null, since string concatenation renders null that way.
	 */
	@Override
	public String toString() {
		return "SealUserInfo [userName=" + userName + ", identificationType=" + identificationType
				+ ", identificationNo=" + identificationNo + ", phoneNo=" + phoneNo + ", sealLocation=" + sealLocation
				+ ", sealReason=" + sealReason + ", keyAlg=" + keyAlg + ", fillOpacity=" + fillOpacity + ", visible="
				+ visible + ", sealImageSize=" + sealImageSize + ", businessCode=" + businessCode
				+ ", businessCodeStyle=" + businessCodeStyle + "]";
	}

}
