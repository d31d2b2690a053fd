/*
 * Holds the two values of an app's <data> element: the adaptor class name and, for multi-value
 * adaptors, the name of the no-argument method that yields the converted data. VelocityDataGetter
 * reads both, and a null class name means the data passes through unconverted.
 */
package nc.ui.pub.codegen.core;

import java.io.Serializable;

/**
 * 类功能描述：<br>
 * 代表Velocity模板中的<data></data>子节点配置信息
 */
public class VelocityData implements Serializable {
	private static final long serialVersionUID = 2833124673890821662L;
	/*
	 * 代表data节点下的data-class节点
	 */
	private String dataInjectClass;
	/*
	 * 代表data节点下的data-method节点
	 */
	private String dataInjectMethod;

	/**
	 * @return dataInjectClass
	 */
	public String getDataInjectClass() {
		return dataInjectClass;
	}

	/**
	 * @param dataInjectClass 要设置的 dataInjectClass
	 */
	public void setDataInjectClass(String dataInjectClass) {
		this.dataInjectClass = dataInjectClass;
	}

	/**
	 * @return dataInjectMethod
	 */
	public String getDataInjectMethod() {
		return dataInjectMethod;
	}

	/**
	 * @param dataInjectMethod 要设置的 dataInjectMethod
	 */
	public void setDataInjectMethod(String dataInjectMethod) {
		this.dataInjectMethod = dataInjectMethod;
	}
}
