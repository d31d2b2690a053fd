package nc.ui.pub.beans.searcher.core;

/**
 * Declares no members or behaviour.
 */
class AbstractSearcher$1 {}
