/*
 * Tests a tabbed pane using DesktopDrawerBoxUI with three tabs shown in a frame. Every setup step
 * and query runs on the event thread through Gui, and mouse events are dispatched straight to the
 * pane at points inside tab headers. The first test checks that headers stack vertically with the
 * open drawer's content between its header and the ones below, and that pressing a header opens
 * that drawer; the second checks that the hover index follows mouse moves and is reset on exit.
 */
package nc.ui.plaf.basic;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import nc.ui.pub.Gui;

public class DesktopDrawerBoxUITest {
	JTabbedPane box;
	DesktopDrawerBoxUI ui;
	JFrame frame;

	@BeforeEach
	void show() throws Exception {
		box = Gui.get(() -> {
			JTabbedPane pane = new JTabbedPane();
			pane.setUI(ui = new DesktopDrawerBoxUI());
			for (String name : new String[] { "first", "second", "third" })
				pane.addTab(name, new JLabel(name + " drawer"));
			return pane;
		});
		frame = Gui.frame(box);
		// Validating lays out headers and content, so the bounds the tests read are settled.
		Gui.edt(box::validate);
	}

	@AfterEach
	void close() throws Exception {
		Gui.edt(frame::dispose);
	}

	Rectangle header(int i) throws Exception {
		return Gui.get(() -> ui.getTabBounds(box, i));
	}

	void mouse(int id, Rectangle at, int count) throws Exception {
		// Aims 5 pixels right and 3 below the header's corner so the event lands inside it.
		Gui.edt(() -> box.dispatchEvent(new MouseEvent(box, id, 0, 0, at.x + 5, at.y + 3, count, false, MouseEvent.BUTTON1)));
	}

	@Test
	void headersStackAndClickOpensDrawer() throws Exception {
		Rectangle first = header(0), second = header(1), third = header(2);
		// With the first drawer open, headers span the full width, the first sits on top, its
		// content follows it, the second header follows that content and the third ends at the
		// bottom edge.
		assertEquals(box.getWidth(), first.width);
		assertEquals(0, first.y);
		assertEquals(box.getComponentAt(0).getY(), first.y + first.height);
		assertEquals(box.getHeight(), third.y + third.height);
		assertEquals(second.y + second.height, third.y);
		assertEquals(second.y, box.getComponentAt(0).getY() + box.getComponentAt(0).getHeight());

		BufferedImage img = Gui.get(() -> {
			BufferedImage i = new BufferedImage(box.getWidth(), box.getHeight(), BufferedImage.TYPE_INT_RGB);
			box.paint(i.getGraphics());
			return i;
		});
		// Samples the middle of the third header's top row; the alpha byte is masked off before
		// comparing the RGB.
		assertEquals(0x98B4D6, img.getRGB(first.width / 2, third.y) & 0xffffff);

		// Pressing opens the third drawer: the headers then stack at the top and its content fills
		// the remaining height while the first drawer's content is hidden.
		mouse(MouseEvent.MOUSE_PRESSED, third, 1);
		Gui.edt(box::validate);
		assertEquals(2, box.getSelectedIndex());
		assertEquals(first.y + 2 * first.height, header(2).y);
		assertEquals(header(2).y + header(2).height, box.getComponentAt(2).getY());
		assertEquals(box.getHeight(), box.getComponentAt(2).getY() + box.getComponentAt(2).getHeight());
		assertTrue(box.getComponentAt(2).isVisible());
		assertFalse(box.getComponentAt(0).isVisible());
	}

	@Test
	void mouseOverIndexFollowsTheMouse() throws Exception {
		// No header is hovered before any mouse event.
		assertEquals(-1, ui.mouseOverIndex);
		mouse(MouseEvent.MOUSE_MOVED, header(1), 0);
		assertEquals(1, ui.mouseOverIndex);
		mouse(MouseEvent.MOUSE_MOVED, header(0), 0);
		assertEquals(0, ui.mouseOverIndex);
		mouse(MouseEvent.MOUSE_EXITED, header(0), 0);
		assertEquals(-1, ui.mouseOverIndex);
	}
}
