/*
 * Merges a named Velocity template with data and writes the result to a file, with one engine per
 * instance. The constructors store the template folder and an optional default template, then call
 * init. init sets up file and classpath resource loaders and uses the folder as the file loader
 * path when the folder is not blank. The generate overloads build a context from the data and pass
 * it to generateFile, which creates missing directories, opens the destination in the output
 * charset and merges the template, read in the template charset. Both charsets default to gb2312,
 * and setVmFolder swaps in a freshly initialised engine.
 */
package nc.ui.pub.codegen;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import nc.bs.logging.Logger;
import nc.ui.pub.codegen.exception.CodegenException;
import nc.ui.pub.codegen.util.PathParser;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

public class VelocityUnSingletonCodeGenerator {
	/**
	 * Each instance owns this engine. init configures it, and setVmFolder or setVe replace it, so
	 * the settings from init hold only for the engine present when init ran.
	 */
	VelocityEngine ve = new VelocityEngine();

	/**存放模板的文件夹目录*/
	private String vmFolder;
	/**使用的Velocity模板文件的数据文件名称，必须是存放在配置的模板文件夹目录中*/
	private String vmFile;
	
	/**
	 * Does not call init, so the caller must run init (or setVmFolder) before any generate call.
	 */
	public VelocityUnSingletonCodeGenerator() throws CodegenException {
	}
	
	public VelocityUnSingletonCodeGenerator(String vmFolder) {
		this.vmFolder = vmFolder;
		try {
			// An init failure is only logged, so the object is still built and errors appear
			// later, when a template is merged.
			init();
		} catch (CodegenException e) {
			Logger.error(e.getMessage(), e);
		}
	}

	public VelocityUnSingletonCodeGenerator(String vmFolder, String vmFile) {
		this.vmFolder = vmFolder;
		this.vmFile = vmFile;
		try {
			init();
		} catch (CodegenException e) {
			Logger.error(e.getMessage(), e);
		}
	}

	/*
	 * 初始化Velocity
	 */
	public void init() throws CodegenException {
		try {
			Properties p = new Properties();
			// Velocity searches loaders in the listed order, so a template under the configured
			// folder is found before one with the same name on the classpath.
			p.setProperty("resource.loader", "file, class");
			p
					.setProperty(
							"class.resource.loader.class",
							"org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader");
			p
					.setProperty("file.resource.loader.class", "org.apache.velocity.runtime.resource.loader.FileResourceLoader");

			// A null or blank folder sets no path, and the file loader keeps its own default.
			if (vmFolder != null && vmFolder.trim().length() != 0) {
				Logger.debug("Velocity模板文件夹目录:" + vmFolder);
				p.setProperty("file.resource.loader.path", vmFolder);
			}
			
			ve.init(p);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(e.getMessage(), e);
			throw new CodegenException("初始化Velocity出错");
		}
	}
	
	private void generateFile(String destFullPath,String vmFile,VelocityContext context, String charset,String vmCharset) throws CodegenException {
		// With no context the method returns quietly and writes no file.
		if(context == null){
			return ;
		} 
		BufferedWriter bw = null;
		FileOutputStream fos = null;
		try {
			// A path without a file name is only logged; nothing is written and no exception
			// reaches the caller.
			if(!PathParser.isFilePath(destFullPath)){
				Logger.debug("错误的代码生成路径"+destFullPath+"，未设置生成文件名");
				return;
			}
			String path = PathParser.getDirFromFullPath(destFullPath);
			File file = new File(path);
			// The mkdirs result is not checked; if the directory cannot be made, opening the
			// stream fails with an IOException and is reported as a wrong output path.
			if(!file.exists())
				file.mkdirs();
			fos = new FileOutputStream(destFullPath);
			OutputStreamWriter osw = new OutputStreamWriter(fos,charset);
			bw = new BufferedWriter(osw);
			// The template name goes to the loaders as is; with vmFolder "/vm" and vmFile "a.vm",
			// the file loader reads /vm/a.vm.
			ve.mergeTemplate(vmFile,vmCharset,context,bw);
		} catch(ResourceNotFoundException notFoundEx) {
			Logger.error(notFoundEx.getMessage(), notFoundEx);
			throw new CodegenException("找不到模板文件" + vmFolder + "/" + vmFile);
		} catch(ParseErrorException parseEx) {
			Logger.error(parseEx.getMessage(), parseEx);
			throw new CodegenException("解析模板" + vmFile + "错误！");
		} catch(MethodInvocationException methodEx) {
			throw new CodegenException("模板方法调用异常!");
		} catch (IOException e) {
			Logger.error(e.getMessage(), e);
			throw new CodegenException("输出文件路径不正确!");	
		} catch (Exception unknownEx) {
			unknownEx.printStackTrace();
			Logger.error(unknownEx.getMessage(), unknownEx);
			throw new CodegenException("代码生成时未知错误!");
		}
		finally{
			// Flushing and closing happen in finally, so output merged before a failure still
			// reaches the file. Close errors are only logged. A stream whose writer was never made
			// is closed on its own.
			try {
				if(bw != null){
					bw.flush();
					bw.close();
				} else if(fos != null)
					fos.close();
			} catch (Exception e) {
				Logger.error(e.getMessage(),e);
			}
		}
	}
	
