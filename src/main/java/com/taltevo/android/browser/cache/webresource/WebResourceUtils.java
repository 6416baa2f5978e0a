/*
 * Derives response metadata for cached web resources. Header maps are flattened to single-valued
 * entries with cookie and caching headers removed, the charset is parsed out of Content-Type, and
 * a MIME type is guessed from the URL path. getCharsetFromHeaders(Map) runs the filter first, so
 * its result depends on Content-Type surviving that step.
 */
package com.taltevo.android.browser.cache.webresource;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebResourceUtils {

    public static HashMap<String, String> getFilteredHeaders(Map<String, List<String>> map) {
        HashMap<String, String> headers = new HashMap<>();
        if(map != null) {
            for(Map.Entry<String, List<String>> entry : map.entrySet()) {
                // Set-Cookie, Cache-Control, Expires and Etag are dropped regardless of case. Any
                // header with more than one value, or with none, is dropped entirely rather than
                // joined, so a Content-Type sent twice leaves the default charset.
                if(!"Set-Cookie".equalsIgnoreCase(entry.getKey())
                        && !"Cache-Control".equalsIgnoreCase(entry.getKey())
                        && !"Expires".equalsIgnoreCase(entry.getKey())
                        && !"Etag".equalsIgnoreCase(entry.getKey())) {
                    List<String> list = entry.getValue();
                    if(list != null && 1 == list.size()) {
                        headers.put(entry.getKey(), list.get(0));
                    }
                }
            }
        }
        return headers;
    }

    public static String getCharsetFromHeaders(HashMap<String, String> headers) {
        // Falls back to the default charset when no Content-Type is present or its value is empty.
        // Only the first key matching Content-Type in any case is examined.
        String charset = Charset.defaultCharset().name();
        if(headers != null) {
            for(Map.Entry<String, String> entry : headers.entrySet()) {
                if("Content-Type".equalsIgnoreCase(entry.getKey())) {
                    String contentType = entry.getValue();

                    if(!TextUtils.isEmpty(contentType)) {
                        charset = getCharset(contentType);
                    }
                    break;
                }
            }
        }

        return charset;
    }

    public static String getCharsetFromHeaders(Map<String, List<String>> map) {
        HashMap<String, String> headers = getFilteredHeaders(map);
        return getCharsetFromHeaders(headers);
    }

    public static String getCharset(String contentType) {
        String charset = Charset.defaultCharset().name();
        if(!TextUtils.isEmpty(contentType)) {
            contentType = contentType.toLowerCase();
            // For example, "text/html; Charset=GBK;" is lowercased, cut to "charset=gbk;" and
            // stripped of spaces. The text between offset 8, just past "charset=", and the first
            // ";" gives "gbk", so a parsed name comes back lowercase.
            int index = contentType.indexOf("charset");
            if(index != -1) {
                contentType = contentType.substring(index);
                contentType = contentType.replace(" ", "");
                int endIndex = contentType.indexOf(";");
                String charsetName = contentType.substring(8, endIndex == -1 ? contentType.length() : endIndex);
                // "charset=" with nothing after it yields an empty name, which falls back to the
                // default charset.
                charset = TextUtils.isEmpty(charsetName) ? Charset.defaultCharset().name() : charsetName;
            }
        }
        return charset;
    }
    static String getMime(String url) {
        // Only the URL path is tested, so "a.css?v=2" still counts as CSS. Anything unrecognised,
        // including a path with no extension, is treated as text/html.
        String result = "text/html"; // 默认text/html
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if(path.endsWith(".css")) {
            result = "text/css";
        } else if(path.endsWith(".js")) {
            result = "application/x-javascript";
        } else if(path.endsWith(".jpg") || path.endsWith(".gif") || path.endsWith(".png")
                || path.endsWith(".jpeg") || path.endsWith(".webp") || path.endsWith(".bmp")) {
            result = "image/" + MimeTypeMap.getFileExtensionFromUrl(url);
        } else {
            // 其他类型一律都返回text/html
            result = "text/html";
        }
        return result;
    }

}
