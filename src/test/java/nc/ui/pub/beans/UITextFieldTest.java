/*
 * Tests UITextField end to end through real key and focus events. It covers input filtering by
 * text type and display formatting once the field loses focus. It also covers range checks that
 * change the border, the line style and popup menu, and key shortcuts that open the calculator,
 * the calendar or the surrounding reference pane. UIPasswordField is checked as well. Each test
 * starts with the field focused inside a RefPane next to a plain JTextField, next, which serves as
 * the place to move focus. Several results show up only after a focus change.
 */
package nc.ui.pub.beans;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import nc.ui.pub.Gui;
import nc.ui.pub.beans.textfield.UITextFieldResource;
import nc.ui.pub.style.Style;

public class UITextFieldTest {
	JFrame frame;
	JPanel panel;
	UITextField field;
	JTextField next;

	/** A reference pane around the field, as a user of the library writes it. */
	static class RefPane extends JPanel implements IUIRefPane {
		/**
		 * Counts connEtoC1 calls; typing "//" in a string field must make exactly one.
		 */
		int opened;

		public boolean isButtonVisible() {
			return true;
		}

		public void connEtoC1() {
			opened++;
		}
	}

	@BeforeEach
	void show() throws Exception {
		panel = new RefPane();
		panel.setLayout(new FlowLayout());
		field = Gui.get(UITextField::new);
		next = new JTextField(5);
		panel.add(field);
		panel.add(next);
		frame = Gui.frame(panel);
		Gui.waitFocus(field);
	}

	@AfterEach
	void close() throws Exception {
		Gui.edt(frame::dispose);
	}

	/**
	 * Reads the document itself, which is the displayed text and can differ from getText, for
	 * example "1,234,567" against "1234567".
	 */
	static String shown(JTextField f) throws Exception {
		return f.getDocument().getText(0, f.getDocument().getLength());
	}

	/**
	 * Sets the type and empties the field before typing, so each case starts blank; the message
	 * names the type and keys.
	 */
	void typed(String type, String keys, String expected) throws Exception {
		Gui.edt(() -> {
			field.setTextType(type);
			field.setText("");
		});
		Gui.type(field, keys);
		assertEquals(expected, shown(field), type + " " + keys);
	}

	void focus(Component c) throws Exception {
		Gui.edt(c::requestFocusInWindow);
		Gui.waitFocus(c);
	}

	@Test
	void inputRulesByTextType() throws Exception {
		// Only a leading minus is kept; the letter and the second minus are dropped.
		typed("TextInt", "-1a2-", "-12");
		Gui.edt(() -> field.setNumPoint(2));
		// With two decimals, "-3.1.41" loses the second dot and the final 1: "-3.14".
		typed("TextDbl", "-3.1.41", "-3.14");
		typed("TextDate", "2026-5-1x", "2026-5-1");
		typed("TextTime", "12:3a", "12:3");
		// The second space is dropped, giving "1:23".
		typed("TextDateTime", "2026-1-1 1:2 3", "2026-1-1 1:23");
		Gui.edt(() -> {
			field.setAllowNumeric(false);
			field.setDelStr("x");
			field.setMaxLength(5);
		});
		// A single quote is refused until it is enabled.
		typed("TextStr", "'", "");
		Gui.edt(() -> field.setSingleQuoteInputEnabled(true));
		// Now the 1 is refused as numeric, x as a deleted string, and "cdef" by the five-character
		// limit.
		typed("TextStr", "a1x'b-中cdef", "a'b-中");
		Gui.edt(() -> field.setAllowUnicode(false));
		Gui.edt(() -> field.setAllowOtherCharacter(false));
		// With Unicode and other characters off, "-" and "中" are refused.
		typed("TextStr", "a-中b", "ab");

		// "AB" is a fixed prefix: backspace stops at it, typing before it is refused, and Escape
		// clears back to it.
		Gui.edt(() -> field.setFixText("AB"));
		Gui.type(field, "c");
		assertEquals("ABc", shown(field));
		for (int i = 0; i < 3; i++)
			Gui.key(field, KeyEvent.VK_BACK_SPACE);
		assertEquals("AB", shown(field));
		Gui.edt(() -> field.setCaretPosition(0));
		Gui.type(field, "z");
		assertEquals("AB", shown(field));
		Gui.edt(() -> field.setCaretPosition(2));
		Gui.type(field, "de");
		Gui.key(field, KeyEvent.VK_ESCAPE);
		assertEquals("AB", shown(field));
		// the prefix is counted in characters, whatever their encoded size
		Gui.edt(() -> {
			field.setAllowUnicode(true);
			field.setFixText("中");
		});
		Gui.type(field, "b");
		assertEquals("中b", shown(field));
		Gui.key(field, KeyEvent.VK_ESCAPE);
		assertEquals("中", shown(field));
	}

