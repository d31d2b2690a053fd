/*
 * Turns an app's configured before and after class names into interceptor objects taken from
 * VelocityObjectPool, and checks each against the interface its caller expects. A null app, a
 * missing <ctrl>, a name that cannot be instantiated, or an object of the wrong type all give
 * null, so callers need only test for null.
 */
package nc.ui.pub.codegen.core;

import nc.ui.pub.codegen.IBeforeCodegenInterceptor;
import nc.ui.pub.codegen.IBeforeDataTransformInterceptor;

/**
 * 类功能描述：<br>
 * 根据Velocity代码生成配置文件中, 单个Velocity消息的附加处理器的类名，
 * 获得处理器实例
 */
public class VelocityCtrlGetter {

	/**
	 * 获得VelocityApp的解析器拦截器对象
	 * 
	 * @param app
	 */
	public static IBeforeDataTransformInterceptor getVMBeforeCtrl(VelocityApp app) {
		if (app == null) {
			return null;
		}
		if (app.getCtrl() == null)
			return null;
		String ctrlClass = app.getCtrl().getVelocityBeforeCtrl();
		// Repeated calls with the same name return the same cached instance, and a null or empty
		// name gives null.
		Object userObject = VelocityObjectPool.getObject(ctrlClass);
		if (userObject == null) {
			return null;
		}

		if (userObject instanceof IBeforeDataTransformInterceptor) {
			return (IBeforeDataTransformInterceptor) userObject;
		}

		return null;
	}

	/**
	 * 获得VelocityApp的代码生成拦截器对象
	 * 
	 * @param app
	 */
	public static IBeforeCodegenInterceptor getVMAfterCtrl(VelocityApp app) {
		if (app == null) {
			return null;
		}
		if (app.getCtrl() == null)
			return null;
		String ctrlClass = app.getCtrl().getVelocityAfterCtrl();
		Object userObject = VelocityObjectPool.getObject(ctrlClass);
		if (userObject == null) {
			return null;
		}

		if (userObject instanceof IBeforeCodegenInterceptor) {
			return (IBeforeCodegenInterceptor) userObject;
		}

		return null;
	}
}
