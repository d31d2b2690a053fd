/*
 * Type-to-search for a Swing component. A key listener on the component opens a popup input panel
 * on a printable key, and subclasses supply the item list, how to select an item and how to clear
 * the selection. The public doSearch, searchNext, doEnter and endSearch methods are the entry
 * points for the input panel, which is given this searcher. currentIndex is shared by doSearch and
 * searchNext, so cycling continues from the last match. The searcher registers itself in a client
 * property of the component, and a later searcher on the same component disposes the earlier one.
 */
package nc.ui.pub.beans.searcher.core;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JComponent;

/**
 * 组件的键入查找：在组件上键入可打印字符时，在组件上方弹出查找输入框，
 * 选中第一个匹配的项目；上下键在匹配项之间循环移动，回车或Esc结束查找。
 * 同一组件上新建的查找器会释放之前的查找器。
 */
public abstract class AbstractSearcher {
	/**
	 * Client property key under which the component stores its current searcher; using the class
	 * name makes a clash with other keys unlikely.
	 */
	private static final String SEARCHER_KEY = AbstractSearcher.class.getName();

	private final JComponent comp;

	private final IMatcher matcher = new DefaultMatcher();

	private SearchInputPanel inputPanel;

	private Popup popup;

	// 当前匹配项在查找范围中的下标
	private int currentIndex = -1;

	private final KeyAdapter keyHandler = new KeyAdapter() {
		public void keyTyped(KeyEvent e) {
			char c = e.getKeyChar();
			// Only plain printable characters start a search: control, alt and meta combinations,
			// characters below space and DEL (127) are ignored.
			if (!e.isControlDown() && !e.isAltDown() && !e.isMetaDown() && c >= ' ' && c != KeyEvent.VK_DELETE)
				startSearch(c);
		}
	};

	protected AbstractSearcher(JComponent comp) {
		this.comp = comp;
		// Disposing the previous searcher removes its key listener, so one keystroke never opens
		// two popups.
		AbstractSearcher before = (AbstractSearcher) comp.getClientProperty(SEARCHER_KEY);
		if (before != null)
			before.dispose();
		comp.putClientProperty(SEARCHER_KEY, this);
		comp.addKeyListener(keyHandler);
	}

	/**
	 * 查找范围，下标与locationToItem的index一致
	 */
	protected abstract List<Object> getSearchScope();

	/**
	 * 选中并显示找到的项目
	 */
	protected abstract void locationToItem(Object item, int index);

	protected abstract void clearSelection();

	/**
	 * 释放资源：从组件上移除查找器的监听
	 */
	protected void dispose() {
		endSearch();
		comp.removeKeyListener(keyHandler);
		// Clears the property only if it still points here, so disposing an old searcher does not
		// unregister its replacement.
		if (comp.getClientProperty(SEARCHER_KEY) == this)
			comp.putClientProperty(SEARCHER_KEY, null);
	}

	private void startSearch(char c) {
		// The panel and popup are built on the first typed key and reused by later searches.
		if (inputPanel == null) {
			inputPanel = new SearchInputPanel(this);
			popup = Popup.createPopup(comp, inputPanel);
			inputPanel.addComponentListener(new ComponentAdapter() {
				public void componentResized(ComponentEvent e) {
					// a visible popup hides and shows again on resize, and its field loses the focus
					if (popup.isVisible()) {
						popup.setSize(inputPanel.getSize());
						inputPanel.setInputFocuse();
					}
				}
			});
		}
		// Seeds the input with the typed character before showing the popup.
		inputPanel.setInputText(String.valueOf(c));
		popup.show();
		// Sized after show to the panel's current size; the focus then moves into the input field.
		popup.setSize(inputPanel.getSize());
		inputPanel.setInputFocuse();
	}

	/**
	 * 选中第一个匹配的项目，没有时清除选择
	 */
	public void doSearch() {
		// Reset first, so a search that finds nothing leaves no current match for searchNext.
		currentIndex = -1;
		List<Object> scope = getSearchScope();
		for (int i = 0; i < scope.size(); i++)
			if (locateIfMatch(scope, i))
				return;
		clearSelection();
	}

	/**
	 * 循环查找下一个(1)或上一个(0)匹配的项目
	 */
	public void searchNext(int direction) {
		List<Object> scope = getSearchScope();
		int count = scope.size();
		// Backward is done as a forward step of count-1 modulo count: with 5 items at index 2 the
		// next index is (2+4)%5 = 1.
		int step = direction == 1 ? 1 : count - 1;
		// With no current match, backward starts from 0 so its first step lands on the last item,
		// (0+4)%5 = 4; forward starts from -1 and lands on 0.
		int index = currentIndex < 0 && direction != 1 ? 0 : currentIndex;
		// At most count steps, so each item is tried once, the current match last, and the loop
		// ends when nothing matches; an empty scope does nothing.
		for (int i = 0; i < count; i++) {
			index = (index + step) % count;
			if (locateIfMatch(scope, index))
				return;
		}
	}

	/**
	 * 项目匹配时选中它并记为当前匹配项
	 */
	private boolean locateIfMatch(List<Object> scope, int index) {
		// The text is read from the panel on every check, so the panel must exist, which
		// startSearch ensures.
		if (!matcher.match(scope.get(index), inputPanel.getInputText()))
			return false;
		currentIndex = index;
		locationToItem(scope.get(index), index);
		return true;
	}

	public void doEnter() {
		endSearch();
	}

	/**
	 * 关闭输入框，焦点回到组件，保留选择
	 */
	public void endSearch() {
		// Focus returns to the component only when the popup was actually showing.
		if (popup != null && popup.isVisible()) {
			popup.hide();
			comp.requestFocus();
		}
	}
}
