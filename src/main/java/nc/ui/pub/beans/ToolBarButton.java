/*
 * A toolbar button with no border or filled background that shows a hover highlight. A mouse
 * listener keeps m_isMouseOver in step with the pointer and asks for a repaint. paint() then fills
 * and outlines a rectangle inset from the edges when the button is enabled and hovered, and draws
 * the normal button content over or under it.
 */
package nc.ui.pub.beans;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicButtonUI;

import nc.ui.pub.beans.dialog.Constants;

/**
 * 工具栏按钮，鼠标悬停时绘制高亮背景和边框
 */
public class ToolBarButton extends JButton {

	private static final long serialVersionUID = 1L;
	// 默认的背景和线条颜色
	protected Color m_bgColor = new Color(0xfdf2c5);
	/**
	 * Hover fill and outline colours; they are protected fields, so a subclass can replace them.
	 */
	protected Color m_lineColor = new Color(0xfec332);

	// 鼠标是否在按钮上
	protected boolean m_isMouseOver = false;

	/**
	 * Recomputed on every paint as 20% of the current width and height; for a 20×20 button, x and
	 * y are both 4.
	 */
	protected double x;
	protected double y;

	// icon 的宽和高
	protected double iconWidth;
	protected double iconHeight;

	public ToolBarButton() {
		super();
		initButton();
	}

	public ToolBarButton(Icon icon) {
		super(icon);
		initButton();
	}

	public ToolBarButton(String text, Icon icon) {
		super(text,icon);
		initButton();
	}

	public ToolBarButton(String text) {
		super(text);
		initButton();
	}

	public ToolBarButton(Action a) {
		super(a);
		initButton();
	}

	protected void initButton() {
		// 设置成BasicButtonUI
		setUI(new BasicButtonUI());

		setBackground(Constants.BACKGROUND_COM_COLOR);

		setBorderPainted(false);
		// Clicking does not move keyboard focus onto the button.
		setRequestFocusEnabled(false);
		addMouseListener(new MouseAdapter() {

			@Override
			public void mouseEntered(MouseEvent e) {
				// The hover starts only on an enabled button. Leaving clears it in any state, so a
				// button disabled under the mouse is not highlighted once enabled again.
				if (isEnabled()) {
					m_isMouseOver = true;
					repaint();
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				m_isMouseOver = false;
				if (isEnabled()) {
					repaint();
				}
			}
		});

		setPreferredSize(new Dimension(20, 20));
		// Ignores only paint messages from the operating system; the repaint() calls from the
		// mouse listener still take effect.
		setIgnoreRepaint(true);
		setBorder(null);
		// With no border and no filled content area, only the hover rectangle and the label or
		// icon are visible.
		setContentAreaFilled(false);
	}

	@Override
	public void paint(Graphics g) {
		// The order depends on the icon. Without one, the label is drawn first and the highlight
		// is painted after it. With an icon, the highlight goes down first and super.paint at the
		// end draws the icon over it.
		if (getIcon() == null) {
			super.paint(g);
		}

		Graphics2D g2d = (Graphics2D) g;

		// The hint is set on the shared Graphics, so it also applies to the super.paint call that
		// follows.
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

		// For a 20×20 button, x and y are 4 and iconWidth and iconHeight are 20 − 8 = 12.
		x = getSize().getWidth() * 0.2;
		y = getSize().getHeight() * 0.2;
		iconWidth = getSize().getWidth() - 2 * x;
		iconHeight = getSize().getHeight() - 2 * y;

		if (isEnabled() == true && m_isMouseOver == true) {
			g2d.setPaint(m_bgColor);
			// The rectangle starts at 0.2·x and keeps that margin on the other side, so on a 20×20
			// button it is drawn at (0.8, 0.8) with size 18.4×18.4.
			g2d.fill(new Rectangle2D.Double(0.2 * x, 0.2 * y,getSize().getWidth()-0.4*x, getSize().getHeight()-0.4*y));
			g2d.setPaint(m_lineColor);
			g2d.setStroke(new BasicStroke(1f));
			g2d.draw(new Rectangle2D.Double(0.2 * x, 0.2 * y,getSize().getWidth()-0.4*x, getSize().getHeight()-0.4*y));
		}

		if (getIcon() != null)
			super.paint(g);
	}
}
