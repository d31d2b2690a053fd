/*
 * JTabbedPane subclass whose constructors forward the tab placement, and optionally the tab layout
 * policy, unchanged to JTabbedPane.
 */
package nc.ui.pub.beans;

import javax.swing.JTabbedPane;

/**
 * 标签页面板
 */
public class UITabbedPane extends JTabbedPane {
	private static final long serialVersionUID = 1L;

	public UITabbedPane(int tabPlacement) {
		super(tabPlacement);
	}

	public UITabbedPane(int tabPlacement, int tabLayoutPolicy) {
		super(tabPlacement, tabLayoutPolicy);
	}
}
