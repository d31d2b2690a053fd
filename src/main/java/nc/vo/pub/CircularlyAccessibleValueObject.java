/*
 * Value object base that reads any bean property by name through PropertyUtils.
 */
package nc.vo.pub;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * 可按属性名取值的值对象
 */
public abstract class CircularlyAccessibleValueObject extends ValueObject {
	private static final long serialVersionUID = 1L;

	/**
	 * 按属性名读取bean属性值，无法读取时返回null
	 */
	public Object getAttributeValue(String attributeName) {
		try {
			return PropertyUtils.getProperty(this, attributeName);
		} catch (Exception e) {
			return null;
		}
	}
}
