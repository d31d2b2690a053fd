/*
 * Checks type-to-search on a plain JList and JTree. Installing a ListItemSearcher or
 * TreeNodeSearcher makes a typed letter open a SearchInputPanel on the frame's layered pane, and
 * that panel's text field then drives the selection. Tests type into the component, read the field
 * through input, and step through matches with Up and Down. Escape closes the panel, returns focus
 * to the component and keeps the selection. Each test must assign frame, because close disposes it
 * after every test.
 */
package nc.ui.pub.beans.searcher;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import nc.ui.pub.Gui;
import nc.ui.pub.beans.searcher.core.SearchInputPanel;

public class SearcherTest {
	JFrame frame;

	@AfterEach
	void close() throws Exception {
		Gui.edt(frame::dispose);
	}

	/** The input field of the showing search panel, or null. */
	JTextField input() throws Exception {
		// Looks from the layered pane, where the panel appears, down through all nested
		// containers.
		return Gui.get(() -> find(frame.getLayeredPane()));
	}

	/**
	 * Searches depth-first and returns the second child of the first showing SearchInputPanel,
	 * cast to the text field. A subtree that holds a hit is searched a second time to return it.
	 * Hidden panels are skipped, so this yields null after Escape.
	 */
	static JTextField find(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof SearchInputPanel && child.isShowing())
				return (JTextField) ((SearchInputPanel) child).getComponent(1);
			if (child instanceof Container && find((Container) child) != null)
				return find((Container) child);
		}
		return null;
	}

	@Test
	void listSearchSelectsStepsAndCloses() throws Exception {
		// Indexes are pear 0, plum 1, Apple 2, grape 3, kiwi 4, lime 5, snap 6, melon 7, fig 8 and
		// lemon 9. Matching is by substring without case, so "ap" hits 2, 3 and 6.
		DefaultListModel<String> model = new DefaultListModel<>();
		for (String s : "pear plum Apple grape kiwi lime snap melon fig lemon".split(" "))
			model.addElement(s);
		JList<String> list = new JList<>(model);
		// Three visible rows make the list scroll, so the step to row 6 can be checked to bring it
		// into view.
		list.setVisibleRowCount(3);
		frame = Gui.frame(new JScrollPane(list));
		Gui.edt(list::requestFocusInWindow);
		Gui.waitFocus(list);
		new ListItemSearcher(list);
		// A second searcher on the same list must not double the typed text: the field still holds
		// just "a".
		new ListItemSearcher(list);
		Gui.type(list, "a");
		JTextField input = input();
		assertEquals("a", input.getText());
		assertEquals(0, list.getSelectedIndex());
		Gui.type(input, "p");
		// For "ap", Apple at 2 is the first hit, found despite its capital A.
		assertEquals(2, list.getSelectedIndex());
		Gui.key(input, KeyEvent.VK_DOWN);
		assertEquals(3, list.getSelectedIndex());
		Gui.key(input, KeyEvent.VK_DOWN);
		assertEquals(6, list.getSelectedIndex());
		assertTrue(list.getVisibleRect().intersects(list.getCellBounds(6, 6)));
		// Down past the last hit, 6, wraps to the first, 2; Up from 2 wraps back to 6.
		Gui.key(input, KeyEvent.VK_DOWN);
		assertEquals(2, list.getSelectedIndex());
		Gui.key(input, KeyEvent.VK_UP);
		assertEquals(6, list.getSelectedIndex());
		// "apz" matches nothing, which clears the selection, and stepping then stays at -1.
		Gui.type(input, "z");
		assertEquals(-1, list.getSelectedIndex());
		Gui.key(input, KeyEvent.VK_UP);
		assertEquals(-1, list.getSelectedIndex());
		// An element added while searching is seen: Backspace returns to "ap" at 2, and "pz" then
		// finds the new row 10.
		Gui.edt(() -> model.addElement("apzz"));
		Gui.key(input, KeyEvent.VK_BACK_SPACE);
		assertEquals(2, list.getSelectedIndex());
		Gui.edt(() -> input.setText("pz"));
		assertEquals(10, list.getSelectedIndex());
		Gui.key(input, KeyEvent.VK_ESCAPE);
		assertNull(input());
		Gui.waitFocus(list);
		// Closing keeps the last match selected.
		assertEquals(10, list.getSelectedIndex());
	}

	@Test
	void treeSearchExpandsToTheMatch() throws Exception {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		DefaultMutableTreeNode fruit = new DefaultMutableTreeNode("fruit");
		root.add(fruit);
		fruit.add(new DefaultMutableTreeNode("Cherry"));
		root.add(new DefaultMutableTreeNode("cheese"));
		JTree tree = new JTree(root);
		// Rows are root 0, fruit 1 and cheese 2. Collapsing fruit hides Cherry, so matching "ch"
		// must expand row 1 to select it.
		tree.collapseRow(1);
		frame = Gui.frame(tree);
		Gui.edt(tree::requestFocusInWindow);
		Gui.waitFocus(tree);
		new TreeNodeSearcher(tree);
		Gui.type(tree, "c");
		Gui.type(input(), "h");
		assertEquals("Cherry", tree.getSelectionPath().getLastPathComponent().toString());
		assertTrue(tree.isExpanded(1));
		Gui.key(input(), KeyEvent.VK_DOWN);
		assertEquals("cheese", tree.getSelectionPath().getLastPathComponent().toString());
		Gui.key(input(), KeyEvent.VK_ESCAPE);
		assertNull(input());
		assertEquals("cheese", tree.getSelectionPath().getLastPathComponent().toString());
	}

	@Test
	void everyTypedLetterReachesTheSearchField() throws Exception {
		// Only "game" contains the whole text "game"; "gamma" and "magic" share only some of its
		// letters, so a lost keystroke would show in both asserts.
		String[] words = "alpha beta magic gamma delta epsilon zeta game theta iota".split(" ");
		JList<String> list = new JList<>(words);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("words");
		for (String w : words)
			root.add(new DefaultMutableTreeNode(w));
		JTree tree = new JTree(root);
		JPanel both = new JPanel(new GridLayout(1, 2));
		both.add(list);
		both.add(tree);
		JPanel content = new JPanel(new BorderLayout());
		content.add(new JButton("above"), BorderLayout.NORTH);
		content.add(both);
		frame = Gui.frame(content);
		new ListItemSearcher(list);
		new TreeNodeSearcher(tree);
		// The same four presses run against the list and then the tree, and Escape closes the
		// panel before focus moves on.
		for (JComponent c : new JComponent[] { list, tree }) {
			Gui.edt(c::requestFocusInWindow);
			Gui.waitFocus(c);
			Gui.press(KeyEvent.VK_G, KeyEvent.VK_A, KeyEvent.VK_M, KeyEvent.VK_E);
			assertEquals("game", input().getText());
			assertEquals("game", Gui.get(() -> c == list ? list.getSelectedValue() : tree.getSelectionPath().getLastPathComponent().toString()));
			Gui.press(KeyEvent.VK_ESCAPE);
			assertNull(input());
		}
	}
}
