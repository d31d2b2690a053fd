/*
 * Aggregate contract with one head value object and body arrays looked up by table code.
 */
package nc.vo.trade.pub;

import nc.vo.pub.CircularlyAccessibleValueObject;

/**
 * 多子表聚合值对象：一个表头和按表编码分组的表体
 */
public interface IExAggVO {
	CircularlyAccessibleValueObject getParentVO();

	String[] getTableCodes();

	CircularlyAccessibleValueObject[] getTableVO(String tableCode);
}
