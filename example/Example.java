/*
 * Builds a demo window on the event dispatch thread, because invokeLater defers all Swing
 * construction to it. A UITextField configured through setTextType and setNumPoint sits in the
 * north of the frame. An ExtTabbedPane fills the center with two tabs: a table pane over Item rows
 * and a plain label. Closing the frame exits the JVM.
 */
import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import nc.ui.pub.beans.ExtTabbedPane;
import nc.ui.pub.beans.UITablePaneWithButtons;
import nc.ui.pub.beans.UITextField;
import nc.ui.pub.beans.table.VOTableModel;
import nc.vo.pub.ValueObject;

/** Opens a frame with a number field, closable tabs and a table with row buttons. */
public class Example {
	/** The application's own value object: one table row. */
	public static class Item extends ValueObject {
		private String name;
		private Integer count;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Integer getCount() {
			return count;
		}

		public void setCount(Integer count) {
			this.count = count;
		}
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			UITextField price = new UITextField();
			price.setTextType("TextDbl");
			price.setNumPoint(2);

			ExtTabbedPane tabs = new ExtTabbedPane();
			// The model gets the Item class plus the property names name and count, which
			// correspond to Item's getter and setter pairs.
			tabs.addTab("Items", new UITablePaneWithButtons(new VOTableModel(Item.class, new String[] { "name", "count" })));
			tabs.addTab("Notes", new JLabel("Close this tab with its mark."));
			// The listener removes the tab whose index the close event reports, so a close event
			// takes away the tab it names.
			tabs.addCloseTabListener(e -> tabs.removeTabAt(e.getTabIndex()));

			JFrame frame = new JFrame("nc-ui-pub example");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(price, BorderLayout.NORTH);
			frame.add(tabs, BorderLayout.CENTER);
			frame.setSize(480, 320);
			frame.setVisible(true);
		});
	}
}
