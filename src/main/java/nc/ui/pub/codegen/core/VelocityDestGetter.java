/*
 * Lets an app's configured interceptors redirect the output directory. The first method consults
 * the before-ctrl interceptor and the second the after-ctrl one. Each returns the input directory
 * when there is no interceptor, when isGen answers false, or when the interceptor offers null.
 */
package nc.ui.pub.codegen.core;

import nc.bs.logging.Logger;
import nc.ui.pub.codegen.IBeforeCodegenInterceptor;
import nc.ui.pub.codegen.IBeforeDataTransformInterceptor;

/**
 * 类功能描述：<br>
 * 检查目标包结构前后拦截器的返回结果
 */
public class VelocityDestGetter {
	public static String getDestAfterBeforeControl(String oldDestDir, Object data, VelocityApp velocityApp) {
		String newDir = oldDestDir;
		IBeforeDataTransformInterceptor codegenBeforeCtrl = null;
		try{
			codegenBeforeCtrl = VelocityCtrlGetter
			.getVMBeforeCtrl(velocityApp);
		}catch(Exception e1){
			// Reached when creating the interceptor throws, for example from its constructor.
			// Generation then continues with the old directory.
			Logger.debug("未获得应用" + velocityApp.getId()+"的"+"<before-ctrl>定义的数据预处理拦截器"+velocityApp.getCtrl().getVelocityBeforeCtrl());
		}
		

		if (codegenBeforeCtrl != null) {
			if (codegenBeforeCtrl.isGen(data, velocityApp) == false) {
				return oldDestDir;
			}
			// Example: oldDestDir "src" and an interceptor answering "src/gen" give "src/gen",
			// while a null answer falls back to "src".
			newDir = codegenBeforeCtrl.getGenDestDir(oldDestDir, data, velocityApp);
			if (newDir == null) {
				return oldDestDir;
			}
		}

		return newDir;
	}

	public static String getDestAfterAfterControl(String preDestDir, Object data, VelocityApp velocityApp) {

		String newDir = preDestDir;
		IBeforeCodegenInterceptor codegenAfterCtrl = null;
		try {
			codegenAfterCtrl = VelocityCtrlGetter.getVMAfterCtrl(velocityApp);
		}catch(Exception e1){
			Logger.debug("未获得应用" + velocityApp.getId()+"的"+"<before-ctrl>定义的数据预处理拦截器"+velocityApp.getCtrl().getVelocityAfterCtrl());
		}

		if (codegenAfterCtrl != null) {
			if (codegenAfterCtrl.isGen(data, velocityApp) == false) {
				return preDestDir;
			}
			newDir = codegenAfterCtrl.getGenDestDir(preDestDir, data, velocityApp);
			if (newDir == null) {
				return preDestDir;
			}
		}

		return newDir;

	}
}
