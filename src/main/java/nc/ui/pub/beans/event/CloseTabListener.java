/*
 * Single-method listener interface that is handed a CloseTabEvent naming the tab to close.
 */
package nc.ui.pub.beans.event;

import java.util.EventListener;

/**
 * 标签关闭事件的监听器，由它决定是否删除标签
 */
public interface CloseTabListener extends EventListener {
	void closeTab(CloseTabEvent event);
}
