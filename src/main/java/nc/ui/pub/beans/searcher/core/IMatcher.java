/*
 * Strategy deciding whether one search item matches the typed text.
 */
package nc.ui.pub.beans.searcher.core;

/**
 * 查找策略：项目是否与输入的文本匹配
 */
public interface IMatcher {
	boolean match(Object object, String inputText);
}
