/*
 * Thin wrappers over modal JOptionPane dialogs: an information message, and a yes/no question. The
 * question's answer maps to ID_YES only for yes, and to ID_NO for no or closing.
 */
package nc.ui.pub.beans;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * 模态提示框和是否对话框
 */
public class MessageDialog {
	/** showYesNoDlg选择"是" */
	public static final int ID_YES = 4;

	/** showYesNoDlg选择"否"或关闭 */
	public static final int ID_NO = 0;

	public static void showHintDlg(Component parent, String title, String message) {
		JOptionPane.showMessageDialog(parent, message, title, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * @return ID_YES或ID_NO
	 */
	public static int showYesNoDlg(Component parent, String title, String message) {
		int answer = JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION);
		return answer == JOptionPane.YES_OPTION ? ID_YES : ID_NO;
	}
}
