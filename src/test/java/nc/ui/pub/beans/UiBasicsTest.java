/*
 * Exercises the Swing beans on their own. Components are painted into off-screen images and single
 * pixels are compared, dialogs are answered from a second thread, and focus and mouse behaviour is
 * driven by synthetic events. The static paint and rgb helpers feed every pixel assertion, and
 * answer pairs a blocking dialog call with a button press. Frames and demos opened by a test are
 * disposed before it ends.
 */
package nc.ui.pub.beans;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.junit.jupiter.api.Test;

import nc.ui.pub.Gui;

public class UiBasicsTest {
	/**
	 * Sizes the component before painting because painting uses its bounds. A fresh TYPE_INT_RGB
	 * image starts all black, so any pixel the component leaves unpainted reads as 0.
	 */
	static BufferedImage paint(JComponent c, int w, int h) {
		c.setSize(w, h);
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		c.paint(img.getGraphics());
		return img;
	}

	/**
	 * Masks off the top byte so results compare with 24-bit literals, e.g. 0xFFF7F3F7 becomes
	 * 0xF7F3F7.
	 */
	static int rgb(BufferedImage img, int x, int y) {
		return img.getRGB(x, y) & 0xffffff;
	}

	@Test
	void buttonPaintsItsStates() throws Exception {
		UIButton button = Gui.get(() -> new UIButton());
		assertEquals("nc.ui.plaf.basic.UIButtonUI", button.getUI().getClass().getName());
		// x 30 is the middle of the 60-pixel width; row 0 samples the border colour and row 2 the
		// fill just inside it.
		BufferedImage normal = paint(button, 60, 24);
		assertEquals(0xF7F3F7, rgb(normal, 30, 2));
		assertEquals(0x526173, rgb(normal, 30, 0));
		// Setting rollover on the model gives the hover look without a real mouse.
		button.getModel().setRollover(true);
		BufferedImage over = paint(button, 60, 24);
		assertEquals(0xEFF7FF, rgb(over, 30, 2));
		assertEquals(0x3175AD, rgb(over, 30, 0));
		button.setEnabled(false);
		BufferedImage disabled = paint(button, 60, 24);
		// The disabled fill is sampled at row 20, near the bottom edge.
		assertEquals(0xF7F3F7, rgb(disabled, 30, 20));
		assertEquals(0xADB2B5, rgb(disabled, 30, 0));

		// a look-and-feel refresh installs the UI again
		button.setEnabled(true);
		button.getModel().setRollover(false);
		// Reinstalling the UI must leave the normal-state colours unchanged.
		Gui.edt(() -> SwingUtilities.updateComponentTreeUI(button));
		assertEquals(0xF7F3F7, rgb(paint(button, 60, 24), 30, 2));
	}

	@Test
	void popupHasShadowBorderWhileShown() throws Exception {
		JPanel panel = new JPanel();
		JFrame frame = Gui.frame(panel);
		UIPopupMenu menu = Gui.get(() -> new UIPopupMenu());
		// Kept so the test can show that hiding the popup restores exactly this border object.
		Border own = menu.getBorder();
		menu.add(new UIMenuItem("item"));
		Gui.edt(() -> menu.show(panel, 5, 5));
		assertEquals("PopupmenuBorder", menu.getBorder().getClass().getSimpleName());
		// The shadow border adds 4 pixels on the right.
		assertEquals(4, menu.getInsets().right);
		Gui.edt(() -> menu.setVisible(false));
		assertSame(own, menu.getBorder());
		// Reinstalling the UI and showing again in one event-thread task checks that the shadow
		// border is still swapped in after a UI change.
		Gui.edt(() -> {
			SwingUtilities.updateComponentTreeUI(menu);
			menu.show(panel, 5, 5);
		});
		assertTrue(menu.isVisible());
		assertEquals("PopupmenuBorder", menu.getBorder().getClass().getSimpleName());
		Gui.edt(() -> menu.setVisible(false));
		Gui.edt(frame::dispose);
	}

