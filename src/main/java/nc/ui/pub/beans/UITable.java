/*
 * JTable that can sort its VOTableModel rows on header clicks, remembering the last sorted model
 * column.
 */
package nc.ui.pub.beans;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import nc.ui.pub.beans.table.VOTableModel;

/**
 * 表格
 */
public class UITable extends JTable {
	private static final long serialVersionUID = 1L;

	// 上次排序的模型列及其方向
	private int sortColumn = -1;
	private boolean ascending;

	/**
	 * 点击列头按该列排序模型的行，再次点击同一列则反序
	 */
	public void addSortListener() {
		getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int column = getTableHeader().columnAtPoint(e.getPoint());
				if (column < 0 || !(getModel() instanceof VOTableModel))
					return;
				// The view column is converted because the columns may have been reordered, and
				// sorting uses the model index.
				column = convertColumnIndexToModel(column);
				// The direction toggles only on repeated clicks of one column. Clicking column 2
				// first sorts ascending, clicking it again sorts descending, and clicking column 3
				// then sorts ascending.
				ascending = column != sortColumn || !ascending;
				sortColumn = column;
				// An active edit is stopped first so that its value is committed before the rows
				// move.
				if (getCellEditor() != null)
					getCellEditor().stopCellEditing();
				((VOTableModel) getModel()).sort(column, ascending);
			}
		});
	}
}
