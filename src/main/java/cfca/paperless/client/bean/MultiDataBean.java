/*
 * Holds one attachment as its raw bytes, file name, type and description, with plain getters and
 * setters and a debug toString.
 */
package cfca.paperless.client.bean;

import java.util.Arrays;

/**
 * 附加内容对象
 * 
 *
 */
public class MultiDataBean {

	/**
	 * 附加内容的数据
	 */
	private byte[] multiData;

	/**
	 * 文件名
	 */
	private String fileName;

	/**
	 * 类型
	 */
	private String type;

	/**
	 * 描述
	 */
	private String descr;

	public MultiDataBean() {
	}

	/**
	 * Argument order differs from the four-argument constructor, where descr comes before type.
	 */
	public MultiDataBean(byte[] multiData, String fileName, String type) {
		this.multiData = multiData;
		this.fileName = fileName;
		this.type = type;
		// descr still holds its default null here because this constructor takes no descr, so this
		// always stores an empty string.
		this.descr = (null == descr ? "" : descr);
	}

	public MultiDataBean(byte[] multiData, String fileName, String descr, String type) {
		this.multiData = multiData;
		this.fileName = fileName;
		this.descr = descr;
		this.type = type;
	}

	public byte[] getMultiData() {
		return multiData;
	}

	public void setMultiData(byte[] multiData) {
		this.multiData = multiData;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	@Override
	public String toString() {
		// Arrays.toString prints every byte as a signed decimal, e.g. bytes 0xFF, 0x02 give [-1,
		// 2], and a null array prints null.
		return "MultiDataBean [multiData=" + Arrays.toString(multiData) + ", fileName=" + fileName + ", descr=" + descr
				+ ", type=" + type + "]";
	}

}
