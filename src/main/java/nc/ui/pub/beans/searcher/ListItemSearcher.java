/*
 * Lets the shared searcher run over a JList. The items searched are a snapshot of the list model's
 * elements, which is built on first request and kept until any model change discards it. A hit is
 * shown by selecting its row and scrolling that row into view. The model listener is added in the
 * constructor and removed in dispose, so both act on the model the list holds at those moments.
 */
package nc.ui.pub.beans.searcher;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import nc.ui.pub.beans.searcher.core.AbstractSearcher;

/**
 * 
 * 列表项目查找功能实现
 *
 */
public class ListItemSearcher extends AbstractSearcher{
	
	/**
	 * Every kind of model change only drops the cached snapshot; the rebuild waits until the next
	 * search asks for it.
	 */
	private class ListDataHandler implements ListDataListener{

		public void contentsChanged(ListDataEvent e) {
			refreshSearchScope();
		}

		public void intervalAdded(ListDataEvent e) {
			refreshSearchScope();
		}

		public void intervalRemoved(ListDataEvent e) {
			refreshSearchScope();
		}
		
	}
	
			//列表组件
	private JList listComp = null;
	
			//列表的内容
	private List<Object> searchScope = null;
	
	private ListDataHandler listDataHandler = new ListDataHandler();

	/**
	 * 构造器,初始化使用的列表组件
	 * @param comp
	 */
	public ListItemSearcher(JList comp){
		super(comp);
		
		listComp = comp;
		
		listComp.getModel().addListDataListener(listDataHandler);
	}
	
	/**
	 * 释放资源
	 */
	protected void dispose(){
		super.dispose();
		
		listComp.getModel().removeListDataListener(listDataHandler);
	}
	
	/* (non-Javadoc)
	 * @see nc.ui.pub.beans.searcher.core.AbstractSearcher#clearSelection()
	 */
	protected void clearSelection(){
		listComp.clearSelection();
	}
	
	/**
	 * 重写此方法,以列表项目作为查找内容
	 * @see nc.ui.pub.beans.searcher.core.AbstractSearcher#getSearchScope()
	 */
	protected List<Object> getSearchScope() {
		if (searchScope == null){
			// Element i of the model is stored at position i, so an index into this list is also a
			// row index of the JList.
			searchScope = new ArrayList<Object>();
			ListModel model = listComp.getModel();
			for (int i = 0; i < model.getSize(); ++ i){
				searchScope.add(i, model.getElementAt(i));
			}
		}
		return searchScope;
	}
	
	/**
	 * 刷新查找内容
	 */
	private void refreshSearchScope(){
		searchScope = null;
	}

	/**
	 * 定位并选中项目
	 */
	@Override
	protected void locationToItem(Object item, int index) {
		listComp.setSelectedIndex(index);
		Rectangle rect = listComp.getUI().getCellBounds(listComp, index, index);
		listComp.scrollRectToVisible(rect);
	}
}
