/*
 * Checked exception for business errors, carrying only a message.
 */
package nc.vo.pub;

/**
 * 业务异常
 */
public class BusinessException extends Exception {
	private static final long serialVersionUID = 1L;

	public BusinessException(String msg) {
		super(msg);
	}
}
