/*
 * Empty serializable base type for value objects.
 */
package nc.vo.pub;

import java.io.Serializable;

/**
 * 所有值对象的基类，属性以JavaBean方式读取
 */
public abstract class ValueObject implements Serializable {
	private static final long serialVersionUID = 1L;
}
