/*
 * DOM helpers: parse a document from a URL or a file with a default builder factory, then walk
 * direct children by tag name and read their trimmed text. The first-child and next-sibling
 * lookups share one scan that skips text, comment and differently named nodes, so chaining them
 * walks same-named siblings.
 */
package nc.vo.jcom.xml;

import java.io.File;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XML读取工具
 */
public class XMLUtil {

	public static Document getDocument(URL url) throws Exception {
		// The URL is handed over as a URI string, and the parser opens it itself.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.toString());
	}

	public static Document getDocument(File file) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}

	/**
	 * 第一个指定名称的子元素，parent为null或没有时返回null
	 */
	public static Element getFirstChildElement(Element parent, String name) {
		if (parent == null)
			return null;
		return nextElement(parent.getFirstChild(), name);
	}

	/**
	 * Unlike getFirstChildElement, element must not be null.
	 */
	public static Element getNextSiblingElement(Element element, String name) {
		return nextElement(element.getNextSibling(), name);
	}

	/**
	 * 指定名称子元素的文本，没有该子元素时返回null
	 */
	public static String getChildNodeValueOf(Element parent, String name) {
		Element child = getFirstChildElement(parent, name);
		return child == null ? null : getElementText(child);
	}

	public static String getElementText(Element element) {
		// getTextContent joins the text of all descendants, so nested elements' text is included
		// before trimming.
		return element.getTextContent().trim();
	}

	private static Element nextElement(Node node, String name) {
		for (; node != null; node = node.getNextSibling()) {
			// Matches the full node name, prefix included, so a tag written as ns:item does not
			// match item.
			if (node instanceof Element && name.equals(node.getNodeName()))
				return (Element) node;
		}
		return null;
	}
}
