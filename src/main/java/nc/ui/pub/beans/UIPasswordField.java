/*
 * Password field with a fixed 20-pixel height whose input rules are held by a UITextDocument: a
 * maximum length, a delete string and four allow flags for character classes. initialize swaps in
 * that document, pushes the rules to it, re-enters any constructor text and binds Enter and
 * Escape. Each rule setter fires a property change and calls propChange, which pushes all the
 * rules again. Colours follow the enabled and editable state through UIManager, and focus events
 * switch the background between Style colours.
 */
package nc.ui.pub.beans;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.text.Document;

import nc.ui.pub.beans.textfield.UITextDocument;
import nc.ui.pub.style.Style;

public class UIPasswordField extends JPasswordField {


	/**
	 * Defaults allow up to 24 characters of digits and letters, and refuse other Unicode and other
	 * characters.
	 */
	private int m_MaxLength= 24;

	private String m_DelStr= " ";

	private boolean fieldAllowNumeric= true;
	private boolean fieldAllowAlphabetic= true;
	private boolean fieldAllowUnicode= false;
	private boolean fieldAllowOtherCharacter= false;

public UIPasswordField() {
	super();

	setSize(100,20);

	initialize();
}

public UIPasswordField(int columns) {
	super(columns);

	initialize();
}

public UIPasswordField(String text) {
	super(text);

	initialize();
}

public UIPasswordField(String text, int columns) {
	super(text, columns);

	initialize();
}

/**
 * Does not run initialize, so the given document is kept and Enter and Escape stay unbound. The
 * rule setters cast the document to UITextDocument, so they need it to be one.
 */
public UIPasswordField(Document doc, String txt, int columns) {
    super(doc,txt,columns);
}



public String getDelStr(){

	return m_DelStr;

}

public int getMaxLength(){

	return m_MaxLength;

}

private void initialize(){

	// The text given to the constructor is put into the new document once its rules are set.
	String text = new String(getPassword());
	// Must come before propChange, which casts the current document to UITextDocument.
	setDocument(new UITextDocument(this));

	propChange();
	// Re-inserted only after the rules are set, so the starting text goes through the same
	// document as typed input.
	setText(text);
	registerKey();

	// 添加焦点事件处理,产生焦点差别
	addFocusListener(new FocusAdapter() {

		public void focusGained(FocusEvent e) {
			repaint();
		}

		public void focusLost(FocusEvent e) {
			repaint();
		}
	});

}

public boolean isAllowAlphabetic(){
	return this.fieldAllowAlphabetic;
}

public boolean isAllowNumeric(){
	return this.fieldAllowNumeric;
}

public boolean isAllowOtherCharacter(){
	return this.fieldAllowOtherCharacter;
}

public boolean isAllowUnicode(){
	return this.fieldAllowUnicode;
}

/**
 * 进行快捷功能键注册
 */
private void registerKey() {
    InputMap map = getInputMap(JComponent.WHEN_FOCUSED);
    ActionMap am = getActionMap();
    String key = null;
    
    key = ShortCutKeyAction.KEY_FOCUS_TRANSFER;
    map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), key);
    am.put(key, new ShortCutKeyAction(KeyEvent.VK_ENTER));

    key = ShortCutKeyAction.KEY_ESCAPE;
    map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), key);
    am.put(key, new ShortCutKeyAction(KeyEvent.VK_ESCAPE));
}

/**
 * 功能键处理类
 *
 */
class ShortCutKeyAction extends AbstractAction {
    int keycode = -1;
    final static int VK_ENTER = KeyEvent.VK_ENTER;
    final static int VK_ESCAPE = KeyEvent.VK_ESCAPE;
    final static String KEY_FOCUS_TRANSFER = "transFocus";
    final static String KEY_ESCAPE = "escape";
    /**
     * 设置功能键值
     * @param keycode
     */    
    public ShortCutKeyAction(int keycode) {
        this.keycode = keycode;
    }

