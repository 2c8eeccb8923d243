package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the daily picture server that ZipDownloader reads (host downloads.example):
 * GET /<yyyyMMdd>.zip answers a zip built for that day with two entries at its root,
 * <yyyyMMdd>.txt (the day's line of stubs/data/one/sayings.txt, GBK, lines taken in turn by the
 * day's number since 1970-01-01) and <yyyyMMdd>.jpg (stubs/data/one/picture.jpg). Any other path
 * or a date that does not exist answers 404.
 */
public class DownloadsServer implements HttpHandler {

    private static final Pattern ZIP = Pattern.compile("/(\\d{8})\\.zip");
    private static final Charset GBK = Charset.forName("GBK");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Matcher m = ZIP.matcher(ex.getRequestURI().getPath());
        Date day = m.matches() ? parse(m.group(1)) : null;
        if (day == null) {
            StubServers.send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String stamp = m.group(1);
        List<String> lines = Files.readAllLines(StubServers.data("one/sayings.txt"), GBK);
        long dayNumber = day.getTime() / 86400000L;
        String text = lines.get((int) (dayNumber % lines.size()));

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(body)) {
            zip.putNextEntry(new ZipEntry(stamp + ".txt"));
            zip.write(text.getBytes(GBK));
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry(stamp + ".jpg"));
            zip.write(Files.readAllBytes(StubServers.data("one/picture.jpg")));
            zip.closeEntry();
        }
        StubServers.send(ex, 200, "application/zip", body.toByteArray());
    }

    private static Date parse(String stamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(stamp);
        } catch (ParseException e) {
            return null;
        }
    }
}
