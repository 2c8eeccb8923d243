package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the horoscope service of StarDataService (host stars.example):
 * GET /horoscope?consName=<sign>&type=today|tomorrow|week|nextweek|month|year&key=<key> answers the
 * sign's horoscope for that period from stubs/data/stars.json (percentages with "%", year texts
 * as one-element arrays), with the week's number of the year for week and nextweek. An unknown
 * sign or period answers 404. The key is taken as the app passes it.
 */
public class StarsServer implements HttpHandler {

    private JSONObject signs;

    @Override
    public void handle(HttpExchange ex) throws IOException {
        if (!"/horoscope".equals(ex.getRequestURI().getPath())) {
            StubServers.send(ex, 404, "text/plain", "no such page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> q = StubServers.query(ex);
        JSONObject sign = signs().getJSONObject(String.valueOf(q.get("consName")));
        String type = String.valueOf(q.get("type"));
        JSONObject period = sign == null ? null : sign.getJSONObject(type);
        if (period == null) {
            StubServers.send(ex, 404, "application/json; charset=utf-8",
                    "{\"error\":\"unknown sign or period\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject answer = new JSONObject(new LinkedHashMap<String, Object>(period));
        if ("week".equals(type) || "nextweek".equals(type)) {
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            if ("nextweek".equals(type)) {
                cal.add(Calendar.WEEK_OF_YEAR, 1);
            }
            answer.put("weekth", cal.get(Calendar.WEEK_OF_YEAR));
        }
        StubServers.send(ex, 200, "application/json; charset=utf-8",
                JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized JSONObject signs() throws IOException {
        if (signs == null) {
            signs = JSON.parseObject(new String(Files.readAllBytes(StubServers.data("stars.json")),
                    StandardCharsets.UTF_8), Feature.OrderedField);
        }
        return signs;
    }
}
