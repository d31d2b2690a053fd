/*
 * Holds the two interceptor class names read from an app's <ctrl> element, before-ctrl-class and
 * after-ctrl-class. VelocityCtrlGetter turns each name into a pooled instance. Both start as null,
 * which the getters treat as no interceptor.
 */
package nc.ui.pub.codegen.core;

import java.io.Serializable;

/**
 * 每个Velocity消息的附加处理器
 */
public class VelocityCtrl implements Serializable {
	private static final long serialVersionUID = -911575115660137491L;
	private String velocityBeforeCtrl=null;
	private String velocityAfterCtrl=null;
	/**
	 * @return velocityAfterCtrl
	 */
	public String getVelocityAfterCtrl() {
		return velocityAfterCtrl;
	}	
	/**
	 * @param velocityAfterCtrl 要设置的 velocityAfterCtrl
	 */
	public void setVelocityAfterCtrl(String velocityAfterCtrl) {
		this.velocityAfterCtrl = velocityAfterCtrl;
	}
	/**
	 * @return velocityBeforeCtrl
	 */
	public String getVelocityBeforeCtrl() {
		return velocityBeforeCtrl;
	}
	/**
	 * @param velocityBeforeCtrl 要设置的 velocityBeforeCtrl
	 */
	public void setVelocityBeforeCtrl(String velocityBeforeCtrl) {
		this.velocityBeforeCtrl = velocityBeforeCtrl;
	}
}
