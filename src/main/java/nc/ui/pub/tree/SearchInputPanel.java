/*
 * A small floating search box driven by TreeNodeSearcher: a hint label beside a text field, with
 * the panel width recomputed from both texts on every change. Each edit of the field resizes the
 * panel and, unless the searcher needs Enter, re-runs the search at once. Arrow keys and F3 step
 * through matches. Enter, Escape and loss of focus all end the search through the searcher.
 */
package nc.ui.pub.tree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SearchInputPanel extends JPanel implements DocumentListener,FocusListener,
									ActionListener,KeyListener{
	private JLabel m_lblHint = null;
	private JTextField m_tfInput = null;
	/**
	 * Height in pixels; resizePanel changes only the width.
	 */
	private int panelHeight = 23;
	private TreeNodeSearcher m_TreeNodeSearcher = null;
	/**
	 * The searcher must be non-null, since every listener method below calls back into it.
	 */
	public SearchInputPanel(TreeNodeSearcher searcher){
		super();
		m_TreeNodeSearcher = searcher;
		init();
		}


	private void init(){
		this.setLayout(new BorderLayout());
		m_lblHint = new JLabel();
		m_lblHint.setHorizontalAlignment(JLabel.CENTER);
		m_tfInput = new JTextField();
		m_tfInput.setBackground(new Color(200, 200, 255));
		m_tfInput.addActionListener(this);
		m_tfInput.addFocusListener(this);
		m_tfInput.addKeyListener(this);
		m_tfInput.getDocument().addDocumentListener(this);
		this.setBackground(new Color(150, 150, 255));
		this.add(m_lblHint, BorderLayout.WEST);
		this.add(m_tfInput, BorderLayout.CENTER);
		// Width starts at zero; setInputHint or setInputText widens it through resizePanel.
		this.setSize(0, panelHeight);
		
		
		this.setBorder(BorderFactory.createRaisedBevelBorder());
	}

	
	/**
	 * 设置提示语
	 */
	protected void setInputHint(String hint){
		m_lblHint.setText(hint);
		resizePanel();
	}
	
	/**
	 * 设置输入框的文本
	 */
	protected void setInputText(String text){
		m_tfInput.setText(text);
		resizePanel();
	}
	
	/**
	 * 设置焦点到输入框
	 */
	protected void setInputFocuse(){
		m_tfInput.requestFocus();
	}
	
	/**
	 * 返回输入的文本
	 * 
	 * @return
	 */
	protected String getInputText(){
		return m_tfInput.getText();
	}
	
	/**
	 * 根据提示文本、输入文本变更来调节面板大小
	 */
	private void resizePanel(){
		// 计算提示文本长度
		String hintText = m_lblHint.getText();
		// Each width is the pixel width of the text in the component's font plus its left and
		// right insets. For example, a 40px hint with no insets and a 60px input with 2px insets
		// give 40 + 64 = 104, plus the panel's own insets.
		int hintTextLen = SwingUtilities.computeStringWidth(
				m_lblHint.getFontMetrics(m_lblHint.getFont()), hintText);
		// 计算调整提示文本控件
	    Insets hintInset = m_lblHint.getInsets();
		int hintLen = hintInset.left + hintTextLen + hintInset.right;
		// Preferred and actual sizes are both set, so the new width applies whether or not a
		// layout pass follows.
		m_lblHint.setPreferredSize(new Dimension(hintLen, m_lblHint.getHeight()));
		m_lblHint.setSize(new Dimension(hintLen, m_lblHint.getHeight()));
		
		
		// 计算输入文本长度
		String inputText = m_tfInput.getText();
		int inputTextLen = SwingUtilities.computeStringWidth(
				m_tfInput.getFontMetrics(m_tfInput.getFont()), inputText);
		// 计算调整输入框
	    Insets inputInset = m_tfInput.getInsets();
		int inputLen = inputInset.left + inputTextLen + inputInset.right;
		m_tfInput.setPreferredSize(new Dimension(inputLen, m_tfInput.getHeight()));
		m_tfInput.setSize(new Dimension(inputLen, m_tfInput.getHeight()));
		
		// 调整面板大小
		Insets panelInset = getInsets();
		setSize(panelInset.left + hintLen + inputLen + panelInset.right, panelHeight);
	}
	
	
	public void changedUpdate(DocumentEvent e) {
		// Document events fire on every insert and delete. With Enter not required, the tree is
		// searched again from its first node after each keystroke.
		resizePanel();
		if(!m_TreeNodeSearcher.isNeedEnter()){
			m_TreeNodeSearcher.locationTree();
		}
		
	}

	public void insertUpdate(DocumentEvent e) {
		resizePanel();
		if(!m_TreeNodeSearcher.isNeedEnter()){
			m_TreeNodeSearcher.locationTree();
		}
	}

	public void removeUpdate(DocumentEvent e) {
		resizePanel();
		if(!m_TreeNodeSearcher.isNeedEnter()){
			m_TreeNodeSearcher.locationTree();
		}
	}


	public void focusGained(FocusEvent e) {
	}


	public void focusLost(FocusEvent e) {
		// Clicking or tabbing away closes the search box.
		m_TreeNodeSearcher.endSearch();
	}


	public void actionPerformed(ActionEvent e) {
		m_TreeNodeSearcher.endSearch();
	}


	public void keyPressed(KeyEvent e) {
		int c = e.getKeyCode();
		// Down or unmodified F3 steps to the next match, and Up or Shift+F3 steps to the previous
		// one. F3 with Ctrl or Alt alone does neither.
		if(c == KeyEvent.VK_DOWN || (c == KeyEvent.VK_F3 && e.getModifiers() == 0)){// 向下
			m_TreeNodeSearcher.locationTreeNext(TreeNodeSearcher.DIRECTION_DOWN);
		}else if(c == KeyEvent.VK_UP || (e.isShiftDown() && c== KeyEvent.VK_F3 )){
			m_TreeNodeSearcher.locationTreeNext(TreeNodeSearcher.DIRECTION_UP);
		}else if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
			m_TreeNodeSearcher.endSearch();
		}
		else if(e.getKeyCode() == KeyEvent.VK_ENTER && m_TreeNodeSearcher.isNeedEnter())
		{
			// Only in Enter mode does Enter run the lookup; the same Enter also fires
			// actionPerformed, which ends the search.
			m_TreeNodeSearcher.locationTree();
		}
		
	}

	
	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	
	
}
