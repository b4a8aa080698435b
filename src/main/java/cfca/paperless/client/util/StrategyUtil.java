package cfca.paperless.client.util;

import cfca.paperless.client.bean.SealUserInfo;
import cfca.paperless.client.bean.SignLocation;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 印章设置规则工具类<br/>
 * <p>
 * 用于拼装签批印章、印章及客户端签章所需的印章设置规则xml串
 * </p>
 */
public class StrategyUtil {

    /**
     * 创建签批印章所需的印章设置规则串
     * <p>
     * 格式：<br/>
     * {@code <Request>
     * <Type>签章类型</Type>
     * <HandwritingImage>签批笔迹图片</HandwritingImage>
     * <SealLayer2Text>印章2层文本</SealLayer2Text>
     * <SealLayer2TextStyle>印章2层文本样式</SealLayer2TextStyle>
     * <SealPerson>签章人</SealPerson>
     * <SealLocation>签章地点</SealLocation>
     * <SealReason>签章原因</SealReason>
     * <IdentificationType>证件类型</IdentificationType>
     * <IdentificationNo>证件号码</IdentificationNo>
     * <PhoneNo>电话号码</PhoneNo>
     * <KeyAlg>印章私钥算法类型</KeyAlg>
     * <FillOpacity>印章透明度</FillOpacity>
     * <Visible>是否印章正常显示</Visible>
     * <Page>签章页码</Page>
     * <LX>签章X坐标</LX>
     * <LY>签章Y坐标</LY>
     * <Keyword>定位关键字</Keyword>
     * <LocationStyle>定位类型</LocationStyle>
     * <OffsetX>签章X偏移量</OffsetX>
     * <OffsetY>签章Y偏移量</OffsetY>
     * <Position key="">value</Position>
     * </Request>
     * }</p>
     * <p>
     * 请将pdf文档hash值+key="_CFCA_PDF_SIGNED_HASH_"+value="1"加入Position示例，如
     * <Position key="_CFCA_PDF_SIGNED_HASH_">1</Position>
     * <Position key="USERCN">张三</Position>
     * </p>
     *
     * @param handwritingImage    笔迹图片，可空
     * @param sealLayer2Text      印章2层文本，可空
     * @param sealLayer2TextStyle 印章2层文本样式，可空
     * @param sealUserInfo        签章人相关信息
     * @param signLocation        签章位置
     * @param proofHashXml        追加在请求末尾的xml片段
     * @return xml串, 格式见上
     */
    public static String createProofSealStrategyXml(byte[] handwritingImage, String sealLayer2Text,
                                                    String sealLayer2TextStyle, SealUserInfo sealUserInfo, SignLocation signLocation,
                                                    String proofHashXml) throws UnsupportedEncodingException {
        StringBuilder proofSealStrategyXml = new StringBuilder("<Request>");

        // Type comes first in the single-document proof request. The same value later decides
        // which position elements follow.
        proofSealStrategyXml.append("<Type>" + escapeXml(signLocation.getType()) + "</Type>");

        if (handwritingImage != null) {
            // The Base64 text is appended without escapeXml, so it relies on the encoder output
            // containing no markup characters. Decoding with the named "utf-8" charset is why this
            // method declares UnsupportedEncodingException.
            proofSealStrategyXml.append("<HandwritingImage>" + new String(Base64.encode(handwritingImage), "utf-8")
                    + "</HandwritingImage>");
        } else {
            //默认创建签批节点
            proofSealStrategyXml.append("<HandwritingImage>").append("</HandwritingImage>");
        }


        // Optional elements are written only when StringUtil.isNotEmpty accepts the text. The
        // shorter overloads pass "" to leave them out. Unlike the mandatory signer fields below,
        // an absent value here drops the whole element.
        if (StringUtil.isNotEmpty(sealLayer2Text)) {
            proofSealStrategyXml.append("<SealLayer2Text>").append(escapeXml(sealLayer2Text)).append("</SealLayer2Text>");
        }
        if (StringUtil.isNotEmpty(sealLayer2TextStyle)) {
            proofSealStrategyXml.append("<SealLayer2TextStyle>").append(escapeXml(sealLayer2TextStyle))
                    .append("</SealLayer2TextStyle>");
        }

        // These signer fields are always written. A null getter value arrives as the text "null",
        // never as a missing element.
        proofSealStrategyXml.append("<SealPerson>" + escapeXml(sealUserInfo.getUserName()) + "</SealPerson>");
        proofSealStrategyXml.append("<SealLocation>" + escapeXml(sealUserInfo.getSealLocation()) + "</SealLocation>");
        proofSealStrategyXml.append("<SealReason>" + escapeXml(sealUserInfo.getSealReason()) + "</SealReason>");
        proofSealStrategyXml.append("<IdentificationType>" + escapeXml(sealUserInfo.getIdentificationType())
                + "</IdentificationType>");
        proofSealStrategyXml.append("<IdentificationNo>" + escapeXml(sealUserInfo.getIdentificationNo()) + "</IdentificationNo>");
        proofSealStrategyXml.append("<PhoneNo>" + escapeXml(sealUserInfo.getPhoneNo()) + "</PhoneNo>");
        proofSealStrategyXml.append("<KeyAlg>" + escapeXml(sealUserInfo.getKeyAlg()) + "</KeyAlg>");
        proofSealStrategyXml.append("<FillOpacity>").append(escapeXml(sealUserInfo.getFillOpacity())).append("</FillOpacity>");
        // isVisible() is appended directly, without escapeXml.
        proofSealStrategyXml.append("<Visible>").append(sealUserInfo.isVisible()).append("</Visible>");
        // getType() must not be null. escapeXml above would have written it as "null", but the
        // equals call here throws NullPointerException. The comparison is exact, so only "2" and
        // "3" add position elements, and any other type value adds none.
        if (signLocation.getType().equals("2")) {
            proofSealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
            proofSealStrategyXml.append("<LX>" + escapeXml(signLocation.getLx()) + "</LX>");
            proofSealStrategyXml.append("<LY>" + escapeXml(signLocation.getLy()) + "</LY>");
        }
        if (signLocation.getType().equals("3")) {
            proofSealStrategyXml.append("<Keyword>" + escapeXml(signLocation.getKeyword()) + "</Keyword>");
            proofSealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
            proofSealStrategyXml.append("<LocationStyle>" + escapeXml(signLocation.getLocationStyle()) + "</LocationStyle>");
            proofSealStrategyXml.append("<OffsetX>" + escapeXml(signLocation.getOffsetX()) + "</OffsetX>");
            proofSealStrategyXml.append("<OffsetY>" + escapeXml(signLocation.getOffsetY()) + "</OffsetY>");
        }

        // proofHashXml is appended raw, not through escapeXml, because it carries markup such as
        // the Position elements shown in the javadoc. Escaping it would turn those tags into plain
        // text. The caller must therefore pass a well-formed fragment. A null argument appends the
        // text null just before the closing Request tag.
        proofSealStrategyXml.append(proofHashXml);
        proofSealStrategyXml.append("</Request>");
        return proofSealStrategyXml.toString();
    }

