/*
 * Converts template data through the adaptor class named in an app's <data> element, using a
 * shared instance from VelocityObjectPool. A missing app, <data>, class name or instance returns
 * the input unchanged. A conversion that fails reflectively is logged and rethrown as
 * BusinessRuntimeException.
 */
package nc.ui.pub.codegen.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import nc.bs.logging.Logger;
import nc.ui.pub.codegen.IMultiDataAdaptor;
import nc.ui.pub.codegen.ISingleDataAdaptor;
import nc.vo.pub.BusinessRuntimeException;

/**
 * 类功能描述：<br>
 * 根据Velocity代码生成配置文件中, 单个Velocity消息定义的数据适配类，转换模板数据
 */
public class VelocityDataGetter {
	/**
	 * 用VelocityApp配置的数据适配器转换数据：ISingleDataAdaptor直接返回parse()的结果，
	 * IMultiDataAdaptor在parse()之后调用data-method指定的方法取得结果
	 * 
	 * @param app
	 * @param obj 待转换的数据
	 */
	public static Object getVMData(VelocityApp app, Object obj) throws Exception {
		if (app == null) {
			return obj;
		}

		VelocityData velocityData = app.getData();
		if (velocityData == null) {
			Logger.debug("未配置" + app.getId() + "应用的<data/>信息, 数据未转换");
			return obj;
		}

		String dataClass = velocityData.getDataInjectClass();
		String dataMethod = velocityData.getDataInjectMethod();
		if (dataClass == null) {
			Logger.debug("未配置" + app.getId() + "应用的<data-class/>信息, 数据未转换");
			return obj;
		}

		Object userObject = VelocityObjectPool.getObject(dataClass);
		if (userObject == null) {
			Logger.debug("实例化" + app.getId() + "应用的" + dataClass + "类出错,数据未转换");
			return obj;
		}

		// This is tested before the multi interface, so an adaptor that implements both is treated
		// as single.
		if (userObject instanceof ISingleDataAdaptor) {
			return ((ISingleDataAdaptor) userObject).parse(obj);
		}

		if (userObject instanceof IMultiDataAdaptor) {
			IMultiDataAdaptor multiAdaptor = (IMultiDataAdaptor) userObject;
			// Any return value of parse is not used. The result comes from the getter below,
			// called on the same pooled instance that parse has just updated.
			multiAdaptor.parse(obj);

			Method datagetter = null;
			try {
				// getDeclaredMethod finds only methods declared in the adaptor's own class, not
				// inherited ones. The null parameter list means a no-argument method. A null
				// data-method name throws NullPointerException here rather than the mapped
				// exception.
				datagetter = userObject.getClass().getDeclaredMethod(dataMethod, null);
			} catch (NoSuchMethodException e) {
				Logger.error(e.getMessage(), e);
				throw new BusinessRuntimeException("应用" + app.getId() + "的" + dataMethod + "方法不存在,数据未转换");
			}
			if (datagetter != null) {
				try {
					return datagetter.invoke(userObject, null);
				} catch (IllegalAccessException e) {
					Logger.error(e.getMessage(), e);
					throw new BusinessRuntimeException("无法调用应用" + app.getId() + "的" + dataMethod + "方法,数据未转换");
				} catch (InvocationTargetException e) {
					Logger.error(e.getMessage(), e);
					throw new BusinessRuntimeException("应用" + app.getId() + "的方法" + dataMethod + "调用异常,数据未转换");
				}
			} else
				return null;
		}
		// Unlike the earlier fallbacks, a class that implements neither interface yields null
		// instead of the original data.
		Logger.debug(app.getId() + "应用的" + dataClass + "类需实现ISingleDataAdaptor或IMultiDataAdaptor接口");
		return null;
	}

}
