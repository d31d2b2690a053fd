/*
 * Loads the code-generation configuration tree and finds nodes by slash-separated path. parse
 * chooses a loader by configType, giving a map of root nodes by id. It then resolves each node's
 * reference by copying a clone of the referenced node, and walks the tree from the top, filling
 * missing ctrl, data and template settings from the parent. References are resolved first, so
 * copied nodes also take part in this inheritance. Going top-down means a child takes its parent's
 * already inherited values.
 */
package nc.ui.pub.codegen.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.ui.pub.codegen.CodegenConfig;
import nc.ui.pub.codegen.util.WorkshopUtil;

/**
 * 配置文件类，支持配置文件级联和冲突处理的配置类
 */
public class VelocityConfig {
	/**
	 * Root nodes keyed by id. Each parse fills it anew, and it stays empty until parse is called.
	 */
	private Map rootApps = new HashMap();
	private String configType;
	private String configFolder;
	private String configFile;
	private List configFiles;

	/**
	 * Only copies the settings; parse must run before getVelocityApp can find anything.
	 */
	public VelocityConfig(CodegenConfig config) {
		this.configFile = config.getConfigFile();
		this.configFiles = config.getConfigFiles();
		this.configFolder = config.getConfigFolder();
		this.configType = config.getConfigType();
	}
	
	/**
	 * 检索指定路径的节点
	 * @param appPath 格式为根节点/节点1/节点1的子节点/.../节点N，以便查找到指定的节点对象
	 * @return 找到的节点
	 */
	public VelocityApp getVelocityApp(String appPath){
		if(rootApps == null)
			return null;
		// For "a/b/c" the lookup takes root a, then child b of a, then child c of b, returning
		// null at the first missing step.
		String[] paths = appPath.split("/");
		VelocityApp curapp = (VelocityApp)rootApps.get(paths[0]);
		if(curapp == null)
			return null;
		for(int i=1;i<paths.length;i++){
			Map childApps = curapp.getChildApps();
			if(childApps == null || childApps.size() <= 0){
				Logger.debug("未找到"+appPath+"应用");
				return null;
			}
			curapp = (VelocityApp)curapp.getChildApps().get(paths[i]);
			if(curapp == null){
				Logger.debug("未找到"+appPath+"应用");
				return null;
			}
		}
		return curapp;	
	}
	
	public void reParse(){
		parse();
	}
	
	/**
	 * 对配置文件进行解析，配置文件级联解析等。
	 */
	public void parse(){
		// A configType other than folder, multifile or singlefile leaves the cleared, empty map.
		if(rootApps != null)
			rootApps.clear();
		//根据不同的配置文件形式以不同的方式处理
		if(this.configType.equals("folder")){
			VelocityMultiConfig config = new VelocityMultiConfig(configFolder);
			rootApps = config.parse();
		}
		else if(this.configType.equals("multifile")){
			VelocityMultiConfig config = new VelocityMultiConfig(configFiles);
			rootApps = config.parse();
		}
		else if(this.configType.equals("singlefile")){
			VelocitySingleConfig config = new VelocitySingleConfig(configFile);
			rootApps = config.parse();
		}
		// References are resolved before relations, so settings copied from a referenced node can
		// then inherit from the referring node's parent.
		parseAppRef();
		parseRelation();
	}
	
	/**
	 * 处理配置文件中的节点自引用关系
	 */
	private void parseAppRef(){
		Iterator itt = rootApps.values().iterator();
		while(itt.hasNext()){
			VelocityApp app = (VelocityApp)itt.next();
			parseOneAppRef(app);
		}
	}
	/**
	 * 处理一个应用节点中的自引用，AppRef能处理在当前配置文件中的节点的引用，但目前不支持外部引用。
	 * @param app
	 */
	private void parseOneAppRef(VelocityApp app){
		if(app == null) return;
		// A referencing node takes its whole configuration from the referenced one, so its own
		// children are not walked; they are replaced.
		if(app.getRefId() != null && app.getRefId().length() > 0){
			parseOneSelfRef(app);	
			return;
		}
		Map curChildApps = app.getChildApps();
		if(curChildApps != null && curChildApps.size() > 0){
			Iterator itt = curChildApps.values().iterator();
			while(itt.hasNext()){
				VelocityApp tmpApp = (VelocityApp)itt.next();
				parseOneAppRef(tmpApp);
			}
		}
	}
	/**
	 * 处理一个应用节点的自引用
	 */
	private void parseOneSelfRef(VelocityApp app){
		if(app == null) return;
		String refId = app.getRefId();
		if(refId == null) return;
		if(refId.length() == 0) return;
		
		// The path always starts at a root node, just as in getVelocityApp.
		String[] path = refId.split("/");
		VelocityApp tmpApp = null;
		if(path != null && path.length > 0)
			tmpApp = (VelocityApp)rootApps.get(path[0]);
		if(tmpApp == null){
			Logger.debug("配置文件中未找到应用"+app.getId()+"引用的"+refId+"节点，忽略此引用！");
			return;
		}
		for(int i=1;i<path.length;i++){
			Map childApps = tmpApp.getChildApps();
			if(childApps == null || childApps.size() <= 0 || !childApps.containsKey(path[i])){
				Logger.debug("配置文件中未找到应用"+app.getId()+"引用的"+refId+"节点，忽略此引用！");
				return;
			}
			tmpApp = (VelocityApp)childApps.get(path[i]);
		}
		//递归处理被引用节点的引用
	    parseOneAppRef(tmpApp);

		// The clone is taken after the referenced node's own references are resolved, so the copy
		// carries resolved settings.
		VelocityApp cloneApp = copyVelocityApp(tmpApp);
		
		//除ID、描述和父节点外，其余配置全部取自被引用节点的副本
		app.setChildApps(cloneApp.getChildApps());
		app.setCtrl(cloneApp.getCtrl());
		app.setData(cloneApp.getData());
		app.setVm(cloneApp.getVm());
		// The absolute and virtual flags come from the referenced node too, while id, description
		// and parent stay.
		app.setAbsolute(cloneApp.isAbsolute());
		app.setVirtual(cloneApp.isVirtual());
		//重置应用节点的引用属性为空，防止无限递归
		app.setRefId(null);
		//将所有子应用节点的父节点指向当前应用
		Iterator itt = app.getChildApps().values().iterator();
		while(itt.hasNext()){
			VelocityApp tmpApp2 = (VelocityApp)itt.next();
			// Re-parenting makes the relation step fill these children from the referring node.
			tmpApp2.setParent(app);
		}
	}
	
