/*
 * JScrollPane subclass whose constructors forward unchanged: no arguments, or vertical then
 * horizontal scroll bar policies.
 */
package nc.ui.pub.beans;

import javax.swing.JScrollPane;

/**
 * 滚动面板
 */
public class UIScrollPane extends JScrollPane {
	private static final long serialVersionUID = 1L;

	public UIScrollPane() {
		super();
	}

	public UIScrollPane(int vsbPolicy, int hsbPolicy) {
		super(vsbPolicy, hsbPolicy);
	}
}
