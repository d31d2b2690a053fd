/*
 * Two-method contract for a reference control: whether its button is visible, and connEtoC1, which
 * opens it.
 */
package nc.ui.pub.beans;

/**
 * 参照面板：使用者放在UITextField外面的参照控件，文本框中输入"//"时打开参照
 */
public interface IUIRefPane {
	boolean isButtonVisible();

	/**
	 * 打开参照
	 */
	void connEtoC1();
}
