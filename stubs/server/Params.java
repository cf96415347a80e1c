// 后台替身的请求参数（代替真实服务端的表单解析）：查询串、urlencoded 表单、multipart 表单合成一个 Map。
// 同名参数后者为准；全部值用 all(key) 取（如 thumb[]）；文件部分的值是文件名，内容在 files（按字段名）和 uploads（按文件名）里。
package server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Params extends LinkedHashMap<String, String> {

    public String method, path;
    public final Map<String, List<String>> lists = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();

    void add(String key, String value) {
        put(key, value);
        if (!lists.containsKey(key)) lists.put(key, new ArrayList<String>());
        lists.get(key).add(value);
    }

    // 取全部同名值
    public List<String> all(String key) {
        List<String> l = lists.get(key);
        return l == null ? new ArrayList<String>() : l;
    }

    // 取值，没有时为 ""
    public String str(String key) {
        String v = get(key);
        return v == null ? "" : v;
    }

    public boolean has(String key) {
        return !str(key).isEmpty();
    }

    public int num(String key, int def) {
        try {
            return Integer.parseInt(str(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    void parseForm(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            add(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
    }

    void parseBody(String contentType, byte[] body) {
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/")) {
            int b = ct.indexOf("boundary=");
            if (b >= 0) parseMultipart(contentType.substring(b + 9).replace("\"", "").split(";")[0].trim(), body);
        } else if (body.length > 0 && !ct.contains("json")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            add("", new String(body, StandardCharsets.UTF_8));
        }
    }

    // multipart：按 "--boundary" 切开，每段 头部\r\n\r\n内容\r\n
    private void parseMultipart(String boundary, byte[] body) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            String content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                add(name, file);
                files.put(name, bytes);
                uploads.put(file, bytes);
            } else {
                add(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
