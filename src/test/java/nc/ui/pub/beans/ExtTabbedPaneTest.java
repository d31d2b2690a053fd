/*
 * Exercises the extended tabbed pane by placing synthetic mouse events at the tab bounds reported
 * by its UI. The close mark of a closable tab fires a close event that the listener handles by
 * removing the tab. Double clicks in the empty tab strip reach tab-area mouse listeners. An extra
 * component sits in the tab row. The list-scroll layout keeps one row and lets a hidden tab be
 * picked from a list. show builds the tabs and shows the pane in a frame, and close disposes that
 * frame after each test.
 */
package nc.ui.pub.beans;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import nc.ui.pub.Gui;
import nc.ui.pub.beans.event.CloseTabEvent;
import nc.ui.pub.beans.event.CloseTabListener;

public class ExtTabbedPaneTest {
	/**
	 * Both are set by show and shared with close, so every test must call show first.
	 */
	ExtTabbedPane pane;
	JFrame frame;

	@AfterEach
	void close() throws Exception {
		Gui.edt(frame::dispose);
	}

	/**
	 * Tabs are titled "tab i" with a label "page i" as content.
	 */
	void show(int tabs) throws Exception {
		pane = Gui.get(ExtTabbedPane::new);
		Gui.edt(() -> {
			for (int i = 0; i < tabs; i++)
				pane.addTab("tab " + i, new JLabel("page " + i));
		});
		frame = Gui.frame(pane);
	}

	/** The point where the close mark of a tab is drawn. */
	Rectangle tab(int index) throws Exception {
		// Bounds are in pane coordinates; callers aim 10 pixels left of the right edge, where the
		// close mark sits.
		return Gui.get(() -> pane.getUI().getTabBounds(pane, index));
	}

	/**
	 * Sends press, release and click with the same click count straight to the pane, so a count of
	 * 2 stands for a double click without real timing.
	 */
	void click(int x, int y, int count) throws Exception {
		Gui.edt(() -> {
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				pane.dispatchEvent(new MouseEvent(pane, id, 0, 0, x, y, count, false, MouseEvent.BUTTON1));
		});
	}

	@Test
	void closeMarkFiresCloseEventAndListenerRemovesTab() throws Exception {
		show(3);
		// The tab inserted at index 1 is not closable and shifts "tab 1" and "tab 2" to indices 2
		// and 3.
		Gui.edt(() -> pane.insertTab("fixed", null, new JLabel("fixed"), null, 1, false));
		List<Integer> closed = new ArrayList<>();
		pane.addCloseTabListener(new CloseTabListener() {
			public void closeTab(CloseTabEvent event) {
				closed.add(event.getTabIndex());
				// The pane only fires the event, and removing the tab is up to the listener.
				pane.removeTabAt(event.getTabIndex());
			}
		});
		assertFalse(pane.isClosableTab(1));
		Rectangle fixed = tab(1), third = tab(2);
		// Only closable tabs reserve room for the mark, so the fixed tab is narrower.
		assertTrue(third.width > fixed.width);
		// On the fixed tab the same spot only selects it and fires no close event.
		click(fixed.x + fixed.width - 10, fixed.y + fixed.height / 2, 1);
		assertEquals(1, pane.getSelectedIndex());
		assertTrue(closed.isEmpty());
		click(third.x + third.width - 10, third.y + third.height / 2, 1);
		// Closing index 2 removes "tab 1", leaving 3 tabs with "tab 2" now at index 2 and the
		// selection still on 1.
		assertEquals(Integer.valueOf(2), closed.get(0));
		assertEquals(3, pane.getTabCount());
		assertEquals("tab 2", pane.getTitleAt(2));
		assertEquals(1, pane.getSelectedIndex());
		assertThrows(IndexOutOfBoundsException.class, () -> pane.removeTabAt(3));
		assertThrows(IndexOutOfBoundsException.class, () -> pane.isClosableTab(-1));
		assertThrows(IllegalArgumentException.class, () -> pane.setTabLayoutPolicy(5));
	}

