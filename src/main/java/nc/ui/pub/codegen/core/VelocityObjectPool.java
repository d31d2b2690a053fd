/*
 * Caches one instance per fully qualified class name. The instance is created by reflection
 * through the public no-argument constructor on first request and reused after that. Creation
 * failures are logged and give null.
 */
package nc.ui.pub.codegen.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import nc.bs.logging.Logger;

/**
 *类功能描述：<br>
 *代码生成工具中的对象池.
 *   用于记录Velocity模板中的所有类名的相关对象实例
 */
public class VelocityObjectPool {
	private static Map objPool = Collections.synchronizedMap(new HashMap()); 
	public static Object getObject(String className){
		if(className==null){
			return null;
		}
		if(className.length()==0){
			return null;
		}
		
		Object userObj=null;
		if (objPool==null){
			objPool=new HashMap();
		}
		if(objPool.containsKey(className)){
			userObj=objPool.get(className);
		}
		// A failed creation is stored as null, so each later call for that name tries again, and
		// containsObject reports true for that name.
		if(userObj==null){
			userObj=getNewObject(className);
			objPool.put(className, userObj);
		}
		
		return userObj;
	}
	
	public static Object getNewObject(String className){
		Object userObject = null;
		try {
			userObject = Class.forName(className).newInstance();
		} catch (InstantiationException e) {
			Logger.debug("实例化Velocity代码生成配置文件中的"+className+"对象失败");
		} catch (IllegalAccessException e) {
			Logger.debug("Velocity代码生成配置文件中的"+className+"对象,无权限访问");
		} catch (ClassNotFoundException e) {
			Logger.debug("Velocity代码生成配置文件中的"+className+"类不存在");
		}
		return userObject;
	}
	
	public static boolean containsObject(String className){
		return objPool.containsKey(className);
		
	}
	
	/**
	 * After clearing, the next getObject for any name builds a new instance.
	 */
	public static void resetPool(){
		objPool.clear();
	}
		
}
