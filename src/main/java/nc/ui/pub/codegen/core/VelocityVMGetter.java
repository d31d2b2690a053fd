/*
 * Builds the template file path from an app's <vm> folder and file values, joining them with a
 * slash.
 */
package nc.ui.pub.codegen.core;

import nc.vo.logging.Debug;

/**
 * 类功能描述：<br>
 * 根据Velocity代码生成配置文件中单个应用的<vm>配置，获得vm模板文件路径
 */
public class VelocityVMGetter {
	/**
	 * 获得VelocityApp的模板目录，当前总是返回null
	 * @param app
	 */
	public static String getVMFolder(VelocityApp app) {
		return null;
	}

	/**
	 * 由vm-folder与vm-file拼出模板文件路径，未定义vm-file时返回null
	 * @param app
	 */
	public static String getVMFile(VelocityApp app) {
		if (app == null) {
			return null;
		}
		
		String vmFilePath=null;
		if (app.getVm()!=null){
			
			String vmFolder=app.getVm().getVmFolder();
			String vmFile=app.getVm().getVmFile();
			
			if (vmFolder==null)
				vmFolder="";
			if (vmFile==null)
				vmFile="";

			// Example: folder "templates" and file "bean.vm" give "templates/bean.vm", and an
			// empty folder gives "bean.vm". An empty file gives null with a log, even if a folder
			// is set. Values are not trimmed.
			if(vmFolder.length()>0 && vmFile.length()>0){
				vmFilePath=vmFolder+"/"+vmFile;
			}else if(vmFolder.length()==0 && vmFile.length()>0){
				vmFilePath=vmFile;
			}else {
				Debug.debug("配置文件未定义vm模板文件");
				vmFilePath=null;
			}
			
		}		
		
		
		return vmFilePath;
	}
}
