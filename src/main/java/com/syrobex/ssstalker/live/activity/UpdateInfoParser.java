/*
 * Reads an XML update description into a map of strings. The stream is parsed with DOM, and
 * DOCTYPE declarations are refused where the parser supports that feature. Only direct element
 * children of the root named version, name, forceupdate or url are kept, each under its own name.
 * Values are returned as raw text with no trimming or type conversion, and a missing tag leaves
 * its key absent.
 */
package com.syrobex.ssstalker.live.activity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UpdateInfoParser {

    /**
     * 解析输入流中的更新信息xml内容
     *
     * @param is xml输入流
     * @return 返回保存解析结果的HashMap
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    public HashMap<String, String> parseUpdateInfo(InputStream is)
            throws IOException, ParserConfigurationException, SAXException {
        //创建一个HashMap用于保存从xml解析出来的数据
        HashMap<String, String> info = new HashMap<>();
        //获得一个DOM解析器的工厂实例
        DocumentBuilderFactory factory = DocumentBuilderFactory
                .newInstance();
        //禁止DOCTYPE声明，防止外部实体注入
        try {
            // If the parser does not know this feature, setFeature throws and the fallback only
            // turns off entity expansion, so a DOCTYPE is then accepted.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            factory.setExpandEntityReferences(false);
        }
        //从工厂中获取DOM解析器
        DocumentBuilder builder = factory.newDocumentBuilder();
        //把xml文档读入DOM解析器
        Document document = builder.parse(is);
        //获得xml文档的根(root)元素
        Element root = document.getDocumentElement();
        //从根元素中取出子元素/节点
        NodeList childNodes = root.getChildNodes();
        // Only one level is scanned: text and comment nodes between tags are skipped, and a
        // repeated tag overwrites the earlier value.
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node childNode = childNodes.item(i);
            //判断元素节点的名称
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element childElement = (Element) childNode;
                //打包数据到HashMap
                if ("version".equals(childElement.getNodeName())) {
                    // The value is the first child node's text, untrimmed; an empty element such
                    // as <version/> has no first child, so this throws NullPointerException.
                    info.put("version", childElement.getFirstChild().getNodeValue());
                } else if ("name".equals(childElement.getNodeName())) {
                    info.put("name", childElement.getFirstChild().getNodeValue());
                } else if ("forceupdate".equals(childElement.getNodeName())) {
                    info.put("forceupdate", childElement.getFirstChild().getNodeValue());
                } else if ("url".equals(childElement.getNodeName())) {
                    info.put("url", childElement.getFirstChild().getNodeValue());
                }
            }
        }
        return info;
    }

}
