/*
 * Pairs a handwriting image hash with an anti-forgery label XML string as two plain fields, each
 * with a getter and setter.
 */
package cfca.paperless.client.bean;

/**
 * 签名防伪标签对象
 * 
 *
 */
public class ProofHashXmlBean {

	/**
	 * 手写图形(原始字节数据)的哈希值
	 */
	private String handwritingImageHash;

	/**
	 * 防伪标签xml串
	 */
	private String proofHashXml;

	public ProofHashXmlBean() {
	}

	public ProofHashXmlBean(String handwritingImageHash, String proofHashXml) {
		this.handwritingImageHash = handwritingImageHash;
		this.proofHashXml = proofHashXml;
	}

	public String getHandwritingImageHash() {
		return handwritingImageHash;
	}

	public void setHandwritingImageHash(String handwritingImageHash) {
		this.handwritingImageHash = handwritingImageHash;
	}

	public String getProofHashXml() {
		return proofHashXml;
	}

	public void setProofHashXml(String proofHashXml) {
		this.proofHashXml = proofHashXml;
	}

	/**
	 * Debug text, not XML: proofHashXml is printed as it stands, with no escaping.
	 */
	@Override
	public String toString() {
		return "ProofHashXmlBean [handwritingImageHash=" + handwritingImageHash + ", proofHashXml=" + proofHashXml
				+ "]";
	}
}