    /**
     * 处理功能键
     *
     */
    public void actionPerformed(ActionEvent e) {
        // isEnabled here is the action's own flag from AbstractAction, while isEditable is the
        // enclosing field's, so the keys do nothing in a read-only field.
        if (!isEnabled() || !isEditable())
            return;
        
        switch (keycode) {
        case VK_ENTER:
            FocusUtils.focusNextComponent(UIPasswordField.this);
            break;
        case VK_ESCAPE:
            // Escape clears the whole password, not only the selection.
            setText("");
            break;
        }
    }
}


	/**
	 * Passes the current maximum length, delete string and four allow flags; the other arguments
	 * are fixed literals.
	 */
	private void propChange(){
	
		 ( (UITextDocument)getDocument()).setChange("TextStr",m_MaxLength,0,m_DelStr,0,0,0,
												fieldAllowNumeric, fieldAllowAlphabetic, fieldAllowUnicode, fieldAllowOtherCharacter, 0);
	
	}

public void setAllowAlphabetic(boolean allowAlphabetic){

	boolean oldValue = fieldAllowAlphabetic;
	fieldAllowAlphabetic = allowAlphabetic;
	// Listeners are not notified when old and new values are equal, yet propChange still runs.
	firePropertyChange("allowAlphabetic", new Boolean(oldValue), new Boolean(allowAlphabetic));

	propChange();
}

public void setAllowNumeric(boolean allowNumeric){

	boolean oldValue = fieldAllowNumeric;
	fieldAllowNumeric = allowNumeric;
	firePropertyChange("allowNumeric", new Boolean(oldValue), new Boolean(allowNumeric));

	propChange();
}

public void setAllowOtherCharacter(boolean allowOtherCharacter){

	boolean oldValue = fieldAllowOtherCharacter;
	fieldAllowOtherCharacter = allowOtherCharacter;
	firePropertyChange("allowOtherCharacter", new Boolean(oldValue), new Boolean(allowOtherCharacter));

	propChange();
}

public void setAllowUnicode(boolean allowUnicode){

	boolean oldValue = fieldAllowUnicode;
	fieldAllowUnicode = allowUnicode;
	firePropertyChange("allowUnicode", new Boolean(oldValue), new Boolean(allowUnicode));

	propChange();
}

public void setDelStr(String delStr){

	java.lang.String oldValue = m_DelStr;
	m_DelStr = delStr;

	firePropertyChange("delStr", oldValue, delStr);

	propChange();
}

public void setMaxLength(int maxLength){

	int oldValue = m_MaxLength;
	m_MaxLength = maxLength;

	firePropertyChange("maxLength", new Integer(oldValue), new Integer(maxLength));

	propChange();
}
public void setBounds(int x, int y, int width, int height) {
	// The requested height is replaced by 20, so setBounds(0, 0, 120, 30) gives a 120 by 20 field.
	super.setBounds(x,y,width,20);
}
public void setBounds(Rectangle r) {
    // Changes the caller's Rectangle as well as the field's bounds.
    r.height = 20;
	super.setBounds(r);
}

/**
 * 设置是否可用
 */
public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    setUIColor(enabled);
}

/**
 * 修改不可编辑时背景色跟当前外观保持一致
 */
public void setEditable(boolean b) {
    super.setEditable(b);
    setUIColor(b);
}

/**
 * Uses the look-and-feel's PasswordField colours, so setEditable(false) gives inactive colours
 * even to an enabled field.
 */
private void setUIColor(boolean enable) {
	if (enable) {
		setForeground(javax.swing.UIManager
				.getColor("PasswordField.foreground"));
		setBackground(javax.swing.UIManager
				.getColor("PasswordField.background"));
	} else {
		setForeground(javax.swing.UIManager
				.getColor("PasswordField.inactiveForeground"));
		setBackground(javax.swing.UIManager
				.getColor("PasswordField.inactiveBackground"));
	}
}

// 按焦点状态设置背景色
protected void processFocusEvent(FocusEvent e) {
    // On each focus change this runs after the UIManager colours are set: an editable field gets
    // Style.focusColor or Style.enableColor, and a read-only one gets Style.unenableColor,
    // replacing the background setUIColor chose.
    super.processFocusEvent(e);
	if (isEditable()) {
		if (e.getID() == FocusEvent.FOCUS_LOST) {
			setBackground(Style.enableColor);
		} else if (e.getID() == FocusEvent.FOCUS_GAINED) {
			setBackground(Style.focusColor);
		}
	} else {
		setBackground(Style.unenableColor);
	}
}
}
