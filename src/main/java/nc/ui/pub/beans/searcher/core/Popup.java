/*
 * Wraps a lazily built JPopupMenu that holds one content component and shows it anchored to an
 * owner component. While the menu is shown the owner is made non-focusable, and it becomes
 * focusable again when the menu hides. Each public method goes through getPopupMenu, so the menu
 * is created by whichever of them runs first.
 */
package nc.ui.pub.beans.searcher.core;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class Popup {
	
	/**
	 * Popup所属的Swing组件
	 */
	private JComponent owner = null;
	
	/**
	 * 组成Popup组件的内容
	 */
	private JComponent content = null;
	
	private JPopupMenu popupMenu = null; 
	
	/**
	 * 构造方法,初始化Popup组件所属的Swing组件
	 */
	public Popup(JComponent owner, JComponent content){
		this.owner = owner;
		this.content = content;
	}
	
	/**
	 * 显示内容
	 */
	public void show(){
		// The menu opens at the owner's left edge, raised by the content's current height so it
		// sits above the owner; each show resets the size to 20 by 20 until setSize is called
		// again.
		Point p = new Point(0, 0);
		Dimension d = content.getSize();
		p.y -= d.height;
		getPopupMenu().setPopupSize(20, 20);
		getPopupMenu().show(owner, p.x, p.y);
	}
	
	/**
	 * 隐藏内容
	 */
	public void hide(){
		getPopupMenu().setVisible(false);
	}

	/**
	 * 创建一个Popup并与参数的Swing组件匹配
	 * @param owner		Owner属性
	 * @param content	要显示在Popup的内容
	 * @return Popup
	 */
	public static Popup createPopup(JComponent owner, JComponent content){
		return new Popup(owner, content);
	}
	
	/**
	 * 获得一个JPopupMenu作为一次Popup组件
	 * @return
	 */
	private JPopupMenu getPopupMenu(){
		if (this.popupMenu == null){
			this.popupMenu = new JPopupMenu();
			popupMenu.setBorder(BorderFactory.createLineBorder(SystemColor.darkGray));
			popupMenu.setLayout(new BorderLayout());
			popupMenu.add(content, BorderLayout.CENTER);
			popupMenu.addComponentListener(new ComponentListener(){
				public void componentHidden(ComponentEvent e) {
					owner.setFocusable(true);
				}
				public void componentMoved(ComponentEvent e) {
				}
				public void componentResized(ComponentEvent e) {
				}
				public void componentShown(ComponentEvent e) {
					owner.setFocusable(false);
				}
			});
		}
		
		return popupMenu;
	}
	
	/**
	 * Popup组件是否显示
	 * @return
	 */
	public boolean isVisible(){
		return getPopupMenu().isVisible();
	}
	
	/**
	 * Adds the menu's insets to the requested size so the content itself gets all of d; for
	 * example, a 76 by 23 content inside insets of 1 on each side needs a 78 by 25 menu.
	 */
	public void setSize(Dimension d){		
		Insets insets  = getPopupMenu().getInsets();
		getPopupMenu().setPopupSize(d.width + insets.right + insets.left, d.height + insets.top + insets.bottom);
	}
}