	@Test
	void tabAreaDoubleClickAndComponent() throws Exception {
		show(2);
		List<MouseEvent> heard = new ArrayList<>();
		pane.addTabAreaMouseListener(heard::add);
		Rectangle last = tab(1);
		// A point 20 pixels past the last tab, in the empty part of the tab strip.
		int emptyX = last.x + last.width + 20, y = last.y + last.height / 2;
		click(emptyX, y, 1);
		assertTrue(heard.isEmpty());
		click(emptyX, y, 2);
		assertEquals(1, heard.size());
		// A double click in the content area near the bottom-left is not a tab-area event.
		click(10, pane.getHeight() - 10, 2);
		assertEquals(1, heard.size());

		JButton extra = new JButton("extra");
		Gui.edt(() -> {
			pane.addTabAreaComponent(extra);
			pane.validate();
		});
		assertTrue(extra.isShowing());
		Rectangle bounds = Gui.get(() -> javax.swing.SwingUtilities.convertRectangle(extra.getParent(), extra.getBounds(), pane));
		// The component stands right of the last tab and above that tab's bottom edge, that is, in
		// the tab row.
		assertTrue(bounds.y < last.y + last.height && bounds.x > last.x + last.width, bounds.toString());
		assertEquals(2, pane.getTabCount());
		Gui.edt(() -> {
			// Passing null removes the component added before.
			pane.addTabAreaComponent(null);
			pane.validate();
		});
		assertFalse(extra.isShowing());
	}

	@Test
	void listScrollLayoutKeepsOneRowAndListsTabs() throws Exception {
		show(20);
		Gui.edt(() -> {
			pane.setTabLayoutPolicy(ExtTabbedPane.LIST_SCROLL_TAB_LAYOUT);
			pane.validate();
		});
		for (int i = 1; i < 20; i++)
			assertEquals(tab(0).y, tab(i).y);
		// In a single row, tab 19 lies past the right edge of the pane.
		assertTrue(tab(19).x > pane.getWidth());
		// The first arrow button among the pane's children is taken as the one that opens the tab
		// list.
		BasicArrowButton list = Gui.get(() -> {
			for (Component c : pane.getComponents())
				if (c instanceof BasicArrowButton)
					return (BasicArrowButton) c;
			return null;
		});
		Gui.edt(list::doClick);
		Gui.pressInDialog("tab 19");
		Gui.edt(pane::validate);
		assertEquals(19, pane.getSelectedIndex());
		Rectangle selected = tab(19);
		// Picking from the list scrolls the selected tab fully into view, left of the list button.
		assertTrue(selected.x >= 0 && selected.x + selected.width <= list.getX(), selected + " " + list.getBounds());
		Gui.edt(() -> {
			pane.setTabLayoutPolicy(ExtTabbedPane.WRAP_TAB_LAYOUT);
			pane.validate();
		});
		// Switching back to wrap spreads the 20 tabs over more than one row.
		assertNotEquals(tab(0).y, tab(19).y);
	}

	@Test
	void tabAreaComponentUnderScrollLayoutStandsBesideTheScrollingTabs() throws Exception {
		show(7);
		JButton plus = new JButton("+");
		Gui.edt(() -> {
			// At 260 pixels wide, seven tabs do not fit, so scroll arrows appear.
			frame.setSize(260, 200);
			pane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
			pane.addTabAreaComponent(plus);
			frame.validate();
		});
		assertTrue(plus.isShowing());
		Rectangle button = Gui.get(() -> SwingUtilities.convertRectangle(plus.getParent(), plus.getBounds(), pane));
		int contentTop = Gui.get(() -> pane.getSelectedComponent().getY());
		// The button lies inside the pane's width and above the selected content, in the tab
		// strip.
		assertTrue(button.x >= 0 && button.x + button.width <= pane.getWidth() && button.y >= 0 && button.y + button.height <= contentTop,
				button.toString());
		assertFalse(tab(0).intersects(button));
		int arrows = 0;
		for (Component c : pane.getComponents())
			if (c instanceof JViewport || c instanceof BasicArrowButton && c.isVisible()) {
				assertFalse(c.getBounds().intersects(button), c.getBounds() + " " + button);
				arrows += c instanceof BasicArrowButton ? 1 : 0;
			}
		assertEquals(2, arrows);
	}
}
