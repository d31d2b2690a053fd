/*
 * Radio button with a fixed 100 by 22 size, a Metal-based UI of its own and tooltips from
 * TooltipUtil. Each constructor ends in initialize, which installs a new UIRadioButtonUI, fixes
 * the size limits and registers with the shared ToolTipManager. The UI draws the Metal radio icon
 * and a dark dashed focus box just outside the text area. An Enter keystroke moves focus on
 * instead of being handled as a normal key.
 */
package nc.ui.pub.beans;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.ToolTipManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.metal.MetalIconFactory;
import javax.swing.plaf.metal.MetalRadioButtonUI;

/**
 * UIRadioButton 组件。
 */

public class UIRadioButton extends JRadioButton {
	
	private static class UIRadioButtonUI extends MetalRadioButtonUI {

        Color focusColor = new Color(0x1b241f);

		/**
		 * Per UI instance, so the icon is assigned on the first install and again after an
		 * uninstall.
		 */
		private boolean defaults_initialized= false;

		private static final UIRadioButtonUI uiRadioButtonUI= new UIRadioButtonUI();

		/**
		 * Returns one static shared instance, whereas initialize gives each button a new one.
		 */
		public static ComponentUI createUI( JComponent c) {

			return uiRadioButtonUI;
		}

		/**
		 * Installs the UI defaults.
		 */
		public void installDefaults( AbstractButton b) {
			super.installDefaults( b);
			if ( !defaults_initialized) {
				icon= MetalIconFactory.getRadioButtonIcon();
				defaults_initialized= true;
			}

		}
		
		/**
		 * Uninstalls the UI defaults.
		 */
		protected void uninstallDefaults( AbstractButton b) {
			super.uninstallDefaults( b);
			defaults_initialized= false;
		}
		
		protected void paintFocus( Graphics g, Rectangle t, Dimension d) {
			g.setColor(focusColor);
			// The box starts one pixel left of and above the text rectangle and is one pixel wider
			// and taller. Text at (10, 3) sized 40 by 16 gets a box at (9, 2) sized 41 by 17.
			BasicGraphicsUtils.drawDashedRect(g, t.x-1, t.y-1, t.width+1, t.height+1);
		}	
	}

	private static final long serialVersionUID = 4658208263750131391L;

	// 默认HEIGHT
    private static final int HEIGHT = 22;

	private boolean fieldTranslate = true;


public UIRadioButton() {
	super();

	initialize();
}

public UIRadioButton(String text) {
	super(text);

	initialize();
}

public UIRadioButton(String text, Icon icon) {
	super(text, icon);

	initialize();
}

public UIRadioButton(String text, Icon icon, boolean selected) {
	super(text, icon, selected);

	initialize();
}

public UIRadioButton(String text, boolean selected) {
	super(text, selected);

	initialize();
}

public UIRadioButton(Icon icon) {
	super(icon);

	initialize();
}

public UIRadioButton(Icon icon, boolean selected) {
	super(icon, selected);

	initialize();
}
/**
 * 该按钮文本在ToolTip中显示，支持国际化。
 * @return java.lang.String
 */
public String getToolTipText() {
	return TooltipUtil.getTip4Button(this, super.getToolTipText());
}
public String getToolTipText(MouseEvent e) {
	return getToolTipText();
}
/**
 * 获取未翻译的字符串。
 *
 * @return java.lang.String
 */
public String getUntranslatedText() {
	return super.getText();
}

private void initialize() {

    setUI(new UIRadioButtonUI());

	setSize(100,HEIGHT);

	// Preferred, maximum and minimum are all 100 by 22, so layouts that honour these keep the
	// button at that size.
	setPreferredSize(new Dimension(100, HEIGHT));
	setMaximumSize(new Dimension(100, HEIGHT));
	setMinimumSize(new Dimension(100, HEIGHT));

	ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
    toolTipManager.registerComponent(this);
}

/**
 * 单选按钮是否支持翻译。
 *
 * @return boolean
 */
public boolean isTranslate() {
	// Always true, since setTranslate stores nothing.
	return fieldTranslate;
}

protected void processKeyEvent(KeyEvent e) {
   // Only the KEY_TYPED event for Enter is intercepted; Enter presses and releases still reach the
   // default handling.
   if ( (e.getKeyChar() == KeyEvent.VK_ENTER) && (e.getID() == KeyEvent.KEY_TYPED))
	   e.getComponent().transferFocus();
   else
	   super.processKeyEvent(e);
}

public void setTranslate(boolean translate) {
}

/**
 * Shows one button in a 200 by 300 frame, and closing the window exits the JVM.
 */
public static void main(String args[]) {

	JFrame frame= new JFrame( "testframe");
	frame.setSize( 200, 300);
	frame.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e) {
				System.exit( 0);
			}
		}
	);

	frame.getContentPane().add( new UIRadioButton( "test check butn"));

	frame.setVisible( true);

}
}
