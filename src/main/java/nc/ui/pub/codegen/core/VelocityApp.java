/*
 * One serializable node of the code-generation configuration tree, with one template per node. It
 * holds settings for data, template and control, a map of child nodes, a parent link and an
 * optional reference path. VelocityConfig builds the tree, replaces a referencing node's settings
 * with a copy of the referenced node, and fills missing settings from the parent unless the node
 * is absolute. At generation, virtual nodes produce no output, but their children are still
 * visited.
 */
package nc.ui.pub.codegen.core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 代码生成应用类，是一个应用对应于一个模板文件，保存一个应用所需的信息
 * 每个模板对应一个或多个VO，而VO中又有一对一或一对多的关系，即逻辑单据
 * 对应同一个应用，一个应用对应一个文件，如，父表VO与它的多个子表VO需要
 * 在一个应用的模板中根据主表VO迭代出子表VO的内容
 */
public class VelocityApp implements Serializable{
	/**
	 * 序列化标识ID号
	 */
	private static final long serialVersionUID = -1288037293595184161L;

	/**
	 * 应用生成目录是绝对目录，不需要级联
	 */
	public static final String ABSOLUTE = "true";
	
	/**
	 * 应用自身不生成，仅仅用于数据级联应用
	 */
	public static final String VIRTUAL = "true";

	/**
	 * 应用节点ID
	 */
	private String id = null;
	
	/**
	 * 应用描述
	 */
	private String description = null;
	
	/**
	 * 是否绝对级联
	 */
	private boolean isAbsolute = false;
	
	/**
	 * 是否虚拟应用（自身不生成）
	 */
	private boolean isVirtual = false;
	/**
	 * 引用的节点
	 */
	private String refId = null;

	/**
	 * 当前节点下应用的子节点
	 */
	private Map childApps = new HashMap();
	
	/**
	 * 代码生成需要取值的数据源配置信息
	 */
	private VelocityData data;
	/**
	 * 代码生成需要模板文件的位置及名称配置信息
	 */
	private VelocityVM vm;
	/**
	 * 代码生成调用前后处理的业务逻辑类信息
	 */
	private VelocityCtrl ctrl;
	/**
	 * 当前应用所属上层应用的配置信息
	 */
	private VelocityApp parent;
	
	/**
	 * Root nodes are built with a null parent. The child map starts empty.
	 */
	public VelocityApp(VelocityApp parent){
		this.parent = parent;
	}
	/**
	 * VelocityConfig looks up children by path segment, so the keys of this map act as node ids in
	 * paths such as root/child.
	 */
	public Map getChildApps() {
		return childApps;
	}
	public void setChildApps(Map childApps) {
		this.childApps = childApps;
	}
	public VelocityData getData() {
		return data;
	}
	public void setData(VelocityData data) {
		this.data = data;
	}
	public VelocityApp getParent() {
		return parent;
	}
	/**
	 * VelocityConfig resets this on children copied in by a reference, so they inherit from the
	 * referring node.
	 */
	public void setParent(VelocityApp parent) {
		this.parent = parent;
	}
	public VelocityVM getVm() {
		return vm;
	}
	public void setVm(VelocityVM vm) {
		this.vm = vm;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public VelocityCtrl getCtrl() {
		return ctrl;
	}
	public void setCtrl(VelocityCtrl ctrl) {
		this.ctrl = ctrl;
	}
	public String getRefId() {
		return refId;
	}
	/**
	 * A slash-separated path from a root node. VelocityConfig sets it back to null once the
	 * reference is resolved.
	 */
	public void setRefId(String refId) {
		this.refId = refId;
	}
	public boolean isAbsolute() {
		return isAbsolute;
	}
	/**
	 * When true, VelocityConfig does not fill missing ctrl, data or template settings from the
	 * parent.
	 */
	public void setAbsolute(boolean isAbsolute) {
		this.isAbsolute = isAbsolute;
	}
	public boolean isVirtual() {
		return isVirtual;
	}
	/**
	 * When true, generateOneApp skips the node, while generateMultiApps still walks into its
	 * children.
	 */
	public void setVirtual(boolean isVirtual) {
		this.isVirtual = isVirtual;
	}

}
