/*
 * updateUI, which Swing calls at construction and on look-and-feel changes, installs a new
 * UIPopupMenuUI instance each time.
 */
package nc.ui.pub.beans;

import javax.swing.JPopupMenu;

import nc.ui.plaf.basic.UIPopupMenuUI;

/**
 * 弹出菜单，外观总是UIPopupMenuUI
 */
public class UIPopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 1L;

	public void updateUI() {
		setUI(new UIPopupMenuUI());
	}
}