	@Test
	void displayFormatsAndRange() throws Exception {
		// Focus moves away first, so the formatted, unfocused display is checked.
		focus(next);
		Gui.edt(() -> {
			field.setTextType("TextDbl");
			field.setNumPoint(2);
			field.setText("3.14159");
		});
		assertEquals("3.14", shown(field));
		Gui.edt(() -> {
			field.setTextType("TextDate");
			field.setText("2026-5-1");
		});
		assertEquals("2026-05-01", shown(field));
		Gui.edt(() -> {
			field.setTextType("TextTime");
			field.setText("9:5");
		});
		// Times are zero-padded and gain seconds.
		assertEquals("09:05:00", shown(field));
		Gui.edt(() -> {
			field.setTextType("TextDateTime");
			field.setText("2026-5-1 9:5:7");
		});
		assertEquals("2026-05-01 09:05:07", shown(field));

		Gui.edt(() -> {
			field.setTextType("TextInt");
			field.setMaxLength(10);
			field.setText("1234567");
			// Grouping changes only the display: getText keeps the raw digits, a repeated
			// setNumShowType(1) does not group twice, and focusing shows the raw text.
			field.setNumShowType(1);
		});
		assertEquals("1,234,567", shown(field));
		assertEquals("1234567", field.getText());
		Gui.edt(() -> field.setNumShowType(1));
		assertEquals("1,234,567", shown(field));
		focus(field);
		assertEquals("1234567", shown(field));
		focus(next);
		for (int style = 0; style < 3; style++) {
			int s = style;
			Gui.edt(() -> {
				field.setNegativeNumShowType(s);
				field.setText("-1234");
			});
			// Styles 0 and 2 show a minus and style 1 shows parentheses.
			assertEquals(new String[] { "-1,234", "(1,234)", "-1,234" }[s], shown(field));
		}
		// After style 2, the negative value is drawn in red.
		assertEquals(Color.RED, field.getForeground());

		Gui.edt(() -> {
			field.setNumShowType(0);
			field.setMaxValue(10);
			field.setMinValue(0);
			field.setText("");
		});
		focus(field);
		// 11 is above the maximum of 10. Leaving the field replaces the UITextFieldResource border
		// and focus comes back to the field.
		Gui.type(field, "11");
		Gui.edt(next::requestFocusInWindow);
		Gui.waitFor(() -> !(field.getBorder() instanceof UITextFieldResource));
		Gui.waitFocus(field);
		// In this mode, leaving with an out-of-range value clears it instead.
		Gui.edt(() -> field.setVerifyNumberMinValueInvalidType(UITextField.VERIFYNUMBERMINVALUEINVALID_SETNULL));
		focus(next);
		Gui.waitFor(() -> shown(field).isEmpty());
		focus(field);
		Gui.type(field, "5");
		focus(next);
		// An in-range 5 leaves the field with its normal border.
		assertTrue(field.getBorder() instanceof UITextFieldResource);
	}

	@Test
	void groupedNumbersKeepTheirValueWithTheDefaultLength() throws Exception {
		focus(next);
		Gui.edt(() -> {
			field.setTextType("TextDbl");
			field.setNumPoint(2);
			field.setNumShowType(1);
			field.setText("1234567.891");
		});
		for (int round = 0; round < 2; round++) {
			// Two decimals turn 1234567.891 into 1234567.89, and each focus round keeps that value
			// rather than the grouped text.
			assertEquals("1,234,567.89", shown(field));
			assertEquals("1234567.89", field.getText());
			focus(field);
			assertEquals("1234567.89", shown(field));
			focus(next);
		}
		focus(field);
		Gui.edt(() -> field.setText(""));
		Gui.type(field, "9876543.2");
		focus(next);
		// The display pads a typed 9876543.2 to two places, while getText keeps what was typed.
		assertEquals("9,876,543.20", shown(field));
		assertEquals("9876543.2", field.getText());
		// set while the field has the focus, as the calculator does
		focus(field);
		Gui.edt(() -> field.setText("1234.5"));
		focus(next);
		assertEquals("1,234.50", shown(field));
		// A value set while focused is stored padded, as "1234.50".
		assertEquals("1234.50", field.getText());
	}

	@Test
	void invalidDateIsClearedAfterHint() throws Exception {
		Gui.edt(() -> field.setTextType("TextDate"));
		focus(field);
		Gui.type(field, "2000-6-47");
		Gui.edt(next::requestFocusInWindow);
		// Leaving with an invalid date shows a hint whose OK button is pressed. Then the field is
		// polled up to 50 times at 20 ms, one second in all, for it to clear.
		Gui.pressInDialog(javax.swing.UIManager.getString("OptionPane.okButtonText"));
		for (int i = 0; i < 50 && !shown(field).isEmpty(); i++)
			Thread.sleep(20);
		assertEquals("", shown(field));
	}


