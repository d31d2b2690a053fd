package nc.ui.pub.codegen.core;

import java.io.Serializable;

/**
 * 类功能描述：<br>
 * 代表单个Velocity模板中的<vm></vm>子节点配置信息
 */
public class VelocityVM implements Serializable {
	private static final long serialVersionUID = 3179837154043882729L;
		/**
		 * Both values come from vm-folder and vm-file; VelocityVMGetter joins them with "/" when
		 * both are non-empty.
		 */
		private String vmFolder=null;
		private String vmFile=null;
		
	/**
	 * @return vmFile
	 */
	public String getVmFile() {
		return vmFile;
	}
	/**
	 * @param vmFile 要设置的 vmFile
	 */
	public void setVmFile(String vmFile) {
		this.vmFile = vmFile;
	}
	/**
	 * @return vmFolder
	 */
	public String getVmFolder() {
		return vmFolder;
	}
	/**
	 * @param vmFolder 要设置的 vmFolder
	 */
	public void setVmFolder(String vmFolder) {
		this.vmFolder = vmFolder;
	}
	

}
