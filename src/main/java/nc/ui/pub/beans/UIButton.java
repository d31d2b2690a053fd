/*
 * updateUI, which Swing calls at construction and on look-and-feel changes, installs a new
 * UIButtonUI instance each time.
 */
package nc.ui.pub.beans;

import javax.swing.JButton;

import nc.ui.plaf.basic.UIButtonUI;

/**
 * 按钮，外观总是UIButtonUI
 */
public class UIButton extends JButton {
	private static final long serialVersionUID = 1L;

	public void updateUI() {
		setUI(new UIButtonUI());
	}
}
