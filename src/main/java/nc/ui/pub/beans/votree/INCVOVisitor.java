/*
 * Visitor contract with one visit overload per value-object shape (array, collection, plain
 * object, value object, aggregate and multi-table aggregate), each taking a caller context,
 * returning a result and able to raise BusinessException.
 */
package nc.ui.pub.beans.votree;

import java.util.Collection;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.ValueObject;
import nc.vo.trade.pub.IExAggVO;

/**
 * 值对象访问者
 */
public interface INCVOVisitor {
	/**
	 * Overloads are chosen at compile time by the static argument type, so an aggregate passed as
	 * Object reaches the Object overload.
	 */
	Object visit(Object[] objarray, Object context) throws BusinessException;

	Object visit(Collection objcol, Object context) throws BusinessException;

	Object visit(Object obj, Object context) throws BusinessException;

	Object visit(ValueObject obj, Object context) throws BusinessException;

	Object visit(AggregatedValueObject obj, Object context) throws BusinessException;

	Object visit(IExAggVO aggvo, Object context) throws BusinessException;
}
