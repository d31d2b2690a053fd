/*
 * Runs generation for one configured node, and optionally all its descendants, through a shared
 * template generator. List input is split into its members. Each node passes a before interceptor
 * that can skip it or change its target directory. Its data then comes from VelocityDataGetter,
 * and each member of list data passes an after interceptor with the same two powers. Every output
 * goes through generateOnce, which sets the template name on the shared generator and then calls
 * it.
 */
package nc.ui.pub.codegen.core;

import java.util.Iterator;
import java.util.List;

import nc.bs.logging.Logger;
import nc.ui.pub.codegen.IBeforeCodegenInterceptor;
import nc.ui.pub.codegen.IBeforeDataTransformInterceptor;
import nc.ui.pub.codegen.ICodeGenerator;
import nc.ui.pub.codegen.VelocityUnSingletonCodeGenerator;
import nc.ui.pub.codegen.exception.CodegenException;
import nc.ui.pub.codegen.util.PathParser;

/**
 * 基于配置文件的代码自动生成类
 */
public class VelocityAppCodeGenerator implements ICodeGenerator {

	/**
	 * Shared by every node and member. generateOnce overwrites its vmFile field before each write.
	 */
	VelocityUnSingletonCodeGenerator codegenor = null;
	/**
	 * 用于生成的应用信息
	 */
	private VelocityApp velocityApp = null;
	/**
	 * 如果为true,生成当前应用以及它的所有级联应用
	 */
	private boolean isGenChildApps = false;
	
	public VelocityAppCodeGenerator(VelocityUnSingletonCodeGenerator codegenor,VelocityApp velocityApp,boolean isGenChildApps){
		this.codegenor = codegenor;
		this.velocityApp = velocityApp;
		this.isGenChildApps = isGenChildApps;
	}
	
	/**
	 * 通过Velocity生成代码的方法
	 * 该方法能支持一般应用和级联应用，是否进行级联由isGenChildApps决定。
	 * 应用所需的数据通过应用对应的VelocityData配置获取。
	 * @param destDir 代码生成目的路径
	 * @param data 数据对象，若为List则对每个成员分别生成
	 * @throws CodegenException
	 */
	public void generate(String destDir,Object data) throws CodegenException {	
		//如果是VO对象集或其它对象集，则分别处理
		if(data != null && data instanceof List){
			//遍历集合对象，对每个成员调用生成方法
			Iterator itt = ((List)data).iterator();
			// Nested lists are flattened through recursion: [a, [b, c]] generates for a, b and c
			// in turn.
			while(itt.hasNext()){
				generate(destDir,itt.next());
			}
		}
		else{
			//对单个对象调用生成方法
			if(isGenChildApps){
				// Null data also reaches this branch, and the interceptors and data getter receive
				// it as is.
				generateMultiApps(destDir,data,velocityApp);
			}
			else
				generateOneApp(destDir,data,velocityApp);
		}
	}
	/**
	 * 递归处理一个应用以及它所有的子应用
	 * @param destDir
	 * @param data
	 * @param velocityApp
	 * @throws CodegenException
	 */
	private void generateMultiApps(String destDir,Object data,VelocityApp velocityApp) throws CodegenException{
		// Parent before children, depth first, in the child map's iteration order. Every node gets
		// the same input data and base directory, not any result of its parent.
		if(velocityApp == null) return;
		//生成自身应用
		this.generateOneApp(destDir, data, velocityApp);
		//遍历子应用并生成子应用的代码
		if(velocityApp.getChildApps() != null && velocityApp.getChildApps().size() > 0 ){
			Iterator itt = velocityApp.getChildApps().values().iterator();
			while(itt.hasNext()){
				VelocityApp childApp = (VelocityApp)itt.next();
				this.generateMultiApps(destDir,data,childApp);
			}
		}
	}
	
