/*
 * Singleton that collects the bean property names of SuperVO once, when the class loads, and
 * reports every other name as one to process.
 */
package nc.ui.pub.beans.votree;

import java.beans.PropertyDescriptor;
import java.util.HashSet;
import java.util.Set;

import nc.vo.pub.SuperVO;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * 决定值对象的哪些属性成为树节点：class及值对象基类自身的属性不处理
 */
public class DataTypeRule {
	private static final DataTypeRule INSTANCE = new DataTypeRule();

	private final Set baseProperties = new HashSet();

	private DataTypeRule() {
		// Getter-derived names are included, such as class, primaryKey and PKFieldName, so all of
		// these are excluded.
		PropertyDescriptor[] descriptors = PropertyUtils.getPropertyDescriptors(SuperVO.class);
		for (int i = 0; i < descriptors.length; i++)
			baseProperties.add(descriptors[i].getName());
	}

	public static DataTypeRule getInstance() {
		return INSTANCE;
	}

	public boolean isNeedDeal(String propertyName) {
		return !baseProperties.contains(propertyName);
	}
}
