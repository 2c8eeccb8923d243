// Stands in for the app's configuration hosts conf.example (http and https) and
// conf.app-config.example: each request path is looked up as a file under stubs/data/conf/, e.g.
// app/android/com.jalvino.biyun/check_<version>.txt (the per-version check file LogoActivity and
// PrivacyActivity read) and app/android/config.txt (MainActivity's daily config). A path with no
// file answers 404.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ConfServer implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Path file = StubServers.data("conf" + path);
        if (path.contains("..") || !Files.isRegularFile(file)) {
            StubServers.send(ex, 404, "text/plain", new byte[0]);
        } else {
            StubServers.send(ex, 200, "text/plain; charset=utf-8", Files.readAllBytes(file));
        }
    }
}
