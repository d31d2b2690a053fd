/*
 * Turns a value-object graph into a Swing tree of DefaultMutableTreeNode labels. chooseAndvisit
 * picks a visit overload by runtime type, and the array, collection and value-object visits call
 * it back for each element or property. Recursion therefore runs down to plain values, which
 * become leaf labels. The context argument is the label: an Integer shows as an index "[i]", and
 * anything else shows as a name. A visit returns null when there is nothing to show, and callers
 * add only non-null children.
 */
package nc.ui.pub.beans.votree;

import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import nc.bs.logging.Logger;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.pub.ValueObject;
import nc.vo.trade.pub.IExAggVO;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Visitor for VO tree construction
 */
public class VOTreeConstructVistor implements INCVOVisitor {

  /**
   * Labels the node with the context, the first element's class and the length. For example,
   * context "items" with three Foo elements gives "items(pkg.Foo[3])", with children "[0]" to
   * "[2]". A null array gives an "items=null" leaf, while an empty array or a null context gives
   * null.
   */
  public Object visit(Object[] objarray, Object context) throws BusinessException {
    DefaultMutableTreeNode topnode = null;
    if (objarray == null && context != null) {
      topnode = new DefaultMutableTreeNode(context.toString() + "=null");
    }
    else if (objarray != null && objarray.length > 0 && context != null) {
      topnode = new DefaultMutableTreeNode(context.toString() + "(" + objarray[0].getClass().getName() + "[" + objarray.length + "]"
          + ")");
      for (int i = 0; i < objarray.length; i++) {
        MutableTreeNode newchild = chooseAndvisit(objarray[i], new Integer(i));
        if (newchild != null) {
          topnode.add(newchild);
        }
      }
    }
    return topnode;
  }

  /**
   * Works like the array visit, but the label shows the collection's own class, e.g.
   * "rows(java.util.ArrayList[2])", and the indexes follow iteration order.
   */
  public Object visit(Collection objcol, Object context) throws BusinessException {
    DefaultMutableTreeNode topnode = null;
    if (objcol == null && context != null) {
      topnode = new DefaultMutableTreeNode(context.toString() + "=null");
    }
    else if (objcol != null && objcol.size() > 0 && context != null) {
      topnode = new DefaultMutableTreeNode(context.toString() + "(" + objcol.getClass().getName() + "[" + objcol.size() + "]"
          + ")");
      int i = 0;
      Iterator iter = objcol.iterator();
      while (iter.hasNext()) {
        MutableTreeNode newchild = chooseAndvisit(iter.next(), new Integer(i++));
        if (newchild != null) {
          topnode.add(newchild);
        }
      }
    }

    return topnode;
  }

  /**
   * Builds the leaf for a plain value "x": Integer context 2 gives "[2]=x", context "name" gives
   * "name=x", and no context gives "x". A null value gives "name=null", or returns null when the
   * context is also null.
   */
  public Object visit(Object obj, Object context) throws BusinessException {
    DefaultMutableTreeNode topnode = null;
    if (obj == null && context != null) {
      topnode = new DefaultMutableTreeNode(context.toString() + "=null");
    }
    else if (obj != null && context != null) {
      if (context instanceof Integer) {
        topnode = new DefaultMutableTreeNode("[" + context.toString() + "]=" + obj.toString());
      }
      else {
        topnode = new DefaultMutableTreeNode(context.toString() + "=" + obj.toString());
      }
    }
    else if (obj != null) {
      topnode = new DefaultMutableTreeNode(obj.toString());
    }
    return topnode;
  }

  /**
   * Adds one child for each bean property that DataTypeRule accepts, labels it by property name
   * and recurses through chooseAndvisit, so nested VOs, arrays and collections unfold further. A
   * null context still yields a node, named after the class.
   */
  public Object visit(ValueObject obj, Object context) throws BusinessException {
    DefaultMutableTreeNode topnode = null;
    // 使用属性访问可以优先获取SuperVO的主键值
    if (context != null && context instanceof Integer) {
      topnode = new DefaultMutableTreeNode("[" + context.toString() + "]=" + obj.getClass().getName());
    }
    else {
      topnode = new DefaultMutableTreeNode(obj.getClass().getName());
    }
    PropertyDescriptor[] discris = PropertyUtils.getPropertyDescriptors(obj);
    for (int i = 0; i < discris.length; i++) {
      if (discris[i] != null) { // 处理属性
        String fieldname = discris[i].getName();
        // 只处理需要处理的属性
        if (DataTypeRule.getInstance().isNeedDeal(fieldname)) {
          // 获取字段值对象
          Object propertyvalue = getComplexProperty(obj, fieldname);
          // A property that could not be read arrives here as null and shows as a "name=null" leaf
          // instead of being dropped.
          MutableTreeNode newchild = chooseAndvisit(propertyvalue, fieldname);
          if (newchild != null) {
            topnode.add(newchild);
          }
        }
      }
    }
    return topnode;
  }

