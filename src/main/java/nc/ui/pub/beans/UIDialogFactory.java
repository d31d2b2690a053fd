/*
 * Creates dialogs of a given class by reflection, passing the nearest enclosing window as owner.
 * The public methods find that owner with getTopWindow and pick a Frame-owner or Dialog-owner
 * helper by its type. The varargs helpers need a constructor whose types are the owner type plus
 * each argument's runtime class. The title helpers try constructors with and without a String
 * title, and call setTitle afterwards when the title was not passed in.
 */
package nc.ui.pub.beans;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Constructor;

import javax.swing.JOptionPane;

public class UIDialogFactory {
    
    /**
     * A call with a single String argument binds to the title overload instead, as the more
     * specific match. Since getTopWindow yields only a Dialog or a Frame, any owner that is not a
     * Frame is a Dialog.
     */
    public static <T extends Dialog> T newDialogInstance(Class<T> dlgCls, Container parentContainer, Object... params) throws Exception {
        Window parent = getTopWindow(parentContainer);

        boolean isFrame = (parent instanceof Frame);
        if (isFrame) {
            return newFrameDialog(dlgCls, parent, params);
        } else {
            return newDialogDialog(dlgCls, parent, params);
        }
    }
    /**
     * Types are matched exactly, so an Integer argument needs a (Frame, Integer) constructor, not
     * (Frame, int) or (Frame, Object). A null params array means no extra arguments, while a null
     * entry fails at getClass.
     */
    private static <T extends Dialog> T newFrameDialog(Class<T> dlgCls, Window parent, Object... params) throws Exception {
        Constructor constrct = null;
        T retrObj = null;
        try {
            int length = (params==null)? 0 : params.length;
            Class[] clsArray = new Class[length+1];
            Object[] objArray = new Object[length+1];
            
            clsArray[0] = Frame.class;
            objArray[0] = parent;
            
            for (int i=0; i<length; i++) {
                clsArray[i+1] = params[i].getClass();
                objArray[i+1] = params[i];
            }
            
            constrct = dlgCls.getConstructor(clsArray);
            retrObj = (T) constrct.newInstance(objArray);
        } catch (NoSuchMethodException e) {
            throw e;
        }
            
        return retrObj;
    }

    private static <T extends Dialog> T newDialogDialog(Class<T> dlgCls, Window parent, Object... params) throws Exception {
        Constructor constrct = null;
        T retrObj = null;
        try {
            int length = (params==null)? 0 : params.length;
            Class[] clsArray = new Class[length+1];
            Object[] objArray = new Object[length+1];
            
            clsArray[0] = Dialog.class;
            objArray[0] = parent;
            
            for (int i=0; i<length; i++) {
                clsArray[i+1] = params[i].getClass();
                objArray[i+1] = params[i];
            }
            
            constrct = dlgCls.getConstructor(clsArray);
            retrObj = (T) constrct.newInstance(objArray);
        } catch (NoSuchMethodException e) {
            throw e;
        }
            
        return retrObj;
    }

    public static <T extends Dialog> T newDialogInstance(Class<T> dlgCls, Container parentContainer, String title) throws Exception {
        Window parent = getTopWindow(parentContainer);
        
        boolean isFrame = (parent instanceof Frame);
        if (isFrame) {
            return newFrameDialog(dlgCls, parent, title);
        } else {
            return newDialogDialog(dlgCls, parent, title);
        }
    }
    
    /**
     * Tries (Frame, String), then (Frame) followed by setTitle, then the no-argument constructor,
     * which gets no owner, so only the title is applied.
     */
    private static <T extends Dialog> T newFrameDialog(Class<T> dlgCls, Window parent, String title) throws Exception {
        Constructor constrct = null;
        T retrObj = null;
        
        try {
            constrct = dlgCls.getConstructor(new Class[] {Frame.class, String.class});
            retrObj = (T) constrct.newInstance(parent, title);
        } catch (NoSuchMethodException e) {
            try {
                constrct = dlgCls.getConstructor(new Class[] {Frame.class});
                retrObj = (T) constrct.newInstance( (Frame)parent);
                retrObj.setTitle(title);
            } catch (NoSuchMethodException e1) {
                retrObj = dlgCls.newInstance();
                retrObj.setTitle(title);
            }
        }
        
        return retrObj;
    }

    /**
     * If neither (Dialog, String) nor (Dialog) exists, the dialog is built through the Frame path
     * instead, using the frame JOptionPane finds for the owner dialog.
     */
    private static <T extends Dialog> T newDialogDialog(Class<T> dlgCls, Window parent, String title) throws Exception {
        Constructor constrct = null;
        T retrObj = null;
        
        try {
            constrct = dlgCls.getConstructor(new Class[] {Dialog.class, String.class});
            retrObj = (T) constrct.newInstance(parent, title);
        } catch (NoSuchMethodException e) {
            try {
                constrct = dlgCls.getConstructor(new Class[] {Dialog.class});
                retrObj = (T) constrct.newInstance( (Dialog)parent);
                retrObj.setTitle(title);
            } catch (NoSuchMethodException e1) {
                retrObj = newFrameDialog(dlgCls, JOptionPane.getFrameForComponent(parent), title);
            }
        }
        
        return retrObj;
    }
    
    
	/**
	 * Checks the container itself first, then its ancestors. If none is a Dialog or Frame, or the
	 * container is null, JOptionPane.getFrameForComponent supplies a frame, so the cast to Window
	 * holds.
	 */
	private static Window getTopWindow(Container parentContainer) {
		Container parent = parentContainer;
		while (parent != null && !(parent instanceof Dialog)
				&& !(parent instanceof Frame)) {
			parent = parent.getParent();
		}
		if (parent == null) {
			parent = JOptionPane.getFrameForComponent(parentContainer);
		}
		return (Window) parent;
	}
}
