/*
 * Writes one Java source file from a source-file data object. The package name becomes a
 * subdirectory under the destination, the file is named after the class with ".java", and the data
 * object is put in a map under "vmObject". It then hands the directory, file name and map to the
 * generate method inherited from VelocityCodeGenerator.
 */
package nc.ui.pub.codegen.apply;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.ui.pub.codegen.VelocityCodeGenerator;
import nc.ui.pub.codegen.exception.CodegenException;
import nc.ui.pub.codegen.util.PackageParser;
import nc.ui.pub.codegen.util.PathParser;

/**
 * Java源码类代码生成类
 */
public class VelocityClassFileCodeGenerator extends VelocityCodeGenerator {

	protected VelocityClassFileCodeGenerator(){}
	
	public VelocityClassFileCodeGenerator(String vmFolderDir,String vmName){
		super(vmFolderDir,vmName);
	}

	/**
	 * 通过数据对象生成Java类文件并保存在指定目录下对应的包目录中
	 * @param destDir
	 * @param data
	 * @throws CodegenException
	 */
	public void generate(String destDir,BasicJavaSourceFileCGVO data) throws CodegenException{
		if(data == null){
			throw new CodegenException("未设置代码生成需要的数据");
		}
		if(destDir == null){
			throw new CodegenException("未设置目标代码生成路径");
		}
		// A class with no package can yield a null directory, which is only logged before it is
		// joined to the destination.
		String packagedir = PackageParser.getDir(data.getPackageAndClassName().getPackageName());
		if(packagedir == null){
			Logger.debug("目标代码生成无包名");	
		}
		// For a package a.b the target directory is destDir joined with the directory
		// PackageParser returns for "a.b".
		String realDestDir = PathParser.dirAdjoin(destDir, packagedir);
		String realFileName = data.getPackageAndClassName().getClassName()+".java";
		if(realFileName == null)
		{
			Logger.debug("目标代码生成无类名");	
		}
		Logger.debug("生成到路径:"+destDir);
		Logger.debug("生成包名:"+packagedir);
		Logger.debug("生成类名:"+realFileName);
		
		File file = new File(destDir);
		if(!file.exists()){
			Logger.debug("目标目录不存在，创建目录:"+destDir);	
		}
		// The package directory is created here before generation, and only when it does not exist
		// yet.
		file = new File(realDestDir);
		if(!file.exists()){
			Logger.debug("包目录不存在，创建包目录:"+packagedir);	
			file.mkdirs();
		}
		
		Map vmdata = new HashMap();
		vmdata.put("vmObject", data);
		// Directory and file name are passed separately. The template sees the data object as
		// vmObject.
		generate(realDestDir, realFileName, vmdata);
	}

}