    /**
     * 创建签批印章所需的印章设置规则串，没有印章2层文本
     *
     * @param handwritingImage 笔迹图片，可空
     * @param sealUserInfo     签章人相关信息
     * @param signLocation     签章位置
     * @return xml串
     */
    public static String createProofSealStrategyXml(byte[] handwritingImage, SealUserInfo sealUserInfo,
                                                    SignLocation signLocation, String proofHashXml) throws UnsupportedEncodingException {
        // Passing "" rather than null for both layer-2 arguments makes the isNotEmpty checks leave
        // those two elements out.
        return createProofSealStrategyXml(handwritingImage, "", "", sealUserInfo, signLocation, proofHashXml);
    }

    /**
     * 创建签批印章所需的印章设置规则串，没有签批图片
     *
     * @param sealUserInfo 签章人相关信息
     * @param signLocation 签章位置
     * @return xml串
     */
    public static String createProofSealStrategyXml(String sealLayer2Text, String sealLayer2TextStyle,
                                                    SealUserInfo sealUserInfo, SignLocation signLocation, String proofHashXml) throws UnsupportedEncodingException {
        // A null image still produces an empty HandwritingImage element, so requests from this
        // overload always carry that node.
        return createProofSealStrategyXml(null, sealLayer2Text, sealLayer2TextStyle, sealUserInfo, signLocation, proofHashXml);
    }

    /**
     * 创建签批印章串，多文档版本
     * <p>
     * 格式：<br/>
     * {@code <Request>
     * <HandwritingImage>签批笔迹图片</HandwritingImage>
     * <SealLayer2Text>印章2层文本</SealLayer2Text>
     * <SealLayer2TextStyle>印章2层文本样式</SealLayer2TextStyle>
     * <SealPerson>签章人</SealPerson>
     * <SealLocation>签章地点</SealLocation>
     * <SealReason>签章原因</SealReason>
     * <IdentificationType>证件类型</IdentificationType>
     * <IdentificationNo>证件号码</IdentificationNo>
     * <PhoneNo>电话号码</PhoneNo>
     * <KeyAlg>印章私钥算法类型</KeyAlg>
     * <FillOpacity>印章透明度</FillOpacity>
     * <Visible>是否印章正常显示</Visible>
     * <Location>
     * <Type>签章类型</Type>
     * <PdfIndex>文档标识</PdfIndex>
     * <Page>签章页码</Page>			//签章类型为2或3时
     * <LX>签章X坐标</LX>			//签章类型为2时
     * <LY>签章Y坐标</LY>			//签章类型为2时
     * <Keyword>定位关键字</Keyword>		//签章类型为3时
     * <LocationStyle>定位类型</LocationStyle>	//签章类型为3时
     * <OffsetX>签章X偏移量</OffsetX>		//签章类型为3时
     * <OffsetY>签章Y偏移量</OffsetY>		//签章类型为3时
     * </Location>
     * ...
     * <Position key="">value</Position>
     * </Request>
     * }</p>
     * <p>
     * 请将pdf文档hash值+key="_CFCA_PDF_SIGNED_HASH_"+value="1"加入Position示例，如
     * <Position key="_CFCA_PDF_SIGNED_HASH_">1</Position>
     * <Position key="USERCN">张三</Position>
     * </p>
     *
     * @param handwritingImage    签批笔迹图片，可空
     * @param sealLayer2Text      印章2层文本，可空
     * @param sealLayer2TextStyle 印章2层文本样式，可空
     * @param sealUserInfo        签章人信息
     * @param list                签章位置集合
     * @param proofHashXml        追加在请求末尾的xml片段
     * @return xml串，格式见上
     */
    public static String createProofSealStrategyXml(byte[] handwritingImage, String sealLayer2Text,
                                                    String sealLayer2TextStyle, SealUserInfo sealUserInfo, List<SignLocation> list, String proofHashXml) {
        StringBuilder proofSealStrategyXml = new StringBuilder("<Request>");

        if (handwritingImage != null) {
            // This decodes the Base64 bytes with the platform default charset rather than a named
            // one, so this method declares no UnsupportedEncodingException. Like the
            // single-document version, the text is appended unescaped.
            proofSealStrategyXml.append("<HandwritingImage>" + new String(Base64.encode(handwritingImage))
                    + "</HandwritingImage>");
        } else {
            //默认创建签批节点
            proofSealStrategyXml.append("<HandwritingImage>").append("</HandwritingImage>");
        }

        if (StringUtil.isNotEmpty(sealLayer2Text)) {
            proofSealStrategyXml.append("<SealLayer2Text>").append(escapeXml(sealLayer2Text)).append("</SealLayer2Text>");
        }
        if (StringUtil.isNotEmpty(sealLayer2TextStyle)) {
            proofSealStrategyXml.append("<SealLayer2TextStyle>").append(escapeXml(sealLayer2TextStyle))
                    .append("</SealLayer2TextStyle>");
        }

        proofSealStrategyXml.append("<SealPerson>" + escapeXml(sealUserInfo.getUserName()) + "</SealPerson>");
        proofSealStrategyXml.append("<SealLocation>" + escapeXml(sealUserInfo.getSealLocation()) + "</SealLocation>");
        proofSealStrategyXml.append("<SealReason>" + escapeXml(sealUserInfo.getSealReason()) + "</SealReason>");
        proofSealStrategyXml.append("<IdentificationType>" + escapeXml(sealUserInfo.getIdentificationType())
                + "</IdentificationType>");
        proofSealStrategyXml.append("<IdentificationNo>" + escapeXml(sealUserInfo.getIdentificationNo()) + "</IdentificationNo>");
        proofSealStrategyXml.append("<PhoneNo>" + escapeXml(sealUserInfo.getPhoneNo()) + "</PhoneNo>");
        proofSealStrategyXml.append("<KeyAlg>" + escapeXml(sealUserInfo.getKeyAlg()) + "</KeyAlg>");
        proofSealStrategyXml.append("<FillOpacity>").append(escapeXml(sealUserInfo.getFillOpacity())).append("</FillOpacity>");
        proofSealStrategyXml.append("<Visible>").append(sealUserInfo.isVisible()).append("</Visible>");

        // A null list throws NullPointerException here. An empty list yields a request with no
        // Location element at all. Each SignLocation becomes one Location element in list order,
        // and each carries its own Type and PdfIndex. There is no top-level Type in this request.
        for (int i = 0; i < list.size(); i++) {
            SignLocation signLocation = list.get(i);
            proofSealStrategyXml.append("<Location>");
            proofSealStrategyXml.append("<Type>" + escapeXml(signLocation.getType()) + "</Type>");
            proofSealStrategyXml.append("<PdfIndex>" + escapeXml(signLocation.getPdfIndex()) + "</PdfIndex>");
            // getType() must be non-null, and only "2" or "3" add position elements. Example: type
            // "2", pdfIndex "0", page "1", lx "100", ly "200" gives
            // <Location><Type>2</Type><PdfIndex>0</PdfIndex><Page>1</Page><LX>100</LX><LY>200</LY></Location>.
            if (signLocation.getType().equals("2")) {
                proofSealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
                proofSealStrategyXml.append("<LX>" + escapeXml(signLocation.getLx()) + "</LX>");
                proofSealStrategyXml.append("<LY>" + escapeXml(signLocation.getLy()) + "</LY>");
            }
            if (signLocation.getType().equals("3")) {
                proofSealStrategyXml.append("<Keyword>" + escapeXml(signLocation.getKeyword()) + "</Keyword>");
                proofSealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
                proofSealStrategyXml.append("<LocationStyle>" + escapeXml(signLocation.getLocationStyle()) + "</LocationStyle>");
                proofSealStrategyXml.append("<OffsetX>" + escapeXml(signLocation.getOffsetX()) + "</OffsetX>");
                proofSealStrategyXml.append("<OffsetY>" + escapeXml(signLocation.getOffsetY()) + "</OffsetY>");
            }
            proofSealStrategyXml.append("</Location>");

        }
        // As in the single-document builder, proofHashXml is appended unescaped and must be a
        // well-formed fragment. It lands after the last Location element and before the closing
        // Request tag.
        proofSealStrategyXml.append(proofHashXml);
        proofSealStrategyXml.append("</Request>");
        return proofSealStrategyXml.toString();
    }

