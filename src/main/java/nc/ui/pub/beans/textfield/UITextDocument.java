/*
 * Plain text document that filters each insertion: characters are dropped by the deletion set, the
 * single-quote switch and, for the free-text type, the character-class switches; the rest is cut
 * to the remaining length and inserted only if the resulting whole text still fits the type's
 * pattern. Removals never touch the first fixTextLen characters. The rules are set through
 * setChange and setSingleQuoteInputEnabled and apply to later edits only.
 */
package nc.ui.pub.beans.textfield;

import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * 文本框的文档，每次插入时执行输入规则：删除字符、单引号、最大长度、文本类型和固定前缀。
 * 取值范围由文本框在失去焦点时检查。
 */
public class UITextDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;

	/**
	 * TextStr is the only type that applies the character-class switches; a type name not tested
	 * in matchesType accepts any text.
	 */
	private String textType = "TextStr";
	private int maxLength = Integer.MAX_VALUE;
	/**
	 * Maximum digits after the decimal point for TextDbl.
	 */
	private int numPoint;
	private String delStr = "";
	/**
	 * Length of a leading prefix that insertions and removals leave untouched.
	 */
	private int fixTextLen;
	private boolean allowNumeric = true;
	private boolean allowAlphabetic = true;
	private boolean allowUnicode = true;
	private boolean allowOtherCharacter = true;
	private boolean singleQuoteInputEnabled = false;

	/**
	 * @param owner 使用该文档的文本框
	 */
	public UITextDocument(JTextComponent owner) {
		super();
	}

	/**
	 * 设置之后输入的规则；maxValue、minValue和equalMode由文本框自己检查
	 */
	public void setChange(String textType, int maxLength, int numPoint, String delStr, int fixTextLen,
			double maxValue, double minValue, boolean allowNumeric, boolean allowAlphabetic, boolean allowUnicode,
			boolean allowOtherCharacter, int equalMode) {
		this.textType = textType;
		this.maxLength = maxLength < 0 ? Integer.MAX_VALUE : maxLength; // negative: widened past MAX_VALUE, no limit
		this.numPoint = numPoint;
		// A null deletion set means no characters are deleted.
		this.delStr = delStr == null ? "" : delStr;
		this.fixTextLen = fixTextLen;
		this.allowNumeric = allowNumeric;
		this.allowAlphabetic = allowAlphabetic;
		this.allowUnicode = allowUnicode;
		this.allowOtherCharacter = allowOtherCharacter;
	}

	public void setSingleQuoteInputEnabled(boolean enabled) {
		singleQuoteInputEnabled = enabled;
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		// Insertions inside the fixed prefix are rejected whole: with fixTextLen 3, offset 2 is
		// refused and offset 3 is allowed.
		if (str == null || offs < fixTextLen)
			return;
		StringBuilder kept = new StringBuilder();
		for (int i = 0; i < str.length(); i++)
			if (isAllowed(str.charAt(i)))
				kept.append(str.charAt(i));
		// Cuts the filtered text to the remaining room: with maxLength 10 and 8 characters
		// present, "abc" keeps "ab"; a full document leaves nothing.
		kept.setLength(Math.max(0, Math.min(kept.length(), maxLength - getLength())));
		String text = getText(0, getLength());
		// The whole candidate text is validated, not just the insertion, so typing '-' after
		// digits in TextInt is refused because the pattern allows a minus only at the start.
		if (kept.length() > 0 && matchesType(text.substring(0, offs) + kept + text.substring(offs)))
			super.insertString(offs, kept.toString(), a);
	}

	/**
	 * 固定前缀中的字符不删除
	 */
	public void remove(int offs, int len) throws BadLocationException {
		// Moves the start past the prefix, clamped to the document length: with prefix 3,
		// remove(1, 4) deletes only offsets 3 and 4.
		int start = Math.max(offs, Math.min(fixTextLen, getLength()));
		if (offs + len > start)
			super.remove(start, offs + len - start);
	}

	private boolean isAllowed(char c) {
		// Characters in the deletion string, and single quotes unless enabled, are dropped for
		// every text type.
		if (delStr.indexOf(c) >= 0 || (c == '\'' && !singleQuoteInputEnabled))
			return false;
		if (!textType.equals("TextStr"))
			return true;
		if (c >= '0' && c <= '9')
			return allowNumeric;
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
			return allowAlphabetic;
		// Anything above 127 counts as Unicode; other ASCII characters such as punctuation and
		// space fall under the other-character switch.
		return c > 127 ? allowUnicode : allowOtherCharacter;
	}

	private boolean matchesType(String text) {
		String regex;
		// Patterns accept partial input such as a lone minus or "12.", so text stays valid while
		// being typed; for TextDbl with numPoint 2, "12.34" passes and "12.345" fails.
		if (textType.equals("TextInt"))
			regex = "-?\\d*";
		else if (textType.equals("TextDbl"))
			regex = "-?\\d*(\\.\\d{0," + numPoint + "})?";
		else if (textType.equals("TextDate"))
			regex = "[\\d-]*";
		else if (textType.equals("TextTime"))
			regex = "[\\d:]*";
		else if (textType.equals("TextDateTime"))
			regex = "[\\d:-]*( [\\d:-]*)?";
		else
			return true;
		return Pattern.matches(regex, text);
	}
}
