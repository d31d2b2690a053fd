/*
 * Lets the shared searcher run over a JTree. The items searched are every node of the tree model,
 * collected depth-first from the root on first request and discarded on any model event. A hit is
 * shown by selecting the path from the root down to it and scrolling to that path. Building the
 * path needs each node's parent, and getParent finds one only for TreeNode instances, so any other
 * node type yields a one-element path.
 */
package nc.ui.pub.beans.searcher;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import nc.ui.pub.beans.searcher.core.AbstractSearcher;

/**
 * 
 * 树节点查找功能实现
 *
 */
public class TreeNodeSearcher extends AbstractSearcher{
	
	private class TreeModelHandler implements TreeModelListener{

		public void treeNodesChanged(TreeModelEvent e) {
			refreshSearchContent();
		}

		public void treeNodesInserted(TreeModelEvent e) {
			refreshSearchContent();
		}

		public void treeNodesRemoved(TreeModelEvent e) {
			refreshSearchContent();
		}

		public void treeStructureChanged(TreeModelEvent e) {
			refreshSearchContent();
		}
	}
	
			//树组件
	private JTree tree = null;
	
			//树的内容
	private List<Object> searchScope = null;
	
	private TreeModelHandler treeModelHandler = new TreeModelHandler();

	/**
	 * 构造器,初始化使用的树组件
	 * @param comp
	 */
	public TreeNodeSearcher(JTree comp){
		super(comp);
		tree = comp;
		tree.getModel().addTreeModelListener(treeModelHandler);
	}
	
		
	/* (non-Javadoc)
	 * @see nc.ui.pub.beans.searcher.core.AbstractSearcher#clearSelection()
	 */
	protected void clearSelection(){
		tree.clearSelection();
	}
	
	
	/**
	 * 资源释放
	 */
	protected void dispose(){
		super.dispose();
		tree.getModel().removeTreeModelListener(treeModelHandler);
	}
	
	/**
	 * 重写此方法,以树结点作为查找内容
	 * @see nc.ui.pub.beans.searcher.core.AbstractSearcher#getSearchScope()
	 */
	protected List<Object> getSearchScope() {
		if (searchScope == null){
			searchScope = new ArrayList<Object>();
			loadAllTreeNode(searchScope, tree.getModel().getRoot());
		}
		return searchScope;
	}
	
	/**
	 * 刷新查找内容
	 */
	private void refreshSearchContent(){
		searchScope = null;
	}
	
	/**
	 * 遍历所有树节点
	 * @param list
	 * @param node
	 */
	private void loadAllTreeNode(List<Object> list, Object node){
		list.add(node);
		int count = tree.getModel().getChildCount(node);
		for (int i = 0; i < count; ++ i){
			Object child = tree.getModel().getChild(node, i);
			loadAllTreeNode(list, child);
		}
	}

	/**
	 * 获得选中项到达根节点的路径
	 * @param aNode
	 * @param depth
	 * @return
	 */
	private Object[] getPathToRoot(Object aNode, int depth) {
		Object[] retNodes;
		if (aNode == null) {
			if (depth == 0){
				return null;
			} else {
				retNodes = new Object[depth];
			}
		} else if (aNode.equals(getParent(tree.getModel().getRoot()))){
			retNodes = new Object[depth];
		} else {
			depth++;
			retNodes = getPathToRoot(getParent(aNode), depth);
			retNodes[retNodes.length - depth] = aNode;
		}
		return retNodes;
	}
	
	protected Object getParent(Object node){
		if ( node instanceof TreeNode ){
			return ((TreeNode)node).getParent();
		} 
		return null;
	}

	/**
	 * 定位并选中项目
	 */
	@Override
	protected void locationToItem(Object item, int index) {
		Object[] pathToRoot = getPathToRoot(item, 0);
		TreePath path = new TreePath(pathToRoot);
		tree.setSelectionPath(path);
		tree.scrollPathToVisible(path);
	}

}
