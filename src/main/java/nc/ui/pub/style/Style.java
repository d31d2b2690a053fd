/*
 * Global look settings: mutable static background and border colors, the font name, and icons
 * loaded from images beside this class on the classpath.
 */
package nc.ui.pub.style;

import java.awt.Color;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * 界面风格：字体、颜色和图片
 */
public class Style {
	/** 可编辑控件的背景 */
	public static Color enableColor = Color.white;

	/** 获得焦点控件的背景 */
	public static Color focusColor = new Color(0xFFFFE1);

	/** 不可编辑控件的背景 */
	public static Color unenableColor = new Color(0xECE9D8);

	/** 边框颜色 */
	public static Color NCborderColor = new Color(0x7F9DB9);

	public static String getFontname() {
		return "Dialog";
	}

	/**
	 * 按键名取随类库发布的图片(images/键名.gif)，没有时返回null
	 */
	public static Icon getImage(String key) {
		// The path is relative to this class's package, so key "save" loads images/save.gif under
		// nc/ui/pub/style.
		URL url = Style.class.getResource("images/" + key + ".gif");
		return url == null ? null : new ImageIcon(url);
	}
}
