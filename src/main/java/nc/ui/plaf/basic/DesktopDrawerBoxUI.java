/*
 * Paints drawer-box tabs with image backgrounds, thin top lines, left-aligned labels and a bold,
 * larger selected title, and leaves out the content border. installComponents loads the icons and
 * both background images once. paintTabBackground then uses the selected image for the hovered or
 * selected tab and the normal image for the rest. layoutLabel offsets every label by the left tab
 * inset that installDefaults sets to 12.
 */
package nc.ui.plaf.basic;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.text.View;

/**
 * 工作桌面侧边抽屉盒
 */
public class DesktopDrawerBoxUI extends BasicDrawerBoxUI {

	Color unSelBorderColor = new Color(0x98B4D6);
	Color selBorderColor = new Color(0xF9CD40);

	BufferedImage selBGImg = null;
	BufferedImage normalBGImg = null;

	@Override
	protected void installComponents() {
		super.installComponents();
		// The icons resolve through the class loader, so their paths carry no leading slash;
		// loadImage goes through Class.getResource, where the leading slash likewise means the
		// classpath root.
		maxIcon = new ImageIcon(getClass().getClassLoader().getResource(
				"images/maindesktop/drawbox_maximize.gif"));
		altMaxIcon = new ImageIcon(getClass().getClassLoader().getResource(
				"images/maindesktop/drawbox_normal.gif"));
		selBGImg = loadImage("/images/maindesktop/drawerbox_selected_bg.gif");
		normalBGImg = loadImage("/images/maindesktop/drawerbox_normal_bg.gif");
	}

	/**
	 * Waits on a MediaTracker until the toolkit has loaded the image, so its width and height are
	 * known, then copies it into an ABGR BufferedImage, the type TexturePaint takes.
	 */
	private BufferedImage loadImage(String imgPath) {
		Image img = Toolkit.getDefaultToolkit()
				.getImage(getClass().getResource(imgPath));
		MediaTracker mt = new MediaTracker(drawerBox);
		try {
			mt.addImage(img, 0);
			mt.waitForID(0);
		} catch (Exception e) {
		}
		BufferedImage bImg = null;
		if (img != null) {
			bImg = new BufferedImage(img.getWidth(drawerBox), img
					.getHeight(drawerBox), BufferedImage.TYPE_4BYTE_ABGR);
			Graphics g = null;
			try {
				g = bImg.createGraphics();
				g.drawImage(img, 0, 0, drawerBox);
			} finally {
				if (g != null) {
					g.dispose();
				}
			}
		}
		return bImg;
	}

	@Override
	protected void paintTabBackground(Graphics g, int tabIndex, int x, int y,
			int w, int h, boolean isSelected) {
		BufferedImage img = normalBGImg;
		if (mouseOverIndex == tabIndex || isSelected) {
			img = selBGImg;
		}
		Graphics2D g2 = (Graphics2D) g;
		Paint oldP = g2.getPaint();
		if (img != null) {
			// The anchor rectangle scales the image to the tab size and starts it one pixel above
			// the tab: for a tab at y 10 and height 24 the tile begins at 9, so the fill shows
			// image rows 1 to 23 and then the next tile's top row at 33.
			TexturePaint tp = new TexturePaint(img, new Rectangle2D.Double(x,
					y - 1, w, h));
			g2.setPaint(tp);
			g2.fillRect(x, y, w, h);
		}
		g2.setPaint(oldP);
	}

	@Override
	protected void paintTabBorder(Graphics g, int tabIndex, int x, int y,
			int w, int h, boolean isSelected) {
		Color borderColor = new Color(0xA2A9BD);

		Color oldColor = g.getColor();
		g.setColor(borderColor);
		if (!isSelected) {
			g.setColor(unSelBorderColor);
			int tabCount = drawerBox.getTabCount();
			// Unselected tabs get a line only along their top edge, and tab 0 gets none.
			if (tabIndex > 0 && tabIndex < tabCount) {
				g.drawLine(x, y, x + w, y);
			}
		} else {
			g.setColor(selBorderColor);
			g.drawLine(x, y - 1, x + w, y - 1);
		}
		g.setColor(oldColor);
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		contentBorderInsets = new Insets(0, 0, 0, 0);
		tabInsets = new Insets(0, 12, 1, 9);
	}
	
	@Override
	protected void paintContentBorder(Graphics g, int index) {
		// Nothing is drawn, so the content area has no border.
		return;
	}
	
	@Override
	protected void layoutLabel(FontMetrics metrics, int tabIndex, String title,
			Icon icon, Rectangle tabRect, Rectangle iconRect,
			Rectangle textRect, boolean isSelected) {
		iconRect.y = 0;
		iconRect.x = 0;
		textRect.y = 0;
		textRect.x = 0;

		// layoutCompoundLabel reads the "html" client property of the component it is given, so
		// the tab's text view is placed there just for this call and cleared right after, keeping
		// it off drawerBox for other tabs.
		View v = getTextViewForTab(tabIndex);
		if (v != null) {
			drawerBox.putClientProperty("html", v);
		}

		SwingUtilities.layoutCompoundLabel(drawerBox, metrics, title, icon,
				SwingUtilities.CENTER, SwingUtilities.LEFT,
				SwingUtilities.CENTER, SwingUtilities.TRAILING, tabRect,
				iconRect, textRect, textIconGap);
		// The label is laid out against the bare tab rectangle, so the inset is added by hand:
		// with tabRect.x 0 and no icon, text placed at 0 moves to 12.
		textRect.x += tabInsets.left;
		iconRect.x += tabInsets.left;
		drawerBox.putClientProperty("html", null);

		int xNudge = getTabLabelShiftX(tabIndex, isSelected);
		int yNudge = getTabLabelShiftY(tabIndex, isSelected);
		iconRect.x += xNudge;
		iconRect.y += yNudge;
		textRect.x += xNudge;
		textRect.y += yNudge;
		if (isSelected) {
			textRect.y += 2;
		}
	}

	@Override
	protected void paintText(Graphics g, Font font, FontMetrics metrics,
			int tabIndex, String title, Rectangle textRect, boolean isSelected) {
		if (isSelected) {
			font = new Font(font.getName(), Font.BOLD, font.getSize()+2);
		}
		super.paintText(g, font, metrics, tabIndex, title, textRect, isSelected);
	}

	@Override
	protected void paintFocusIndicator(Graphics g, Rectangle[] rects,
			int tabIndex, Rectangle iconRect, Rectangle textRect,
			boolean isSelected) {
		Rectangle tabRect = rects[tabIndex];
		if (drawerBox.hasFocus() && isSelected) {
			g.setColor(focus);

			// The dashed box is inset 3 pixels left and right, 1 at top and 2 at bottom: a 100 by
			// 24 tab at (0, 0) gives a 94 by 21 box at (3, 1); a negative size becomes 2.
			int x = tabRect.x + 3;
			int y = tabRect.y + 1;
			int w = tabRect.width - 6;
			int h = tabRect.height - 3;
			if (w < 0)
				w = 2;
			if (h < 0)
				h = 2;
			BasicGraphicsUtils.drawDashedRect(g, x, y, w, h);
		}
		return;
	}

}
