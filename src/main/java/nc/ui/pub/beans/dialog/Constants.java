package nc.ui.pub.beans.dialog;

import java.awt.Color;

/**
 * 对话框及控件共用常量
 */
public class Constants {
	/** 控件的公共背景色 */
	public static final Color BACKGROUND_COM_COLOR = new Color(0xF0F4F9);
}
