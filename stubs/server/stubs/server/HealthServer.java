// Stands in for the health-article server data.example that api/HealthApi calls: lists by category
// (loreclass), by keyword and by typed word, paged by pageNum, and one article by id, from
// stubs/data/health_articles.json; answers are gzip of UTF-8 JSON when the request asks iszip=1.
// The pictures the articles name are served from stubs/data/health_img/.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class HealthServer implements HttpHandler {

    /** Articles per page of every list. */
    static final int PAGE_SIZE = 5;

    /**
     * Failure injection for tests: "plain" answers the JSON without gzip, "notjson" answers gzip of
     * text that is not JSON, "noimg" answers 404 for the pictures. Null for normal answers.
     */
    public static volatile String breakBody;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/health/img/")) {
            Path file = StubServers.data("health_img/" + path.substring("/health/img/".length()));
            if (path.contains("..") || !Files.isRegularFile(file) || "noimg".equals(breakBody)) {
                StubServers.send(ex, 404, "text/plain", new byte[0]);
            } else {
                StubServers.send(ex, 200, "image/png", Files.readAllBytes(file));
            }
            return;
        }
        Map<String, String> q = StubServers.query(ex);
        JSONArray all = JSON.parseArray(new String(
                Files.readAllBytes(StubServers.data("health_articles.json")), StandardCharsets.UTF_8));
        String json;
        switch (path) {
            case "/getHealthListByLoreclass.action": {
                String cls = q.getOrDefault("loreclass", "");
                json = page(all, q, a -> cls.equals(String.valueOf(a.getIntValue("loreclass"))));
                break;
            }
            case "/getHealthListByKeyword.action": {
                String word = q.getOrDefault("keyword", "").trim();
                json = page(all, q, a -> !word.isEmpty()
                        && Arrays.asList(a.getString("keywords").split(" ")).contains(word));
                break;
            }
            case "/getHealthListByInputword.action": {
                String word = q.getOrDefault("inputword", "").trim();
                json = page(all, q, a -> !word.isEmpty() && (a.getString("title").contains(word)
                        || a.getString("description").contains(word) || a.getString("keywords").contains(word)));
                break;
            }
            case "/getHealthDetail.action": {
                json = null;
                for (int i = 0; i < all.size(); i++) {
                    if (String.valueOf(all.getJSONObject(i).getIntValue("id")).equals(q.get("id"))) {
                        json = all.getJSONObject(i).toJSONString();
                    }
                }
                if (json == null) {
                    StubServers.send(ex, 404, "text/plain", "no such article".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                break;
            }
            default:
                StubServers.send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        String mode = breakBody;
        if ("notjson".equals(mode)) {
            json = "<html>busy</html>";
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        if ("1".equals(q.get("iszip")) && !"plain".equals(mode)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(body);
            }
            body = out.toByteArray();
        }
        StubServers.send(ex, 200, "application/octet-stream", body);
    }

    /** The page pageNum (from 1) of the matching articles, without their message; past the end: []. */
    private static String page(JSONArray all, Map<String, String> q, java.util.function.Predicate<JSONObject> match) {
        int pageNum;
        try {
            pageNum = Integer.parseInt(q.getOrDefault("pageNum", "1"));
        } catch (NumberFormatException e) {
            pageNum = 1;
        }
        JSONArray hits = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            if (match.test(all.getJSONObject(i))) {
                hits.add(all.getJSONObject(i));
            }
        }
        JSONArray page = new JSONArray();
        for (int i = Math.max(0, (pageNum - 1) * PAGE_SIZE); i < hits.size() && i < pageNum * PAGE_SIZE; i++) {
            JSONObject row = (JSONObject) hits.getJSONObject(i).clone();
            row.remove("message");
            page.add(row);
        }
        return page.toJSONString();
    }
}
