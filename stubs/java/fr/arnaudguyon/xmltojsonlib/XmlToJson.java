// Stand-in for xmltojsonlib (fr.arnaudguyon): converts an XML document to JSON, keyed by tag names.
package fr.arnaudguyon.xmltojsonlib;

import java.io.StringReader;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The root tag is the only key of the result. Attributes and child tags become keys, repeated child
 * tags an array (forceList paths such as "/ROWSET/ROW" are arrays even for one element), text
 * beside child tags goes to "content", and leaf text becomes a boolean or number where it reads as one.
 */
public class XmlToJson {
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?");
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        private final String xml;
        private final Set<String> forceLists = new HashSet<>();

        public Builder(String xml) {
            this.xml = xml;
        }

        public Builder forceList(String path) {
            forceLists.add(path);
            return this;
        }

        public XmlToJson build() {
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(xml))).getDocumentElement();
                JSONObject json = new JSONObject();
                json.put(root.getTagName(), convert(root, "/" + root.getTagName()));
                return new XmlToJson(json);
            } catch (Exception e) {
                throw new IllegalArgumentException("Invalid XML: " + e.getMessage(), e);
            }
        }

        private Object convert(Element element, String path) throws JSONException {
            NamedNodeMap attrs = element.getAttributes();
            NodeList children = element.getChildNodes();
            JSONObject obj = new JSONObject();
            StringBuilder text = new StringBuilder();
            boolean hasChildTags = false;
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    hasChildTags = true;
                    String name = child.getNodeName();
                    String childPath = path + "/" + name;
                    Object value = convert((Element) child, childPath);
                    Object old = obj.opt(name);
                    if (old instanceof JSONArray) {
                        ((JSONArray) old).put(value);
                    } else if (old != null) {
                        obj.put(name, new JSONArray().put(old).put(value));
                    } else {
                        obj.put(name, forceLists.contains(childPath) ? new JSONArray().put(value) : value);
                    }
                } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    text.append(child.getNodeValue());
                }
            }
            if (!hasChildTags && attrs.getLength() == 0) {
                return value(text.toString());
            }
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr attr = (Attr) attrs.item(i);
                obj.put(attr.getName(), value(attr.getValue()));
            }
            String content = text.toString().trim();
            if (!content.isEmpty()) {
                obj.put("content", value(content));
            }
            return obj;
        }

        private static Object value(String text) {
            if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
                return Boolean.valueOf(text);
            }
            if (NUMBER.matcher(text).matches()) {
                try {
                    return Integer.valueOf(text);
                } catch (NumberFormatException e) {
                    return Double.valueOf(text);
                }
            }
            return text;
        }
    }
}
