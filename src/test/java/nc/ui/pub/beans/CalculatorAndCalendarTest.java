/*
 * Drives the calculator and calendar dialogs through their buttons. showModal blocks, so it is
 * started with invokeLater, and the test thread presses buttons by label. The test thread then
 * waits on a CompletableFuture for the outcome. Confirming the calculator yields its number, while
 * cancelling, dividing by zero or clearing yields null. The calendar starts on today, ">" moves to
 * the next month and "3" picks that day.
 */
package nc.ui.pub.beans;

import static org.junit.jupiter.api.Assertions.*;

import java.time.LocalDate;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import nc.ui.pub.Gui;
import nc.ui.pub.beans.calculator.UICalculator;
import nc.ui.pub.beans.calendar.UICalendar;

public class CalculatorAndCalendarTest {
	/** Shows the calculator, presses the keys, and gives the result or null. */
	static Double calculate(JPanel parent, String keys) throws Exception {
		UICalculator calc = Gui.get(() -> new UICalculator(parent));
		CompletableFuture<Double> result = new CompletableFuture<>();
		SwingUtilities.invokeLater(() -> {
			calc.showModal();
			// The future is completed before destroy, and processCheck false gives null, so
			// callers see null for every non-confirmed outcome.
			result.complete(calc.processCheck() ? calc.getResultData() : null);
			calc.destroy();
		});
		// Keys are separated by single spaces and pressed in order, for example "1 2 + 3 0 = 确定"
		// gives 12 + 30 = 42.
		for (String key : keys.split(" "))
			Gui.pressInDialog(key);
		// Blocks until the modal dialog has closed and the event-thread task has completed the
		// future.
		return result.get();
	}

	@Test
	void calculatorComputesOnConfirm() throws Exception {
		JPanel parent = new JPanel();
		JFrame frame = Gui.frame(parent);
		// The two-argument constructor also resolves its owner to the frame holding the panel.
		assertSame(frame, Gui.get(() -> new UICalculator(parent, 5).getOwner()));
		assertEquals(42.0, calculate(parent, "1 2 + 3 0 = 确定"));
		assertEquals(3.5, calculate(parent, "7 / 2 确定"));
		// ± negates the entered 1.5.
		assertEquals(-1.5, calculate(parent, "1 . 5 ± 确定"));
		assertNull(calculate(parent, "1 2 取消"));
		assertNull(calculate(parent, "7 / 0 = 确定"));
		assertNull(calculate(parent, "3 C 确定"));
		Gui.edt(frame::dispose);
	}

	@Test
	void calendarPicksADayOfTheNextMonth() throws Exception {
		JPanel parent = new JPanel();
		JFrame frame = Gui.frame(parent);
		for (String button : new String[] { "确定", "取消" }) {
			UICalendar calendar = Gui.get(() -> new UICalendar(parent, "", ""));
			assertEquals(LocalDate.now().toString(), calendar.getCalendarString());
			CompletableFuture<Integer> result = new CompletableFuture<>();
			SwingUtilities.invokeLater(() -> result.complete(calendar.showModal()));
			Gui.pressInDialog(">");
			Gui.pressInDialog("3");
			Gui.pressInDialog(button);
			// 确定 makes showModal return 1 and 取消 returns 2. Either way, the day chosen before is
			// kept: the 3rd of next month.
			assertEquals(button.equals("确定") ? 1 : 2, (int) result.get());
			assertEquals(LocalDate.now().plusMonths(1).withDayOfMonth(3).toString(), calendar.getCalendarString());
			Gui.edt(calendar::destroy);
		}
		Gui.edt(frame::dispose);
	}
}
