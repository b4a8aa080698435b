/*
 * Extracts element content from XML by scanning strings, without a parser, and hex-encodes bytes.
 * getNodeText and getXmlField both build on getXmlFieldArr, which walks the text tag by tag.
 */
package cfca.paperless.client.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串与XML报文工具
 */
public class StringUtil {

	/**
	 * 是否为null或空串
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * 是否非null且非空串
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isNotEmpty(String value) {
		return !isEmpty(value);
	}

	/**
	 * 取第一个指定名称节点的文本（去掉子节点标签并还原实体），没有该节点时返回""
	 * 
	 * @param xml 完整报文或片段
	 * @param name 节点名
	 * @return
	 */
	public static String getNodeText(String xml, String name) {
		String content = getXmlField(xml, name);
		if (content == null) {
			return "";
		}
		// Child tags are removed first, then entities are decoded. &amp; is decoded last, so
		// "&amp;lt;" becomes "&lt;" and not "<".
		return content.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}

	/**
	 * 取第一个指定名称节点的内容，没有该节点时返回null
	 * 
	 * @param xml 完整报文或片段
	 * @param name 节点名
	 * @return
	 */
	public static String getXmlField(String xml, String name) {
		Object[] fields = getXmlFieldArr(xml, name);
		return fields.length == 0 ? null : (String) fields[0];
	}

	/**
	 * 取所有指定名称节点的内容
	 * 
	 * @param xml 完整报文或片段
	 * @param name 节点名
	 * @return
	 */
	public static Object[] getXmlFieldArr(String xml, String name) {
		List<String> fields = new ArrayList<String>();
		if (xml == null) {
			return fields.toArray();
		}
		String open = "<" + name;
		String close = "</" + name + ">";
		int from = 0;
		// Scanning resumes after each match, so elements with the same name are collected in
		// document order.
		while ((from = xml.indexOf(open, from)) != -1) {
			int tagEnd = xml.indexOf('>', from);
			if (tagEnd == -1) {
				break;
			}
			char next = xml.charAt(from + open.length());
			// The character after the name must be '>', '/' or whitespace. Otherwise the tag has a
			// longer name and is skipped.
			if (next != '>' && next != '/' && !Character.isWhitespace(next)) {
				from = tagEnd;
				continue;
			}
			// A self-closing tag such as "<Code/>" adds an empty string rather than searching for
			// a closing tag.
			if (xml.charAt(tagEnd - 1) == '/') {
				fields.add("");
				from = tagEnd;
				continue;
			}
			// A missing closing tag ends the scan and returns the matches found so far.
			int end = xml.indexOf(close, tagEnd);
			if (end == -1) {
				break;
			}
			fields.add(xml.substring(tagEnd + 1, end));
			from = end + close.length();
		}
		return fields.toArray();
	}

	/**
	 * 字节转小写十六进制串
	 * 
	 * @param data
	 * @return
	 */
	public static String bytes2hex(byte[] data) {
		StringBuilder hex = new StringBuilder(data.length * 2);
		for (byte b : data) {
			// Writes the high nibble, then the low one. Masking with 0xF removes sign extension,
			// so byte -1 gives "ff" and 10 gives "0a".
			hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}
}
