/*
 * JComboBox subclass that adds only a serialVersionUID, so it behaves as JComboBox.
 */
package nc.ui.pub.beans;

import javax.swing.JComboBox;

/**
 * 下拉框
 */
public class UIComboBox extends JComboBox {
	private static final long serialVersionUID = 1L;
}