    /**
     * 创建签批印章串 多文档版本
     *
     * @param sealUserInfo 签章人信息
     * @param list         签章位置集合
     * @return xml串 格式见上
     */
    public static String createProofSealStrategyXml(byte[] handwritingImage, SealUserInfo sealUserInfo,
                                                    List<SignLocation> list, String proofHashXml) {
        // "" for both layer-2 arguments omits those elements; each Location still comes from the
        // list.
        return createProofSealStrategyXml(handwritingImage, "", "", sealUserInfo, list, proofHashXml);
    }

    /**
     * 创建签批印章串 多文档版本
     *
     * @param sealUserInfo 签章人信息
     * @param list         签章位置集合
     * @return xml串 格式见上
     */
    public static String createProofSealStrategyXml(String sealLayer2Text, String sealLayer2TextStyle,
                                                    SealUserInfo sealUserInfo, List<SignLocation> list, String proofHashXml) {
        // A null image still yields an empty HandwritingImage element before the signer fields.
        return createProofSealStrategyXml(null, sealLayer2Text, sealLayer2TextStyle, sealUserInfo, list, proofHashXml);
    }

    /**
     * 创建印章设置规则串,单文档版本<br/>
     * <p>
     * 格式：<br/>
     * {@code <Request>
     * <Type>签章类型</Type>
     * <SealCode>印章编码</SealCode>
     * <SealPassword>印章密码</SealPassword>
     * <SealImageCode>印章图片编码</SealImageCode>
     * <SealLayer2Text>印章2层文本</SealLayer2Text>
     * <SealLayer2TextStyle>印章2层文本样式</SealLayer2TextStyle>
     * <SealPerson>签章人</SealPerson>
     * <SealLocation>签章地点</SealLocation>
     * <SealReason>签章原因</SealReason>
     * <FillOpacity>印章透明度</FillOpacity>
     * <SealImageSize>印章图片大小</SealImageSize>
     * <Page>签章页码</Page>
     * <LX>签章X坐标</LX>
     * <LY>签章Y坐标</LY>
     * <Keyword>定位关键字</Keyword>
     * <LocationStyle>定位类型</LocationStyle>
     * <OffsetX>签章X偏移量</OffsetX>
     * <OffsetY>签章Y偏移量</OffsetY>
     * </Request>}</p>
     *
     * @param sealCode     印章编码
     * @param sealPassword 印章密码
     * @param sealUserInfo 签章人相关信息
     * @param signLocation 签章位置
     * @return xml串, 格式见上
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, SealUserInfo sealUserInfo,
                                               SignLocation signLocation) throws UnsupportedEncodingException {
        // A null image and "" for image code and both layer-2 texts mean only the mandatory
        // elements and the SealUserInfo-driven optional ones are written.
        return createSealStrategyXml(sealCode, sealPassword, null, "", "", "", sealUserInfo, signLocation);
    }

    /**
     * 创建印章设置规则串,单文档版本<br/>
     * <p>
     * 格式：<br/>
     * {@code <Request>
     * <Type>签章类型</Type>
     * <SealCode>印章编码</SealCode>
     * <SealPassword>印章密码</SealPassword>
     * <SealImage>印章图片</SealImage>
     * <SealImageCode>印章图片编码2</SealImageCode>
     * <SealLayer2Text>印章2层文本</SealLayer2Text>
     * <SealLayer2TextStyle>印章2层文本样式</SealLayer2TextStyle>
     * <SealPerson>签章人</SealPerson>
     * <SealLocation>签章地点</SealLocation>
     * <SealReason>签章原因</SealReason>
     * <FillOpacity>印章透明度</FillOpacity>
     * <SealImageSize>印章图片大小</SealImageSize>
     * <Page>签章页码</Page>
     * <LX>签章X坐标</LX>
     * <LY>签章Y坐标</LY>
     * <Keyword>定位关键字</Keyword>
     * <LocationStyle>定位类型</LocationStyle>
     * <OffsetX>签章X偏移量</OffsetX>
     * <OffsetY>签章Y偏移量</OffsetY>
     * </Request>}</p>
     *
     * @param sealCode     印章编码
     * @param sealPassword 印章密码
     * @param sealImage    印章图片，可空
     * @param sealUserInfo 签章人相关信息
     * @param signLocation 签章位置
     * @return xml串, 格式见上
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, byte[] sealImage,
                                               SealUserInfo sealUserInfo, SignLocation signLocation) throws UnsupportedEncodingException {
        return createSealStrategyXml(sealCode, sealPassword, sealImage, "", "", "", sealUserInfo, signLocation);
    }

    /**
     * 创建印章设置规则串,单文档版本<br/>
     * <p>
     * 格式：<br/>
     * {@code <Request>
     * <Type>签章类型</Type>
     * <SealCode>印章编码</SealCode>
     * <SealPassword>印章密码</SealPassword>
     * <SealImageCode>印章图片编码</SealImageCode>
     * <SealLayer2Text>印章2层文本</SealLayer2Text>
     * <SealLayer2TextStyle>印章2层文本样式</SealLayer2TextStyle>
     * <SealPerson>签章人</SealPerson>
     * <SealLocation>签章地点</SealLocation>
     * <SealReason>签章原因</SealReason>
     * <FillOpacity>印章透明度</FillOpacity>
     * <SealImageSize>印章图片大小</SealImageSize>
     * <Page>签章页码</Page>
     * <LX>签章X坐标</LX>
     * <LY>签章Y坐标</LY>
     * <Keyword>定位关键字</Keyword>
     * <LocationStyle>定位类型</LocationStyle>
     * <OffsetX>签章X偏移量</OffsetX>
     * <OffsetY>签章Y偏移量</OffsetY>
     * </Request>}</p>
     *
     * @param sealCode            印章编码
     * @param sealPassword        印章密码
     * @param sealLayer2Text      印章2层文本，可空
     * @param sealLayer2TextStyle 印章2层文本样式，可空
     * @param sealUserInfo        签章人相关信息
     * @param signLocation        签章位置
     * @return xml串, 格式见上
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, String sealLayer2Text,
                                               String sealLayer2TextStyle, SealUserInfo sealUserInfo, SignLocation signLocation)
            throws UnsupportedEncodingException {
        // A null image and "" image code leave out SealImage and SealImageCode, so only the
        // layer-2 elements can be added.
        return createSealStrategyXml(sealCode, sealPassword, null, "", sealLayer2Text, sealLayer2TextStyle, sealUserInfo,
                signLocation);
    }

    /**
     * 创建印章设置规则串,单文档版本<br/>
     * <p>
     * <p>
     * 格式：<br/>
     * {@code <Request>
     * <Type>签章类型</Type>
     * <SealCode>印章编码</SealCode>
     * <SealPassword>印章密码</SealPassword>
     * <SealImage>印章图片</SealImage>
     * <SealImageCode>印章图片编码</SealImageCode>
     * <SealLayer2Text>印章2层文本</SealLayer2Text>
     * <SealLayer2TextStyle>印章2层文本样式</SealLayer2TextStyle>
     * <SealPerson>签章人</SealPerson>
     * <SealLocation>签章地点</SealLocation>
     * <SealReason>签章原因</SealReason>
     * <FillOpacity>印章透明度</FillOpacity>
     * <SealImageSize>印章图片大小</SealImageSize>
     * <Page>签章页码</Page>
     * <LX>签章X坐标</LX>
     * <LY>签章Y坐标</LY>
     * <Keyword>定位关键字</Keyword>
     * <LocationStyle>定位类型</LocationStyle>
     * <OffsetX>签章X偏移量</OffsetX>
     * <OffsetY>签章Y偏移量</OffsetY>
     * </Request>}</p>
     *
     * @param sealCode            印章编码
     * @param sealPassword        印章密码
     * @param sealImage           印章图片，可空
     * @param sealLayer2Text      印章2层文本，可空
     * @param sealLayer2TextStyle 印章2层文本样式，可空
     * @param sealUserInfo        签章人相关信息
     * @param signLocation        签章位置
     * @return xml串, 格式见上
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, byte[] sealImage,
                                               String sealLayer2Text, String sealLayer2TextStyle, SealUserInfo sealUserInfo, SignLocation signLocation)
            throws UnsupportedEncodingException {
        return createSealStrategyXml(sealCode, sealPassword, sealImage, "", sealLayer2Text, sealLayer2TextStyle, sealUserInfo,
                signLocation);
    }

    /**
     * 创建印章设置规则串,单文档版本<br/>
     * <p>
     * <p>
     * 格式：<br/>
     * {@code <Request>
     * <Type>签章类型</Type>
     * <SealCode>印章编码</SealCode>
     * <SealPassword>印章密码</SealPassword>
     * <SealImage>印章图片</SealImage>
     * <SealImageCode>印章图片编码2</SealImageCode>
     * <SealPerson>签章人</SealPerson>
     * <SealLocation>签章地点</SealLocation>
     * <SealReason>签章原因</SealReason>
     * <FillOpacity>印章透明度</FillOpacity>
     * <SealImageSize>印章图片大小</SealImageSize>
     * <Page>签章页码</Page>
     * <LX>签章X坐标</LX>
     * <LY>签章Y坐标</LY>
     * <Keyword>定位关键字</Keyword>
     * <LocationStyle>定位类型</LocationStyle>
     * <OffsetX>签章X偏移量</OffsetX>
     * <OffsetY>签章Y偏移量</OffsetY>
     * </Request>}</p>
     *
     * @param sealCode      印章编码
     * @param sealPassword  印章密码
     * @param sealImageCode 印章图片编码，可空
     * @param sealUserInfo  签章人相关信息
     * @param signLocation  签章位置
     * @return xml串, 格式见上
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, String sealImageCode,
                                               SealUserInfo sealUserInfo, SignLocation signLocation) throws UnsupportedEncodingException {
        // This overload and the byte[] one above share the shape (String, String, X, SealUserInfo,
        // SignLocation). A call with a literal null as the third argument does not compile as
        // ambiguous and must be cast to String or byte[].
        return createSealStrategyXml(sealCode, sealPassword, null, sealImageCode, "", "", sealUserInfo, signLocation);
    }

    /**
     * 创建印章设置规则串,单文档版本<br/>
     * <p>
     * <p>
     * 格式：<br/>
     * {@code <Request>
     * <Type>签章类型</Type>
     * <SealCode>印章编码</SealCode>
     * <SealPassword>印章密码</SealPassword>
     * <SealImage>印章图片</SealImage>
     * <SealImageCode>印章图片编码2</SealImageCode>
     * <SealPerson>签章人</SealPerson>
     * <SealLocation>签章地点</SealLocation>
     * <SealReason>签章原因</SealReason>
     * <FillOpacity>印章透明度</FillOpacity>
     * <SealImageSize>印章图片大小</SealImageSize>
     * <Page>签章页码</Page>
     * <LX>签章X坐标</LX>
     * <LY>签章Y坐标</LY>
     * <Keyword>定位关键字</Keyword>
     * <LocationStyle>定位类型</LocationStyle>
     * <OffsetX>签章X偏移量</OffsetX>
     * <OffsetY>签章Y偏移量</OffsetY>
     * </Request>}</p>
     *
     * @param sealCode            印章编码
     * @param sealPassword        印章密码
     * @param sealImage           印章图片，可空
     * @param sealImageCode       印章图片编码2，可空
     * @param sealLayer2Text      印章2层文本，可空
     * @param sealLayer2TextStyle 印章2层文本样式，可空
     * @param sealUserInfo        签章人信息
     * @param signLocation        签章位置
     * @return xml串, 格式见上
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, byte[] sealImage,
                                               String sealImageCode, String sealLayer2Text, String sealLayer2TextStyle, SealUserInfo sealUserInfo, SignLocation signLocation)
            throws UnsupportedEncodingException {
        StringBuilder sealStrategyXml = new StringBuilder("<Request>");

        sealStrategyXml.append("<Type>" + escapeXml(signLocation.getType()) + "</Type>");
        // sealCode and sealPassword are always written, even when null, which gives the text
        // "null".
        sealStrategyXml.append("<SealCode>").append(escapeXml(sealCode)).append("</SealCode>");
        sealStrategyXml.append("<SealPassword>").append(escapeXml(sealPassword)).append("</SealPassword>");

        // Only a null reference skips SealImage. A zero-length array passes this check.
        if (null != sealImage) {
            // Base64 output is appended without escapeXml. The named "utf-8" charset is the reason
            // for the declared UnsupportedEncodingException.
            sealStrategyXml.append("<SealImage>").append(new String(Base64.encode(sealImage), "utf-8"))
                    .append("</SealImage>");
        }

        if (StringUtil.isNotEmpty(sealImageCode)) {
            sealStrategyXml.append("<SealImageCode>").append(escapeXml(sealImageCode)).append("</SealImageCode>");
        }
        if (StringUtil.isNotEmpty(sealLayer2Text)) {
            sealStrategyXml.append("<SealLayer2Text>").append(escapeXml(sealLayer2Text)).append("</SealLayer2Text>");
        }

        if (StringUtil.isNotEmpty(sealLayer2TextStyle)) {
            sealStrategyXml.append("<SealLayer2TextStyle>").append(escapeXml(sealLayer2TextStyle)).append("</SealLayer2TextStyle>");
        }

        sealStrategyXml.append("<SealPerson>").append(escapeXml(sealUserInfo.getUserName())).append("</SealPerson>");
        sealStrategyXml.append("<SealLocation>").append(escapeXml(sealUserInfo.getSealLocation())).append("</SealLocation>");
        sealStrategyXml.append("<SealReason>").append(escapeXml(sealUserInfo.getSealReason())).append("</SealReason>");
        sealStrategyXml.append("<FillOpacity>").append(escapeXml(sealUserInfo.getFillOpacity())).append("</FillOpacity>");
        sealStrategyXml.append("<Visible>").append(sealUserInfo.isVisible()).append("</Visible>");

        // SealImageSize is written only when it is positive. For example, 0 or -1 leaves the
        // element out, and 120 gives <SealImageSize>120</SealImageSize>.
        if (sealUserInfo.getSealImageSize() > 0) {
            sealStrategyXml.append("<SealImageSize>").append(sealUserInfo.getSealImageSize()).append("</SealImageSize>");
        }

        // BusinessCode and BusinessCodeStyle come from SealUserInfo and appear only in the seal
        // requests, not in the proof-seal requests.
        if (StringUtil.isNotEmpty(sealUserInfo.getBusinessCode())) {
            sealStrategyXml.append("<BusinessCode>").append(escapeXml(sealUserInfo.getBusinessCode())).append("</BusinessCode>");
        }

        if (StringUtil.isNotEmpty(sealUserInfo.getBusinessCodeStyle())) {
            sealStrategyXml.append("<BusinessCodeStyle>").append(escapeXml(sealUserInfo.getBusinessCodeStyle()))
                    .append("</BusinessCodeStyle>");
        }

        // getType() must be non-null. For type "2" the order is Page, LX, LY; for type "3" it is
        // Keyword, Page, LocationStyle, OffsetX, OffsetY.
        if (signLocation.getType().equals("2")) {
            sealStrategyXml.append("<Page>").append(escapeXml(signLocation.getPage())).append("</Page>");
            sealStrategyXml.append("<LX>").append(escapeXml(signLocation.getLx())).append("</LX>");
            sealStrategyXml.append("<LY>").append(escapeXml(signLocation.getLy())).append("</LY>");
        }
        if (signLocation.getType().equals("3")) {
            sealStrategyXml.append("<Keyword>" + escapeXml(signLocation.getKeyword()) + "</Keyword>");
            sealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
            sealStrategyXml.append("<LocationStyle>" + escapeXml(signLocation.getLocationStyle()) + "</LocationStyle>");
            sealStrategyXml.append("<OffsetX>" + escapeXml(signLocation.getOffsetX()) + "</OffsetX>");
            sealStrategyXml.append("<OffsetY>" + escapeXml(signLocation.getOffsetY()) + "</OffsetY>");
        }

        sealStrategyXml.append("</Request>");
        return sealStrategyXml.toString();
    }

    /**
     * 创建盖章串 多文档版本<br/>
     *
     * @param sealCode     印章编码
     * @param sealPassword 印章密码
     * @param sealUserInfo 签章人信息
     * @param list         签章位置集合
     * @return xml串, 格式见createSealStrategyXml 多文档版本
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, SealUserInfo sealUserInfo,
                                               List<SignLocation> list) {
        // All optional image and layer-2 arguments are blank, so each Location carries only the
        // list-driven position data.
        return createSealStrategyXml(sealCode, sealPassword, null, "", "", "", sealUserInfo, list);
    }

    /**
     * 创建盖章串 多文档版本<br/>
     *
     * @param sealCode     印章编码
     * @param sealPassword 印章密码
     * @param sealImage    印章图片
     * @param sealUserInfo 签章人信息
     * @param list         签章位置集合
     * @return xml串, 格式见createSealStrategyXml 多文档版本
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, byte[] sealImage,
                                               SealUserInfo sealUserInfo, List<SignLocation> list) {
        return createSealStrategyXml(sealCode, sealPassword, sealImage, "", "", "", sealUserInfo, list);
    }

    /**
     * 创建盖章串 多文档版本<br/>
     *
     * @param sealCode            印章编码
     * @param sealPassword        印章密码
     * @param sealLayer2Text      印章2层文本，可空
     * @param sealLayer2TextStyle 印章2层文本样式，可空
     * @param sealUserInfo        签章人信息
     * @param list                签章位置集合
     * @return xml串, 格式见createSealStrategyXml 多文档版本
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, String sealLayer2Text,
                                               String sealLayer2TextStyle, SealUserInfo sealUserInfo, List<SignLocation> list) {
        return createSealStrategyXml(sealCode, sealPassword, null, "", sealLayer2Text, sealLayer2TextStyle, sealUserInfo,
                list);
    }

    /**
     * 创建盖章串 多文档版本<br/>
     * <p>
     * 格式：<br/>
     * {@code <Request>
     * <SealCode>印章编码</SealCode>
     * <SealPassword>印章密码</SealPassword>
     * <SealImage>印章图片</SealImage>
     * <SealImageCode>印章图片2</SealImageCode>
     * <SealLayer2Text>印章2层文本</SealLayer2Text>
     * <SealLayer2TextStyle>印章2层文本样式</SealLayer2TextStyle>
     * <SealPerson>签章人</SealPerson>
     * <SealLocation>签章地点</SealLocation>
     * <SealReason>签章原因</SealReason>
     * <FillOpacity>印章透明度</FillOpacity>
     * <SealImageSize>印章图片大小</SealImageSize>
     * <Location>
     * <Type>签章类型</Type>
     * <PdfIndex>文档标识</PdfIndex>
     * <Page>签章页码</Page>			//签章类型为2或3时
     * <LX>签章X坐标</LX>			//签章类型为2时
     * <LY>签章Y坐标</LY>			//签章类型为2时
     * <Keyword>定位关键字</Keyword>		//签章类型为3时
     * <LocationStyle>定位类型</LocationStyle>	//签章类型为3时
     * <OffsetX>签章X偏移量</OffsetX>		//签章类型为3时
     * <OffsetY>签章Y偏移量</OffsetY>   	//签章类型为3时
     * </Location>
     * ...
     * </Request>}</p>
     *
     * @param sealCode            印章编码
     * @param sealPassword        印章密码
     * @param sealImage           印章图片，可空
     * @param sealImageCode       印章图片2，可空
     * @param sealLayer2Text      印章2层文本，可空
     * @param sealLayer2TextStyle 印章2层文本样式，可空
     * @param sealUserInfo        签章人信息
     * @param list                签章位置集合
     * @return xml串, 格式见上
     */
    public static String createSealStrategyXml(String sealCode, String sealPassword, byte[] sealImage,
                                               String sealImageCode, String sealLayer2Text, String sealLayer2TextStyle, SealUserInfo sealUserInfo,
                                               List<SignLocation> list) {
        // The multi-document seal request has no top-level Type; each Location element below
        // carries its own.
        StringBuilder sealStrategyXml = new StringBuilder("<Request>");

        sealStrategyXml.append("<SealCode>").append(escapeXml(sealCode)).append("</SealCode>");
        sealStrategyXml.append("<SealPassword>").append(escapeXml(sealPassword)).append("</SealPassword>");

        if (null != sealImage) {
            // Decoded with the platform default charset, so this overload family declares no
            // UnsupportedEncodingException. The Base64 text is appended unescaped.
            sealStrategyXml.append("<SealImage>").append(new String(Base64.encode(sealImage))).append("</SealImage>");
        }

        if (StringUtil.isNotEmpty(sealImageCode)) {
            sealStrategyXml.append("<SealImageCode>").append(escapeXml(sealImageCode)).append("</SealImageCode>");
        }

        if (StringUtil.isNotEmpty(sealLayer2Text)) {
            sealStrategyXml.append("<SealLayer2Text>").append(escapeXml(sealLayer2Text)).append("</SealLayer2Text>");
        }

        if (StringUtil.isNotEmpty(sealLayer2TextStyle)) {
            sealStrategyXml.append("<SealLayer2TextStyle>").append(escapeXml(sealLayer2TextStyle)).append("</SealLayer2TextStyle>");
        }

        sealStrategyXml.append("<SealPerson>" + escapeXml(sealUserInfo.getUserName()) + "</SealPerson>");
        sealStrategyXml.append("<SealLocation>" + escapeXml(sealUserInfo.getSealLocation()) + "</SealLocation>");
        sealStrategyXml.append("<SealReason>" + escapeXml(sealUserInfo.getSealReason()) + "</SealReason>");
        sealStrategyXml.append("<FillOpacity>").append(escapeXml(sealUserInfo.getFillOpacity())).append("</FillOpacity>");
        sealStrategyXml.append("<Visible>").append(sealUserInfo.isVisible()).append("</Visible>");

        // As in the single-document builder, a size of 0 or less omits the element.
        if (sealUserInfo.getSealImageSize() > 0) {
            sealStrategyXml.append("<SealImageSize>").append(sealUserInfo.getSealImageSize()).append("</SealImageSize>");
        }

        if (StringUtil.isNotEmpty(sealUserInfo.getBusinessCode())) {
            sealStrategyXml.append("<BusinessCode>").append(escapeXml(sealUserInfo.getBusinessCode())).append("</BusinessCode>");
        }

        if (StringUtil.isNotEmpty(sealUserInfo.getBusinessCodeStyle())) {
            sealStrategyXml.append("<BusinessCodeStyle>").append(escapeXml(sealUserInfo.getBusinessCodeStyle()))
                    .append("</BusinessCodeStyle>");
        }

        // Same list rules as the proof builder: null throws, empty emits no Location, and each
        // entry brings its own Type and PdfIndex in list order.
        for (int i = 0; i < list.size(); i++) {
            SignLocation signLocation = list.get(i);
            sealStrategyXml.append("<Location>");
            sealStrategyXml.append("<Type>" + escapeXml(signLocation.getType()) + "</Type>");
            sealStrategyXml.append("<PdfIndex>" + escapeXml(signLocation.getPdfIndex()) + "</PdfIndex>");
            // getType() must be non-null here. A type other than "2" or "3" yields a Location
            // holding only Type and PdfIndex.
            if (signLocation.getType().equals("2")) {
                sealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
                sealStrategyXml.append("<LX>" + escapeXml(signLocation.getLx()) + "</LX>");
                sealStrategyXml.append("<LY>" + escapeXml(signLocation.getLy()) + "</LY>");
            }
            if (signLocation.getType().equals("3")) {
                sealStrategyXml.append("<Keyword>" + escapeXml(signLocation.getKeyword()) + "</Keyword>");
                sealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
                sealStrategyXml.append("<LocationStyle>" + escapeXml(signLocation.getLocationStyle()) + "</LocationStyle>");
                sealStrategyXml.append("<OffsetX>" + escapeXml(signLocation.getOffsetX()) + "</OffsetX>");
                sealStrategyXml.append("<OffsetY>" + escapeXml(signLocation.getOffsetY()) + "</OffsetY>");
            }
            sealStrategyXml.append("</Location>");
        }

        sealStrategyXml.append("</Request>");
        return sealStrategyXml.toString();
    }

