/*
 * Swing table model whose rows are value objects kept in a list and whose columns are bean
 * property names read and written by reflection through Commons BeanUtils. Each mutator changes
 * the list and then fires the matching table event so views update. Reflection failures surface as
 * IllegalStateException.
 */
package nc.ui.pub.beans.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import nc.vo.pub.ValueObject;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * 行为值对象的表格模型，列为值对象类的bean属性，可编辑
 */
public class VOTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private final Class voClass;

	private final String[] columns;

	private final List rows = new ArrayList();

	/**
	 * @param voClass 行的值对象类，需有无参构造方法
	 * @param columns 作为列的属性名
	 */
	public VOTableModel(Class voClass, String[] columns) {
		this.voClass = voClass;
		this.columns = columns;
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return columns.length;
	}

	public String getColumnName(int column) {
		return columns[column];
	}

	public boolean isCellEditable(int row, int column) {
		return true;
	}

	public Object getValueAt(int row, int column) {
		return getProperty(rows.get(row), column);
	}

	public void setValueAt(Object value, int row, int column) {
		try {
			// BeanUtils.setProperty converts the value to the property's type, for example the
			// text "5" into an int property.
			BeanUtils.setProperty(rows.get(row), columns[column], value);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		fireTableCellUpdated(row, column);
	}

	/**
	 * @param vo null时增加该值对象类的一个空行
	 */
	public void addVO(ValueObject vo) {
		insertVO(vo, rows.size());
	}

	public void insertVO(ValueObject vo, int row) {
		try {
			// A null argument creates an empty row through the no-argument constructor; other
			// objects are stored as given.
			rows.add(row, vo != null ? vo : voClass.newInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		fireTableRowsInserted(row, row);
	}

	public void removeVO(int row) {
		rows.remove(row);
		fireTableRowsDeleted(row, row);
	}

	public void clearTable() {
		rows.clear();
		fireTableDataChanged();
	}

	/**
	 * 按列值排序行，空值在前
	 */
	public void sort(final int column, boolean ascending) {
		Comparator byValue = new Comparator() {
			public int compare(Object a, Object b) {
				Object x = getProperty(a, column);
				Object y = getProperty(b, column);
				// Nulls come first in ascending order: null against a value gives -1, a value
				// against null gives 1, two nulls are equal.
				if (x == null || y == null)
					return x == null ? (y == null ? 0 : -1) : 1;
				// Same-class Comparable values use their natural order; mixed types fall back to
				// comparing their text, so Integer 10 sorts before Long 9.
				if (x instanceof Comparable && x.getClass() == y.getClass())
					return ((Comparable) x).compareTo(y);
				return x.toString().compareTo(y.toString());
			}
		};
		// Descending reverses the whole comparator, so nulls move to the end; Collections.sort is
		// stable, keeping equal rows in their previous order.
		Collections.sort(rows, ascending ? byValue : Collections.reverseOrder(byValue));
		fireTableDataChanged();
	}

	private Object getProperty(Object vo, int column) {
		try {
			// PropertyUtils reads the raw property value without type conversion.
			return PropertyUtils.getProperty(vo, columns[column]);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
