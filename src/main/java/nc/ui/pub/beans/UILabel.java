/*
 * Label that takes its font, colour and alignment from a numeric style type and gets its tooltip
 * through TooltipUtil. Every constructor ends in initialize, which applies the current type and
 * registers the label with the shared ToolTipManager. createLabelStyle turns a type into a
 * LabelStyle holder, and setILabelType0 records the type and copies that holder onto the label.
 */
package nc.ui.pub.beans;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;

import nc.ui.pub.style.Style;

/**
 * UILabel 标签组件。
 */

public class UILabel extends JLabel {
	
	/**
	 * Holder passed from createLabelStyle to setILabelType0; it is not kept after being applied.
	 */
	static class LabelStyle{
		Font font;
		Color forground;
		int hAlignment;
		int vAlignment;
	};
	
	/**
	 * Starts from the STYLE_DEFAULT values, so a type without a case, JAVAX_DEFAULT_TYPE included,
	 * gets plain 12-point black text in the Style font, left-aligned and vertically centred.
	 * Report and bill titles come out the same: 18-point, blue, centred.
	 */
	private static LabelStyle createLabelStyle(int type){
	
		String fname= Style.getFontname();
	
		Font f= new Font( fname, Font.PLAIN, 12);
		Color c= Color.black;
		int ha= JLabel.LEFT;
		int va= JLabel.CENTER;
	
		LabelStyle ls= new LabelStyle();
	
		switch (type) {
			case STYLE_DEFAULT:
				f= new Font( fname, Font.PLAIN, 12);
				c= Color.black;
				ha= JLabel.LEFT;
				va= JLabel.CENTER;
				break;
			case STYLE_TITLE_REPORT:
				f= new Font( fname, Font.PLAIN, 18);
				c= notNullColor;
				ha= JLabel.CENTER;
				va= JLabel.CENTER;
				break;
			case STYLE_TITLE_BILL:
				f= new Font( fname, Font.PLAIN, 18);
				c= notNullColor;
				ha= JLabel.CENTER;
				va= JLabel.CENTER;
				break;
			case STYLE_TITLE_SMALL:
				f= new Font( fname, Font.PLAIN, 14);
				c= Color.black;
				ha= JLabel.CENTER;
				va= JLabel.CENTER;
				break;
	
			case STYLE_BLACKBLUE:
				f= new Font( fname, Font.PLAIN, 12);
				c= notNullColor;
				ha= JLabel.LEFT;
				va= JLabel.CENTER;
				break;
	
			case STYLE_NOTNULL:
				f= new Font( fname, Font.PLAIN, 12);
				c= notNullColor;
				ha= JLabel.LEFT;
				va= JLabel.CENTER;
				break;
	
			default:
				break;
		}
	
		ls.font= f;
		ls.forground= c;
		ls.hAlignment= ha;
		ls.vAlignment= va;
	
		return ls;
	}

	public static final Color notNullColor= Color.blue;

	public final static int JAVAX_DEFAULT_TYPE= 0;

	private int fieldILabelType=STYLE_DEFAULT;

	public static final int STYLE_DEFAULT= 1;

	public static final int STYLE_TITLE_REPORT= 2;

	public static final int STYLE_TITLE_BILL= 3;

	public static final int STYLE_TITLE_SMALL= 4;

	public static final int STYLE_BLACKBLUE= 5;

	public static final int STYLE_NOTNULL= 6;

public UILabel() {
	super();

	initialize();
}

public UILabel(String text) {
	super(text);

	initialize();
}

public UILabel(String text, int horizontalAlignment) {
	super(text, horizontalAlignment);

	initialize();
}

public UILabel(String text, Icon icon, int horizontalAlignment) {
	super(text, icon, horizontalAlignment);

	initialize();
}

public UILabel(Icon icon) {
	super(icon);

	initialize();
}

public UILabel(Icon icon, int horizontalAlignment) {
	super(icon, horizontalAlignment);

	initialize();
}

public int getILabelType() {
	return fieldILabelType;
}
/**
 * 该标签的文本在ToolTip中显示。
 * 
 * @return java.lang.String
 */
public String getToolTipText() {
	return TooltipUtil.getTip4Label(this, super.getToolTipText());
}
/**
 * Ignores the mouse position, so the same tip shows anywhere over the label.
 */
public String getToolTipText(MouseEvent e) {
	return getToolTipText();
}
/**
 * 返回未经翻译的字符串。
 *
 * @return java.lang.String
 */
public String getUntranslatedText() {
	return super.getText();
}

public void initialize() {

	// Calls the unchecked setter because the field already holds STYLE_DEFAULT, which
	// setILabelType would treat as no change. Registering lets getToolTipText supply a tip even
	// without setToolTipText.
	setILabelType0(fieldILabelType);

    ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
    toolTipManager.registerComponent(this);
}
/**
 * Keeps the label out of keyboard focus traversal.
 */
public boolean isFocusTraversable() {
	return false;
}

/**
 * 返回标签的内容是否支持有翻译。
 *
 * @return boolean
 */
public boolean isTranslate() {
	// Returns true whatever setTranslate is given, since that method stores nothing.
	return true;
}

public void setILabelType(int iLabelType) {

	// Repeating the current type does nothing, so a font or colour set by hand afterwards is not
	// reset.
	if( fieldILabelType!=iLabelType){

		setILabelType0(iLabelType);
		
	}

}

private void setILabelType0(int iLabelType) {

	fieldILabelType=iLabelType;
	
	LabelStyle ls= createLabelStyle( iLabelType);
	setFont( ls.font);
	setForeground( ls.forground);
	setHorizontalAlignment( ls.hAlignment);
	setVerticalAlignment( ls.vAlignment);
}

public void setTranslate(boolean translate) {
}
}
