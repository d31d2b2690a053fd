/*
 * Extends the basic tabbed pane UI for ExtTabbedPane in three ways. Closable tabs are widened by
 * CLOSE_SIZE plus CLOSE_GAP and get a painted X, and the wrapped mouse listener turns clicks on
 * that X into close events instead of selection. Other clicks in the tab area are forwarded to the
 * pane. A trailing panel holding the pane's tabAreaComponent, plus a list button in list layout,
 * sit at the end of the tab area: getTabAreaInsets reserves their preferred size, and the layouts
 * place them there. For scroll layout the base layout is kept, and layoutTabAreaComponent adjusts
 * it afterwards.
 */
package nc.ui.plaf.basic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import nc.ui.pub.beans.ExtTabbedPane;
import nc.ui.pub.beans.event.CloseTabEvent;

/**
 * ExtTabbedPane的外观：可关闭标签上的关闭标记、标签区域的点击事件、标签区域末端的组件，
 * 以及LIST_SCROLL_TAB_LAYOUT：标签排成不换行的一行，选中的标签总在可见处，行末按钮列出全部标签。
 */
public class BasicExtTabbedPaneUI extends BasicTabbedPaneUI {
	/**
	 * Side length in pixels of the square close mark.
	 */
	private static final int CLOSE_SIZE = 8;

	/**
	 * Space between the close mark and the tab's trailing edge. Together with CLOSE_SIZE it makes
	 * the 14 pixels added to each closable tab.
	 */
	private static final int CLOSE_GAP = 6;

	/** 放在标签区域末端的组件，都是UIResource，所以不会成为标签 */
	private static class TrailingPanel extends JPanel implements UIResource {
		private static final long serialVersionUID = 1L;

		TrailingPanel() {
			super(new BorderLayout());
			setOpaque(false);
		}
	}

	/** 列出全部标签的按钮 */
	private static class ListButton extends BasicArrowButton implements UIResource {
		private static final long serialVersionUID = 1L;

		ListButton() {
			super(SwingConstants.SOUTH);
		}
	}

	/**
	 * Holds the pane's tabAreaComponent, and is a child of the pane only while that component is
	 * non-null.
	 */
	private final TrailingPanel tabAreaPanel = new TrailingPanel();

	/**
	 * Added to the pane only when the list layout policy is active at install time.
	 */
	private final ListButton listButton = new ListButton();

	private final PropertyChangeListener tabAreaListener = new PropertyChangeListener() {
		// The trailing component changed, so the panel is refilled or removed and the pane re-laid
		// out, because the space reserved in the tab area depends on it.
		public void propertyChange(PropertyChangeEvent e) {
			installTabAreaComponent();
			tabPane.revalidate();
			tabPane.repaint();
		}
	};

	public BasicExtTabbedPaneUI() {
		// One listener serves the UI's whole lifetime, and each press builds the tab list afresh.
		listButton.addActionListener(e -> showTabList());
	}

	private ExtTabbedPane ext() {
		return (ExtTabbedPane) tabPane;
	}

	private boolean isListLayout() {
		return tabPane.getTabLayoutPolicy() == ExtTabbedPane.LIST_SCROLL_TAB_LAYOUT;
	}

	private boolean isHorizontal() {
		return tabPane.getTabPlacement() == TOP || tabPane.getTabPlacement() == BOTTOM;
	}

	protected void installComponents() {
		super.installComponents();
		if (isListLayout())
			tabPane.add(listButton);
		installTabAreaComponent();
	}

	protected void uninstallComponents() {
		tabPane.remove(listButton);
		tabPane.remove(tabAreaPanel);
		super.uninstallComponents();
	}

	private void installTabAreaComponent() {
		// Emptied first so that a replaced component does not remain a child beside the new one.
		tabAreaPanel.removeAll();
		Component comp = ext().getTabAreaComponent();
		if (comp == null) {
			tabPane.remove(tabAreaPanel);
		} else {
			tabAreaPanel.add(comp);
			// The parent check keeps the panel from being added to the pane a second time.
			if (tabAreaPanel.getParent() != tabPane)
				tabPane.add(tabAreaPanel);
		}
	}

	protected void installListeners() {
		super.installListeners();
		tabPane.addPropertyChangeListener("tabAreaComponent", tabAreaListener);
	}

	protected void uninstallListeners() {
		tabPane.removePropertyChangeListener("tabAreaComponent", tabAreaListener);
		super.uninstallListeners();
	}

