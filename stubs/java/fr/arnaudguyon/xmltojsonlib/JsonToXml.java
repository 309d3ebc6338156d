// Stand-in for xmltojsonlib (fr.arnaudguyon): converts a JSON object to XML, one element per key.
package fr.arnaudguyon.xmltojsonlib;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The XML declaration comes first, then the elements without indentation, in key order: a nested
 * object is an element holding its keys, an array repeats its key once per item, a null is left out.
 */
public class JsonToXml {
    private static final String DECLARATION = "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>";
    private final String xml;

    private JsonToXml(String xml) {
        this.xml = xml;
    }

    @Override
    public String toString() {
        return xml;
    }

    public static class Builder {
        private final JSONObject json;

        public Builder(String json) {
            try {
                this.json = new JSONObject(json);
            } catch (JSONException e) {
                throw new IllegalArgumentException("Invalid JSON: " + e.getMessage(), e);
            }
        }

        public Builder(JSONObject json) {
            this.json = json;
        }

        public JsonToXml build() {
            StringBuilder out = new StringBuilder(DECLARATION);
            writeKeys(out, json);
            return new JsonToXml(out.toString());
        }

        private static void writeKeys(StringBuilder out, JSONObject obj) {
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                write(out, key, obj.opt(key));
            }
        }

        private static void write(StringBuilder out, String key, Object value) {
            if (value == null || value == JSONObject.NULL) {
                return;
            }
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    write(out, key, array.opt(i));
                }
                return;
            }
            out.append('<').append(key).append('>');
            if (value instanceof JSONObject) {
                writeKeys(out, (JSONObject) value);
            } else {
                escape(out, value.toString());
            }
            out.append("</").append(key).append('>');
        }

        private static void escape(StringBuilder out, String text) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                switch (c) {
                    case '&': out.append("&amp;"); break;
                    case '<': out.append("&lt;"); break;
                    case '>': out.append("&gt;"); break;
                    default: out.append(c);
                }
            }
        }
    }
}