	/**
	 * 处理小应用的上下级引用关系
	 */
	private void parseRelation(){
		Iterator itt = rootApps.values().iterator();
		while(itt.hasNext()){
			VelocityApp app = (VelocityApp)itt.next();
			parseOneAppRelation(app);
		}
	}
	
	/**
	 * 处理一个关于应用的上下级引用关系
	 * @param app
	 */
	private void parseOneAppRelation(VelocityApp app){
		if(app == null)
			return;
		//如果当前节点不是绝对级联，则需要级联父节点的配置
		if(!app.isAbsolute()){
			VelocityApp parent = app.getParent();
			if(parent != null){
				//设置当前应用节点的相对级联信息
				applyRelation(app,parent);
			}
		}
		//递归修改所有子节点下关系及相应配置
		if(app.getChildApps() != null && app.getChildApps().size() > 0){
			Iterator itt = app.getChildApps().values().iterator();
			while(itt.hasNext()){
				VelocityApp tmpApp = (VelocityApp)itt.next();
				parseOneAppRelation(tmpApp);
			}
		}
	}
	
	/**
	 * 依照父节点的配置，设置当前节点的相对级联信息
	 * @param curApp 当前节点
	 * @param parentApp 父节点
	 */
	private void applyRelation(VelocityApp curApp,VelocityApp parentApp){
		if(parentApp == null)
			return;
		VelocityCtrl curCtrl = curApp.getCtrl();
		VelocityCtrl parentCtrl = parentApp.getCtrl();
		if(parentCtrl != null){
			if(curCtrl == null){
				// An empty ctrl is created only to hold inherited interceptor settings.
				curCtrl = new VelocityCtrl();
				curApp.setCtrl(curCtrl);
			}
			// Only unset values are filled, so a value set on the child always wins.
			if(curCtrl != null && curCtrl.getVelocityAfterCtrl() == null)
				curCtrl.setVelocityAfterCtrl(parentCtrl.getVelocityAfterCtrl());
			if(curCtrl != null && curCtrl.getVelocityBeforeCtrl() == null)
				curCtrl.setVelocityBeforeCtrl(parentCtrl.getVelocityBeforeCtrl());		
		}
		
		VelocityData curData = curApp.getData();
		VelocityData parentData = parentApp.getData();
		if(parentData != null){
			if(curData == null){
				curData = new VelocityData();
				curApp.setData(curData);
			}
			if(curData != null && curData.getDataInjectClass() == null)
				curData.setDataInjectClass(parentData.getDataInjectClass());
			if(curData != null && curData.getDataInjectMethod() == null)
				curData.setDataInjectMethod(parentData.getDataInjectMethod());
		}
		
		VelocityVM curVM = curApp.getVm();
		VelocityVM parentVM = parentApp.getVm();
		if(parentVM != null){
			if(curVM == null){
				curVM = new VelocityVM();
				curApp.setVm(curVM);
			}
			if(curVM != null && curVM.getVmFile() == null)
				curVM.setVmFile(parentVM.getVmFile());
			// Parent "tpl" with child "sub" gives "tpl/sub". A child with a null or empty folder
			// gives "tpl". Because the walk is top-down, a grandchild "x" then gets "tpl/sub/x".
			if(parentVM.getVmFolder() != null){
				if(curVM.getVmFolder() == null)
					curVM.setVmFolder(parentVM.getVmFolder());
				else if(curVM.getVmFolder().length() == 0)
					curVM.setVmFolder(parentVM.getVmFolder());
				else
					//如果当前节点的模板目录为相对路径，则加上父节点的模板路径
					curVM.setVmFolder(parentVM.getVmFolder()+"/"+curVM.getVmFolder());
			}	
		}
	}
	
	/**
	 * 深度克隆应用节点
	 * @param oldApp
	 * @return
	 */
	private VelocityApp copyVelocityApp(VelocityApp oldApp){
		return (VelocityApp) WorkshopUtil.deepClone(oldApp);
	}

}
