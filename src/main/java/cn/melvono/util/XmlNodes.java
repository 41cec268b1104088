/*
 * Reads the direct child elements of a DOM node by tag name, and the text of the first such child.
 */
package cn.melvono.util;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** 解析XML文件 */
public final class XmlNodes {
	/**
	 * 输出指定以及元素下的所有子元素
	 * @param element 父元素
	 * @param nodeName 子元素名字
	 * @return 指定名字的子元素
	 */
	public static Node[] getChildElements(Node element, String nodeName) {
		List ns = new ArrayList();
		NodeList nl = element.getChildNodes();
		if (nl != null) {
			for (int i = 0; i < nl.getLength(); i++) {
				Node item = nl.item(i);
				// Only element children whose name equals nodeName exactly are kept, in document
				// order; deeper descendants are not searched.
				if ((item.getNodeType() == Node.ELEMENT_NODE) 
						&& item.getNodeName().equals(nodeName))
					ns.add(item);
			}
			// No match yields null rather than an empty array, which callers must check.
			if (ns.size() == 0) return null;
			Node[] nodes = new Node[ns.size()];
			for (int i = 0; i < nodes.length; i++)
				nodes[i] = ((Node) ns.get(i));
			return nodes;
		} else return null;
	}

	/**
	 * 获得指定子元素的从出现顺序来说第一个的文本子节点内容.
	 * @param element 父元素
	 * @param nodeName 子元素名字
	 * @return 对应内容
	 */
	public static String getChildText(Node element, String nodeName) {
		Node[] nodes = getChildElements(element, nodeName);
		if (nodes != null) {
			NodeList cNodes = nodes[0].getChildNodes();
			for (int i = 0; i < cNodes.getLength(); i++) {
				Node cNode = cNodes.item(i);
				// The first text or CDATA child wins, so whitespace before a nested element can be
				// returned instead of later text; for <b>x</b><b>y</b> the result is "x".
				if ((cNode.getNodeType() == Node.TEXT_NODE) || (cNode.getNodeType() == Node.CDATA_SECTION_NODE))
					return cNode.getNodeValue();
			}
		}
		return null;
	}
}