	/**
	 * 使用某个模板生成代码
	 * @param vmFile 使用的Velocity模板文件的数据文件名称，必须是存放在配置的模板文件夹目录中
	 * @param data 传入的数据对象，可以是VO或其它由XML解析而成的类，也可以是Map，如果是Map，会将Map的键值分别作为变量名和变量值传入
	 * @throws CodegenException
	 */
	public void generate(String destFullPath,String vmFile, Object data) throws CodegenException {
		// Uses gb2312 for the output file and, through the next overload, gb2312 for reading the
		// template.
		generate(destFullPath, vmFile,data,"gb2312");
	}
	
	/**
	 * 使用某个模板生成代码
	 * @param vmFile 使用的Velocity模板文件的数据文件名称，必须是存放在配置的模板文件夹目录中
	 * @param data 传入的数据对象，可以是VO或其它由XML解析而成的类，也可以是Map，如果是Map，会将Map的键值分别作为变量名和变量值传入
	 * @throws CodegenException
	 */
	public void generate(String destFullPath,String vmFile, Object data,String charset) throws CodegenException {
		generate(destFullPath, vmFile,data,charset,"gb2312");
	}
	/**
	 * 使用某个模板生成代码
	 * @param vmFile 使用的Velocity模板文件的数据文件名称，必须是存放在配置的模板文件夹目录中
	 * @param data 传入的数据对象，可以是VO或其它由XML解析而成的类，也可以是Map，如果是Map，会将Map的键值分别作为变量名和变量值传入
	 * @throws CodegenException
	 */
	public void generate(String destFullPath,String vmFile, Object data,String charset,String vmCharset) throws CodegenException {
		// Null data writes nothing and raises no error.
		if(data == null){
			return ;
		}
		VelocityContext context = new VelocityContext();
		// A Map becomes one variable per entry: {"name" -> "Foo"} makes $name render as Foo. Any
		// other object is reachable only as $vmObject. Keys are turned into strings.
		if(data instanceof Map){
			Iterator itt = ((Map)data).entrySet().iterator();
			while(itt.hasNext()){
				java.util.Map.Entry entry = (java.util.Map.Entry)itt.next();
				context.put(entry.getKey().toString(), entry.getValue());
			}
		}
		else{
			context.put("vmObject", data);
		}
		generateFile(destFullPath, vmFile, context, charset,vmCharset);
	}
	
	/**
	 * 使用成员变量中设置的模板文件生成代码
	 * @param data 传入的数据对象，可以是VO或其它由XML解析而成的类，也可以是Map，如果是Map，会将Map的键值分别作为变量名和变量值传入
	 * @throws CodegenException
	 */
	public synchronized void generate(String destFullPath,Object data) throws CodegenException {
		// Uses the template held in the vmFile field. Of the generate overloads, only this one is
		// synchronized.
		generate(destFullPath,this.vmFile, data);
	}

	public VelocityEngine getVe() {
		return ve;
	}

	public void setVe(VelocityEngine ve) {
		this.ve = ve;
	}

	public String getVmFile() {
		return vmFile;
	}

	public void setVmFile(String vmFile) {
		this.vmFile = vmFile;
	}

	public String getVmFolder() {
		return vmFolder;
	}

	/**
	 * Runs init on a new engine, since an engine takes its settings only once, so the file loader
	 * path follows the new folder; errors are only logged.
	 */
	public void setVmFolder(String vmFolder) {
		this.vmFolder = vmFolder;
		ve = new VelocityEngine();
		try {
			init();
		} catch (CodegenException e) {
			Logger.error(e.getMessage(), e);
		}
	}
}
