/*
 * Border painted in the shared style border color, either as a full one-pixel rectangle or as only
 * the bottom line depending on lineStyle, always reserving 2 pixels on each side.
 */
package nc.ui.pub.beans.textfield;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

import nc.ui.pub.style.Style;

/**
 * 文本框的正常边框：方框，或只有底部一条线
 */
public class UITextFieldResource extends AbstractBorder {
	private static final long serialVersionUID = 1L;

	private boolean lineStyle = false;

	public void setLineStyle(boolean lineStyle) {
		this.lineStyle = lineStyle;
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(2, 2, 2, 2);
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(Style.NCborderColor);
		// The -1 keeps the line inside the component, whose last pixel row is y + height - 1.
		if (lineStyle)
			g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		else
			g.drawRect(x, y, width - 1, height - 1);
	}
}
