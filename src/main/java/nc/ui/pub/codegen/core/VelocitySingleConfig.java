/*
 * Reads one XML configuration file, from the file system or else as a classpath resource, into a
 * map of top-level VelocityApp trees keyed by id. Files listed under <include> are parsed first
 * and merged in. The file's own <app> elements are added afterwards, so they replace included apps
 * with the same id. Each app's <data>, <vm> and <ctrl> children become value objects, and nested
 * <app> elements become child apps. A file that cannot be read yields an empty map.
 */
package nc.ui.pub.codegen.core;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.logging.Logger;
import nc.ui.pub.codegen.util.PathParser;
import nc.vo.jcom.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 类功能描述：<br>
 * 读取Velocity代码生成配置文件, 解析该配置文件,解析成VelocityApp树形结构
 */

public class VelocitySingleConfig {
	private String configFile = null;

	public VelocitySingleConfig() {

	}

	public VelocitySingleConfig(String configFile) {
		this.configFile = configFile;
	}

	/**
	 * configFile must be set first. A null name throws inside the try below, and the result is an
	 * empty map with an error logged.
	 */
	public Map parse() {

		return parseFile(configFile);
	}

	public Map parse(String configFile) {
		setConfigFile(configFile);
		return parse();
	}

	private Map parseFile(String configFile) {
		Map rootApps = new HashMap();
		Document dom=null;
		try{
			// Leading backslashes are stripped only from this local copy, so a backslash followed
			// by conf/a.xml is looked up as conf/a.xml. parseInclude still takes its base
			// directory from the unstripped field.
			while(configFile.startsWith("\\"))
				configFile = configFile.substring(1);
			File file=new File(configFile);
			if (!file.exists()){
				// 文件系统中不存在时按类路径资源查找
				URL url = this.getClass().getResource(configFile);
				dom=XMLUtil.getDocument(url);
			}else {
				dom=XMLUtil.getDocument(file);
			}
		}catch(Exception e){
			Logger.error(e.getMessage(),e);
			Logger.debug("未找到文件"+configFile+"或解析该文件发生错误");
		}
				
		if (dom==null){
			return new HashMap();
		}
		Element root=dom.getDocumentElement();
				List filesIncluded=parseInclude(root);
		
		// Include chains must not lead back to a file already being parsed, because each include
		// is parsed afresh with no record of visited files.
		for(Iterator itt=filesIncluded.iterator();itt.hasNext();){
			String fileName=(String)itt.next();
			// Each included file is parsed by a config of its own, so its includes are relative
			// to its own directory.
			rootApps.putAll(new VelocitySingleConfig(fileName).parse());
		}		
				
		Element tmpElement=XMLUtil.getFirstChildElement(root, "app");
		// Top-level apps are stored after the includes, and a later <app> with a repeated id
		// replaces an earlier one. An app without an id is logged and skipped.
		while(tmpElement!=null){
		   VelocityApp velocityApp=parseApp(null,tmpElement);
		   if (velocityApp!=null){
		   		rootApps.put(velocityApp.getId(), velocityApp);
		   }else {
		   		Logger.debug(tmpElement.getNodeName()+"节点解析错误，忽略此节点");
		   }
		   
		   tmpElement=XMLUtil.getNextSiblingElement(tmpElement, "app");
		}
		
		return rootApps;
	
	}