    /**
     * 创建客户端盖章串，单文档，没有印章2层文本和PdfVerifyUrlArgs参数
     *
     * @param sealReason   签章原因
     * @param sealLocation 签章地点
     * @param sealImage    印章图片
     * @param signLocation 签章位置
     * @param hashAlg      哈希算法
     * @param sourceType   验证服务的来源类型
     * @return xml串, 格式见createClientSealStrategyXml 单文档版本
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, byte[] sealImage,
                                                     SignLocation signLocation, String hashAlg, String sourceType) throws UnsupportedEncodingException {
        // contractContent is "" so PdfVerifyUrlArgs is omitted, while sourceType is passed through
        // and written only if non-empty.
        return createClientSealStrategyXml(sealReason, sealLocation, sealImage, "", "", "", signLocation, hashAlg, sourceType,
                "");
    }

    /**
     * 创建客户端盖章串，单文档，没有验证服务的来源类型和PdfVerifyUrlArgs参数
     *
     * @param sealReason   签章原因
     * @param sealLocation 签章地点
     * @param sealImage    印章图片
     * @param signLocation 签章位置
     * @param hashAlg      哈希算法
     * @return xml串, 格式见createClientSealStrategyXml 单文档版本
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, byte[] sealImage,
                                                     SignLocation signLocation, String hashAlg) throws UnsupportedEncodingException {
        // "" for both sourceType and contractContent drops SourceType and PdfVerifyUrlArgs;
        // HashAlg is still written.
        return createClientSealStrategyXml(sealReason, sealLocation, sealImage, "", "", "", signLocation, hashAlg, "",
                "");
    }

    /**
     * 创建客户端盖章串，单文档，使用印章2层文本
     *
     * @param sealReason          签章原因
     * @param sealLocation        签章地点
     * @param sealLayer2Text      印章2层文本
     * @param sealLayer2TextStyle 印章2层文本样式
     * @param signLocation        签章位置
     * @param hashAlg             哈希算法
     * @return xml串, 格式见createClientSealStrategyXml 单文档版本
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, String sealLayer2Text,
                                                     String sealLayer2TextStyle, SignLocation signLocation, String hashAlg)
            throws UnsupportedEncodingException {
        // A null image and "" image code leave only the layer-2 elements as optional image
        // content.
        return createClientSealStrategyXml(sealReason, sealLocation, null, "", sealLayer2Text, sealLayer2TextStyle,
                signLocation, hashAlg, "", "");
    }

    /**
     * 创建客户端盖章串，单文档，没有PdfVerifyUrlArgs参数
     *
     * @param sealReason    签章原因
     * @param sealLocation  签章地点
     * @param sealImageCode 印章图片编码
     * @param signLocation  签章位置
     * @param hashAlg       哈希算法
     * @param sourceType    验证服务的来源类型
     * @return xml串, 格式见createClientSealStrategyXml 单文档版本
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, String sealImageCode,
                                                     SignLocation signLocation, String hashAlg, String sourceType) throws UnsupportedEncodingException {
        // This shares its shape with the byte[] overload taking the same trailing arguments. A
        // literal null as the third argument is a compile-time ambiguity and needs a cast.
        return createClientSealStrategyXml(sealReason, sealLocation, null, sealImageCode, "", "", signLocation, hashAlg, sourceType,
                "");
    }

    /**
     * 创建客户端盖章串，单文档，没有验证服务的来源类型和PdfVerifyUrlArgs参数
     *
     * @param sealReason    签章原因
     * @param sealLocation  签章地点
     * @param sealImageCode 印章图片编码
     * @param signLocation  签章位置
     * @param hashAlg       哈希算法
     * @return xml串, 格式见createClientSealStrategyXml 单文档版本
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, String sealImageCode,
                                                     SignLocation signLocation, String hashAlg) throws UnsupportedEncodingException {
        // The same ambiguity as the five-argument byte[] overload applies: cast a literal null
        // third argument to String or byte[].
        return createClientSealStrategyXml(sealReason, sealLocation, null, sealImageCode, "", "", signLocation, hashAlg,
                "", "");
    }

    /**
     * 创建客户端盖章串，单文档，使用印章图片
     *
     * @param sealReason      签章原因
     * @param sealLocation    签章地点
     * @param sealImage       印章图片
     * @param signLocation    签章位置
     * @param hashAlg         哈希算法
     * @param sourceType      验证服务的来源类型
     * @param contractContent PdfVerifyUrlArgs字段内容
     * @return xml串, 格式见createClientSealStrategyXml 单文档版本
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, byte[] sealImage,
                                                     SignLocation signLocation, String hashAlg, String sourceType, String contractContent)
            throws UnsupportedEncodingException {
        return createClientSealStrategyXml(sealReason, sealLocation, sealImage, "", "", "", signLocation, hashAlg,
                sourceType, contractContent);
    }

    /**
     * 创建客户端盖章串，单文档，使用印章2层文本
     *
     * @param sealReason          签章原因
     * @param sealLocation        签章地点
     * @param sealLayer2Text      印章2层文本
     * @param sealLayer2TextStyle 印章2层文本样式
     * @param signLocation        签章位置
     * @param hashAlg             哈希算法
     * @param sourceType          验证服务的来源类型
     * @param contractContent     PdfVerifyUrlArgs字段内容
     * @return xml串, 格式见createClientSealStrategyXml 单文档版本
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, String sealLayer2Text,
                                                     String sealLayer2TextStyle, SignLocation signLocation, String hashAlg, String sourceType,
                                                     String contractContent) throws UnsupportedEncodingException {
        // A null image and "" image code mean the seal is described only by the layer-2 text and
        // style.
        return createClientSealStrategyXml(sealReason, sealLocation, null, "", sealLayer2Text, sealLayer2TextStyle,
                signLocation, hashAlg, sourceType, contractContent);
    }

    /**
     * 创建客户端盖章串,单文档版本
     *
     * @param sealReason          签章原因
     * @param sealLocation        签章地点
     * @param sealImageCode       印章图片编码
     * @param signLocation        签章位置
     * @param hashAlg             哈希算法
     * @param sourceType          验证服务的来源类型
     * @param contractContent     PdfVerifyUrlArgs字段内容
     *                            xml中PdfVerifyUrlArgs字段格式：
     *                            {@code <PdfVerifyUrlArgs> { ThirdAppId: XXXX, ThirdTransID: XXX, Ext1: XXX, Ext2: XXX }
     *                            </PdfVerifyUrlArgs>}
     * @return xml串, 格式见createClientSealStrategyXml 单文档版本
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, String sealImageCode,
                                                     SignLocation signLocation, String hashAlg, String sourceType, String contractContent)
            throws UnsupportedEncodingException {
        // A null image means SealImage is omitted; sealImageCode is written only if non-empty.
        return createClientSealStrategyXml(sealReason, sealLocation, null, sealImageCode, "", "", signLocation, hashAlg, sourceType,
                contractContent);
    }

    /**
     * 创建客户端盖章串,单文档版本<br/>
     * <p>
     * 格式：<br/>
     * {@code <Request>
     * <SealReason>签章原因</SealReason>
     * <SealLocation>签章地点</SealLocation>
     * <SealImage>印章图片</SealImage>
     * <SealImageCode>印章图片编码</SealImageCode>
     * <SealLayer2Text>印章2层文本</SealLayer2Text>
     * <SealLayer2TextStyle>印章2层文本样式</SealLayer2TextStyle>
     * <Type>签章类型</Type>
     * <Page>签章页码</Page>
     * <LX>签章X坐标</LX>
     * <LY>签章Y坐标</LY>
     * <Keyword>定位关键字</Keyword>
     * <LocationStyle>定位类型</LocationStyle>
     * <OffsetX>签章X偏移量</OffsetX>
     * <OffsetY>签章Y偏移量</OffsetY>
     * <HashAlg>哈希算法</HashAlg>
     * <SourceType>验证服务的来源类型</SourceType>
     * <PdfVerifyUrlArgs>附加内容</PdfVerifyUrlArgs>
     * </Request>
     * }</p>
     *
     * @param sealReason          签章原因，可空
     * @param sealLocation        签章地点，可空
     * @param sealImage           印章图片，可空
     * @param sealImageCode       印章图片编码，可空
     * @param sealLayer2Text      印章2层文本，可空
     * @param sealLayer2TextStyle 印章2层文本样式，可空
     * @param signLocation        签章位置
     * @param hashAlg             哈希算法
     * @param sourceType          验证服务的来源类型，可空
     * @param contractContent     PdfVerifyUrlArgs字段内容，可空
     * @return xml串, 格式见上
     */
    public static String createClientSealStrategyXml(String sealReason, String sealLocation, byte[] sealImage,
                                                     String sealImageCode, String sealLayer2Text, String sealLayer2TextStyle, SignLocation signLocation, String hashAlg,
                                                     String sourceType, String contractContent) throws UnsupportedEncodingException {
        // The client request takes no SealUserInfo: reason and location arrive as plain strings
        // and are always written, with null sent as "null".
        StringBuilder sealStrategyXml = new StringBuilder("<Request>");

        sealStrategyXml.append("<SealReason>").append(escapeXml(sealReason)).append("</SealReason>");
        sealStrategyXml.append("<SealLocation>").append(escapeXml(sealLocation)).append("</SealLocation>");

        if (null != sealImage) {
            // Base64 output is appended without escapeXml. The named charset here is why every
            // client overload declares UnsupportedEncodingException.
            sealStrategyXml.append("<SealImage>").append(new String(Base64.encode(sealImage), "utf-8"))
                    .append("</SealImage>");
        }

        if (StringUtil.isNotEmpty(sealImageCode)) {
            sealStrategyXml.append("<SealImageCode>").append(escapeXml(sealImageCode)).append("</SealImageCode>");
        }

        if (StringUtil.isNotEmpty(sealLayer2Text)) {
            sealStrategyXml.append("<SealLayer2Text>").append(escapeXml(sealLayer2Text)).append("</SealLayer2Text>");
        }

        if (StringUtil.isNotEmpty(sealLayer2TextStyle)) {
            sealStrategyXml.append("<SealLayer2TextStyle>").append(escapeXml(sealLayer2TextStyle)).append("</SealLayer2TextStyle>");
        }

        // Here Type follows the image and layer-2 elements. getType() must be non-null for the
        // equals checks below.
        sealStrategyXml.append("<Type>" + escapeXml(signLocation.getType()) + "</Type>");

        if (signLocation.getType().equals("2")) {
            sealStrategyXml.append("<Page>").append(escapeXml(signLocation.getPage())).append("</Page>");
            sealStrategyXml.append("<LX>").append(escapeXml(signLocation.getLx())).append("</LX>");
            sealStrategyXml.append("<LY>").append(escapeXml(signLocation.getLy())).append("</LY>");
        }
        if (signLocation.getType().equals("3")) {
            sealStrategyXml.append("<Keyword>" + escapeXml(signLocation.getKeyword()) + "</Keyword>");
            sealStrategyXml.append("<Page>" + escapeXml(signLocation.getPage()) + "</Page>");
            sealStrategyXml.append("<LocationStyle>" + escapeXml(signLocation.getLocationStyle()) + "</LocationStyle>");
            sealStrategyXml.append("<OffsetX>" + escapeXml(signLocation.getOffsetX()) + "</OffsetX>");
            sealStrategyXml.append("<OffsetY>" + escapeXml(signLocation.getOffsetY()) + "</OffsetY>");
        }
        // HashAlg is always written. SourceType and PdfVerifyUrlArgs are written only when
        // non-empty, which is how overloads passing "" leave them out.
        sealStrategyXml.append("<HashAlg>" + escapeXml(hashAlg) + "</HashAlg>");
        if (StringUtil.isNotEmpty(sourceType)) {
            sealStrategyXml.append("<SourceType>" + escapeXml(sourceType) + "</SourceType>");
        }

        if (StringUtil.isNotEmpty(contractContent)) {
            // contractContent goes through escapeXml. A brace-delimited value like the one in the
            // javadoc travels as element text, and any quotes become &quot;, which read back
            // unchanged once the XML is parsed.
            sealStrategyXml.append("<PdfVerifyUrlArgs>" + escapeXml(contractContent) + "</PdfVerifyUrlArgs>");
        }

        sealStrategyXml.append("</Request>");
        return sealStrategyXml.toString();
    }

    /**
     * Escapes the five XML special characters so caller text can sit in element content. Both
     * quote kinds are escaped as well, so the result is also valid inside an attribute value. The
     * parameter is Object so that non-string values can go through String.valueOf. Example: a<b &
     * 'c' becomes a&lt;b &amp; &apos;c&apos;. All other characters, control characters included,
     * are copied unchanged.
     */
    private static String escapeXml(Object value) {
        // String.valueOf maps null to the four characters "null". A field routed through this
        // method is therefore never dropped: a null getter value is sent as the text null, not as
        // an empty element.
        String text = String.valueOf(value);
        // The capacity is only a starting size. Each escape grows the text, for example '<' (1
        // char) becomes "&lt;" (4 chars) and '"' becomes "&quot;" (6 chars), and the builder
        // expands as needed.
        StringBuilder escaped = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    escaped.append("&amp;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&apos;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

}
