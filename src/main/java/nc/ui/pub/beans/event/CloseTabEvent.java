/*
 * Carries the index of the tab whose close mark was clicked, passed from the tabbed pane that is
 * the event source to close-tab listeners.
 */
package nc.ui.pub.beans.event;

import java.util.EventObject;

/**
 * 标签关闭事件：用户点击了一个标签的关闭标记
 */
public class CloseTabEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private final int tabIndex;

	/**
	 * @param source 标签页面板
	 * @param tabIndex 要关闭的标签
	 */
	public CloseTabEvent(Object source, int tabIndex) {
		super(source);
		this.tabIndex = tabIndex;
	}

	public int getTabIndex() {
		return tabIndex;
	}
}