	/**
	 * 点击关闭标记时发出关闭事件且不选中标签；标签区域的每次点击都交给标签区域监听器
	 */
	protected MouseListener createMouseListener() {
		final MouseListener basic = super.createMouseListener();
		return new MouseListener() {
			public void mousePressed(MouseEvent e) {
				// A press on a close mark is withheld from the basic listener, so it does not
				// select that tab.
				if (closeIndexAt(e) < 0)
					basic.mousePressed(e);
			}

			public void mouseClicked(MouseEvent e) {
				int index = closeIndexAt(e);
				// A click on a close mark becomes a CloseTabEvent for that index, and other clicks
				// inside the tab strip go to the pane's tab-area listeners. Either way, the basic
				// listener still receives every click.
				if (index >= 0)
					ext().fireCloseTabEvent(new CloseTabEvent(tabPane, index));
				else if (getTabAreaBounds().contains(e.getPoint()))
					ext().fireTabAreaMouseListener(e);
				basic.mouseClicked(e);
			}

			public void mouseReleased(MouseEvent e) {
				basic.mouseReleased(e);
			}

			public void mouseEntered(MouseEvent e) {
				basic.mouseEntered(e);
			}

			public void mouseExited(MouseEvent e) {
				basic.mouseExited(e);
			}
		};
	}

	private int closeIndexAt(MouseEvent e) {
		int index = tabForCoordinate(tabPane, e.getX(), e.getY());
		// Yields the tab index only when the point lies on a closable tab's mark, and -1
		// otherwise.
		if (index >= 0 && ext().isClosableTab(index) && getCloseBounds(getTabBounds(tabPane, index)).contains(e.getPoint()))
			return index;
		return -1;
	}

	private Rectangle getCloseBounds(Rectangle tab) {
		// The mark sits at the tab's trailing end, vertically centered. For a tab at (100, 0)
		// sized 80 by 24, it covers x 166 to 173 and y 8 to 15.
		return new Rectangle(tab.x + tab.width - CLOSE_SIZE - CLOSE_GAP, tab.y + (tab.height - CLOSE_SIZE) / 2, CLOSE_SIZE,
				CLOSE_SIZE);
	}

	protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
		int width = super.calculateTabWidth(tabPlacement, tabIndex, metrics);
		// Makes room for the mark: a 60 pixel tab becomes 74.
		return ext().isClosableTab(tabIndex) ? width + CLOSE_SIZE + CLOSE_GAP : width;
	}

	protected int getTabLabelShiftX(int tabPlacement, int tabIndex, boolean isSelected) {
		int shift = super.getTabLabelShiftX(tabPlacement, tabIndex, isSelected);
		// Moves the label left by half of the extra 14 pixels, that is 7, so the label stays
		// centered in the part left of the mark.
		return ext().isClosableTab(tabIndex) ? shift - (CLOSE_SIZE + CLOSE_GAP) / 2 : shift;
	}

	protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex, Rectangle iconRect,
			Rectangle textRect) {
		super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
		// Drawn after the base tab so the X lies over the tab background. Its two diagonals run
		// corner to corner across the close bounds.
		if (ext().isClosableTab(tabIndex)) {
			Rectangle r = getCloseBounds(rects[tabIndex]);
			g.setColor(Color.darkGray);
			g.drawLine(r.x, r.y, r.x + r.width - 1, r.y + r.height - 1);
			g.drawLine(r.x, r.y + r.height - 1, r.x + r.width - 1, r.y);
		}
	}

	/**
	 * 标签区域的内边距让出末端组件的位置
	 */
	protected Insets getTabAreaInsets(int tabPlacement) {
		// Cloned because the base class hands back insets it keeps and reuses, so adding to them
		// in place would grow them on every call.
		Insets insets = (Insets) super.getTabAreaInsets(tabPlacement).clone();
		int trailing = 0;
		for (Component c : new Component[] { listButton, tabAreaPanel })
			if (c.getParent() == tabPane)
				trailing += isHorizontal() ? c.getPreferredSize().width : c.getPreferredSize().height;
		if (isHorizontal())
			insets.right += trailing;
		else
			insets.bottom += trailing;
		return insets;
	}

	/**
	 * 标签区域在面板中的位置
	 */
	private Rectangle getTabAreaBounds() {
		Insets insets = tabPane.getInsets();
		int placement = tabPane.getTabPlacement();
		// Starts from the pane's inner area and narrows it to the strip on the placement side,
		// using the current run count and the max tab size.
		Rectangle r = new Rectangle(insets.left, insets.top, tabPane.getWidth() - insets.left - insets.right,
				tabPane.getHeight() - insets.top - insets.bottom);
		if (isHorizontal()) {
			int height = calculateTabAreaHeight(placement, runCount, maxTabHeight);
			r.y += placement == BOTTOM ? r.height - height : 0;
			r.height = height;
		} else {
			int width = calculateTabAreaWidth(placement, runCount, maxTabWidth);
			r.x += placement == RIGHT ? r.width - width : 0;
			r.width = width;
		}
		return r;
	}

	protected void paintTabArea(Graphics g, int tabPlacement, int selectedIndex) {
		// A copy of the Graphics carries the clip, so the caller's clip is unchanged after
		// dispose.
		Graphics clipped = g.create();
		if (isListLayout()) {
			Rectangle area = getTabAreaBounds();
			Insets areaInsets = getTabAreaInsets(tabPlacement);
			// In list layout the tab row can run past the reserved right inset, or start left of
			// the area after shifting. The clip keeps tabs from being painted under the trailing
			// components or outside the strip.
			clipped.clipRect(area.x, area.y, area.width - areaInsets.right, area.height);
		}
		super.paintTabArea(clipped, tabPlacement, selectedIndex);
		clipped.dispose();
	}

	private void showTabList() {
		JPopupMenu menu = new JPopupMenu();
		// Items are built on each press from the current tabs, and choosing one selects that tab.
		for (int i = 0; i < tabPane.getTabCount(); i++) {
			final int index = i;
			JMenuItem item = new JMenuItem(tabPane.getTitleAt(i));
			item.addActionListener(e -> tabPane.setSelectedIndex(index));
			menu.add(item);
		}
		// The popup opens just below the button.
		menu.show(listButton, 0, listButton.getHeight());
	}

	/**
	 * SCROLL_TAB_LAYOUT时在Swing的滚动布局之后调用：末端组件放到标签行末端，滚动的标签行和箭头按钮让出它的位置
	 */
	public void layoutTabAreaComponent() {
		// Only scroll layout with an installed trailing panel needs this pass.
		if (tabPane.getTabLayoutPolicy() != JTabbedPane.SCROLL_TAB_LAYOUT || tabAreaPanel.getParent() != tabPane)
			return;
		boolean horizontal = isHorizontal();
		int placement = tabPane.getTabPlacement();
		Rectangle area = getTabAreaBounds();
		Dimension size = tabAreaPanel.getPreferredSize();
		int start = horizontal ? area.x : area.y;
		// end is where the panel starts along the tab strip. For a horizontal strip starting at x
		// 0 and 400 wide with a 60 wide panel, end is 340.
		int end = horizontal ? area.x + area.width - size.width : area.y + area.height - size.height;
		if (horizontal)
			tabAreaPanel.setBounds(end, area.y, size.width, area.height);
		else
			tabAreaPanel.setBounds(area.x, end, area.width, size.height);
		int count = tabPane.getTabCount();
		Rectangle last = count > 0 ? rects[count - 1] : null;
		// Scrolling is needed when the last tab's far edge lies beyond the length from the strip
		// start to the panel. With no tabs there is no scrolling.
		boolean scroll = last != null && (horizontal ? last.x + last.width : last.y + last.height) > end - start;
		int viewEnd = end;
		for (Component c : tabPane.getComponents())
			if (c instanceof BasicArrowButton) {
				Dimension b = c.getPreferredSize();
				// The forward arrow (EAST or SOUTH) sits directly before the panel, and the other
				// arrow one button further back. With 16 pixel buttons and end 340, they land at
				// 324 and 308.
				int step = ((BasicArrowButton) c).getDirection() == (horizontal ? EAST : SOUTH) ? 1 : 2;
				if (horizontal)
					c.setBounds(end - step * b.width, placement == TOP ? area.y + area.height - b.height : area.y, b.width, b.height);
				else
					c.setBounds(placement == LEFT ? area.x + area.width - b.width : area.x, end - step * b.height, b.width, b.height);
				// Arrows show only while scrolling, and viewEnd then moves back to the nearest
				// arrow, 308 in the example.
				c.setVisible(scroll);
				viewEnd = scroll ? Math.min(viewEnd, horizontal ? c.getX() : c.getY()) : viewEnd;
			}
		for (Component c : tabPane.getComponents())
			if (c instanceof JViewport && c instanceof UIResource) {
				if (horizontal)
					c.setSize(Math.min(c.getWidth(), viewEnd - c.getX()), c.getHeight());
				else
					c.setSize(c.getWidth(), Math.min(c.getHeight(), viewEnd - c.getY()));
			}
	}

	protected LayoutManager createLayoutManager() {
		// Scroll layout keeps Swing's own layout manager, and layoutTabAreaComponent then makes
		// room for the trailing panel.
		if (tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT)
			return super.createLayoutManager();
		return new ExtTabbedPaneLayout();
	}

	/**
	 * 在Swing的布局之外放置末端组件；LIST_SCROLL_TAB_LAYOUT时把上下方向的标签排成一行
	 */
	public class ExtTabbedPaneLayout extends TabbedPaneLayout {
		public void layoutContainer(Container parent) {
			// The base layout runs first, and then the trailing components are placed over the
			// reserved space.
			super.layoutContainer(parent);
			Rectangle area = getTabAreaBounds();
			int end = isHorizontal() ? area.x + area.width : area.y + area.height;
			// Starts from the end of the strip minus the base class's own inset, not the widened
			// one, so the components fill exactly the space added by getTabAreaInsets.
			end -= isHorizontal() ? BasicExtTabbedPaneUI.super.getTabAreaInsets(tabPane.getTabPlacement()).right
					: BasicExtTabbedPaneUI.super.getTabAreaInsets(tabPane.getTabPlacement()).bottom;
			// The list button is placed nearest the end and the panel before it. With a strip
			// ending at 398, a 16 wide button goes to 382 and a 60 wide panel to 322. Each is at
			// least as tall as the tallest tab, or as wide as the widest tab for vertical
			// placement.
			for (Component c : new Component[] { listButton, tabAreaPanel }) {
				if (c.getParent() != tabPane)
					continue;
				Dimension size = c.getPreferredSize();
				if (isHorizontal()) {
					end -= size.width;
					c.setBounds(end, area.y, size.width, Math.max(maxTabHeight, size.height));
				} else {
					end -= size.height;
					c.setBounds(area.x, end, Math.max(maxTabWidth, size.width), size.height);
				}
			}
		}

		protected void calculateTabRects(int tabPlacement, int tabCount) {
			// Only list layout with top or bottom placement gets a single row; every other case
			// keeps the wrapping base calculation.
			if (!isListLayout() || !isHorizontal()) {
				super.calculateTabRects(tabPlacement, tabCount);
				return;
			}
			Insets insets = tabPane.getInsets();
			Insets areaInsets = getTabAreaInsets(tabPlacement);
			FontMetrics metrics = getFontMetrics();
			maxTabHeight = calculateMaxTabHeight(tabPlacement);
			maxTabWidth = 0;
			runCount = tabCount > 0 ? 1 : 0;
			selectedRun = 0;
			tabRuns[0] = 0;
			int left = insets.left + areaInsets.left;
			int right = tabPane.getWidth() - insets.right - areaInsets.right;
			// Top placement puts the row just under the top insets, and bottom placement just
			// above the bottom insets.
			int y = tabPlacement == BOTTOM ? tabPane.getHeight() - insets.bottom - areaInsets.bottom - maxTabHeight
					: insets.top + areaInsets.top;
			int x = left;
			for (int i = 0; i < tabCount; i++) {
				// Tabs are laid side by side in one run starting at the left inset, and
				// maxTabWidth ends as the widest tab.
				rects[i].setBounds(x, y, calculateTabWidth(tabPlacement, i, metrics), maxTabHeight);
				x += rects[i].width;
				maxTabWidth = Math.max(maxTabWidth, rects[i].width);
			}
			// 选中的标签超出右端时整行左移
			int selected = tabPane.getSelectedIndex();
			// For a right limit of 300 and a selected tab at x 280 that is 60 wide, shift is 40.
			// Every tab moves 40 left and the selected tab ends exactly at 300, and tabs pushed
			// past the left edge are clipped in paintTabArea.
			int shift = selected < 0 ? 0 : Math.max(0, rects[selected].x + rects[selected].width - right);
			for (int i = 0; i < tabCount; i++)
				rects[i].x -= shift;
		}
	}
}
