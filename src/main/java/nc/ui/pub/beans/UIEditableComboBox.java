/*
 * Editable combo box whose drop-down narrows to items starting with the typed text and which keeps
 * a short history of entered values. The editor listens to its own document, installs a prefix
 * filter on the FilterableComboBoxModel on each change and reopens the popup. Enter in the editor
 * pushes an unlisted entry to the top through addToHistory. Two editor flags keep text writes and
 * filter passes from triggering each other.
 */
package nc.ui.pub.beans;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.ComboBoxEditor;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class UIEditableComboBox extends UIComboBox {

    public UIEditableComboBox() {
        super();
        setModel( new FilterableComboBoxModel( new ArrayList()));
        setEditor( new MyEditor());
        setEditable( true);
    }

    
    public String getText() {
    	return ((UITextField)(this.getEditor().getEditorComponent())).getText();
    }
    
    public void setMaxLength(int len){
    	 ((UITextField)(this.getEditor().getEditorComponent())).setMaxLength(len);
    }
    
    //对编辑框中最后用户输入的内容,半自动添加到下拉列表中
    public void addToHistory(){
    	// Index -1 means the selected value is not found among the list items, and only then is
    	// the editor text inserted at the top.
    	if( this.getSelectedIndex() == -1){
    		this.insertItemAt( getEditor().getItem(),0);
    		// Counted after the insertion. With five entries already kept, the new one makes six,
    		// so index 5 is removed and five remain.
    		int no = this.getALLItemCount();
    		if( no >= 1)
    			this.setSelectedIndex(0);  //刚添加进去的成为当前被选择的项    		
    		// Once there are more than 5 entries, the oldest, last in the full list, is removed.
    		if( no > 5)  //保留5个历史记录
    			this.removeItemAt(no - 1);
    	}
    }
    
    public int getALLItemCount(){
    	return ((FilterableComboBoxModel)this.getModel()).getAllItemCount();
    }

    public interface Filter {
    	boolean accept( Object item);
    }

    class StartsWithFilter implements Filter {
        private String prefix;

        public StartsWithFilter( String prefix) {
            this.prefix= prefix;
        }

        /**
         * Case-sensitive prefix test on toString: with prefix "ab", "abc" passes and "Abc" does
         * not.
         */
        public boolean accept( Object o) {
            return o.toString().startsWith( prefix);
        }
    }

    public class MyEditor extends NCComboBoxEditor implements ComboBoxEditor, DocumentListener {

        /**
         * Set during handleChange, so setItem calls the combo makes while the popup is reopened
         * leave the typed text alone.
         */
        private volatile boolean filtering= false;

        /**
         * Set while setItem writes text, so the resulting document events start no filter pass.
         */
        private volatile boolean setting= false;

        public MyEditor() {
            editor.getDocument().addDocumentListener( this);
            //当从编辑框中回车时,做历史列表
            editor.addKeyListener(new KeyAdapter(){
            	public void keyPressed(KeyEvent e){
            		if( e.getKeyCode() == KeyEvent.VK_ENTER ){
            			//如果因为回车导致下拉列表列表项消失,则被选项(editor内容)未被保存,系下面将其保存到下拉列表中
		            	ActionListener[] listeners = UIEditableComboBox.this.getActionListeners();
		    	        boolean hasListener =  (listeners != null && listeners.length > 0);
		    	        if( hasListener )
		    	        	UIEditableComboBox.this.removeActionListener(listeners[0]);
		            	addToHistory();
		    	        if( hasListener)
		    	        	UIEditableComboBox.this.addActionListener(listeners[0]);
            		}
            	}
            });
        }
        
        
        public Component getEditorComponent() {
            return editor;
        }

        public void setItem( Object item) {
            if ( filtering) {
                return;
            }
            setting= true;
            String newText= (item == null) ? "" : item.toString();
            editor.setText( newText);
            setting= false;
        }

        public Object getItem() {
            return editor.getText();
        }

        public void selectAll() {
            editor.selectAll();
        }

        public void addActionListener(ActionListener l) {
        	//系统编辑器编辑框中的回车事件
            editor.addActionListener(l);
        }

        public void removeActionListener(ActionListener l) {
            editor.removeActionListener(l);
        }

        /////////////////////////////////////////
        //       implements DocumentListener       //
        /////////////////////////////////////////////////////////////////

        public void insertUpdate( DocumentEvent e) {
            handleChange();
        }

        public void removeUpdate( DocumentEvent e) {
            handleChange();
        }

        public void changedUpdate( DocumentEvent e) {}

        protected void handleChange() {
            if ( setting) {
                return;
            }

    		filtering= true;

    		Filter filter= null;
    		// Empty text gives the model a null filter rather than a prefix filter.
    		if ( editor.getText().length() > 0) {
    			filter= new StartsWithFilter( editor.getText());
    		}

    		( (FilterableComboBoxModel)UIEditableComboBox.this.getModel()).setFilter( filter);

    		// 重新显示弹出列表
    		UIEditableComboBox.this.setPopupVisible( false);
    		UIEditableComboBox.this.setPopupVisible( true);
    		
    		filtering= false;
	 

        }
    }
}
