/*
 * JMenuItem subclass whose single constructor passes the text through.
 */
package nc.ui.pub.beans;

import javax.swing.JMenuItem;

/**
 * 菜单项
 */
public class UIMenuItem extends JMenuItem {
	private static final long serialVersionUID = 1L;

	public UIMenuItem(String text) {
		super(text);
	}
}
