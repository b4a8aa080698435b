/*
 * Describes one image to place on a PDF page, either by page coordinates or relative to a keyword,
 * and serializes it as an <Image> XML fragment in toString. The image is given either as raw bytes
 * or as a path. The constructors set type to "2" for the coordinate forms (pageNo, lx, ly) and to
 * "3" for the keyword forms (keyword, locationStyle, offsets), and the no-argument constructor
 * leaves type null for the caller to set. toString Base64-encodes the bytes and passes every text
 * field through the private escapeXml.
 */
package cfca.paperless.client.bean;

import cfca.sadk.org.bouncycastle.util.encoders.Base64;

/**
 * 负责设置图片
 * 
 *
 */
public class ImageBean {

	/** 图片数据 */
	private byte[] imageData;

	/** 图片路径 */
	private String imagePath = "";
	/** 图片数据的hash */
	private String hash;
	/** 图片数据要放的宽度 */
	private String imageWidth;
	/** 图片数据要放的高度 */
	private String imageHeight;
	/** 图片要放的页码 */
	private int pageNo = 1;
	/** 指定区域的lx */
	private String lx;
	/** 指定区域的ly */
	private String ly;
	/** 类型，2-按坐标定位，3-按关键字定位 */
	private String type;

	/** 关键字定位方式 */
	private String locationStyle;
	/** 关键字 */
	private String keyword;
	/** 相对关键字的x偏移 */
	private int offsetX;
	/** 相对关键字的y偏移 */
	private int offsetY;
	/** 模板index */
	private int templateIndex;

	public ImageBean() {
		super();
	}

	/**
	 * Coordinate placement from bytes: keyword and locationStyle stay null and the offsets stay 0,
	 * so toString writes null and 0 for them, and imagePath keeps its default empty string.
	 */
	public ImageBean(String imageWidth, String imageHeight, int pageNo, String lx, String ly, byte[] imageData) {
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.pageNo = pageNo;
		this.lx = lx;
		this.ly = ly;
		this.imageData = imageData;
		this.type = "2";
		this.templateIndex = 0;

	}

	/**
	 * Coordinate placement from a path: imageData stays null, so toString writes an empty
	 * <ImageValue>.
	 */
	public ImageBean(String imageWidth, String imageHeight, int pageNo, String lx, String ly, String imagePath) {
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.pageNo = pageNo;
		this.lx = lx;
		this.ly = ly;
		this.imagePath = imagePath;
		this.type = "2";
		this.templateIndex = 0;

	}

	public ImageBean(String imageWidth, String imageHeight, int pageNo, String lx, String ly, byte[] imageData,
			int templateIndex) {
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.pageNo = pageNo;
		this.lx = lx;
		this.ly = ly;
		this.imageData = imageData;
		this.type = "2";
		this.templateIndex = templateIndex;

	}

	public ImageBean(String imageWidth, String imageHeight, int pageNo, String lx, String ly, String imagePath,
			int templateIndex) {
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.pageNo = pageNo;
		this.lx = lx;
		this.ly = ly;
		this.imagePath = imagePath;
		this.type = "2";
		this.templateIndex = templateIndex;

	}

	/**
	 * Keyword placement from bytes: pageNo keeps its default 1 and lx and ly stay null, which
	 * toString writes as the text null.
	 */
	public ImageBean(String imageWidth, String imageHeight, String keyword, String locationStyle, int offsetX,
			int offsetY, byte[] imageData) {

		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		this.keyword = keyword;
		this.locationStyle = locationStyle;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.imageData = imageData;
		this.type = "3";
		this.templateIndex = 0;

	}

	/**
	 * Keyword placement from a path; like the other keyword forms it leaves pageNo at 1 and lx, ly
	 * null.
	 */
	public ImageBean(String imageWidth, String imageHeight, String keyword, String locationStyle, int offsetX,
			int offsetY, String imagePath) {

		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		this.keyword = keyword;
		this.locationStyle = locationStyle;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.imagePath = imagePath;
		this.type = "3";
		this.templateIndex = 0;

	}