	@Test
	void lineStyleAndPopupMenu() throws Exception {
		assertTrue(field.getBorder() instanceof UITextFieldResource);
		// Line style draws the border colour only on the bottom row, and it stays after a focus
		// round.
		Gui.edt(() -> field.setLineStyle(true));
		int border = Style.NCborderColor.getRGB() & 0xffffff;
		for (int round = 0; round < 2; round++) {
			BufferedImage img = Gui.get(() -> {
				BufferedImage i = new BufferedImage(field.getWidth(), field.getHeight(), BufferedImage.TYPE_INT_RGB);
				field.paint(i.getGraphics());
				return i;
			});
			assertEquals(border, img.getRGB(field.getWidth() / 2, field.getHeight() - 1) & 0xffffff);
			assertNotEquals(border, img.getRGB(field.getWidth() / 2, 0) & 0xffffff);
			focus(field);
			focus(next);
		}

		// Items 0, 1 and 2 act as copy, paste and cut: "hell" is pasted after "hello", then
		// cutting everything but the first four characters leaves "hell".
		JMenuItem[] items = new JMenuItem[3];
		for (int i = 0; i < 3; i++)
			items[i] = (JMenuItem) field.getComponentPopupMenu().getComponent(i);
		assertEquals("copy", items[0].getText());
		Gui.edt(() -> field.setText("hello"));
		focus(field);
		Gui.edt(() -> {
			field.select(0, 4);
			items[0].doClick();
			field.setCaretPosition(5);
			items[1].doClick();
		});
		assertEquals("hellohell", shown(field));
		Gui.edt(() -> {
			field.select(0, 5);
			items[2].doClick();
		});
		assertEquals("hell", shown(field));
	}

	@Test
	void keys() throws Exception {
		AtomicInteger actions = new AtomicInteger();
		field.addActionListener(e -> actions.incrementAndGet());
		focus(field);
		// Enter fires one action event and moves focus to next.
		Gui.key(field, KeyEvent.VK_ENTER, '\n', 0);
		Gui.waitFocus(next);
		assertEquals(1, actions.get());
		Gui.edt(() -> field.setText("abc"));
		Gui.key(field, KeyEvent.VK_ESCAPE);
		assertEquals("", shown(field));

		Gui.edt(() -> field.setTextType("TextInt"));
		// F9 on a number field opens the calculator; keying 1, 2 and confirming writes 12.
		Gui.key(field, KeyEvent.VK_F9);
		Gui.pressInDialog("1");
		Gui.pressInDialog("2");
		Gui.pressInDialog("确定");
		Gui.edt(() -> {
		});
		assertEquals("12", shown(field));
		Gui.edt(() -> {
			field.setTextType("TextDbl");
			field.setNumPoint(2);
		});
		Gui.type(field, "/*");
		Gui.pressInDialog("+");
		Gui.pressInDialog("1");
		Gui.pressInDialog("确定");
		Gui.edt(() -> {
		});
		assertEquals("13.00", shown(field));

		for (String type : new String[] { "TextDate", "TextDateTime" }) {
			Gui.edt(() -> field.setTextType(type));
			// F8 opens the calendar, and confirming writes today, with " 00:00:00" added for the
			// date-time type.
			Gui.key(field, KeyEvent.VK_F8);
			Gui.pressInDialog("确定");
			Gui.edt(() -> {
			});
			assertEquals(LocalDate.now() + (type.equals("TextDate") ? "" : " 00:00:00"), shown(field));
		}

		Gui.edt(() -> field.setTextType("TextStr"));
		// "//" in a string field calls the pane's connEtoC1.
		Gui.type(field, "//");
		assertEquals(1, ((RefPane) panel).opened);
		Gui.edt(() -> field.setText(""));
		// A single "/" is held back: it is absent at once and present after 600 ms.
		Gui.type(field, "/");
		assertEquals("", shown(field));
		Thread.sleep(600);
		assertEquals("/", shown(field));
	}

	@Test
	void passwordField() throws Exception {
		UIPasswordField password = Gui.get(UIPasswordField::new);
		Gui.edt(() -> {
			panel.add(password, 0);
			frame.validate();
		});
		// Only letters and digits are accepted: "ab 1_中#" keeps "ab1".
		Gui.type(password, "ab 1_中#");
		assertEquals("ab1", new String(password.getPassword()));
		// The 3 characters already there plus 24 more stop at 24, so the password holds at most 24
		// characters.
		Gui.type(password, "123456789012345678901234");
		assertEquals(24, password.getPassword().length);
		Gui.key(password, KeyEvent.VK_ESCAPE);
		assertEquals(0, password.getPassword().length);

		focus(password);
		// The background shows the state: focusColor while focused, enableColor after Enter moves
		// on, and unenableColor when read-only even if focused. A read-only field also ignores
		// typing.
		assertEquals(Style.focusColor, password.getBackground());
		Gui.key(password, KeyEvent.VK_ENTER, '\n', 0);
		Gui.waitFocus(field);
		assertEquals(Style.enableColor, password.getBackground());
		Gui.edt(() -> password.setEditable(false));
		focus(password);
		assertEquals(Style.unenableColor, password.getBackground());
		Gui.type(password, "x");
		assertEquals(0, password.getPassword().length);
		assertEquals("ab1", new String(Gui.get(() -> new UIPasswordField("ab1")).getPassword()));
	}
}
