package nc.ui.pub;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.KeyboardFocusManager;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Test helper: runs code on the event thread and sends events to components. */
public class Gui {
	public interface Task {
		void run() throws Exception;
	}

	public static void edt(Task task) throws Exception {
		get(() -> {
			task.run();
			return null;
		});
	}

	public static <T> T get(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null)
			throw error.get();
		return result.get();
	}

	public static JFrame frame(Component content) throws Exception {
		JFrame frame = get(() -> {
			JFrame f = new JFrame();
			f.getContentPane().add(content);
			f.setSize(400, 300);
			f.setVisible(true);
			return f;
		});
		// keys typed before the window has the focus may be lost
		waitFor(() -> frame.isFocused() && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != null);
		return frame;
	}

	/**
	 * Sends pressed, typed (unless ch is CHAR_UNDEFINED) and released to the component. Posted, so
	 * that a modal dialog opened by the key does not block the caller.
	 */
	public static void key(Component c, int code, char ch, int mods) throws Exception {
		later(() -> {
			long t = System.currentTimeMillis();
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, t, mods, code, ch));
			if (ch != KeyEvent.CHAR_UNDEFINED)
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, t, mods, KeyEvent.VK_UNDEFINED, ch));
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, t, mods, code, ch));
		});
	}

	/** Posts the task, then waits until the event queue has reached it. */
	public static void later(Runnable task) throws Exception {
		SwingUtilities.invokeLater(task);
		edt(() -> {
		});
	}

	public static void key(Component c, int code) throws Exception {
		key(c, code, KeyEvent.CHAR_UNDEFINED, 0);
	}

	public static void type(Component c, String text) throws Exception {
		for (char ch : text.toCharArray())
			key(c, KeyEvent.getExtendedKeyCodeForChar(ch), ch, 0);
	}

	/** Presses and releases each key through the system, so it reaches whichever component has the focus. */
	public static void press(int... codes) throws Exception {
		Robot robot = new Robot();
		for (int code : codes) {
			// released at once, so that a busy event thread cannot make the key repeat
			robot.keyPress(code);
			robot.keyRelease(code);
			robot.delay(100);
			edt(() -> {
			});
		}
	}

	public static void click(Component c, int x, int y, int count) throws Exception {
		edt(() -> {
			long t = System.currentTimeMillis();
			int b = MouseEvent.BUTTON1_DOWN_MASK;
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, b, x, y, count, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, 0, x, y, count, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, 0, x, y, count, false, MouseEvent.BUTTON1));
		});
	}

	/** Waits up to two seconds for the condition, read on the event thread. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !get(condition); i++)
			Thread.sleep(20);
		if (!get(condition))
			throw new AssertionError("condition not reached");
	}

	/** Waits until the component owns the focus. */
	public static void waitFocus(Component c) throws Exception {
		waitFor(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == c);
	}

	/** Waits for a button with the given text in a showing window, and clicks it. */
	public static void pressInDialog(String buttonText) throws Exception {
		for (int i = 0; i < 200; i++) {
			AbstractButton b = get(() -> {
				for (Window w : Window.getWindows())
					// a dialog takes clicks once it has the focus, after its shown event
					if (w.isShowing() && (w.isFocused() || !(w instanceof Dialog))) {
						AbstractButton found = find(w, buttonText);
						if (found != null)
							return found;
					}
				return null;
			});
			if (b != null) {
				SwingUtilities.invokeLater(b::doClick);
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no button " + buttonText);
	}

	public static AbstractButton find(Component c, String text) {
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof java.awt.Container)
			for (Component child : ((java.awt.Container) c).getComponents()) {
				AbstractButton b = find(child, text);
				if (b != null)
					return b;
			}
		return null;
	}
}
