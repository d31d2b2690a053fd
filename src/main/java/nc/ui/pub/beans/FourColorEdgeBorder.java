/*
 * A Swing border that fills each of the four sides as a solid rectangle in its own colour, with
 * the thickness of each side taken from the insets. The two-colour constructors give top and left
 * one colour and bottom and right the other, with 1-pixel sides unless insets are passed.
 */
package nc.ui.pub.beans;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.border.Border;

public class FourColorEdgeBorder implements Border {
	private Color cTop = null;
	private Color cLeft = null;
	private Color cBottom = null;
	private Color cRight = null;
	/**
	 * May be null, which means zero insets; a non-null value is handed out as the same instance,
	 * so changing the returned Insets changes the border.
	 */
	private Insets minsets = null;

	public FourColorEdgeBorder(Color topLef , Color bottomRight) {
		this(topLef, topLef, bottomRight, bottomRight, new Insets(1,1,1,1));
	}

	public FourColorEdgeBorder(Color topLef , Color bottomRight, Insets insets) {
		this(topLef, topLef, bottomRight, bottomRight, insets);
	}

	public FourColorEdgeBorder(Color top, Color left, Color bottom, Color right, Insets insets) {
		this.cTop = top;
		this.cLeft = left;
		this.cBottom = bottom;
		this.cRight = right;
		this.minsets = insets;
	}

	public Insets getBorderInsets(Component c) {
		if (this.minsets == null) return new Insets(0, 0, 0, 0);
		return this.minsets;
	}

	/**
	 * Reports non-opaque, so Swing paints what lies behind any part the border leaves unfilled.
	 */
	public boolean isBorderOpaque() {
		return false;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
		Graphics2D g2 = (Graphics2D) g;
		Paint oldP = g2.getPaint();
		Insets insets = this.getBorderInsets(c);
		// The top edge spans the full width, so it owns both top corners. The left edge runs from
		// below the top to the bottom and owns the bottom-left corner. The bottom edge takes the
		// bottom-right corner, and the right edge fills between top and bottom. Example with width
		// 100, height 50 and 1-pixel insets: top (0,0,100,1), left (0,1,1,49), bottom (1,49,99,1),
		// right (99,1,1,48).
		Rectangle rect = new Rectangle(x, y, width, insets.top);
		paintTopEdge(g2, rect, this.cTop);
		rect = new Rectangle(x, y + insets.top, insets.left, height - insets.top);
		paintLeftEdge(g2, rect, this.cLeft);
		rect = new Rectangle(x + insets.left, y + height - insets.bottom,
				width - insets.left, insets.bottom);
		paintBottomEdge(g2, rect, this.cBottom);
		rect = new Rectangle(x + width - insets.right, y + insets.top, insets.right, height - insets.top - insets.bottom);
		paintRightEdge(g2, rect, this.cRight);
		// Each edge changes the paint through setColor, so the caller's paint is put back before
		// returning.
		g2.setPaint(oldP);
	}

	/**
	 * These four hooks all fill solid by default; a subclass can override any one to draw that
	 * side differently.
	 */
	protected void paintTopEdge(Graphics2D g2, Rectangle rect, Color color) {
		paintEdge(g2, rect, color);
	}

	protected void paintLeftEdge(Graphics2D g2, Rectangle rect, Color color) {
		paintEdge(g2, rect, color);
	}

	protected void paintBottomEdge(Graphics2D g2, Rectangle rect, Color color) {
		paintEdge(g2, rect, color);
	}

	protected void paintRightEdge(Graphics2D g2, Rectangle rect, Color color) {
		paintEdge(g2, rect, color);
	}

	private void paintEdge(Graphics2D g2, Rectangle rect, Color color) {
		g2.setColor(color);
		g2.fill(rect);
	}
}