	public ImageBean(String imageWidth, String imageHeight, String keyword, String locationStyle, int offsetX,
			int offsetY, byte[] imageData, int templateIndex) {
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		this.keyword = keyword;
		this.locationStyle = locationStyle;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.imageData = imageData;
		this.type = "3";
		this.templateIndex = templateIndex;

	}

	public ImageBean(String imageWidth, String imageHeight, String keyword, String locationStyle, int offsetX,
			int offsetY, String imagePath, int templateIndex) {

		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		this.keyword = keyword;
		this.locationStyle = locationStyle;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.imagePath = imagePath;
		this.type = "3";
		this.templateIndex = templateIndex;

	}

	public String getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}

	public String getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}

	public String getLx() {
		return lx;
	}

	public void setLx(String lx) {
		this.lx = lx;
	}

	public String getLy() {
		return ly;
	}

	public void setLy(String ly) {
		this.ly = ly;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it show up in the next
	 * toString.
	 */
	public byte[] getImageData() {
		return imageData;
	}

	/**
	 * Keeps the given array reference, not a copy.
	 */
	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	public String getHash() {
		return hash;
	}

	/**
	 * toString does not write hash; it is reachable only through this getter and setter.
	 */
	public void setHash(String hash) {
		this.hash = hash;
	}

	/**
	 * 获取 图片要放的页码
	 */

	public int getPageNo() {
		return pageNo;
	}

	/**
	 * 设置 图片要放的页码
	 */

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public String getType() {
		return type;
	}

	/**
	 * Changing type does not clear the fields of the other placement style, and toString writes
	 * both sets regardless.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getLocationStyle() {
		return locationStyle;
	}

	public void setLocationStyle(String locationStyle) {
		this.locationStyle = locationStyle;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public int getTemplateIndex() {
		return templateIndex;
	}

	public void setTemplateIndex(int templateIndex) {
		this.templateIndex = templateIndex;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * Writes thirteen elements in a fixed order whatever the type, so coordinate and keyword
	 * fields appear side by side.
	 */
	public String toString() {
		StringBuilder imageBeanString = new StringBuilder("");
		imageBeanString.append("<Image>");

		// Absent bytes give an empty element rather than null. Base64 output uses only letters,
		// digits, +, / and =, so it is appended without escaping; for example the three bytes 1,
		// 2, 3 encode to AQID.
		String imageValue = "";
		if (this.imageData != null) {
			imageValue = Base64.toBase64String(this.imageData);
		}
		imageBeanString.append("<ImageValue>" + imageValue + "</ImageValue>");
		// imagePath defaults to an empty string, so when only bytes were given this writes an
		// empty <ImagePath>; a path set to null through the setter is written as null.
		imageBeanString.append("<ImagePath>" + escapeXml(this.getImagePath()) + "</ImagePath>");
		imageBeanString.append("<PageNo>" + this.getPageNo() + "</PageNo>");
		imageBeanString.append("<LX>" + escapeXml(this.getLx()) + "</LX>");
		imageBeanString.append("<LY>" + escapeXml(this.getLy()) + "</LY>");
		imageBeanString.append("<Type>" + escapeXml(this.getType()) + "</Type>");
		imageBeanString.append("<Keyword>" + escapeXml(this.getKeyword()) + "</Keyword>");
		imageBeanString.append("<LocationStyle>" + escapeXml(this.getLocationStyle()) + "</LocationStyle>");
		imageBeanString.append("<OffsetX>" + this.getOffsetX() + "</OffsetX>");
		imageBeanString.append("<OffsetY>" + this.getOffsetY() + "</OffsetY>");
		imageBeanString.append("<ImageWidth>" + escapeXml(this.getImageWidth()) + "</ImageWidth>");
		imageBeanString.append("<ImageHeight>" + escapeXml(this.getImageHeight()) + "</ImageHeight>");
		imageBeanString.append("<TemplateIndex>" + this.getTemplateIndex() + "</TemplateIndex>");

		imageBeanString.append("</Image>");
		return imageBeanString.toString();
	}

	/**
	 * Replaces &, <, >, double quote and apostrophe with their entities, e.g. "a<b" becomes
	 * "a&lt;b"; null in gives null out, which append writes as null.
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
