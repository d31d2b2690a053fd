/*
 * Single-method listener that receives the raw mouse event when the tab area is double-clicked.
 */
package nc.ui.pub.beans.event;

import java.awt.event.MouseEvent;
import java.util.EventListener;

/**
 * 标签区域鼠标事件的监听器
 */
public interface ITabAreaMouseListener extends EventListener {
	void tabAreaDoubleClicked(MouseEvent event);
}
