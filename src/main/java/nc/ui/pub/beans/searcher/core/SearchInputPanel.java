/*
 * Input strip for the searcher: a hint label on the left and a borderless text field whose width
 * follows its text, inside a panel that is resized to fit both. Each edit of the field's document
 * resizes the panel and reruns the search. Enter calls doEnter, Down passes 1 and Up passes 0 to
 * searchNext, and Escape ends the search. Every one of these goes to the AbstractSearcher given at
 * construction.
 */
package nc.ui.pub.beans.searcher.core;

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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 
 * 查找输入框类
 *
 */
public class SearchInputPanel extends JPanel implements 
														DocumentListener,
														FocusListener,
														ActionListener,
														KeyListener
{

	private static final long serialVersionUID = 1L;
	
	private JLabel m_lblHint = null;
	private JTextField m_tfInput = null;
	
	/**
	 * Fixed panel height in pixels; resizePanel changes only the width.
	 */
	private int panelHeight = 23;
	
	private AbstractSearcher searcher = null;
	
	/**
	 * 构造方法
	 * @param searcher
	 */
	public SearchInputPanel(AbstractSearcher searcher){
		this.searcher = searcher;
		init();
	}
	
	/**
	 * 初始化组件
	 */
	private void init(){
		setLayout(new BorderLayout());
		
		m_lblHint = new JLabel();
		m_lblHint.setHorizontalAlignment(SwingConstants.CENTER);
		
		m_tfInput = new JTextField();
		m_tfInput.setBorder(null);
		m_tfInput.addActionListener(this);
		m_tfInput.addFocusListener(this);
		m_tfInput.addKeyListener(this);
		m_tfInput.getDocument().addDocumentListener(this);

		setBackground(new Color(150, 150, 255));
		add(m_lblHint, BorderLayout.WEST);
		add(m_tfInput, BorderLayout.CENTER);
		
		setSize(0,panelHeight);
	}

	/**
	 * 设置显示提示内容
	 * @param 提示内容
	 */
	protected void setInputHint(String hint){
		m_lblHint.setText(hint);
		resizePanel();
	}
	
	/**
	 * Setting the text also fires the document listener, which resizes again and reruns the
	 * search.
	 */
	protected void setInputText(String text){
		m_tfInput.setText(text);
		resizePanel();
	}
	
	protected void setInputFocuse(){
		m_tfInput.requestFocus();
	}
	
	/**
	 * 获得输入的文本内容
	 * @return 输入的文本内容
	 */
	protected String getInputText(){
		return m_tfInput.getText();
	}
	
	
	
	/**
	 * 改变大小
	 */
	private void resizePanel(){
		//计算提示内容的宽度
		String hintText = m_lblHint.getText();
		// The width is the sum of both parts plus insets, with each text measured in its own font,
		// while children keep their current heights. For example, a 40-pixel hint with no label
		// insets, a 30-pixel input with 2-pixel field insets on each side, and 1-pixel panel
		// insets give 1+40+34+1 = 76 wide and 23 high.
		int hintTextLen = SwingUtilities.computeStringWidth(
				m_lblHint.getFontMetrics(m_lblHint.getFont()), hintText);
		Insets hintInset = m_lblHint.getInsets();
		int hintLen = hintInset.left + hintTextLen +  hintInset.right;
		m_lblHint.setPreferredSize(new Dimension(hintLen, m_lblHint.getHeight()));
		m_lblHint.setSize(new Dimension(hintLen, m_lblHint.getHeight()));
		
		//计算文本框的宽度
		String inputText = m_tfInput.getText();
		int inputTextLen = SwingUtilities.computeStringWidth(
				m_tfInput.getFontMetrics(m_tfInput.getFont()), inputText);
		Insets inputInset = m_tfInput.getInsets();
		int inputLen = inputInset.left + inputTextLen + inputInset.right;
		m_tfInput.setPreferredSize(new Dimension(inputLen, m_tfInput.getHeight()));
		m_tfInput.setSize(new Dimension(inputLen, m_tfInput.getHeight()));
		
		Insets panelInset = getInsets();
		setSize(panelInset.left + hintLen + inputLen + panelInset.right, this.panelHeight);
	}

	/*实现DocumentListener接口
	 */
	public void changedUpdate(DocumentEvent e) {
		// All three document events resize before searching, so the panel already fits the new
		// text when the search runs.
		resizePanel();
		searcher.doSearch();
	}

	public void insertUpdate(DocumentEvent e) {
		resizePanel();
		searcher.doSearch();
	}

	public void removeUpdate(DocumentEvent e) {
		resizePanel();
		searcher.doSearch();
	}

	/*实现FocusListener接口
	 */
	public void focusGained(FocusEvent e) {
	}

	public void focusLost(FocusEvent e) {
	}

	/**
	 * 实现ActionListener接口
	 */
	public void actionPerformed(ActionEvent e) {
		searcher.doEnter();
	}

	/**
	 * 实现KeyListener接口
	 */
	public void keyPressed(KeyEvent e) {
		// Keys are read on press, so holding an arrow repeats the call; the event is not consumed,
		// so the text field still handles every key as usual.
		int c = e.getKeyCode();
		if (c == KeyEvent.VK_DOWN){
			searcher.searchNext(1);
		} else if (c == KeyEvent.VK_UP){
			searcher.searchNext(0);
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
			searcher.endSearch();
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}
	
}
