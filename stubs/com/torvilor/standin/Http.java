package com.torvilor.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Part of the stand-in for the cloud service and storage devices: HTTP, form and XML helpers. */
final class Http {
    static final String NS = "http://www.torvilor.com/protocol/transaction/NMLSchema-0.9";

    private Http() {
    }

    static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            x.getResponseHeaders().set("Content-Type", type);
        }
        x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }

    static void status(HttpExchange x, int code) throws IOException {
        send(x, code, null, new byte[0]);
    }

    static void xml(HttpExchange x, String xml) throws IOException {
        send(x, 200, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
    }

    static void file(HttpExchange x, File f) throws IOException {
        if (f == null || !f.isFile()) {
            status(x, 404);
            return;
        }
        x.getResponseHeaders().set("Content-Type", "application/octet-stream");
        x.sendResponseHeaders(200, f.length() == 0 ? -1 : f.length());
        try (OutputStream out = x.getResponseBody()) {
            Files.copy(f.toPath(), out);
        }
    }

    static byte[] body(HttpExchange x) throws IOException {
        return x.getRequestBody().readAllBytes();
    }

    static String text(HttpExchange x) throws IOException {
        return new String(body(x), StandardCharsets.UTF_8);
    }

    /** Decodes a query string or form body. */
    static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    /** Parts of a multipart/form-data body by name, as ISO-8859-1 strings (byte for byte); a file part's name also under "filename". */
    static Map<String, String> multipart(HttpExchange x) throws IOException {
        String type = x.getRequestHeaders().getFirst("Content-Type");
        String all = new String(body(x), StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        for (String part : all.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) {
                continue;
            }
            String head = part.substring(0, h);
            parts.put(find(head, "name=\"([^\"]*)\""), part.substring(h + 4, part.length() - 2));
            String filename = find(head, "filename=\"([^\"]*)\"");
            if (filename != null) {
                parts.put("filename", new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return parts;
    }

    static String find(String s, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    /** Text of the first element with this name, CDATA unwrapped and entities resolved; null when absent. */
    static String tag(String xml, String name) {
        String v = find(xml, "<" + name + "(?:\\s[^>]*)?>(.*?)</" + name + ">");
        if (v == null) {
            return find(xml, "<" + name + "(?:\\s[^>]*)?/>") != null ? "" : null;
        }
        return v.startsWith("<![CDATA[") ? v.substring(9, v.length() - 3) : unesc(v);
    }

    static String attr(String xml, String name) {
        String v = find(xml, "\\s" + name + "=\"([^\"]*)\"");
        return v == null ? null : unesc(v);
    }

    /** Whether a request parses as XML, as the service's and the devices' parsers need. */
    static boolean wellFormed(String xml) {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler());
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            return false;
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String unesc(String s) {
        Matcher m = Pattern.compile("&#(\\d+);").matcher(s);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(b, Matcher.quoteReplacement(new String(Character.toChars(Integer.parseInt(m.group(1))))));
        }
        m.appendTail(b);
        return b.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    /** A successful NML answer; with a type, the body goes into a get-s of that resource type. */
    static String ok(String type, String body) {
        return "<xs:nml xmlns:xs=\"" + NS + "\"><xs:transaction id=\"9\"><xs:response status=\"success\">"
                + (type == null ? "" : "<xs:result><xs:get-s resource-type=\"" + type + "\">" + body + "</xs:get-s></xs:result>")
                + "</xs:response></xs:transaction></xs:nml>";
    }

    static String fail(long code, String details) {
        return "<xs:nml xmlns:xs=\"" + NS + "\"><xs:transaction id=\"9\"><xs:response status=\"failure\"><xs:error><error-code>" + code
                + "</error-code><error-details>" + esc(details) + "</error-details></xs:error></xs:response></xs:transaction></xs:nml>";
    }
}