  /**
   * Strips the name's prefix first. A SuperVO field that matches the primary-key name is read from
   * getPrimaryKey, and fields of other circular VOs come from getAttributeValue. Whenever that
   * gives null, the bean getter is used instead. Any exception is logged as a warning and yields
   * null, so one bad field does not abort the tree.
   */
  private Object getComplexProperty(ValueObject curvo, String fieldname) {
    Object fieldvalue = null;
    try {
      fieldname = filterFieldName(fieldname);
      // 如果是SuperVO，并且属性名为主键字段名，则使用VO的主键值
      if (curvo instanceof SuperVO) {
        SuperVO svo = (SuperVO) curvo;
        if (fieldname.equals(svo.getPKFieldName())) {
          fieldvalue = svo.getPrimaryKey();
        }
      }
      else if (curvo instanceof CircularlyAccessibleValueObject) {
        // 处理Circular的VO
        CircularlyAccessibleValueObject cirvo = (CircularlyAccessibleValueObject) curvo;
        fieldvalue = cirvo.getAttributeValue(fieldname);
      }
      if (fieldvalue == null) {
        fieldvalue = PropertyUtils.getProperty(curvo, fieldname);
      }
    }
    catch (Exception e) {
      Logger.warn("VO中没有字段:" + fieldname + "，可能是衍生字段." + e.getMessage());
      fieldvalue = null;
    }
    return fieldvalue;
  }

  private String filterFieldName(String fieldName) {
    if (fieldName.startsWith("@")) {
      fieldName = fieldName.substring(1);
    }
    else if (fieldName.startsWith("$")) {
      fieldName = fieldName.substring(1);
    }
    return fieldName;
  }

  /**
   * Ignores the context. The node is named after the aggregate's class, with the header VO first,
   * then a group node "BodyClass[n]" holding the rows "[0]" to "[n-1]". With no rows, only the
   * header is added.
   */
  public Object visit(AggregatedValueObject aggvo, Object context) throws BusinessException {
    DefaultMutableTreeNode topnode = new DefaultMutableTreeNode(aggvo.getClass().getName());
    CircularlyAccessibleValueObject headvo = aggvo.getParentVO();
    topnode.add((MutableTreeNode) visit(headvo, null));
    CircularlyAccessibleValueObject[] bodyvos = aggvo.getChildrenVO();
    if (bodyvos == null || bodyvos.length == 0) {
      return topnode;
    }
    DefaultMutableTreeNode bodynode = new DefaultMutableTreeNode(bodyvos[0].getClass().getName() + "[" + bodyvos.length + "]");
    topnode.add(bodynode);

    for (int i = 0; i < bodyvos.length; i++) {
      CircularlyAccessibleValueObject bodyvo = bodyvos[i];
      MutableTreeNode newchild = (MutableTreeNode) visit(bodyvo, new Integer(i));
      if (newchild != null) {
        bodynode.add(newchild);
      }
    }
    return topnode;
  }

  /**
   * Adds one group node per table code, in the order getTableCodes returns them. Empty tables are
   * skipped, so there can be fewer groups than codes, and a null code array leaves only the
   * header.
   */
  public Object visit(IExAggVO aggvo, Object context) throws BusinessException {
    DefaultMutableTreeNode topnode = new DefaultMutableTreeNode(aggvo.getClass().getName());
    CircularlyAccessibleValueObject headvo = aggvo.getParentVO();
    topnode.add((MutableTreeNode) visit(headvo, null));
    CircularlyAccessibleValueObject[] bodyvos = null;
    String[] tableCodes = aggvo.getTableCodes();
    if (tableCodes == null) {
      return topnode;
    }
    for (int i = 0; i < tableCodes.length; i++) {
      bodyvos = aggvo.getTableVO(tableCodes[i]);
      if (bodyvos == null || bodyvos.length == 0) {
        continue;
      }
      DefaultMutableTreeNode bodynode = new DefaultMutableTreeNode(bodyvos[0].getClass().getName() + "[" + bodyvos.length + "]");
      topnode.add(bodynode);

      for (int m = 0; m < bodyvos.length; m++) {
        CircularlyAccessibleValueObject bodyvo = bodyvos[m];
        MutableTreeNode newchild = (MutableTreeNode) visit(bodyvo, new Integer(m));
        if (newchild != null) {
          bodynode.add(newchild);
        }
      }
    }
    return topnode;
  }

  /**
   * Tests for arrays, value objects, collections, IExAggVO and then AggregatedValueObject, so an
   * object that matches several goes to the first. Anything else, null included, becomes a leaf
   * via visit(Object, Object).
   */
  public MutableTreeNode chooseAndvisit(Object propertyvalue, Object context) throws BusinessException {
    MutableTreeNode newchild = null;
    if (propertyvalue instanceof Object[]) {
      newchild = (MutableTreeNode) visit((Object[]) propertyvalue, context);
    }
    else if (propertyvalue instanceof ValueObject) {
      newchild = (MutableTreeNode) visit((ValueObject) propertyvalue, context);
    }
    else if (propertyvalue instanceof Collection) {
      newchild = (MutableTreeNode) visit((Collection) propertyvalue, context);
    }
    else if (propertyvalue instanceof IExAggVO) {
      newchild = (MutableTreeNode) visit((IExAggVO) propertyvalue, context);
    }
    else if (propertyvalue instanceof AggregatedValueObject) {
      newchild = (MutableTreeNode) visit((AggregatedValueObject) propertyvalue, context);
    }
    else {
      newchild = (MutableTreeNode) visit(propertyvalue, context);
    }
    return newchild;
  }
}
