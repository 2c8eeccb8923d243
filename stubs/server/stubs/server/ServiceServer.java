// Stands in for the account service api.service.example that api/ServerTimeClient and
// api/VerifyCodeSender call: getServerTime.action answers the current time in milliseconds;
// sendVerifyCodeForGirlApp.action checks the request's sign (md5 of the message and the time),
// makes a six-digit code for the mobile number in the message and "sends" it: SMS cannot be had
// here, so the code is written to this server's log (standard output and target/stub-sms.log) for
// the person trying the app. The answer carries only md5(mobile + code), against which
// PhoneBindDialog checks the code that is typed in.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ServiceServer implements HttpHandler {

    private static final Pattern MOBILE = Pattern.compile("\"mobile\"\\s*:\\s*\"([^\"]*)\"");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The log of the codes "sent", one line per SMS. */
    public static final Path LOG = Paths.get(System.getProperty("basedir", "."), "target", "stub-sms.log");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = StubServers.query(ex);
        String body;
        if ("/getServerTime.action".equals(path)) {
            body = String.valueOf(System.currentTimeMillis());
        } else if ("/sendVerifyCodeForGirlApp.action".equals(path)) {
            body = sendCode(q);
        } else {
            StubServers.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        StubServers.send(ex, 200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static String sendCode(Map<String, String> q) {
        String message = q.getOrDefault("message", "");
        String time = q.getOrDefault("time", "");
        if (!time.matches("\\d+") || !md5(message + time).equals(q.get("sign"))) {
            return "sign invalid!";
        }
        Matcher m = MOBILE.matcher(message);
        if (!m.find() || !m.group(1).matches("1\\d{10}")) {
            return "{\"status\":\"fail\",\"msg\":\"手机号码格式不正确\"}";
        }
        String mobile = m.group(1);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        String line = "[api.service.example] SMS to " + mobile + ": 验证码 " + code;
        System.out.println(line);
        try {
            Files.createDirectories(LOG.getParent());
            Files.write(LOG, (line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "{\"status\":\"success\",\"digest\":\"" + md5(mobile + code) + "\"}";
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
