/*
 * Immutable decimal wrapper on BigDecimal in which scale is given as a negated power, rounding
 * half-up unless setScale is given another mode.
 */
package nc.vo.pub.lang;

import java.math.BigDecimal;

/**
 * 定精度小数。精度power为-n时保留n位小数
 */
public class UFDouble {
	private final BigDecimal value;

	private UFDouble(BigDecimal value) {
		this.value = value;
	}

	public UFDouble(String value) {
		this(new BigDecimal(value.trim()));
	}

	/**
	 * @param power -n保留n位小数，四舍五入
	 */
	public UFDouble(String value, int power) {
		// setScale(-power): power -2 rounds "1.005" to 1.01; power 1 rounds 15 to 2E+1, which
		// toString prints plainly as 20.
		this(new BigDecimal(value.trim()).setScale(-power, BigDecimal.ROUND_HALF_UP));
	}

	public UFDouble(double value, int power) {
		// BigDecimal.valueOf uses the double's shortest text, so 0.1 stays 0.1 rather than its
		// binary expansion.
		this(BigDecimal.valueOf(value).setScale(-power, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * @param roundingMode BigDecimal的舍入方式
	 */
	public UFDouble setScale(int power, int roundingMode) {
		return new UFDouble(value.setScale(-power, roundingMode));
	}

	public int intValue() {
		return value.intValue();
	}

	public String toString() {
		return value.toPlainString();
	}
}
