/*
 * Routes each request on ports 80 and 443 by its Host header, with any port suffix dropped and the
 * name lower-cased, to the handler listed in HOSTS. It also gives the handlers shared helpers for
 * answering, reading query and form parameters, and finding data files. start must run before any
 * request. The system property stubs.started stops a second call, even from another class loader,
 * from binding the ports again.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement servers for the app's made-up hosts, on 127.0.0.1:80 and :443 (the hosts file in
 * stubs/ points the names here). Each host has its own handler; the data files are in stubs/data.
 */
public final class StubServers {

    /** Host name to handler; a host not listed answers 404. */
    static final Map<String, HttpHandler> HOSTS = new LinkedHashMap<>();

    static {
        HOSTS.put("conf.example", new ConfServer());
        HOSTS.put("conf.app-config.example", HOSTS.get("conf.example"));
        HOSTS.put("api.service.example", new ServiceServer());
        HOSTS.put("data.example", new HealthServer());
        HOSTS.put("stars.example", new StarsServer());
        HOSTS.put("downloads.example", new DownloadsServer());
    }

    /** When set, every request answers with this status (tests of failure paths). */
    public static volatile int forcedStatus;

    private StubServers() {
    }

    /** Starts both servers once per JVM (shared by every test class and class loader). */
    public static synchronized void start() {
        if (System.getProperty("stubs.started") != null) {
            return;
        }
        String ip = System.getProperty("stub.ip", "127.0.0.1");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
            http.createContext("/", StubServers::dispatch);
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();

            SSLContext ssl = sslContext();
            HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", StubServers::dispatch);
            https.setExecutor(Executors.newCachedThreadPool());
            https.start();
            System.setProperty("stubs.started", "true");
        } catch (Exception e) {
            throw new IllegalStateException("stub servers could not start on " + ip + ":80/443"
                    + " (another run using them? give each run its own -Dstub.ip=127.0.0.N)", e);
        }
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore", "target/stub-trust.jks");
        char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, pass);
        // The JDK's own TLS, not the provider Robolectric installs first.
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS classes set up their key-exchange groups once per JVM; Robolectric's
        // Conscrypt provider, ahead of the JDK's, cannot describe some of them, so that set-up runs
        // with Conscrypt set aside for a moment.
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        // position counts from 1, as insertProviderAt does, so Conscrypt goes back into the slot
        // it held; when Conscrypt is absent, nothing is removed or inserted.
        int position = 1;
        for (java.security.Provider p : java.security.Security.getProviders()) {
            if (p == conscrypt) {
                break;
            }
            position++;
        }
        if (conscrypt != null) {
            java.security.Security.removeProvider("Conscrypt");
        }
        try {
            ctx.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                java.security.Security.insertProviderAt(conscrypt, position);
            }
        }
        return ctx;
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            HttpHandler handler = HOSTS.get(host);
            if (forcedStatus != 0) {
                send(ex, forcedStatus, "text/plain", new byte[0]);
            } else if (handler == null) {
                send(ex, 404, "text/plain", "no such host".getBytes(StandardCharsets.UTF_8));
            } else {
                handler.handle(ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Query parameters of the request, decoded as UTF-8. */
    public static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if ("POST".equals(ex.getRequestMethod())) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            raw = raw == null || raw.isEmpty() ? body : raw + "&" + body;
        }
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(java.net.URLDecoder.decode(k, "UTF-8"), java.net.URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    /** A file under stubs/data. */
    public static Path data(String name) {
        Path p = Paths.get("stubs", "data", name);
        return Files.exists(p) ? p : Paths.get(System.getProperty("basedir", "."), "stubs", "data", name);
    }
}
