/*
 * Serializable abstract aggregate whose subclasses supply one head value object and an array of
 * body value objects.
 */
package nc.vo.pub;

import java.io.Serializable;

/**
 * 聚合值对象：一个表头和多行表体
 */
public abstract class AggregatedValueObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public abstract CircularlyAccessibleValueObject getParentVO();

	public abstract CircularlyAccessibleValueObject[] getChildrenVO();
}
