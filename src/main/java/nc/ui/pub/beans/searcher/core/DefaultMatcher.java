/*
 * Matches when the item's text contains the input, ignoring letter case.
 */
package nc.ui.pub.beans.searcher.core;

/**
 * 
 * 默认的查找策略
 *
 */
final class DefaultMatcher implements IMatcher{

	public boolean match(Object object, String inputText) {
		return (object.toString().toLowerCase().indexOf(inputText.toLowerCase()) != -1);
	}
	
}
