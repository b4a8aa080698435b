/*
 * Holds the subject and key parameters used to request a personal certificate for a proof seal. It
 * is a plain bean with a no-argument constructor and one that sets every field.
 */
package cfca.paperless.client.bean;

/**
 * 申请个人证书的用户信息，用于低强度签名（PaperlessClientLocal.sealAutoProofPdfLocal）
 */
public class ProofUserInfo {

	/**
	 * keyAlg and keyLength are kept as strings, for example "RSA" and "2048", exactly as the
	 * server tests pass them.
	 */
	private String keyAlg;
	private String keyLength;
	private String userName; 					//姓名
	private String identificationType; 			//证件类型
	private String identificationNo; 			//证件号码
	private String selfExtValue; 				//自定义扩展值

	public ProofUserInfo() {
	}

	/**
	 * The argument order is key algorithm, key length, name, identification type, identification
	 * number, and extension value. Swapping two of these strings still compiles but fills the
	 * wrong fields.
	 */
	public ProofUserInfo(String keyAlg, String keyLength, String userName, String identificationType,
			String identificationNo, String selfExtValue) {
		super();
		this.keyAlg = keyAlg;
		this.keyLength = keyLength;
		this.userName = userName;
		this.identificationType = identificationType;
		this.identificationNo = identificationNo;
		this.selfExtValue = selfExtValue;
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

	public String getSelfExtValue() {
		return selfExtValue;
	}

	public void setSelfExtValue(String selfExtValue) {
		this.selfExtValue = selfExtValue;
	}
}