	/**
	 * 生成单个应用节点的代码
	 * @param velocityApp
	 */
	private void generateOneApp(String destDir,Object data,VelocityApp velocityApp) throws CodegenException{
		if(velocityApp == null) return;
		// Virtual nodes produce nothing here, but generateMultiApps still visits their children.
		if(velocityApp.isVirtual())
			return;
		String destFullPath = destDir;
		IBeforeDataTransformInterceptor codegenBeforeCtrl = VelocityCtrlGetter.getVMBeforeCtrl(velocityApp);
		if(codegenBeforeCtrl != null){
			// A veto here skips the whole node, including every member of its list data.
			if(!codegenBeforeCtrl.isGen(data, velocityApp))
				return;
			String tmpPath = codegenBeforeCtrl.getGenDestDir(destFullPath,data, velocityApp);
			// A null or blank path keeps the incoming directory.
			if(tmpPath != null && tmpPath.trim().length() > 0){
				destFullPath = tmpPath;
			}
		}
		String vmFile = VelocityVMGetter.getVMFile(velocityApp);
		if(codegenor == null)
			Logger.debug("未初始化velocity代码生成器");
		String vmFolderPath = this.codegenor.getVmFolder();
		this.getClass().getResource(PathParser.dirAdjoin(vmFolderPath, vmFile));
		Object vmData=null;
		try {
			// Data errors stop the generation, as no code can be made without the data.
			vmData = VelocityDataGetter.getVMData(velocityApp,data);
		} catch (Exception dataEx) {
			Logger.debug("解析数据时出现异常："+dataEx.getMessage());
			throw new CodegenException("解析数据时出现异常："+dataEx.getMessage());
		}
		IBeforeCodegenInterceptor codegenAfterCtrl = null;
		try {
			codegenAfterCtrl = VelocityCtrlGetter.getVMAfterCtrl(velocityApp);
		} catch (Exception ctrlEx) {
			Logger.debug("实例化IBeforeCodegenInterceptor接口时出现异常:" +ctrlEx.getMessage());
			throw new CodegenException("实例化IBeforeCodegenInterceptor接口时出现异常:" +ctrlEx.getMessage());
		}
		// List data yields one generation per member, each checked separately by the after
		// interceptor.
		if(vmData != null && vmData instanceof List)
		{
			Iterator itt = ((List)vmData).iterator();
			while(itt.hasNext()){
				/**原子操作*/
				generateOnce(destFullPath,vmFile,itt.next(),codegenAfterCtrl,velocityApp);
			}
		}
		else{
			/**原子操作*/
			generateOnce(destFullPath,vmFile,vmData,codegenAfterCtrl,velocityApp);
		}		
	}
	/**
	 * 每个模板执行一次的动作是原子操作，不可分割。
	 * @param destPath
	 * @param vmFile
	 * @param memberData
	 * @param codegenAfterCtrl
	 * @param curApp
	 * @throws CodegenException
	 */
	private void generateOnce(String destPath,String vmFile,Object memberData,IBeforeCodegenInterceptor codegenAfterCtrl,VelocityApp curApp) throws CodegenException{
		//先由拦截器决定是否生成及生成路径
		String destFullPath = destPath;
		// Runs once per member. For members x and y it may skip x and send y to another directory.
		if(codegenAfterCtrl != null){
			if(!codegenAfterCtrl.isGen(memberData,curApp))
				return;
			String tmpPath = codegenAfterCtrl.getGenDestDir(destFullPath,memberData, curApp);
			if(tmpPath != null && tmpPath.trim().length() > 0){
				destFullPath = tmpPath;
			}
		}
		try {
			// The template name travels through the shared generator's vmFile field, which
			// generate(String, Object) reads.
			codegenor.setVmFile(vmFile);
			codegenor.generate(destFullPath,memberData);
		} catch (Exception e) {		
			Logger.error(e.getMessage(),e);
			// Any failure becomes a CodegenException that carries only the message.
			throw new CodegenException(e.getMessage());
		}	
	}
	public VelocityApp getVelocityApp() {
		return velocityApp;
	}
	public boolean isGenChildApps() {
		return isGenChildApps;
	}
	public void setGenChildApps(boolean isGenChildApps) {
		this.isGenChildApps = isGenChildApps;
	}
	public void setVelocityApp(VelocityApp velocityApp) {
		this.velocityApp = velocityApp;
	}
	
}
