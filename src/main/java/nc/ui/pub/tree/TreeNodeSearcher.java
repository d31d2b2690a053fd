/*
 * Adds type-to-search to a JTree. A printable key or Ctrl+F opens a SearchInputPanel in the root
 * pane's layered pane above the tree, and its text is matched against each node's toString in
 * depth-first order. The node list is built lazily from the tree model and dropped on any model
 * event. m_iIndex marks the current position in that list and wraps at both ends, so F3 and the
 * arrow keys continue from the last match. A new searcher on the same tree disables the one stored
 * in the tree's client property.
 */
package nc.ui.pub.tree;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeNodeSearcher implements KeyListener{
	/**
	 * Any model change marks the cached node list stale.
	 */
	private class TreeModelHandle implements TreeModelListener{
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
	
	
	private JTree m_tree = null;
	private TreeModelHandle treeModelHandle = new TreeModelHandle();
	
	private boolean isSearching = false;
	private SearchInputPanel m_SearchInputPanel = null;
	private JLayeredPane m_LayeredPane = null;
	
	/**
	 * Depth-first list of all model nodes, root first; null means it is rebuilt on the next
	 * getSearchContent.
	 */
	protected Object[] m_content = null;
	/**
	 * Position in m_content of the current candidate; -1 until the first search.
	 */
	private int m_iIndex = -1;
	
	public static final int DIRECTION_UP = 0;
	public static final int DIRECTION_DOWN = 1;
	/**
	 * Client-property key under which the tree records its active searcher.
	 */
	private String treeNodeSearcheKey = "$nc.ui.pub.tree.TreeNodeSearcher$";
	
	/**
	 * When true, editing the field does not search; only Enter does.
	 */
	private boolean bNeedEnter = false;
	
	//支持通配符
	private java.util.regex.Pattern _pattern;
	/**
	 * The wildcard text that _pattern was compiled from.
	 */
	private String _searchText;
	private boolean isWildcardEnabled = false;
	private boolean isCaseSensitive= false;
	
	
	public TreeNodeSearcher(JTree tree){
		m_tree = tree;
		// The searcher already on this tree stops hearing key and model events before this one
		// registers.
		TreeNodeSearcher searcher = (TreeNodeSearcher)tree.getClientProperty(treeNodeSearcheKey);
		if(searcher != null) searcher.invalidate();
		init();
	}
	
	public TreeNodeSearcher(JTree tree,boolean bNeedEnter){
		this(tree);
		this.bNeedEnter = bNeedEnter;
	}
	
	public boolean isNeedEnter()//是否需要回车键才能定位树
	{
		return bNeedEnter;
	}
	/**
	 * 初始化
	 */
	private void init(){
		// Only earlier searchers are removed; other key listeners on the tree keep working.
		KeyListener[] kl = getTree().getKeyListeners();
		int count = kl == null ? 0: kl.length;
		for(int i = 0; i < count; i++)
		{
			if(kl[i] instanceof TreeNodeSearcher)getTree().removeKeyListener(kl[i]);
		}
		getTree().addKeyListener(this);
		getTree().getModel().addTreeModelListener(treeModelHandle);
		// Stored so that the next searcher on this tree can find and invalidate this one.
		getTree().putClientProperty(treeNodeSearcheKey, this);
	}
	
	private void invalidate(){
		getTree().removeKeyListener(this);
		getTree().getModel().removeTreeModelListener(treeModelHandle);
	}
	
	public void setInputHint(String text){
		getSearchInputPanel().setInputHint(text);
	}
	
	/**
	 * 进入查找模式
	 */
	private void startSearch(KeyEvent e){
		// With no event (Ctrl+F) a space stands in for the character; it is used only when a box
		// is already open, where it is appended.
		char c = e == null? ' ': e.getKeyChar();
		if (!isSearching()) {
			// Layer 999 lies above every standard JLayeredPane layer constant, the highest of
			// which is DRAG_LAYER (400).
			getLayeredPane().add(getSearchInputPanel(), Integer.valueOf(999));
			getSearchInputPanel().setLocation(getTreeUpRightLocation());
			setSearching(true);
			getSearchInputPanel().setInputFocuse();
			if(e != null){
				getSearchInputPanel().setInputText(c + "");	
			}else{
				getSearchInputPanel().setInputText("");
			}
		} else {
			// The typed key reached the tree, not the field, so its character is appended to the
			// field's trimmed text.
			String text = getSearchInputPanel().getInputText();
			text = text.trim();
			getSearchInputPanel().setInputText(text + c);
		}
	}
	protected void endSearch(){
		if (isSearching()) {
			setSearching(false);
			getLayeredPane().remove(getSearchInputPanel());
			// Repaints the area the panel covered at once, so none of it stays drawn.
			getLayeredPane().paintImmediately(getSearchInputPanel().getBounds());
			getTree().requestFocus();
		}
		
	}
	
	/**
	 * 是否匹配
	 * 
	 * @param inputText 输入的文本
	 * @param node  树节点对象
	 * @return true/false 是/否
	 */
	protected boolean isMatch(String inputText, Object node){
		// Plain mode is a case-sensitive substring test, while wildcard mode defers to
		// isPatternMatch. For example, "ab" matches "cabd" in plain mode, but in wildcard mode,
		// having no wildcard, it matches only text starting with "ab".
		boolean isMatch = false;
		String objStr = node.toString();
		if(objStr != null){
			if(!isWildcardEnabled){//不支持通配符查找
				isMatch = objStr.indexOf(inputText) > -1;
			}
			else{
				isMatch = isPatternMatch(objStr,inputText);
			}
		}
		return isMatch;
	}
	/*
	 * 实现带有通配字符查找的功能
	 */
	protected boolean isPatternMatch(String text,String searchingText)
	{
		int posAny = searchingText.indexOf('*');
		int posOne = searchingText.indexOf('?');
		if(posAny == -1&&posOne == -1)
		{
			// Without * or ?, the test is a case-sensitive prefix test, whatever isCaseSensitive
			// says.
			return text.startsWith(searchingText);
		}
		// The cache is keyed on the text; setCaseSensitive clears it.
		if(_searchText != null&&_searchText.equals(searchingText)&&_pattern != null)
		{
			return _pattern.matcher(text).find();
		}
		_searchText = searchingText;
		// Builds a regex anchored at the start: ? becomes ".", * becomes ".*", and regex
		// metacharacters are escaped. For example, "a?c*" becomes "^a.c.*", which find tries only
		// from the first character.
		StringBuffer buffer = new StringBuffer();
		int length = searchingText.length();
		buffer.append('^');
		for( int i =0;i<length;i++)
		{
			char c = searchingText.charAt(i);
			 if(c == '?')
			 {
				 buffer.append(".");
			 }
			 else if (c == '*') {
				 buffer.append(".*");
			 }
			 else if ("(){}[].^$\\+|".indexOf(c) != -1) {
				 buffer.append('\\');
				 buffer.append(c);
	         } else {
	        	 buffer.append(c);
	         }
		}
		try{
			_pattern = Pattern.compile(buffer.toString(),isCaseSensitive ? 0: Pattern.CASE_INSENSITIVE);
			return _pattern.matcher(text).find();
		}
		catch(PatternSyntaxException ex)
		{
			// A pattern that will not compile counts as no match, for every node.
			_pattern = null;
			return false;
		}
		
	}
	public TreeNodeSearcher setWildcardEnabled(boolean enabled)
	{
		isWildcardEnabled = enabled;
		return this;
	}
	public TreeNodeSearcher setCaseSensitive(boolean bSensitive)
	{
		isCaseSensitive = bSensitive;
		// setWildcardEnabled clears nothing, because the compiled pattern depends only on the text
		// and this flag.
		_pattern = null;
		return this;
	}
	/**
	 * 刷新查询内容
	 */
	public void refreshSearchContent(){
		m_content = null;
	}
	/**
	 * Preorder walk, so a parent always precedes its children and siblings keep model order.
	 */
	private void getAllNode(Object node, Vector v){
		v.add(node);
		int childCount = getTree().getModel().getChildCount(node);
		for(int i = 0; i < childCount; i ++){
			Object child = getTree().getModel().getChild(node, i);
			getAllNode(child, v);
		}
	}
	
	/**
	 * 加载查询内容
	 */
	protected Object[] loadSearchContent(){
		Vector v = new Vector();
		Object root = getTree().getModel().getRoot();
		getAllNode(root, v);
		Object[] content = new Object[v.size()];
		if(v.size() > 0){
			v.copyInto(content);
		}
		return content;
	}
	private Object[] getSearchContent(){
		if(m_content == null){
			m_content = loadSearchContent();
		}
		return m_content;
	}
	
	/***
	 * 定位树
	 */
	protected void locationTree(){
		String text = getSearchInputPanel().getInputText();
		text = text.trim();
		// Every new text restarts at index 0, the root, so the first match in preorder wins; with
		// no match the selection is cleared.
		m_iIndex = 0;
		if(!location(text, DIRECTION_DOWN)){
			getTree().setSelectionPath(null);
			m_iIndex = 0;
		}
	}
	
	/***
	 * 定位树
	 */
	public void locationTree(String text){
		// Unlike the no-argument form, this one uses the text exactly as given, untrimmed.
		m_iIndex = 0;
		if(!location(text, DIRECTION_DOWN)){
			getTree().setSelectionPath(null);
			m_iIndex = 0;
		}
	}
	
	/***
	 * 定位树
	 */
	protected void locationTreeNext(int direction){
		String text = getSearchInputPanel().getInputText();
		text = text.trim();
		// The index moves first so the current match is skipped; location then scans on in the
		// same direction.
		nextIndex(direction);
		location(text, direction);
	}
	
	/**
	 * Wraps at both ends: with 5 nodes, down from 4 gives 0 and up from 0 gives 4.
	 */
	private void nextIndex(int direction){
		if(direction == TreeNodeSearcher.DIRECTION_DOWN){
			m_iIndex += 1;
			if(m_iIndex >= getSearchContent().length){
				m_iIndex = 0;
			}
		}else{
			m_iIndex -= 1;
			if(m_iIndex < 0){
				m_iIndex = getSearchContent().length - 1;
			}
		}
	}
	
	/*
	 * 找到则选中树节点、返回true，否则返回false
	 */
	public boolean location(String text, int direction){
		// Checks each node at most once, starting at m_iIndex, and leaves m_iIndex on the match
		// for the next step. For example, with 5 nodes, start 3 and direction down, it tries 3, 4,
		// 0, 1, 2.
		int count = 0;
		while(count < getSearchContent().length){
			count += 1;
			Object node = getSearchContent()[m_iIndex];
			if(isMatch(text, getSearchContent()[m_iIndex])){
				// The path must run from root to node to form a TreePath that the tree can select
				// and scroll to.
				Object[] pathToRoot = getPathToRoot(node, 0);
				TreePath path = new TreePath(pathToRoot);
				getTree().setSelectionPath(path);
				getTree().scrollPathToVisible(path);
				return true;
			}
			nextIndex(direction);
		}
		return false;
	}
	
	/**
	 * 返回查找输入面板
	 * @return
	 */
	private SearchInputPanel getSearchInputPanel(){
		if(m_SearchInputPanel == null){
			m_SearchInputPanel = new SearchInputPanel(this);
		}
		return m_SearchInputPanel;
	}
	
	/**
	 * 返回JTree在JRootPane中位置
	 * 
	 * @return
	 */
	private Point getTreeUpRightLocation(){
		// Sums the locations of the tree's ancestors below the JRootPane, which gives the tree's
		// parent origin in root-pane coordinates.
		Point p = new Point();
		for(Container com = getTree().getParent(); com != null && !(com instanceof JRootPane); com = com.getParent()){
			Point p1 = com.getLocation();
			p.x += p1.x;
			p.y += p1.y;
		}
		// Lifts the panel its own height plus 2px above that point, clamped at the top edge.
		p.y -= (getSearchInputPanel().getHeight() + 2);
		if(p.y < 0){
			p.y = 0;
		}
		return p;
	}
	
	private JLayeredPane getLayeredPane(){
		if(m_LayeredPane == null){
			// The tree must already sit in a root pane; the layered pane is looked up once and
			// cached.
			m_LayeredPane = getTree().getRootPane().getLayeredPane();
		}
		return m_LayeredPane;
	}
	private JTree getTree(){
		return m_tree;
	}
	private boolean isSearching(){
		return isSearching;
	}
	private void setSearching(boolean b){
		isSearching = b;
	}
	public void keyTyped(KeyEvent e) {
		if(isInvalidKey(e)) return;
		int keyChar = e.getKeyChar();
		// Enter neither starts nor extends a search.
		if(keyChar != KeyEvent.VK_ENTER) 
		startSearch(e);
	}
	
	
	protected boolean isInvalidKey(KeyEvent e)
	{
		// Keys typed with Shift or other modifiers held, Delete and control characters such as
		// Backspace and Escape never start a search.
		return e.isAltDown()||e.isControlDown()||e.isMetaDown()||e.isShiftDown()||e.getKeyChar() == KeyEvent.VK_DELETE||e.getKeyChar() < ' ';
	}
	public void keyReleased(KeyEvent e) {
	}
	
	/**
	 * 返回指定节点到根路径的连系节点（包括自己、根）
	 * 
	 * @param aNode
	 * @param depth
	 * @return
	 */
	private Object[] getPathToRoot(Object aNode, int depth)
    {
		Object[] retNodes;
        // Recursion climbs parents until getParent yields null, then allocates an array sized by
        // the depth reached. On unwinding, each node fills its slot from the front. For example,
        // for leaf C under B under root A, the array has length 3 and gets A at 0, B at 1 and C at
        // 2.
        if(aNode == null) {
            if(depth == 0)
		return null;
            else
		retNodes = new Object[depth];
        }
        else if(aNode.equals(getParent(m_tree.getModel().getRoot())))
		retNodes = new Object[depth];
        else
        {
            depth++;
            retNodes = getPathToRoot(getParent(aNode), depth);
            retNodes[retNodes.length - depth] = aNode;
        }
        return retNodes;
    }
	
	/**
	 * Nodes that are not TreeNode have no parent here, so their path holds only the node itself;
	 * subclasses can override this for other node types.
	 */
	protected Object getParent(Object node)
    {
        if(node instanceof TreeNode)
		return ((TreeNode)node).getParent();
        else
        	return null;
    }
	
	public void keyPressed(KeyEvent e) {
		// Ctrl+F opens an empty search box, and F3 on the tree steps to the next match of the
		// field's current text.
		if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_F) {// 进入查找模式
			startSearch(null);
		}else if(e.getKeyCode() == KeyEvent.VK_F3){
			locationTreeNext(TreeNodeSearcher.DIRECTION_DOWN);
		}
	}

	
}
