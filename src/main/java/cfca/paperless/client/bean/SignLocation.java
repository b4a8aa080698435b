package cfca.paperless.client.bean;

/**
 * Describes where to sign; type records the locating mode chosen by the constructor: "3" for
 * keyword, "2" for page coordinates.
 */
public class SignLocation {

	/**
	 * 定位方式
	 */
	String type;
	/**
	 * pdf在集合中的序号
	 */
	int pdfIndex;
	/**
	 * 待签章页码
	 */
	int page;
	/**
	 * x坐标
	 */
	int lx;
	
	/**
	 * y坐标
	 */
	int ly;
	/**
	 * 签章关键字
	 */
	String keyword;
	/**
	 * 关键字定位方式
	 */
	String locationStyle;
	/**
	 * 横向偏移量
	 */
	int offsetX;
	/**
	 * 纵向偏移量
	 */
	int offsetY;
	/**
	 * 起始页码
	 */
	int fromPage;
	/**
	 * 结束页码
	 */
	int toPage;
	
	/**
	 * Leaves type null and every number 0; callers must set the mode and values themselves.
	 */
	public SignLocation() {
		super();
	}

	/**
	 * 关键字定位
	 * @param pdfIndex			pdf在集合中的序号
	 * @param keyword			签章关键字
	 * @param locationStyle		关键字定位方式
	 * @param offsetX			横向偏移量
	 * @param offsetY			纵向偏移量
	 */
	public SignLocation(int pdfIndex, String keyword, String locationStyle, int offsetX, int offsetY) {
		super();
		type = "3";
		this.pdfIndex = pdfIndex;
		this.keyword = keyword;
		this.locationStyle = locationStyle;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}
	
	/**
	 * 关键字定位
	 * @param keyword			签章关键字
	 * @param locationStyle		关键字定位方式
	 * @param offsetX			横向偏移量
	 * @param offsetY			纵向偏移量
	 */
	public SignLocation(String keyword, String locationStyle, int offsetX, int offsetY) {
		super();
		type = "3";
		this.keyword = keyword;
		this.locationStyle = locationStyle;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * 指定页面坐标
	 * 
	 * @param pdfIndex			pdf在集合中的序号
	 * @param page				待签章页码
	 * @param lx				x坐标
	 * @param ly				y坐标
	 */
	public SignLocation(int pdfIndex, int page, int lx, int ly) {
		super();
		type = "2";
		this.pdfIndex = pdfIndex;
		this.page = page;
		this.lx = lx;
		this.ly = ly;
	}
	
	/**
	 * 指定页面坐标
	 * 
	 * @param page			待签章页码
	 * @param lx			x坐标
	 * @param ly			y坐标
	 */
	public SignLocation(int page, int lx, int ly) {
		super();
		type = "2";
		this.page = page;
		this.lx = lx;
		this.ly = ly;
	}
	
	/**
	 * 指定起止页码
	 */
	public SignLocation(int fromPage, int toPage) {
		super();
		this.fromPage = fromPage;
		this.toPage = toPage;
	}

	public String getType() {
		return type;
	}
	
	public int getPdfIndex() {
		return pdfIndex;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getLocationStyle() {
		return locationStyle;
	}
	
	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}
	
	public int getPage() {
		return page;
	}

	public int getLx() {
		return lx;
	}
	
	public int getLy() {
		return ly;
	}
	
	public int getFromPage() {
		return fromPage;
	}

	public int getToPage() {
		return toPage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	public void setPdfIndex(int pdfIndex) {
		this.pdfIndex = pdfIndex;
	}

	public void setLx(int lx) {
		this.lx = lx;
	}

	public void setLy(int ly) {
		this.ly = ly;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setLocationStyle(String locationStyle) {
		this.locationStyle = locationStyle;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public void setFromPage(int fromPage) {
		this.fromPage = fromPage;
	}

	public void setToPage(int toPage) {
		this.toPage = toPage;
	}

	@Override
	public String toString() {
		return "SignLocation [type=" + type + ", pdfIndex=" + pdfIndex + ", page=" + page + ", lx=" + lx + ", ly=" + ly
				+ ", keyword=" + keyword + ", LocationStyle=" + locationStyle + ", offsetX=" + offsetX + ", offsetY="
				+ offsetY + ", fromPage=" + fromPage + ", toPage=" + toPage + "]";
	}

}
