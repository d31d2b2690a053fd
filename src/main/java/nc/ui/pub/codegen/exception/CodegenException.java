package nc.ui.pub.codegen.exception;

/**
 * 代码生成异常处理
 */
public class CodegenException extends Exception {
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 742629179200009628L;

	/**
	 * 自动生产的构造函数
	 */
	public CodegenException() {
		
	}

	/**
	 * 自动生产的构造函数
	 * @param msg 异常信息
	 */
	public CodegenException(String msg) {
		// Only a message can be carried; there is no constructor that takes a cause.
		super(msg);
	}
}
