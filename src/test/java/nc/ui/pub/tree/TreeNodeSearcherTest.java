/*
 * Drives TreeNodeSearcher on a small tree that is rebuilt and shown before each test. The root
 * sits over apple, banana and grape, with Apricot collapsed under grape, so row 1 is apple and row
 * 2 is banana. Tests send keys to the tree or to the search field and read the selected node's
 * text through selected. panel and input reach the search panel on the frame's layered pane.
 */
package nc.ui.pub.tree;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import nc.ui.pub.Gui;

public class TreeNodeSearcherTest {
	JTree tree;
	JFrame frame;

	@BeforeEach
	void show() throws Exception {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		for (String s : new String[] { "apple", "banana", "grape" })
			root.add(new DefaultMutableTreeNode(s));
		((DefaultMutableTreeNode) root.getLastChild()).add(new DefaultMutableTreeNode("Apricot"));
		tree = new JTree(root);
		frame = Gui.frame(tree);
	}

	@AfterEach
	void close() throws Exception {
		Gui.edt(frame::dispose);
	}

	String selected() throws Exception {
		// Returns null when nothing is selected, as after a failed search.
		return Gui.get(() -> tree.getSelectionPath() == null ? null : tree.getSelectionPath().getLastPathComponent().toString());
	}

	SearchInputPanel panel() throws Exception {
		return Gui.get(() -> {
			// Only direct children of the layered pane are checked, and null means no panel is
			// open.
			for (Component c : frame.getLayeredPane().getComponents())
				if (c instanceof SearchInputPanel)
					return (SearchInputPanel) c;
			return null;
		});
	}

	JTextField input() throws Exception {
		// Assumes the panel is open; the field is its second component.
		return (JTextField) panel().getComponent(1);
	}

	@Test
	void typingSearchesAndKeysStep() throws Exception {
		AtomicInteger own = new AtomicInteger();
		// Counts typed keys that reach the tree's own listeners, to show the searcher does not
		// swallow them.
		tree.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				own.incrementAndGet();
			}
		});
		new TreeNodeSearcher(tree);
		// The searcher is installed twice, yet the field still ends up with a single "p".
		new TreeNodeSearcher(tree);
		Gui.edt(() -> tree.setSelectionRow(2));
		// Backspace and Escape on the tree open no panel and keep banana selected.
		Gui.key(tree, KeyEvent.VK_BACK_SPACE, '\b', 0);
		Gui.key(tree, KeyEvent.VK_ESCAPE, (char) KeyEvent.VK_ESCAPE, 0);
		assertNull(panel());
		assertEquals("banana", selected());
		Gui.type(tree, "p");
		assertEquals("p", input().getText());
		// A fresh search starts at the top, so "p" picks apple rather than grape, the next match
		// after banana.
		assertEquals("apple", selected());
		assertEquals(3, own.get()); // Backspace, Escape and p
		Gui.key(input(), KeyEvent.VK_DOWN);
		assertEquals("grape", selected());
		// F3 steps forward like Down, into collapsed grape to reach Apricot and then wrapping to
		// apple; Up wraps back, and Shift+F3 steps back.
		Gui.key(input(), KeyEvent.VK_F3);
		assertEquals("Apricot", selected());
		Gui.key(input(), KeyEvent.VK_F3);
		assertEquals("apple", selected());
		Gui.key(input(), KeyEvent.VK_UP);
		assertEquals("Apricot", selected());
		Gui.key(input(), KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED, InputEvent.SHIFT_DOWN_MASK);
		assertEquals("grape", selected());
		Gui.type(input(), "x");
		// No match clears the selection.
		assertNull(selected());
		Gui.key(input(), KeyEvent.VK_ESCAPE);
		assertNull(panel());

		// Ctrl+F opens the panel empty.
		Gui.key(tree, KeyEvent.VK_F, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
		assertEquals("", input().getText());
	}

	@Test
	void enterModeSearchesOnlyOnEnter() throws Exception {
		// true defers the search until Enter, and Enter then finds banana, the first node
		// containing "n".
		new TreeNodeSearcher(tree, true);
		// no node starts with "n", so the tree's own prefix search selects nothing either
		Gui.type(tree, "n");
		assertNull(selected());
		Gui.key(input(), KeyEvent.VK_ENTER, '\n', 0);
		assertEquals("banana", selected());
	}

	@Test
	void wildcardsAndCase() throws Exception {
		TreeNodeSearcher searcher = new TreeNodeSearcher(tree).setWildcardEnabled(true);
		// * spans any run of characters, so "g*e" selects grape.
		Gui.edt(() -> searcher.locationTree("g*e"));
		assertEquals("grape", selected());
		Gui.edt(() -> searcher.locationTree("*++"));
		assertNull(selected());
		// ? stands for one character, and without case sensitivity "a?r" matches "Apr" in Apricot.
		Gui.edt(() -> searcher.locationTree("a?r"));
		assertEquals("Apricot", selected());
		Gui.edt(() -> searcher.locationTree("ap"));
		assertEquals("apple", selected());
		// With case sensitivity on, "a?r" fails against the capital A.
		TreeNodeSearcher sensitive = new TreeNodeSearcher(tree).setWildcardEnabled(true).setCaseSensitive(true);
		Gui.edt(() -> sensitive.locationTree("a?r"));
		assertNull(selected());
		// A new searcher without wildcards matches the plain substring "ric".
		Gui.edt(() -> new TreeNodeSearcher(tree).locationTree("ric"));
		assertEquals("Apricot", selected());
	}
}
