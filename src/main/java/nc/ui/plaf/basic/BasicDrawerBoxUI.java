/*
 * Turns a JTabbedPane into an accordion. DrawerBoxLayout stacks full-width headers and gives the
 * selected tab's component the space between its header and the next one, and paintContentBorder
 * frames that component. Each paint or layout hook that takes a placement forwards to an overload
 * without it, which calls the base class with TOP, so every drawer draws like a top tab. A mouse
 * handler tracks the hovered header in mouseOverIndex and repaints when it changes. drawerBox must
 * be set before the base install runs, since listener installation uses it.
 */
package nc.ui.plaf.basic;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * 抽屉盒的外观：JTabbedPane的每个标签是一个抽屉。抽屉头占满宽度上下排列，
 * 打开的抽屉的组件紧接在它的抽屉头下面，其后的抽屉头排在底部。点击抽屉头打开该抽屉。
 * 抽屉没有方向，所以子类重写的绘制方法不带tabPlacement参数。
 */
public class BasicDrawerBoxUI extends BasicTabbedPaneUI {
	/** 安装了该外观的抽屉盒 */
	protected JTabbedPane drawerBox;

	/** 鼠标所在的抽屉头，没有时为-1 */
	protected int mouseOverIndex = -1;

	/** 子类设置的图标 */
	protected Icon maxIcon;

	protected Icon altMaxIcon;

	/**
	 * Hover tracking: a mouse move maps the point to a header index through tabForCoordinate,
	 * which yields -1 off any header, and leaving the pane forces -1.
	 */
	private final MouseAdapter mouseOverHandler = new MouseAdapter() {
		public void mouseMoved(MouseEvent e) {
			setMouseOverIndex(tabForCoordinate(drawerBox, e.getX(), e.getY()));
		}

		public void mouseExited(MouseEvent e) {
			setMouseOverIndex(-1);
		}
	};

	public void installUI(JComponent c) {
		// Assigned before super.installUI because the base install calls installListeners, which
		// registers mouseOverHandler on drawerBox.
		drawerBox = (JTabbedPane) c;
		super.installUI(c);
	}

	protected void installListeners() {
		super.installListeners();
		drawerBox.addMouseListener(mouseOverHandler);
		drawerBox.addMouseMotionListener(mouseOverHandler);
	}

	protected void uninstallListeners() {
		// Removed before the base uninstall, mirroring the install order.
		drawerBox.removeMouseListener(mouseOverHandler);
		drawerBox.removeMouseMotionListener(mouseOverHandler);
		super.uninstallListeners();
	}

	private void setMouseOverIndex(int index) {
		// Repainting only on a change keeps mouse motion within one header from repainting the
		// whole box on every event.
		if (mouseOverIndex != index) {
			mouseOverIndex = index;
			drawerBox.repaint();
		}
	}

	protected LayoutManager createLayoutManager() {
		// Returned whatever the pane's tab layout policy, so the base class's scrolling layout is
		// not used here.
		return new DrawerBoxLayout();
	}

	protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
		// Drops the placement so that subclasses override only the shorter overload.
		paintContentBorder(g, selectedIndex);
	}

	/**
	 * 打开的抽屉的边框
	 */
	protected void paintContentBorder(Graphics g, int index) {
		// With no selected drawer, no content border is drawn.
		if (index < 0)
			return;
		Rectangle r = drawerBox.getComponentAt(index).getBounds();
		Insets insets = contentBorderInsets;
		g.setColor(darkShadow);
		// The rectangle is the component bounds grown by contentBorderInsets, the same margin
		// layoutContainer leaves around the content. For bounds (10, 50, 100, 80) and insets of 2
		// on each side it draws at x 8, y 48 with width 103 and height 83.
		g.drawRect(r.x - insets.left, r.y - insets.top, r.width + insets.left + insets.right - 1,
				r.height + insets.top + insets.bottom - 1);
	}

	protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		paintTabBackground(g, tabIndex, x, y, w, h, isSelected);
	}

	protected void paintTabBackground(Graphics g, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		// TOP is passed whatever the pane's placement. Likewise, the border, label, text, focus
		// and label-shift overloads below all draw as for a top tab.
		super.paintTabBackground(g, TOP, tabIndex, x, y, w, h, isSelected);
	}

	protected void paintTabBorder(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
			boolean isSelected) {
		paintTabBorder(g, tabIndex, x, y, w, h, isSelected);
	}

	protected void paintTabBorder(Graphics g, int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		super.paintTabBorder(g, TOP, tabIndex, x, y, w, h, isSelected);
	}

	protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title, Icon icon,
			Rectangle tabRect, Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		layoutLabel(metrics, tabIndex, title, icon, tabRect, iconRect, textRect, isSelected);
	}

	protected void layoutLabel(FontMetrics metrics, int tabIndex, String title, Icon icon, Rectangle tabRect,
			Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		super.layoutLabel(TOP, metrics, tabIndex, title, icon, tabRect, iconRect, textRect, isSelected);
	}

	protected void paintText(Graphics g, int tabPlacement, Font font, FontMetrics metrics, int tabIndex, String title,
			Rectangle textRect, boolean isSelected) {
		paintText(g, font, metrics, tabIndex, title, textRect, isSelected);
	}

	protected void paintText(Graphics g, Font font, FontMetrics metrics, int tabIndex, String title,
			Rectangle textRect, boolean isSelected) {
		super.paintText(g, TOP, font, metrics, tabIndex, title, textRect, isSelected);
	}

	protected void paintFocusIndicator(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex,
			Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		paintFocusIndicator(g, rects, tabIndex, iconRect, textRect, isSelected);
	}

	protected void paintFocusIndicator(Graphics g, Rectangle[] rects, int tabIndex, Rectangle iconRect,
			Rectangle textRect, boolean isSelected) {
		super.paintFocusIndicator(g, TOP, rects, tabIndex, iconRect, textRect, isSelected);
	}

	protected int getTabLabelShiftX(int tabIndex, boolean isSelected) {
		return super.getTabLabelShiftX(TOP, tabIndex, isSelected);
	}

	protected int getTabLabelShiftY(int tabIndex, boolean isSelected) {
		return super.getTabLabelShiftY(TOP, tabIndex, isSelected);
	}

	/**
	 * 抽屉盒的布局
	 */
	public class DrawerBoxLayout extends TabbedPaneLayout {
		protected void calculateTabRects(int tabPlacement, int tabCount) {
			Insets insets = drawerBox.getInsets();
			int width = drawerBox.getWidth() - insets.left - insets.right;
			int bottom = drawerBox.getHeight() - insets.bottom;
			int selected = drawerBox.getSelectedIndex();
			// Every header has the height of the tallest top-placed tab and the full inner width,
			// and all tabs form a single run starting at tab 0.
			maxTabHeight = calculateMaxTabHeight(TOP);
			maxTabWidth = width;
			runCount = tabCount > 0 ? 1 : 0;
			selectedRun = 0;
			tabRuns[0] = 0;
			for (int i = 0; i < tabCount; i++) {
				// Headers up to and including the selected one stack down from the top, and later
				// ones stack up from the bottom. For an inner height of 200 starting at y 0,
				// headers 20 high, four tabs and selection 1, the y values are 0, 20, 160 and 180.
				// With nothing selected (-1), every header goes to the bottom group.
				int y = i <= selected ? insets.top + i * maxTabHeight : bottom - (tabCount - i) * maxTabHeight;
				rects[i].setBounds(insets.left, y, width, maxTabHeight);
			}
		}

		public void layoutContainer(Container parent) {
			// Tab rectangles are recalculated first because the content position is read from
			// them.
			calculateLayoutInfo();
			int selected = drawerBox.getSelectedIndex();
			// Without a selection, no component is positioned or made visible.
			if (selected < 0)
				return;
			Rectangle header = rects[selected];
			// Content ends at the top of the next header, or at the inner bottom edge when the
			// last drawer is open. In the example above it spans from 40 to 160, less the content
			// border insets.
			int bottom = selected + 1 < drawerBox.getTabCount() ? rects[selected + 1].y
					: drawerBox.getHeight() - drawerBox.getInsets().bottom;
			Insets border = contentBorderInsets;
			Component content = drawerBox.getComponentAt(selected);
			content.setBounds(header.x + border.left, header.y + header.height + border.top,
					header.width - border.left - border.right, bottom - header.y - header.height - border.top - border.bottom);
			// setVisibleComponent shows the open drawer's component and hides the one shown
			// before.
			setVisibleComponent(content);
		}
	}
}
