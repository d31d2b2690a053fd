/*
 * Both public methods reduce to getTip. An explicit tip wins whenever it has any length, even if
 * it is only blanks, while the control's text must contain a non-blank character to be used.
 */
package nc.ui.pub.beans;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * 控件提示：给定的提示，否则为控件自身的文本；文本为空时没有提示
 */
public class TooltipUtil {
	public static String getTip4Label(JLabel label, String tip) {
		return getTip(tip, label.getText());
	}

	public static String getTip4Button(AbstractButton button, String tip) {
		return getTip(tip, button.getText());
	}

	private static String getTip(String tip, String text) {
		if (tip != null && tip.length() > 0)
			return tip;
		return text == null || text.trim().length() == 0 ? null : text;
	}
}
