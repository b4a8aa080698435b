/*
 * Holds one PDF form field's identifier, name, value, value hash, type and template index, and
 * turns them into a <Field> XML fragment through toString. Each text field passes through the
 * private escapeXml before it goes between tags, while templateIndex is written as a plain number.
 * The constructors differ only in which fields they fill, and templateIndex is 0 unless the
 * five-argument form ending in an int is used.
 */
package cfca.paperless.client.bean;

/**
 * 获取pdf中输入域信息
 * 
 *
 */
public class FieldBean {

	/**
	 * 域标识
	 */
	private String fieldId;
	/**
	 * 域名
	 */
	private String fieldName;

	/**
	 * 域内容
	 */
	private String fieldValue;

	/**
	 * 域内容hash
	 */
	private String fieldValueHash;

	/**
	 * 域类型
	 */
	private String fieldType;

	/**
	 * 模板index
	 */
	private int templateIndex;

	public FieldBean() {
	}

	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public String getFieldValueHash() {
		return fieldValueHash;
	}

	public void setFieldValueHash(String fieldValueHash) {
		this.fieldValueHash = fieldValueHash;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public int getTemplateIndex() {
		return templateIndex;
	}

	public void setTemplateIndex(int templateIndex) {
		this.templateIndex = templateIndex;
	}

	/**
	 * Leaves fieldName null, so toString then writes <FieldName>null</FieldName>; templateIndex is
	 * set to 0 explicitly.
	 */
	public FieldBean(String fieldId, String fieldValue, String fieldValueHash, String fieldType) {
		this.fieldId = fieldId;
		this.fieldValue = fieldValue;
		this.fieldValueHash = fieldValueHash;
		this.fieldType = fieldType;
		this.templateIndex = 0;
	}

	public FieldBean(String fieldId, String fieldValue, String fieldValueHash, String fieldType, int templateIndex) {
		this.fieldId = fieldId;
		this.fieldValue = fieldValue;
		this.fieldValueHash = fieldValueHash;
		this.fieldType = fieldType;
		this.templateIndex = templateIndex;
	}

	/**
	 * The only constructor that fills fieldName; templateIndex stays 0.
	 */
	public FieldBean(String fieldId, String fieldName, String fieldValue, String fieldValueHash, String fieldType) {
		this.fieldId = fieldId;
		this.fieldName = fieldName;
		this.fieldValue = fieldValue;
		this.fieldValueHash = fieldValueHash;
		this.fieldType = fieldType;
		this.templateIndex = 0;
	}

	/**
	 * Writes all six elements in a fixed order even when they are empty, and a null field is
	 * escaped to null and appended as the text null. For example new FieldBean("f1", "a&b", "h",
	 * "text") yields
	 * <Field><FieldId>f1</FieldId><FieldName>null</FieldName><FieldValue>a&amp;b</FieldValue><FieldValueHash>h</FieldValueHash><FieldType>text</FieldType><TemplateIndex>0</TemplateIndex></Field>.
	 */
	public String toString() {

		StringBuilder fieldBeanString = new StringBuilder("");

		fieldBeanString.append("<Field>");

		fieldBeanString.append("<FieldId>" + escapeXml(this.getFieldId()) + "</FieldId>");
		fieldBeanString.append("<FieldName>" + escapeXml(this.getFieldName()) + "</FieldName>");
		fieldBeanString.append("<FieldValue>" + escapeXml(this.getFieldValue()) + "</FieldValue>");
		fieldBeanString.append("<FieldValueHash>" + escapeXml(this.getFieldValueHash()) + "</FieldValueHash>");
		fieldBeanString.append("<FieldType>" + escapeXml(this.getFieldType()) + "</FieldType>");
		// An int needs no escaping, so the default 0 is written as 0.
		fieldBeanString.append("<TemplateIndex>" + this.getTemplateIndex() + "</TemplateIndex>");

		fieldBeanString.append("</Field>");

		return fieldBeanString.toString();
	}

	/**
	 * Same five-character escaping as the other beans; for example "<x>" becomes "&lt;x&gt;". A
	 * null input returns null, which append then writes as "null".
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
