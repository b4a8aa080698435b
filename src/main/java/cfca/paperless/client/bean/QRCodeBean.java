/*
 * Holds a QR code's content and its placement on a PDF page (page number, lx, ly, width, height
 * and template index), read and written through plain getters and setters. pageNo starts at 1 and
 * templateIndex at 0 unless a constructor or setter changes them.
 */
package cfca.paperless.client.bean;

/**
 * 模板控件：二维码
 * 
 *
 */
public class QRCodeBean {

  /**
   * 二维码数据
   */
  private String qrCodeContent;

  /**
   * 二维码要放的宽度
   */
  private String width;

  /**
   * 二维码要放的高度
   */
  private String height;

  /**
   * 二维码要放的页码
   */
  private int pageNo = 1;

  /**
   * 指定区域的lx 
   */
  private String lx;

  /**
   * 指定区域的ly 
   */
  private String ly;

  /**
   * 模板index
   */
  private int templateIndex;

  public String getQrCodeContent() {
    return qrCodeContent;
  }

  public void setQrCodeContent(String qrCodeContent) {
    this.qrCodeContent = qrCodeContent;
  }

  public String getWidth() {
    return width;
  }

  public void setWidth(String width) {
    this.width = width;
  }

  public String getHeight() {
    return height;
  }

  public void setHeight(String height) {
    this.height = height;
  }

  public int getPageNo() {
    return pageNo;
  }

  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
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

  public int getTemplateIndex() {
    return templateIndex;
  }

  public void setTemplateIndex(int templateIndex) {
    this.templateIndex = templateIndex;
  }

  public QRCodeBean() {
    super();
  }

  /**
   * Sets placement only; qrCodeContent stays null until setQrCodeContent is called, and
   * templateIndex stays 0.
   */
  public QRCodeBean(String width, String height, int pageNo, String lx, String ly) {
    this.width = width;
    this.height = height;
    this.pageNo = pageNo;
    this.lx = lx;
    this.ly = ly;
  }

  public QRCodeBean(String qrCodeContent, String width, String height,
      int pageNo, String lx, String ly) {
    this.qrCodeContent = qrCodeContent;
    this.width = width;
    this.height = height;
    this.pageNo = pageNo;
    this.lx = lx;
    this.ly = ly;
  }

  /**
   * The only constructor that sets templateIndex; the others leave it 0.
   */
  public QRCodeBean(String qrCodeContent, String width, String height,
      int pageNo, String lx, String ly, int templateIndex) {
    this.qrCodeContent = qrCodeContent;
    this.width = width;
    this.height = height;
    this.pageNo = pageNo;
    this.lx = lx;
    this.ly = ly;
    this.templateIndex = templateIndex;
  }

  /**
   * Builds bracketed name=value debug text, not an XML fragment like the other beans' toString;
   * values are not escaped and null fields print as null.
   */
  public String toString() {
    return "QRCodeBean [qrCodeContent=" + qrCodeContent + ", width=" + width
        + ", height=" + height + ", pageNo=" + pageNo + ", lx=" + lx
        + ", ly=" + ly + ", templateIndex=" + templateIndex + "]";
  }

}
