/*
 * A tabbed pane that installs BasicExtTabbedPaneUI and adds a third layout policy,
 * LIST_SCROLL_TAB_LAYOUT, kept in its own field. It keeps a closable flag for each tab as a client
 * property keyed by the tab's component. That flag is set in insertTab and cleared in removeTabAt,
 * and isClosableTab reads it. It also holds one extra component for the tab area, which the UI
 * places after each layout. Two listener kinds, for tab-area double clicks and for close-tab
 * events, are kept in the inherited listener list and called by the fire methods.
 */
package nc.ui.pub.beans;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventListener;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.Icon;

import nc.ui.plaf.basic.BasicExtTabbedPaneUI;
import nc.ui.pub.beans.event.CloseTabEvent;
import nc.ui.pub.beans.event.CloseTabListener;
import nc.ui.pub.beans.event.ITabAreaMouseListener;

/**
 * 扩展TabbedPane
 */
public class ExtTabbedPane extends UITabbedPane {

    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0, which is WRAP_TAB_LAYOUT. It has no initializer, so a value stored through
     * setTabLayoutPolicy while a superclass constructor runs is not reset afterwards.
     */
    private int tabLayoutPolicy;

    /**
     * DefaultSingleSelectionModel fires only when the selected index changes;
     * forceFireStateChanged makes fireStateChanged public so ChangeListeners can be told even when
     * the index stays the same.
     */
    public static class ExtTabbedPaneSelectionModel extends DefaultSingleSelectionModel {
        private static final long serialVersionUID = 1L;

        public void forceFireStateChanged() {
            super.fireStateChanged();
        }
    }

    /**
     * Uses 2 so it does not clash with WRAP_TAB_LAYOUT (0) or SCROLL_TAB_LAYOUT (1).
     */
    public final static int LIST_SCROLL_TAB_LAYOUT = 2;

    private Component tabAreaComponent = null;

    /**
     * 构造函数。
     */
    public ExtTabbedPane() {
        super(TOP);
        // Every constructor installs this model, so getModel() can be cast to
        // ExtTabbedPaneSelectionModel to reach forceFireStateChanged.
        setModel(new ExtTabbedPaneSelectionModel());
    }

    /**
     * 构造函数。
     */
    public ExtTabbedPane(int tabPlacement) {
        super(tabPlacement);
        setModel(new ExtTabbedPaneSelectionModel());
    }

    /**
     * 构造函数。
     */
    public ExtTabbedPane(int tabPlacement, int tabLayoutPolicy) {
        super(tabPlacement, tabLayoutPolicy);
        setModel(new ExtTabbedPaneSelectionModel());
    }

    /**
     * 使用扩展的标签页UI
     */
    @Override
    public void updateUI() {
        // Ignores the current look and feel and always installs the extended UI; doLayout relies
        // on this UI to place the tab-area component.
        setUI(new BasicExtTabbedPaneUI());
    }

    /**
     * Swing的滚动布局不认识标签区域的组件，布局之后由UI放置它
     */
    @Override
    public void doLayout() {
        super.doLayout();
        if (getUI() instanceof BasicExtTabbedPaneUI)
            ((BasicExtTabbedPaneUI) getUI()).layoutTabAreaComponent();
    }

    /**
     * 设置标签布局方式，额外支持 LIST_SCROLL_TAB_LAYOUT
     */
    @Override
    public void setTabLayoutPolicy(int tabLayoutPolicy) {
        if (tabLayoutPolicy != WRAP_TAB_LAYOUT && tabLayoutPolicy != SCROLL_TAB_LAYOUT && tabLayoutPolicy != LIST_SCROLL_TAB_LAYOUT) {
            throw new IllegalArgumentException("illegal tab layout policy: " + "must be WRAP_TAB_LAYOUT or SCROLL_TAB_LAYOUT " + "or LIST_SCROLL_TAB_LAYOUT");
        }
        // Setting the same value again fires no event and does no relayout.
        if (this.tabLayoutPolicy != tabLayoutPolicy) {
            int oldValue = this.tabLayoutPolicy;
            this.tabLayoutPolicy = tabLayoutPolicy;
            firePropertyChange("tabLayoutPolicy", oldValue, tabLayoutPolicy);
            revalidate();
            repaint();
        }
    }

    /**
     * 获得标签布局方式
     */
    @Override
    public int getTabLayoutPolicy() {
        return tabLayoutPolicy;
    }