	/**
	 * A modal dialog blocks the thread that opens it, so the call runs on a one-thread pool while
	 * this thread presses the button whose label UIManager holds under the given key. result.get
	 * then waits for the dialog's return value, and the pool is shut down even when the press or
	 * the call fails.
	 */
	static <T> T answer(Callable<T> dialog, String button) throws Exception {
		ExecutorService pool = Executors.newSingleThreadExecutor();
		try {
			Future<T> result = pool.submit(dialog);
			Gui.pressInDialog(UIManager.getString(button));
			return result.get();
		} finally {
			pool.shutdown();
		}
	}

	@Test
	void messageDialogsAnswer() throws Exception {
		assertNull(answer(() -> {
			MessageDialog.showHintDlg(null, "t", "m");
			return null;
		}, "OptionPane.okButtonText"));
		// Pressing Yes makes showYesNoDlg return 4.
		assertEquals(4, (int) answer(() -> MessageDialog.showYesNoDlg(null, "t", "q"), "OptionPane.yesButtonText"));
		assertEquals(MessageDialog.ID_NO, (int) answer(() -> MessageDialog.showYesNoDlg(null, "t", "q"), "OptionPane.noButtonText"));
	}

	@Test
	void labelStylesAndTooltip() {
		UILabel label = new UILabel("Name");
		assertEquals(12, label.getFont().getSize());
		assertEquals(Color.black, label.getForeground());
		label.setILabelType(UILabel.STYLE_TITLE_REPORT);
		assertEquals(18, label.getFont().getSize());
		assertEquals(UILabel.notNullColor, label.getForeground());
		assertEquals(JLabel.CENTER, label.getHorizontalAlignment());
		label.setILabelType(UILabel.STYLE_TITLE_SMALL);
		assertEquals(14, label.getFont().getSize());
		label.setILabelType(UILabel.STYLE_NOTNULL);
		assertEquals(UILabel.notNullColor, label.getForeground());
		assertEquals(JLabel.LEFT, label.getHorizontalAlignment());
		assertEquals("Name", label.getToolTipText());
		label.setToolTipText("tip");
		assertEquals("tip", label.getToolTipText());
		// Blank text gives no tooltip, while "Name" above became its own tooltip.
		assertNull(new UILabel(" ").getToolTipText());
	}

	@Test
	void radioButtonSizeEnterAndDemo() throws Exception {
		UIRadioButton first = Gui.get(() -> new UIRadioButton("first"));
		UIRadioButton second = Gui.get(() -> new UIRadioButton("second"));
		// The defaults are a preferred width of 100 and a maximum height of 22.
		assertEquals(100, first.getPreferredSize().width);
		assertEquals(22, first.getMaximumSize().height);
		assertEquals("first", first.getToolTipText());
		JPanel panel = new JPanel(new FlowLayout());
		panel.add(first);
		panel.add(second);
		JFrame frame = Gui.frame(panel);
		// Focus must reach the first button before Enter, which must then move it to the second.
		Gui.edt(first::requestFocusInWindow);
		Gui.waitFocus(first);
		Gui.key(first, KeyEvent.VK_ENTER, '\n', 0);
		Gui.waitFocus(second);
		Gui.edt(frame::dispose);

		Gui.edt(() -> UIRadioButton.main(new String[0]));
		// Finds the demo by scanning every frame for a showing one titled "testframe"; the result
		// is null if none is open.
		Frame demo = Gui.get(() -> {
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && "testframe".equals(f.getTitle()))
					return f;
			return null;
		});
		assertTrue(((JFrame) demo).getContentPane().getComponent(0) instanceof UIRadioButton);
		Gui.edt(demo::dispose);
	}


	@Test
	void toolBarButtonHighlightsUnderMouse() throws Exception {
		ToolBarButton button = new ToolBarButton();
		// 0 means nothing was painted at the centre, since the image starts black.
		assertEquals(0, rgb(paint(button, 20, 20), 10, 10));
		// The entered event is dispatched straight to the button, so the highlight 0xfdf2c5
		// appears without a real pointer.
		button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
		assertEquals(0xfdf2c5, rgb(paint(button, 20, 20), 10, 10));
		button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_EXITED, 0, 0, 5, 5, 0, false));
		assertEquals(0, rgb(paint(button, 20, 20), 10, 10));
		button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
		// Disabling while the mouse is still inside must drop the highlight.
		button.setEnabled(false);
		assertEquals(0, rgb(paint(button, 20, 20), 10, 10));
	}
}
