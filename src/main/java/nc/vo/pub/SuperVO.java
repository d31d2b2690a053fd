/*
 * Value object whose subclasses name their key property; the key is read by that name and returned
 * as text, or null when absent.
 */
package nc.vo.pub;

/**
 * 带主键的值对象
 */
public abstract class SuperVO extends CircularlyAccessibleValueObject {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键字段名
	 */
	public abstract String getPKFieldName();

	/**
	 * 主键字段的值
	 */
	public String getPrimaryKey() {
		Object pk = getAttributeValue(getPKFieldName());
		return pk == null ? null : pk.toString();
	}
}
