/*
 * UIDialogFactory builds a dialog of a given class for a component. It finds the window holding
 * the component and calls a constructor matching that window and any extra argument. Dlg has
 * constructors that can be told apart by owner type and by a String or Integer second argument.
 * The "f:" title prefix and the number field reveal which constructor ran. The border test paints
 * a four-colour border into a 20×20 image and samples pixels at the edges, the corners and inside.
 */
package nc.ui.pub.beans;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

public class DialogFactoryAndBorderTest {
	/**
	 * The "f:" prefix shows that the (Frame, String) constructor was chosen, and number shows that
	 * the (Frame, Integer) one was.
	 */
	public static class Dlg extends JDialog {
		public Integer number;

		public Dlg(Frame owner) {
			super(owner);
		}

		public Dlg(Frame owner, String title) {
			super(owner, "f:" + title);
		}

		public Dlg(Dialog owner) {
			super(owner);
		}

		public Dlg(Frame owner, Integer number) {
			super(owner);
			this.number = number;
		}
	}

	@Test
	void dialogsGetTheWindowAboveTheContainer() throws Exception {
		JFrame frame = new JFrame();
		JPanel inFrame = new JPanel();
		frame.getContentPane().add(inFrame);
		Dlg byTitle = UIDialogFactory.newDialogInstance(Dlg.class, inFrame, "t");
		assertSame(frame, byTitle.getOwner());
		assertEquals("f:t", byTitle.getTitle());
		assertEquals(7, UIDialogFactory.newDialogInstance(Dlg.class, inFrame, Integer.valueOf(7)).number);

		JDialog outer = new JDialog(frame);
		JPanel inDialog = new JPanel();
		outer.getContentPane().add(inDialog);
		Dlg child = UIDialogFactory.newDialogInstance(Dlg.class, inDialog, "d");
		assertSame(outer, child.getOwner());
		// Dlg has no (Dialog, String) constructor, yet the title is "d" without the prefix. So for
		// a dialog owner the factory builds with the Dialog-only constructor and sets the title
		// separately.
		assertEquals("d", child.getTitle());
		assertSame(outer, UIDialogFactory.newDialogInstance(Dlg.class, inDialog).getOwner());
		// A Long argument matches no constructor, so the reflective lookup fails with
		// NoSuchMethodException.
		assertThrows(NoSuchMethodException.class, () -> UIDialogFactory.newDialogInstance(Dlg.class, inDialog, 1L));
		frame.dispose();
	}

	@Test
	void borderPaintsEachEdgeInItsColour() {
		// Insets are top 2, left 3, bottom 4, right 5. The samples show the colours go to top,
		// left, bottom and right in that order.
		FourColorEdgeBorder border = new FourColorEdgeBorder(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
				new Insets(2, 3, 4, 5));
		BufferedImage img = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		border.paintBorder(new JPanel(), img.createGraphics(), 0, 0, 20, 20);
		// At the top-right corner (19, 1), inside both the top and right insets, top red wins over
		// right yellow.
		assertEquals(Color.RED.getRGB(), img.getRGB(19, 1));
		// At the bottom-left corner (2, 19), left green wins over bottom blue.
		assertEquals(Color.GREEN.getRGB(), img.getRGB(2, 19));
		assertEquals(Color.BLUE.getRGB(), img.getRGB(10, 16));
		assertEquals(Color.YELLOW.getRGB(), img.getRGB(15, 10));
		// The interior and x = 14, just inside the 5-pixel right inset, stay black, the unpainted
		// colour of a TYPE_INT_RGB image.
		assertEquals(Color.BLACK.getRGB(), img.getRGB(10, 10));
		assertEquals(Color.BLACK.getRGB(), img.getRGB(14, 10));
		// The three-argument form has zero insets, and getBorderInsets accepts a null component.
		assertEquals(new Insets(0, 0, 0, 0), new FourColorEdgeBorder(Color.RED, Color.RED, null).getBorderInsets(null));
	}
}
