/*
 * Unchecked counterpart of BusinessException, also carrying only a message.
 */
package nc.vo.pub;

/**
 * 业务运行时异常
 */
public class BusinessRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public BusinessRuntimeException(String msg) {
		super(msg);
	}
}
