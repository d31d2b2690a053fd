/*
 * Paints popup menus as a non-opaque panel with a flat light background and a drop-shadow border
 * that is in place only while the popup shows. A popup listener swaps between the border recorded
 * at install time and the shadow border on show and hide. paint clears the parent's opacity so the
 * translucent shadow shows what lies behind.
 */
package nc.ui.plaf.basic;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicPopupMenuUI;
import javax.swing.plaf.basic.DefaultMenuLayout;

public class UIPopupMenuUI extends BasicPopupMenuUI {

	private class MyPopupMenuHandler implements PopupMenuListener {

		@Override
		public void popupMenuCanceled(PopupMenuEvent e) {
			// Cancel and hide both put back the border recorded by installDefaults.
			popupMenu.setBorder(defBorder);
		}

		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			popupMenu.setBorder(defBorder);
		}

		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			popupMenu.setBorder(popupBorder);
		}
	}

	class PopupmenuBorder extends AbstractBorder {
		private static final long serialVersionUID = -7135599158213215015L;

		Color borderColor = new Color(0x6E8098);
		Color shadowColor = new Color(0x79879D);

		public Insets getBorderInsets(Component c) {
			return new Insets(1, 1, 4, 4);
		}

		public void paintBorder(Component c, Graphics g, int x, int y,
				int width, int height) {
			Graphics2D g2 = (Graphics2D) g;
			Composite oldComposite = g2.getComposite();

			Insets inset = getBorderInsets(c);
			Color oldC = g2.getColor();
			int dx = inset.right;
			int dy = inset.bottom;
			g2.setColor(shadowColor);
			// With both insets 4, the loop draws four rectangles from (4, 4), each one pixel
			// smaller, with alpha 0, 0.25, 0.5 and 0.75, so the right and bottom edges darken
			// toward the popup.
			int d = Math.max(inset.bottom, inset.right);
			for (int i = 0; i < d; i++) {
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f*i/d));
				g2.drawRect(x + dx, y + dy, width - dx - i, height - dy - i);
			}
			g2.setComposite(oldComposite);
			g2.setColor(borderColor);
			g2.drawRect(x, y, width - inset.right, height - inset.bottom);
			g2.setColor(oldC);
		}
	}

	public void paint(Graphics g, JComponent c) {
		Container parent = popupMenu.getParent();
		// An opaque JComponent parent is made non-opaque and repainted once; later paints find it
		// already non-opaque.
		if (parent != null && parent instanceof JComponent) {
			JComponent comp = (JComponent)parent;
			if (comp.isOpaque()) {
				comp.setOpaque(false);
				parent.repaint();
			}
		}
		Insets insets = popupMenu.getInsets();
		Dimension d = popupMenu.getSize();
		// Only the area inside the insets is filled, leaving the border strip to the shadow
		// border.
		g.setColor(popupMenu.getBackground());
		g.fillRect(insets.left,insets.top,d.width-insets.left-insets.right,
				d.height-insets.top-insets.bottom);
	}

	private PopupMenuListener pml = new MyPopupMenuHandler();
	private Border defBorder = null;
	private Border popupBorder = new PopupmenuBorder();

	public void installDefaults() {
		// A layout set by client code is kept; only a missing or UIResource layout is replaced.
		if (popupMenu.getLayout() == null
				|| popupMenu.getLayout() instanceof UIResource) {
			popupMenu.setLayout(new DefaultMenuLayout(popupMenu,
					BoxLayout.Y_AXIS));
		}
		popupMenu.setOpaque(false);
		// Recorded before any swap so the listener can restore it.
		defBorder = popupMenu.getBorder();
		LookAndFeel.installColorsAndFont(popupMenu, "PopupMenu.background",
				"PopupMenu.foreground", "PopupMenu.font");
		popupMenu.setBackground(new Color(0xFAFAFA));
		// Removing first keeps a repeated install from registering the listener twice.
		popupMenu.removePopupMenuListener(pml);
		popupMenu.addPopupMenuListener(pml);
	}

	protected void uninstallListeners() {
		super.uninstallListeners();
		// The listener reads popupMenu, which uninstallUI clears.
		popupMenu.removePopupMenuListener(pml);
	}

	public static ComponentUI createUI(JComponent x) {
		return new UIPopupMenuUI();
	}

}
