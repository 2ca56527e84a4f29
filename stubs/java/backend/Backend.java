/*
 * Stand-in for the app's backend server: SOAP methods at /services/app.jws, attachments at /attach.download,
 * plus the plain-HTTP pages the areas add. Handlers run one at a time on the server's own thread.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Backend {

    /** A SOAP method: gets the call's parameters (element name to text); its result is sent as JSON. */
    public interface Method {
        Object call(Map<String, String> p) throws Exception;
    }

    /** An area's methods and pages, registered in start() with one line each. */
    public interface Area {
        void register(Backend b);
    }

    /** How many items of one menu tile (getMyMenus "num") wait for a user, e.g. unread mail; registered by the area that owns them. */
    public interface Counter {
        int count(JsonObject user);
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Store store = new Store();
    public final TabsMethods tabs = new TabsMethods();
    private final HttpServer server;
    private final Map<String, Method> methods = new HashMap<String, Method>();
    private final Map<String, Counter> counters = new HashMap<String, Counter>();

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/services/app.jws", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                soap(ex);
            }
        });
        server.createContext("/attach.download", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                Store.Attachment a = store.getAttachment(query(ex).get("objId"));
                if (a == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(a.name);
                    send(ex, 200, type == null ? "application/octet-stream" : type, a.bytes);
                }
            }
        });
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        new LoginMethods().register(b);
        new SharedMethods().register(b);
        new DocumentMethods().register(b);
        new SignMethods().register(b);
        new WorkingMethods().register(b);
        new CustomerMethods().register(b);
        new MailMethods().register(b);
        b.tabs.register(b);
        b.server.start();
        return b;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void method(String name, Method m) {
        methods.put(name, m);
    }

    public void counter(String menuId, Counter c) {
        counters.put(menuId, c);
    }

    /** The tile's count for the user, 0 when no area counts it. */
    public int count(String menuId, JsonObject user) {
        Counter c = counters.get(menuId);
        return c == null ? 0 : c.count(user);
    }

    /** Adds a plain-HTTP context (path prefix), e.g. "/mbAuto.html". */
    public void page(String path, HttpHandler h) {
        server.createContext(path, h);
    }

    /** The request's query parameters, decoded. */
    public static Map<String, String> query(HttpExchange ex) throws IOException {
        return params(ex.getRequestURI().getRawQuery());
    }

    /** The parameters of a query or a posted form (application/x-www-form-urlencoded, UTF-8), decoded. */
    static Map<String, String> params(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    /** All the bytes of a stream. */
    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private void soap(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(ex.getRequestBody());
            Element call = firstElement(doc.getElementsByTagNameNS("*", "Body").item(0));
            String name = call.getLocalName();
            Map<String, String> p = new LinkedHashMap<String, String>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    p.put(n.getLocalName(), n.getTextContent());
                }
            }
            Method m = methods.get(name);
            if (m == null) {
                throw new IllegalArgumentException("unknown method " + name);
            }
            Object r = m.call(p);
            String json = GSON.toJson(r);
            body = "<n0:" + name + "Response xmlns:n0=\"" + esc(call.getNamespaceURI()) + "\"><return>" + esc(json)
                    + "</return></n0:" + name + "Response>";
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e))
                    + "</faultstring></soap:Fault>";
        }
        body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
        send(ex, status, "text/xml; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no method element in the SOAP body");
    }

    /** Text for XML or HTML. */
    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend at http://127.0.0.1:" + b.port() + "/services/app.jws");
    }
}
