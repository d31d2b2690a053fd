/*
 * Modal date picker that keeps the selected date and the first day of the shown month. showMonth
 * rebuilds the day grid whenever the month changes or a day is clicked, and highlights the
 * selected day when it falls in that month. showModal blocks until OK, cancel or closing, and
 * returns which one happened. getCalendarString then gives the selection in ISO form.
 */
package nc.ui.pub.beans.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Window;
import java.time.LocalDate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * 日历对话框：按月显示，每天一个按钮，可翻到上月、下月，确定或取消
 */
public class UICalendar extends JDialog {
	private static final long serialVersionUID = 1L;

	/** showModal：确定 */
	public static final int ID_OK = 1;

	/** showModal：取消或关闭 */
	public static final int ID_CANCEL = 2;

	private final JLabel monthLabel = new JLabel("", JLabel.CENTER);

	private final JPanel days = new JPanel(new GridLayout(0, 7));

	private LocalDate selected;

	// 显示的月份的第一天
	private LocalDate month;

	/**
	 * Starts as cancel, so closing the window without pressing a button reports ID_CANCEL.
	 */
	private int result = ID_CANCEL;

	/**
	 * @param title 对话框标题
	 * @param date 开始选中的日期(yyyy-MM-dd)，空串为今天
	 */
	public UICalendar(Container parent, String title, String date) {
		super(parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent),
				ModalityType.APPLICATION_MODAL);
		setTitle(title);
		// Any other text is parsed by LocalDate.parse in ISO yyyy-MM-dd form, which throws on
		// other formats.
		selected = date == null || date.length() == 0 ? LocalDate.now() : LocalDate.parse(date);
		month = selected.withDayOfMonth(1);
		JPanel head = new JPanel(new BorderLayout());
		// The arrow lambdas read month when clicked, so each press steps from the month currently
		// shown.
		head.add(button("<", () -> showMonth(month.minusMonths(1))), BorderLayout.WEST);
		head.add(monthLabel, BorderLayout.CENTER);
		head.add(button(">", () -> showMonth(month.plusMonths(1))), BorderLayout.EAST);
		JPanel foot = new JPanel();
		foot.add(button("确定", () -> close(ID_OK)));
		foot.add(button("取消", () -> close(ID_CANCEL)));
		getContentPane().add(head, BorderLayout.NORTH);
		getContentPane().add(days, BorderLayout.CENTER);
		getContentPane().add(foot, BorderLayout.SOUTH);
		showMonth(month);
		pack();
		setLocationRelativeTo(parent);
	}

	private JButton button(String text, Runnable action) {
		JButton button = new JButton(text);
		button.addActionListener(e -> action.run());
		return button;
	}

	private void showMonth(LocalDate first) {
		month = first;
		// The first seven characters of the ISO date, yyyy-MM, title the month.
		monthLabel.setText(first.toString().substring(0, 7));
		days.removeAll();
		String[] week = { "日", "一", "二", "三", "四", "五", "六" };
		for (int i = 0; i < week.length; i++)
			days.add(new JLabel(week[i], JLabel.CENTER));
		// getValue is 1 for Monday through 7 for Sunday, so % 7 gives the number of blanks before
		// day 1 in a Sunday-first week. A month starting on a Wednesday gets three blanks.
		for (int i = first.getDayOfWeek().getValue() % 7; i > 0; i--)
			days.add(new JLabel());
		for (int d = 1; d <= first.lengthOfMonth(); d++) {
			LocalDate date = first.withDayOfMonth(d);
			// Clicking a day only moves the selection and redraws the grid to move the highlight;
			// it does not close the dialog.
			JButton day = button(String.valueOf(d), () -> {
				selected = date;
				showMonth(month);
			});
			if (date.equals(selected))
				day.setBackground(Color.orange);
			days.add(day);
		}
		days.revalidate();
		days.repaint();
	}

	private void close(int id) {
		result = id;
		setVisible(false);
	}

	/**
	 * @return ID_OK或ID_CANCEL
	 */
	public int showModal() {
		// Reset so a reopened dialog again defaults to cancel. setVisible blocks because the
		// dialog is application modal, so result is read only after the dialog closes.
		result = ID_CANCEL;
		setVisible(true);
		return result;
	}

	/**
	 * 选中的日期，yyyy-MM-dd
	 */
	public String getCalendarString() {
		// Returns the last clicked day even after cancel, since cancelling does not restore the
		// initial date.
		return selected.toString();
	}

	public void destroy() {
		dispose();
	}
}
