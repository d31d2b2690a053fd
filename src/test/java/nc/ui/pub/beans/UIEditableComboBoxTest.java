/*
 * Tests the editable combo box through its UITextField editor. Typing filters the list to items
 * starting with the text and opens the popup. Enter puts the text at the front as history and
 * selects it. Only the five newest entries are kept, and a maximum length cuts off typing.
 */
package nc.ui.pub.beans;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import nc.ui.pub.Gui;

public class UIEditableComboBoxTest {
	UIEditableComboBox combo;
	UITextField editor;
	JFrame frame;

	@BeforeEach
	void show() throws Exception {
		combo = Gui.get(UIEditableComboBox::new);
		// The cast requires the editor component to be a UITextField.
		editor = (UITextField) combo.getEditor().getEditorComponent();
		JPanel panel = new JPanel();
		panel.add(combo);
		frame = Gui.frame(panel);
	}

	@AfterEach
	void close() throws Exception {
		Gui.edt(frame::dispose);
	}

	List<Object> shownItems() throws Exception {
		return Gui.get(() -> {
			List<Object> items = new ArrayList<>();
			for (int i = 0; i < combo.getItemCount(); i++)
				items.add(combo.getItemAt(i));
			return items;
		});
	}

	/**
	 * Clears the editor first, so each entry is exactly the given text, then presses Enter with a
	 * '\n' key char.
	 */
	void enter(String text) throws Exception {
		Gui.edt(() -> editor.setText(""));
		Gui.type(editor, text);
		Gui.key(editor, KeyEvent.VK_ENTER, '\n', 0);
	}

	@Test
	void typingFiltersAndEnterKeepsHistory() throws Exception {
		Gui.edt(() -> {
			for (String s : new String[] { "abc", "xab", "abd", "b" })
				combo.addItem(s);
		});
		Gui.type(editor, "ab");
		// "xab" contains "ab" but does not start with it, so matching is by prefix.
		assertEquals(Arrays.asList("abc", "abd"), shownItems());
		assertTrue(combo.isPopupVisible());
		Gui.key(editor, KeyEvent.VK_BACK_SPACE);
		Gui.key(editor, KeyEvent.VK_BACK_SPACE);
		// Deleting both characters shows all four items again.
		assertEquals(4, shownItems().size());

		enter("new");
		assertEquals("new", combo.getItemAt(0));
		assertEquals(0, combo.getSelectedIndex());
		assertEquals("new", combo.getText());
		Gui.edt(() -> combo.setMaxLength(3));
		Gui.edt(() -> editor.setText(""));
		Gui.type(editor, "abcd");
		assertEquals("abc", combo.getText());
	}

	@Test
	void historyKeepsTheFiveNewest() throws Exception {
		for (int i = 1; i <= 7; i++)
			enter("e" + i);
		Gui.edt(() -> editor.setText(""));
		// Newest first; after seven entries e1 and e2 have been dropped.
		assertEquals(Arrays.asList("e7", "e6", "e5", "e4", "e3"), shownItems());
		assertEquals(5, combo.getALLItemCount());
	}
}
