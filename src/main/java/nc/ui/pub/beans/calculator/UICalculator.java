/*
 * Modal calculator dialog whose keys all report to actionPerformed by their labels. Digit and dot
 * keys build the display text, while an operator key stores the display as leftOperand with a
 * pending operator. The next operator, equals or confirm key first completes that pending
 * operation through calculate. Callers run showModal, which blocks, then check processCheck before
 * reading getResultData, and finally call destroy.
 */
package nc.ui.pub.beans.calculator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * 计算器对话框：数字、小数点、正负号、加减乘除、等号、清除、确定和取消
 */
public class UICalculator extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * The labels are also the action commands. The grid has four columns, so the keys fill five
	 * rows.
	 */
	private static final String[] KEYS = { "7", "8", "9", "/", "4", "5", "6", "*", "1", "2", "3", "-", "0", ".", "±",
			"+", "C", "=", "确定", "取消" };

	private final JTextField display = new JTextField();

	// 等待计算的运算符及其左操作数
	private String pendingOperator;
	private double leftOperand;

	// 下一个数字键开始新的数
	private boolean startNumber = true;

	/**
	 * Set only by the confirm key; the cancel key resets it.
	 */
	private boolean confirmed = false;

	public UICalculator(Container parent) {
		// The owner is the parent if it is a window, and otherwise the parent's window ancestor.
		super(parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent),
				ModalityType.APPLICATION_MODAL);
		setTitle("计算器");
		display.setEditable(false);
		display.setHorizontalAlignment(JTextField.RIGHT);
		JPanel keys = new JPanel(new GridLayout(0, 4, 2, 2));
		for (int i = 0; i < KEYS.length; i++) {
			JButton key = new JButton(KEYS[i]);
			key.addActionListener(this);
			keys.add(key);
		}
		getContentPane().add(display, BorderLayout.NORTH);
		getContentPane().add(keys, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * @param value 显示框的初始值
	 */
	public UICalculator(Container parent, double value) {
		this(parent);
		// The initial value is formatted the same way as results, so 5.0 shows as 5.
		display.setText(format(value));
	}

	public void showModal() {
		setVisible(true);
	}

	/**
	 * 用户按了确定且显示框中是数字
	 */
	public boolean processCheck() {
		return confirmed && isNumber(display.getText());
	}

	public double getResultData() {
		// Throws NumberFormatException when the display holds no number, a case processCheck rules
		// out.
		return Double.parseDouble(display.getText());
	}

	public void destroy() {
		dispose();
	}

	public void actionPerformed(ActionEvent e) {
		String key = e.getActionCommand();
		String text = display.getText();
		if (Character.isDigit(key.charAt(0)) || key.equals(".")) {
			if (startNumber)
				text = "";
			if (!key.equals(".") || text.indexOf('.') < 0)
				display.setText(text.length() == 0 && key.equals(".") ? "0." : text + key);
			startNumber = false;
		} else if (key.equals("±")) {
			// The sign toggles only when the display parses as a number.
			if (isNumber(text))
				display.setText(text.startsWith("-") ? text.substring(1) : "-" + text);
		} else if (key.equals("C")) {
			display.setText("");
			pendingOperator = null;
			startNumber = true;
		} else if (key.equals("取消")) {
			confirmed = false;
			setVisible(false);
		} else {
			// Completing any pending operation first lets entries chain: 2 + 3 * shows 5 and
			// stores it as the left operand for the multiplication.
			calculate();
			if ("+-*/".indexOf(key) >= 0 && isNumber(display.getText())) {
				pendingOperator = key;
				leftOperand = getResultData();
			}
			// Confirm also completes a pending operation, so 2 + 3 followed by confirm returns 5.
			if (key.equals("确定")) {
				confirmed = true;
				setVisible(false);
			}
		}
	}

	/**
	 * 完成等待中的运算，除数为零时显示框清空
	 */
	private void calculate() {
		// Set even when nothing is pending, so the next digit always starts a new number after an
		// operator or equals.
		startNumber = true;
		if (pendingOperator == null || !isNumber(display.getText()))
			return;
		double right = getResultData();
		String operator = pendingOperator;
		pendingOperator = null;
		// Dividing by zero clears the display. The pending operator is already dropped, so the
		// next operator key stores nothing.
		if (operator.equals("/") && right == 0) {
			display.setText("");
			return;
		}
		double result = operator.equals("+") ? leftOperand + right
				: operator.equals("-") ? leftOperand - right
						: operator.equals("*") ? leftOperand * right : leftOperand / right;
		display.setText(format(result));
	}

	private static String format(double value) {
		// Trailing zeros are stripped and no exponent is used: 2.50 shows as 2.5 and 12.0 as 12.
		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	private static boolean isNumber(String text) {
		try {
			// Empty text does not parse, so a cleared display counts as no number.
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
