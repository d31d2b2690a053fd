/*
 * Moves keyboard focus to the component after c in focus traversal order, through the current
 * KeyboardFocusManager.
 */
package nc.ui.pub.beans;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

/**
 * 焦点工具
 */
public class FocusUtils {
	/**
	 * 焦点按遍历顺序移到下一个控件
	 */
	public static void focusNextComponent(Component c) {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent(c);
	}
}
