/*
 * Tests the table panes over a VOTableModel that holds Line beans with name and amount columns.
 * UITablePane keeps its table in the viewport and the table header in the column header, and
 * setTable replaces both. After addSortListener, header clicks reorder the model's own rows,
 * ascending then descending. UITablePaneWithButtons' add, insert, delete and clear buttons are
 * found by tooltip and clicked. The test then checks the row count, the selection, the committed
 * cell edits and the order of TableListener calls. Clear asks for confirmation first.
 */
package nc.ui.pub.beans;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

import nc.ui.pub.Gui;
import nc.ui.pub.beans.table.VOTableModel;
import nc.vo.pub.ValueObject;

public class TablePaneTest {
	/** A user's value object with two properties. */
	public static class Line extends ValueObject {
		private String name;
		private Integer amount;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Integer getAmount() {
			return amount;
		}

		public void setAmount(Integer amount) {
			this.amount = amount;
		}
	}

	static Line line(String name, int amount) {
		Line l = new Line();
		l.setName(name);
		l.setAmount(amount);
		return l;
	}

	static VOTableModel model(Line... lines) {
		// Column 0 is name and column 1 is amount; each addVO appends a row.
		VOTableModel model = new VOTableModel(Line.class, new String[] { "name", "amount" });
		for (Line l : lines)
			model.addVO(l);
		return model;
	}

	/**
	 * Reads through the table, in view row order.
	 */
	static List<Object> column(UITable table, int column) {
		List<Object> values = new ArrayList<>();
		for (int row = 0; row < table.getRowCount(); row++)
			values.add(table.getValueAt(row, column));
		return values;
	}

	@Test
	void tablePaneShowsTableAndSortsOnHeaderClick() throws Exception {
		UITablePane pane = Gui.get(UITablePane::new);
		assertSame(pane.getTable(), pane.getViewport().getView());
		assertSame(pane.getTable().getTableHeader(), pane.getColumnHeader().getView());
		UITable table = Gui.get(UITable::new);
		table.setModel(model(line("b", 2), line("c", 1), line("a", 3)));
		// Enables the header-click sorting this test checks, before the table is placed in the
		// pane.
		table.addSortListener();
		Gui.edt(() -> pane.setTable(table));
		assertSame(table, pane.getViewport().getView());
		assertSame(table.getTableHeader(), pane.getColumnHeader().getView());
		JFrame frame = Gui.frame(pane);
		JTableHeader header = table.getTableHeader();
		// The header rectangle of the amount column; clicks land 2 pixels inside it.
		Rectangle amount = header.getHeaderRect(1);
		Gui.edt(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, amount.x + 2, 2, 1, false)));
		assertEquals(Arrays.asList(1, 2, 3), column(table, 1));
		// The sort rearranges the model's own rows: "c", with amount 1, moves from row 1 to row 0.
		assertEquals("c", table.getModel().getValueAt(0, 0));
		Gui.edt(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, amount.x + 2, 2, 1, false)));
		// A second click on the same column reverses the order.
		assertEquals(Arrays.asList(3, 2, 1), column(table, 1));
		Gui.edt(frame::dispose);
	}

	/**
	 * Takes the first button whose tooltip matches; get(0) throws if none is found.
	 */
	static AbstractButton button(UITablePaneWithButtons pane, String tip) {
		List<AbstractButton> found = new ArrayList<>();
		find(pane, tip, found);
		return found.get(0);
	}

	/**
	 * Depth-first over every nested container, since the buttons sit below the pane's direct
	 * children.
	 */
	static void find(java.awt.Container c, String tip, List<AbstractButton> found) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof AbstractButton && tip.equals(((AbstractButton) child).getToolTipText()))
				found.add((AbstractButton) child);
			if (child instanceof java.awt.Container)
				find((java.awt.Container) child, tip, found);
		}
	}

	@Test
	void buttonsAddInsertDeleteAndClear() throws Exception {
		VOTableModel model = model();
		UITablePaneWithButtons pane = Gui.get(() -> new UITablePaneWithButtons(model));
		List<String> heard = new ArrayList<>();
		pane.addTableListener(new TableListener() {
			public void addRow() {
				// Logs the row count at call time: "add 3" shows the listener runs after the third
				// row exists.
				heard.add("add " + model.getRowCount());
			}

			public void insertRow() {
				heard.add("insert");
			}

			public void deleteRow() {
				heard.add("delete");
			}

			public void clearAll() {
				heard.add("clear");
			}
		});
		Gui.edt(() -> pane.setTitle("Lines"));
		// The title becomes a TitledBorder on the viewport's view component.
		assertEquals("Lines", ((TitledBorder) ((javax.swing.JComponent) pane.getViewport().getView()).getBorder()).getTitle());
		JFrame frame = Gui.frame(pane);
		UITable table = (UITable) pane.getTable();
		AbstractButton add = button(pane, "增行"), insert = button(pane, "插行"), delete = button(pane, "删行"),
				clear = button(pane, "全删");
		Gui.edt(() -> {
			add.doClick();
			add.doClick();
			add.doClick();
		});
		assertEquals(3, model.getRowCount());
		// Each add selects the new last row, index 2 after three adds.
		assertEquals(2, table.getSelectedRow());
		assertEquals("add 3", heard.get(2));

		Gui.edt(() -> {
			table.setValueAt("first", 0, 0);
			// An edit left open in row 1 is committed before the insert, so "edited" ends up in
			// row 2. The new empty row takes index 1 with a null name and becomes the selection.
			table.editCellAt(1, 0);
			((JTextField) table.getEditorComponent()).setText("edited");
			table.setRowSelectionInterval(1, 1);
			insert.doClick();
		});
		assertEquals(4, model.getRowCount());
		assertEquals("edited", model.getValueAt(2, 0));
		assertNull(model.getValueAt(1, 0));
		assertEquals(1, table.getSelectedRow());

		Gui.edt(() -> {
			table.setRowSelectionInterval(0, 0);
			delete.doClick();
		});
		assertEquals(3, model.getRowCount());
		// Deleting row 0 of four leaves three rows and keeps the selection at 0.
		assertEquals(0, table.getSelectedRow());
		Gui.edt(() -> {
			table.setRowSelectionInterval(2, 2);
			delete.doClick();
		});
		// Deleting the last row, 2, moves the selection to the new last row, 1.
		assertEquals(1, table.getSelectedRow());
		Gui.edt(() -> {
			// With no selection, insert and delete still each act: the count goes 2, 3, 2.
			table.clearSelection();
			insert.doClick();
			delete.doClick();
		});
		assertEquals(2, model.getRowCount());

		// Clear opens a confirmation dialog, so it is clicked later, and the dialog is answered
		// from this thread.
		Gui.later(clear::doClick);
		Gui.pressInDialog(UIManager.getString("OptionPane.noButtonText"));
		Gui.edt(() -> {
		});
		assertEquals(2, model.getRowCount());
		Gui.later(clear::doClick);
		Gui.pressInDialog(UIManager.getString("OptionPane.yesButtonText"));
		Gui.waitFor(() -> model.getRowCount() == 0);
		// "clear" appears twice, so the listener is told about the No answer as well as the Yes
		// answer that emptied the model.
		assertEquals(Arrays.asList("add 1", "add 2", "add 3", "insert", "delete", "delete", "insert", "delete", "clear", "clear"), heard);
		Gui.edt(frame::dispose);
	}
}
