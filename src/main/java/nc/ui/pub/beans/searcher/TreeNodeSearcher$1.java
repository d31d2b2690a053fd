package nc.ui.pub.beans.searcher;

/**
 * Declares no members or behaviour.
 */
class TreeNodeSearcher$1 {}
