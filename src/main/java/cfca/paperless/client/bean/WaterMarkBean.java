/*
 * Describes a watermark for a page range, with an image, text or both, plus its position, spacing,
 * opacity, size and rotation. Every value, including page numbers, coordinates and the rotation,
 * is stored as a String, so nothing here parses or checks them and a bad number passes through
 * unchanged. The ten-argument constructor leaves apartX and apartY null, while the twelve-argument
 * one sets them, and the no-argument one leaves every field null. toString gives a bracketed
 * name=value listing, not XML.
 */
package cfca.paperless.client.bean;

public class WaterMarkBean {
    /**
     * Fields have package access, so classes in this package can read and write them directly,
     * bypassing the setters.
     */
    String fromPage;
    String toPage;
    String absoluteX;
    String absoluteY;
    String apartX;
    String apartY;
    String alpha;
    String fitWidth;
    String fitHeight;
    String rotationDegree;
    String waterMarkImage;
    String waterMarkText;

    public WaterMarkBean(){}

	/**
	 * This form keeps apartX and apartY null. Its parameter order differs from the twelve-argument
	 * constructor only by the missing two spacing values after absoluteY.
	 */
	public WaterMarkBean(String fromPage, String toPage, String absoluteX, String absoluteY, String alpha,
			String fitWidth, String fitHeight, String rotationDegree, String waterMarkImage, String waterMarkText) {
		super();
		this.fromPage = fromPage;
		this.toPage = toPage;
		this.absoluteX = absoluteX;
		this.absoluteY = absoluteY;
		this.alpha = alpha;
		this.fitWidth = fitWidth;
		this.fitHeight = fitHeight;
		this.rotationDegree = rotationDegree;
		this.waterMarkImage = waterMarkImage;
		this.waterMarkText = waterMarkText;
	}

	/**
	 * Both waterMarkImage and waterMarkText can be passed; nothing here makes them exclusive or
	 * requires either.
	 */
	public WaterMarkBean(String fromPage, String toPage, String absoluteX, String absoluteY, String apartX,
			String apartY, String alpha, String fitWidth, String fitHeight, String rotationDegree, String waterMarkImage,
			String waterMarkText) {
		super();
		this.fromPage = fromPage;
		this.toPage = toPage;
		this.absoluteX = absoluteX;
		this.absoluteY = absoluteY;
		this.apartX = apartX;
		this.apartY = apartY;
		this.alpha = alpha;
		this.fitWidth = fitWidth;
		this.fitHeight = fitHeight;
		this.rotationDegree = rotationDegree;
		this.waterMarkImage = waterMarkImage;
		this.waterMarkText = waterMarkText;
	}

	public String getFromPage() {
		return fromPage;
	}

	public void setFromPage(String fromPage) {
		this.fromPage = fromPage;
	}

	public String getToPage() {
		return toPage;
	}

	public void setToPage(String toPage) {
		this.toPage = toPage;
	}

	public String getAbsoluteX() {
		return absoluteX;
	}

	public void setAbsoluteX(String absoluteX) {
		this.absoluteX = absoluteX;
	}

	public String getAbsoluteY() {
		return absoluteY;
	}

	public void setAbsoluteY(String absoluteY) {
		this.absoluteY = absoluteY;
	}

	public String getApartX() {
		return apartX;
	}

	public void setApartX(String apartX) {
		this.apartX = apartX;
	}

	public String getApartY() {
		return apartY;
	}

	public void setApartY(String apartY) {
		this.apartY = apartY;
	}

	public String getAlpha() {
		return alpha;
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}

	public String getFitWidth() {
		return fitWidth;
	}

	public void setFitWidth(String fitWidth) {
		this.fitWidth = fitWidth;
	}

	public String getFitHeight() {
		return fitHeight;
	}

	public void setFitHeight(String fitHeight) {
		this.fitHeight = fitHeight;
	}

	public String getRotationDegree() {
		return rotationDegree;
	}

	public void setRotationDegree(String rotationDegree) {
		this.rotationDegree = rotationDegree;
	}

	public String getWaterMarkImage() {
		return waterMarkImage;
	}

	public void setWaterMarkImage(String waterMarkImage) {
		this.waterMarkImage = waterMarkImage;
	}

	public String getWaterMarkText() {
		return waterMarkText;
	}

	public void setWaterMarkText(String waterMarkText) {
		this.waterMarkText = waterMarkText;
	}

	/**
	 * Null fields print as the word null, so a watermark from the ten-argument constructor shows
	 * apartX=null, apartY=null.
	 */
	@Override
	public String toString() {
		return "WaterMarkBean [fromPage=" + fromPage + ", toPage=" + toPage + ", absoluteX=" + absoluteX
				+ ", absoluteY=" + absoluteY + ", apartX=" + apartX + ", apartY=" + apartY + ", alpha=" + alpha
				+ ", fitWidth=" + fitWidth + ", fitHeight=" + fitHeight + ", rotationDegree=" + rotationDegree
				+ ", waterMarkImage=" + waterMarkImage + ", waterMarkText=" + waterMarkText + "]";
	}
    
}
