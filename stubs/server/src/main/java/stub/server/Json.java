// Part of the stub backend (stubs/server): writes maps, lists, strings, numbers and booleans as JSON, and reads
// JSON the app sends (objects as maps, arrays as lists, numbers as doubles).
package stub.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Json {

    public static String write(Object value) {
        StringBuilder out = new StringBuilder();
        write(value, out);
        return out.toString();
    }

    private static void write(Object value, StringBuilder out) {
        if (value == null || value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Map) {
            out.append('{');
            String comma = "";
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(comma);
                write(String.valueOf(entry.getKey()), out);
                out.append(':');
                write(entry.getValue(), out);
                comma = ",";
            }
            out.append('}');
        } else if (value instanceof Collection) {
            out.append('[');
            String comma = "";
            for (Object item : (Collection<?>) value) {
                out.append(comma);
                write(item, out);
                comma = ",";
            }
            out.append(']');
        } else {
            out.append('"');
            for (char c : value.toString().toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        }
    }

    public static Object read(String text) {
        int[] at = {0};
        Object value = read(text, at);
        if (skip(text, at) < text.length()) {
            throw new IllegalArgumentException("text after JSON at " + at[0]);
        }
        return value;
    }

    private static int skip(String text, int[] at) {
        while (at[0] < text.length() && Character.isWhitespace(text.charAt(at[0]))) {
            at[0]++;
        }
        return at[0];
    }

    private static Object read(String text, int[] at) {
        char c = text.charAt(skip(text, at));
        if (c == '{' || c == '[') {
            boolean object = c == '{';
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            at[0]++;
            while (text.charAt(skip(text, at)) != (object ? '}' : ']')) {
                if (object) {
                    String key = (String) read(text, at);
                    skip(text, at);
                    at[0]++; // ':'
                    map.put(key, read(text, at));
                } else {
                    list.add(read(text, at));
                }
                if (text.charAt(skip(text, at)) == ',') {
                    at[0]++;
                }
            }
            at[0]++;
            return object ? map : list;
        }
        if (c == '"') {
            StringBuilder out = new StringBuilder();
            for (at[0]++; text.charAt(at[0]) != '"'; at[0]++) {
                char d = text.charAt(at[0]);
                if (d == '\\') {
                    d = text.charAt(++at[0]);
                    if (d == 'u') {
                        d = (char) Integer.parseInt(text.substring(at[0] + 1, at[0] + 5), 16);
                        at[0] += 4;
                    } else if ("bfnrt".indexOf(d) >= 0) {
                        d = "\b\f\n\r\t".charAt("bfnrt".indexOf(d));
                    }
                }
                out.append(d);
            }
            at[0]++;
            return out.toString();
        }
        int start = at[0];
        while (at[0] < text.length() && ",}] \t\r\n".indexOf(text.charAt(at[0])) < 0) {
            at[0]++;
        }
        String word = text.substring(start, at[0]);
        return word.equals("null") ? null : word.equals("true") || word.equals("false") ? Boolean.valueOf(word) : (Object) Double.valueOf(word);
    }
}
