/*
 * Abstract ComboBoxEditor base in which each instance creates its own UITextField for subclasses
 * to work with.
 */
package nc.ui.pub.beans;

import javax.swing.ComboBoxEditor;

/**
 * 下拉框的编辑器，编辑框是UITextField
 */
public abstract class NCComboBoxEditor implements ComboBoxEditor {
	protected UITextField editor = new UITextField();
}