	/**
	 * Builds one app and, recursively, its nested app children, each with this app as parent.
	 * isVirtual and isAbsolute are true only for the exact text "true". An app without an id gives
	 * null.
	 */
	private VelocityApp parseApp(VelocityApp parentApp, Element appElement) {
		VelocityApp velocityApp = new VelocityApp(parentApp);	
				
		String id = appElement.getAttribute("id");
		// DOM gives "" for a missing attribute.
		if (id == null || id.length() == 0) {
			Logger.debug("存在应用的标识id为空，忽略此应用");
			return null;
		}
		
		velocityApp.setId(id);		
		
		//description属性
		String description = appElement.getAttribute("description");
		velocityApp.setDescription(description);

		//refid属性
		String refId = appElement.getAttribute("refid");
		velocityApp.setRefId(refId);
		
		//isvirtual属性
		String isVirtual = appElement.getAttribute("isVirtual");
		if (isVirtual!=null && isVirtual.equals("true")){
			velocityApp.setVirtual(true);
		}else {
			velocityApp.setVirtual(false);
		}

		//isabsolute属性
		String isAbsolute = appElement.getAttribute("isAbsolute");
		if (isAbsolute!=null && isAbsolute.equals("true")){
			velocityApp.setAbsolute(true);
		}else {
			velocityApp.setAbsolute(false);
		}

		//解析数据信息
		final Element dataElement = XMLUtil.getFirstChildElement(appElement,"data");
		String dataclass=null;
		String datamethod=null;
		// A present <data> element always creates a VelocityData, even without children. A null
		// class name then makes VelocityDataGetter leave the data unconverted.
		if (dataElement != null) {
			dataclass = XMLUtil.getChildNodeValueOf(dataElement, "data-class");
			datamethod=XMLUtil.getChildNodeValueOf(dataElement, "data-method");
			VelocityData velocityData=new VelocityData();
			velocityData.setDataInjectClass(dataclass);
			velocityData.setDataInjectMethod(datamethod);
			velocityApp.setData(velocityData);
		} else {
			velocityApp.setData(null);
		}		
		
		//解析VM信息
		final Element vmElement=XMLUtil.getFirstChildElement(appElement, "vm");
		if(vmElement!=null){
			String vmFolder=XMLUtil.getChildNodeValueOf(vmElement, "vm-folder");
			String vmFile=XMLUtil.getChildNodeValueOf(vmElement, "vm-file");
			VelocityVM velocityVM=new VelocityVM();
			velocityVM.setVmFolder(vmFolder);
			velocityVM.setVmFile(vmFile);
			velocityApp.setVm(velocityVM);
		}else {
			velocityApp.setVm(null);
		}
		//解析Control信息
		final Element ctrlElement=XMLUtil.getFirstChildElement(appElement, "ctrl");
		if(ctrlElement!=null){
			String beforectrlClass=XMLUtil.getChildNodeValueOf(ctrlElement, "before-ctrl-class");
			String afterctrlClass=XMLUtil.getChildNodeValueOf(ctrlElement, "after-ctrl-class");
			VelocityCtrl velocityCtrl=new VelocityCtrl();
			velocityCtrl.setVelocityBeforeCtrl(beforectrlClass);
			velocityCtrl.setVelocityAfterCtrl(afterctrlClass);
			velocityApp.setCtrl(velocityCtrl);
		}else {
			velocityApp.setCtrl(null);
		}
		
		// Nested apps are keyed by id in the parent's child map, so a repeated id keeps the last
		// one. Children without an id are dropped after the recursive call logs them.
		Element tmpElement=XMLUtil.getFirstChildElement(appElement,"app");
		while(tmpElement!=null){
			VelocityApp tmpapp=parseApp(velocityApp, tmpElement);
			if (tmpapp != null)
				velocityApp.getChildApps().put(tmpapp.getId(), tmpapp);
			tmpElement=XMLUtil.getNextSiblingElement(tmpElement, "app");
		}
		

		return velocityApp;
	}
	
	public List parseInclude(Element root){
		List files=new ArrayList();
		// The base directory comes from the configFile field, so included names resolve relative
		// to this file's own directory.
		String path=PathParser.getDirFromFullPath(configFile);
		Element includeElement=XMLUtil.getFirstChildElement(root, "include");
		
		Element fileElement=XMLUtil.getFirstChildElement(includeElement, "file");
		while (fileElement!=null){
			String fileName=XMLUtil.getElementText(fileElement);
			if (fileName==null||fileName.trim().length()==0)
			{
				Logger.debug("配置文件"+configFile+"中存在<include>< file>...< /file><include>包含的文件名为空");
			}else{
				files.add(PathParser.dirAdjoin(path, fileName));
			}
			fileElement=XMLUtil.getNextSiblingElement(fileElement, "file");			
		}
		return files;
	}
	 
	public String getConfigFile() {
		return configFile;
	}

	/**
	 * VelocityMultiConfig reuses one instance by calling this before each parse.
	 */
	public void setConfigFile(String configFile) {
		this.configFile = configFile;
	}

}