    private void checkIndex(int index) {
        // Valid indices run from 0 to getTabCount() - 1; anything else throws, even on an empty
        // pane.
        if (index >= 0 && index < getTabCount()) {
            return;
        }
        else {
            throw new IndexOutOfBoundsException("Index: " + index + ", Tab count: " + getTabCount());
        }
    }

    /**
     * 是否可以关闭
     * 
     * @param index
     * @return
     */
    public boolean isClosableTab(int index) {
        checkIndex(index);

        Component component = getComponentAt(index);
        // The flag is keyed by the component object. A tab with no stored flag counts as closable.
        Boolean closable = (Boolean) getClientProperty(component);
        boolean isClosable = true;
        if (closable != null) {
            isClosable = closable.booleanValue();
        }
        return isClosable;
    }

    /**
     * 增加签
     */
    @Override
    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        // 默认都可以删除
        insertTab(title, icon, component, tip, index, true);
    }

    /**
     * 增加签
     */
    public synchronized void insertTab(String title, Icon icon, Component component, String tip, int index, boolean isClosable) {
        // A null component is ignored: no tab is added and no event is fired.
        if (component == null)
            return;
        super.insertTab(title, icon, component, tip, index);
        putClientProperty(component, Boolean.valueOf(isClosable));
        // Both values are null, so PropertyChangeSupport does not treat this as "unchanged" and
        // listeners are notified on every insert.
        firePropertyChange("insertTab", null, null);
    }

    /**
     * 删除签
     */
    @Override
    public void removeTabAt(int index) {
        checkIndex(index);
        // The component must be fetched before the removal, because afterwards the index no longer
        // refers to it; clearing its property then stops the client-property table from holding
        // the removed component.
        Component component = getComponentAt(index);
        super.removeTabAt(index);
        putClientProperty(component, null);
    }

    /**
     * 增加组件到标签区域
     * 
     * @param comp
     */
    public void addTabAreaComponent(Component comp) {
        Component oldComp = getTabAreaComponent();
        // Re-adding an equal component, or null when none is set, fires nothing. Any other change,
        // including clearing to null, replaces the component and fires "tabAreaComponent".
        if (oldComp != null && oldComp.equals(comp)) {
            return;
        }
        else if (oldComp == null && comp == null) {
            return;
        }
        tabAreaComponent = comp;
        firePropertyChange("tabAreaComponent", oldComp, tabAreaComponent);
    }

    /**
     * 获得标签区域的组件
     * 
     * @return
     */
    public Component getTabAreaComponent() {
        return tabAreaComponent;
    }

    /**
     * 增加标签区域鼠标事件
     * 
     * @param listener
     */
    public void addTabAreaMouseListener(ITabAreaMouseListener listener) {
        listenerList.add(ITabAreaMouseListener.class, listener);
    }

    /**
     * 删除标签区域鼠标事件
     * 
     * @param listener
     */
    public void removeTabAreaMouseListener(ITabAreaMouseListener listener) {
        listenerList.remove(ITabAreaMouseListener.class, listener);
    }

    /**
     * 增加标签关闭事件
     * 
     * @param listener
     */
    public void addCloseTabListener(CloseTabListener listener) {
        listenerList.add(CloseTabListener.class, listener);
    }

    /**
     * 删除标签关闭事件
     * 
     * @param listener
     */
    public void removeCloseTabListener(CloseTabListener listener) {
        listenerList.remove(CloseTabListener.class, listener);
    }

    /**
     * tabAreaDoubleClicked event called
     * 
     * @param envent
     */
    public void fireTabAreaMouseListener(MouseEvent envent) {
        if (envent == null) {
            return;
        }
        EventListener[] listeners = getListeners(ITabAreaMouseListener.class);
        int count = listeners == null ? 0 : listeners.length;
        for (int i = 0; i < count; i++) {
            // Only a click count of exactly 2 reaches listeners; single and triple clicks are
            // dropped.
            if (envent.getClickCount() == 2) {
                ((ITabAreaMouseListener) listeners[i]).tabAreaDoubleClicked(envent);
            }
        }
    }

    /**
     * closeTab event called
     * 
     * @param envent
     */
    public void fireCloseTabEvent(CloseTabEvent envent) {
        if (envent == null) {
            return;
        }
        EventListener[] listeners = getListeners(CloseTabListener.class);
        int count = listeners == null ? 0 : listeners.length;
        // Listeners are called in array order on the calling thread; if one throws, the rest are
        // not called.
        for (int i = 0; i < count; i++) {
            ((CloseTabListener) listeners[i]).closeTab(envent);
        }
    }
}
