/*
 * Paints Swing buttons with a two-band vertical gradient background and a rounded double-line
 * border, both chosen from the button's model state. installDefaults installs a per-UI border
 * instance and turns off content-area filling. paint fills the gradient before BasicButtonUI draws
 * the icon and text over it. Border and background follow the same precedence: disabled first,
 * then focus owner, then pressed-and-armed or rollover, then normal.
 */
package nc.ui.plaf.basic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class UIButtonUI extends BasicButtonUI {

	/**
	 * Draws two 1-pixel rounded outlines, outer then inner, which is why every inset is 2.
	 */
	private class UIButtonBorder extends AbstractBorder {
		private static final long serialVersionUID = 7724345722416497811L;
		private Color c1 = Color.white;
		private Color c2 = new Color(0xF7FBFF);

		public Insets getBorderInsets(Component c) {
			return new Insets(2, 2, 2, 2);
		}

		public void paintBorder(Component c, Graphics g, int x, int y,
				int width, int height) {
			if (c instanceof AbstractButton) {
				Graphics2D g2 = (Graphics2D) g;
				Paint oldP = g2.getPaint();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
						RenderingHints.VALUE_ANTIALIAS_ON);
				AbstractButton b = (AbstractButton) c;
				ButtonModel model = b.getModel();
				Paint paint1 = null;
				Paint paint2 = null;
				// Disabled buttons get flat colours; every other state draws the inner line with a
				// vertical gradient running from y + 1 to the bottom edge minus one.
				if (!model.isEnabled()) {
					paint1 = disableBorderColor1;
					paint2 = disableBorderColor2;
				} else if (c.isFocusOwner()) {
					paint1 = focusBorderColor1;
					paint2 = focusBorderColor2;
				} else if ((model.isPressed() && model.isArmed())
						|| (model.isRollover())) {
					paint1 = overBorderColor1;
					paint2 = new GradientPaint(x, y + 1, overBorderColor2, x, y
							+ height - 1, overBorderColor3);
				} else {
					paint1 = normalBorderColor1;
					paint2 = new GradientPaint(x, y + 1, normalBorderColor2, x,
							y + height - 1, normalBorderColor3);
				}
				g2.setPaint(paint1);
				// Widths are one less than the size because drawRoundRect covers width + 1 pixels;
				// the inner outline is shifted by one and is two pixels narrower.
				g2.drawRoundRect(x, y, width - 1, height - 1, 4, 4);
				g2.setPaint(paint2);
				g2.drawRoundRect(x + 1, y + 1, width - 3, height - 3, 4, 4);
				g2.setPaint(oldP);
			}
		}
	}

	/**
	 * In each colour group C1 to C2 is the gradient of the top half and C3 to C4 that of the
	 * bottom half, so the colour jumps from C2 to C3 at the middle.
	 */
	private static Color normalC1 = new Color(0xF7F3F7);
	private static Color normalC2 = new Color(0xE7EFF7);
	private static Color normalC3 = new Color(0xD6DBEF);
	private static Color normalC4 = new Color(0xBDCBDE);

	private static Color overC1 = new Color(0xEFF7FF);
	private static Color overC2 = new Color(0xDEF3FF);
	private static Color overC3 = new Color(0xB5E3FF);
	private static Color overC4 = new Color(0x9CD7F7);

	/**
	 * Disabled buttons use this one flat fill colour.
	 */
	private static Color disableC1 = new Color(0xF7F3F7);

	private static Color focusC1 = new Color(0xE7F7FF);
	private static Color focusC2 = new Color(0xD6EFFF);
	private static Color focusC3 = new Color(0xB5E3FF);
	private static Color focusC4 = new Color(0x94D3F7);

	/**
	 * Border colour 1 is the outer line and 2 to 3 the top-to-bottom gradient of the inner line;
	 * the disabled and focus groups have no 3 because their inner line is drawn flat.
	 */
	private static Color normalBorderColor1 = new Color(0x526173);
	private static Color normalBorderColor2 = Color.white;
	private static Color normalBorderColor3 = new Color(0xE7EFF7);

	private static Color disableBorderColor1 = new Color(0xADB2B5);
	private static Color disableBorderColor2 = Color.white;

	private static Color focusBorderColor1 = new Color(0x4292C6);
	private static Color focusBorderColor2 = new Color(0x08E7FF);
	private static Color overBorderColor1 = new Color(0x3175AD);
	private static Color overBorderColor2 = Color.white;
	private static Color overBorderColor3 = new Color(0xE7F7FF);

	/**
	 * createUI makes a new UI for each button, so each button gets its own border instance.
	 */
	private UIButtonBorder butnBorder = new UIButtonBorder();

	public static ComponentUI createUI(JComponent c) {
		return new UIButtonUI();
	}

	protected void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		// Rollover must be enabled for isRollover to change. Content-area filling is turned off so
		// that BasicButtonUI does not paint over the gradient; opaque is installed again because
		// BasicButtonUI derives it from that filling when the UI is installed a second time.
		b.setRolloverEnabled(true);
		LookAndFeel.installProperty(b, "opaque", Boolean.TRUE);
		b.setContentAreaFilled(false);
		b.setBorderPainted(true);
		b.setBorder(butnBorder);
	}

	public void paint(Graphics g, JComponent c) {
		AbstractButton b = (AbstractButton) c;
		// installDefaults sets opacity to true, so the background is painted unless opacity is
		// turned off later; super.paint then draws the label on top.
		if (b.isOpaque()) {
			paintBackGround((Graphics2D) g, b);
		}
		super.paint(g, c);
	}

	private void paintBackGround(Graphics2D g2, AbstractButton b) {
		ButtonModel model = b.getModel();
		if (!model.isEnabled()) {
			paintDisableBG(g2, b);
		} else if (b.isFocusOwner()) {
			paintFocusBG(g2, b);
		} else if (model.isPressed() && model.isArmed()) {
			paintOverBG(g2, b);
		} else if (model.isRollover()) {
			paintOverBG(g2, b);
		} else {
			paintNormalBG(g2, b);
		}
	}

	private void paintFocusBG(Graphics2D g2, AbstractButton b) {
		Paint oldPaint = g2.getPaint();
		Dimension size = b.getSize();
		Insets insets = b.getInsets();
		// For example, height 24 with insets of 2 gives contentHeight 20, so the halves run from y
		// 2 to 12 and from 12 to 22. An odd content height such as 17 gives halves of 8 and 9.
		int contentHeight = size.height - insets.top - insets.bottom;
		GradientPaint gp = new GradientPaint(insets.left, insets.top, focusC1,
				insets.left, insets.top + contentHeight / 2, focusC2);
		g2.setPaint(gp);
		// Both bands start at insets.left and span size.width, the full component width rather
		// than the content width.
		g2.fillRect(insets.left, insets.top, size.width, contentHeight / 2);
		gp = new GradientPaint(insets.left, insets.top + contentHeight / 2,
				focusC3, insets.left, size.height - insets.bottom, focusC4);
		g2.setPaint(gp);
		g2.fillRect(insets.left, insets.top + contentHeight / 2, size.width,
				contentHeight - contentHeight / 2);

		g2.setPaint(oldPaint);
	}

	private void paintNormalBG(Graphics2D g2, AbstractButton b) {
		Paint oldPaint = g2.getPaint();
		Dimension size = b.getSize();
		Insets insets = b.getInsets();
		// The normal fill uses the content width: an 80 by 24 button with insets of 2 fills 76
		// wide, 10 rows from y 2 and 10 rows from y 12.
		int contentHeight = size.height - insets.top - insets.bottom;
		int contentWidth = size.width - insets.left - insets.right;
		GradientPaint gp = new GradientPaint(insets.left, insets.top, normalC1,
				insets.left, insets.top + contentHeight / 2, normalC2);
		g2.setPaint(gp);
		g2.fillRect(insets.left, insets.top, contentWidth, contentHeight / 2);
		gp = new GradientPaint(insets.left, insets.top + contentHeight / 2,
				normalC3, insets.left, size.height - insets.bottom, normalC4);
		g2.setPaint(gp);
		g2.fillRect(insets.left, insets.top + contentHeight / 2, contentWidth,
				contentHeight - contentHeight / 2);

		g2.setPaint(oldPaint);
	}

	private void paintOverBG(Graphics2D g2, AbstractButton b) {
		Paint oldPaint = g2.getPaint();
		Dimension size = b.getSize();
		Insets insets = b.getInsets();
		int contentHeight = size.height - insets.top - insets.bottom;
		GradientPaint gp = new GradientPaint(insets.left, insets.top, overC1,
				insets.left, insets.top + contentHeight / 2, overC2);
		g2.setPaint(gp);
		// As in the focus case, each band spans size.width from insets.left.
		g2.fillRect(insets.left, insets.top, size.width, contentHeight / 2);
		gp = new GradientPaint(insets.left, insets.top + contentHeight / 2,
				overC3, insets.left, size.height - insets.bottom, overC4);
		g2.setPaint(gp);
		g2.fillRect(insets.left, insets.top + contentHeight / 2, size.width,
				contentHeight - contentHeight / 2);

		g2.setPaint(oldPaint);
	}

	private void paintDisableBG(Graphics2D g2, AbstractButton b) {
		Color oldC = g2.getColor();
		g2.setColor(disableC1);
		Dimension size = b.getSize();
		Insets insets = b.getInsets();
		// A single flat rectangle covers exactly the area inside the insets.
		g2.fillRect(insets.left, insets.top, size.width - insets.left
				- insets.right, size.height - insets.top - insets.bottom);
		g2.setColor(oldC);
	}

}
