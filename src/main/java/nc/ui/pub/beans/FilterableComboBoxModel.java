/*
 * Keeps the full item list, which is the very list passed to the constructor, and a derived list
 * of the items the filter accepts. Every mutation or filter change rebuilds the shown list and
 * notifies listeners over the whole range. The indexes the combo box displays can therefore differ
 * from those that insert and remove use. The selection is held separately and is not cleared when
 * a filter hides it.
 */
package nc.ui.pub.beans;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

/**
 * 可过滤的下拉框模型：只显示过滤器接受的项；插入和删除按全部项的下标
 */
public class FilterableComboBoxModel extends AbstractListModel implements MutableComboBoxModel {
	private static final long serialVersionUID = 1L;

	private final List items;

	private List shown;

	private UIEditableComboBox.Filter filter;

	private Object selected;

	public FilterableComboBoxModel(List items) {
		this.items = items;
		refilter();
	}

	/**
	 * @param filter null时显示全部
	 */
	public void setFilter(UIEditableComboBox.Filter filter) {
		this.filter = filter;
		refilter();
	}

	private void refilter() {
		shown = new ArrayList();
		for (int i = 0; i < items.size(); i++)
			if (filter == null || filter.accept(items.get(i)))
				shown.add(items.get(i));
		// The range 0 to Integer.MAX_VALUE tells listeners that the whole content may have
		// changed.
		fireContentsChanged(this, 0, Integer.MAX_VALUE);
	}

	/**
	 * 全部项的个数，包括未显示的
	 */
	public int getAllItemCount() {
		return items.size();
	}

	public int getSize() {
		return shown.size();
	}

	public Object getElementAt(int index) {
		return shown.get(index);
	}

	public void setSelectedItem(Object item) {
		selected = item;
		fireContentsChanged(this, -1, -1);
	}

	public Object getSelectedItem() {
		return selected;
	}

	public void addElement(Object item) {
		items.add(item);
		refilter();
	}

	public void insertElementAt(Object item, int index) {
		items.add(index, item);
		refilter();
	}

	public void removeElement(Object item) {
		items.remove(item);
		refilter();
	}

	public void removeElementAt(int index) {
		items.remove(index);
		refilter();
	}
}
