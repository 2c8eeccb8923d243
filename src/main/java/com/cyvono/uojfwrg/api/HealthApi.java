/*
 * Fetches health articles from a remote service over HTTP and hands the response text to a
 * ResultCallback on the main thread. Each public load method queues work on BackgroundExecutor,
 * which calls a private fetch method. That fetch checks connectivity, posts to one of four URL
 * templates with iszip=1, gunzips the body and parses it as JSON. The result comes back as a
 * string: the JSON text on success, "-1" on a non-200 status, rejected data or any exception, and
 * "-2" when no network is available. Every fetch borrows the client from HttpClientUtil and hands
 * it back before returning.
 */
package com.cyvono.uojfwrg.api;

import android.text.TextUtils;

import com.quavatra.starts.util.BackgroundExecutor;
import com.quavatra.starts.util.NetworkUtil;
import com.cyvono.uojfwrg.App;
import com.cyvono.uojfwrg.tool.SharedPrefsUtil;
import com.cyvono.uojfwrg.util.GzipUtils;
import com.cyvono.uojfwrg.util.HttpClientUtil;
import com.cyvono.uojfwrg.util.ResultCallback;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import javax.net.ssl.HttpsURLConnection;

public class HealthApi {

    /**
     * URL prefixes for the four requests. The list, keyword and input-word templates end in '?',
     * so query parameters are appended to them; the detail template ends in "id=", so only the
     * numeric id follows.
     */
    private static String listUrl = "http://data.example/getHealthListByLoreclass.action?";
    private static String detailUrl = "http://data.example/getHealthDetail.action?id=";
    private static String keywordUrl = "http://data.example/getHealthListByKeyword.action?";
    private static String inputWordUrl = "http://data.example/getHealthListByInputword.action?";

    /**
     * Keyword search for one page. It returns the page's JSON array text, and an empty array "[]"
     * also counts as success here, unlike fetchByClass.
     */
    private static String fetchByKeyword(int pageNum,String keyword) {

        if (NetworkUtil.isNetworkAvailable(App.getInstance())) {
            org.apache.http.client.HttpClient httpClient = HttpClientUtil.getHttpClient();
            try {
                // The keyword is URL-encoded as UTF-8, so spaces and Chinese characters survive in
                // the query string; for example, pageNum 2 and keyword "a b" end the URL in
                // pageNum=2&keyword=a+b&iszip=1.
                String url = keywordUrl  + "pageNum="+pageNum+"&keyword=" + java.net.URLEncoder.encode(keyword, "UTF-8")+"&iszip=1";
                HttpPost post = new HttpPost(url);
                // 设置参数
                httpClient.getParams().setParameter(
                        CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
                // Connect and read timeouts are both 6000 ms, so a stalled server makes execute
                // throw and the method return "-1" through the catch block.
                httpClient.getParams().setParameter(
                        CoreConnectionPNames.SO_TIMEOUT, 6000);
                httpClient
                        .getParams()
                        .setParameter(
                                CoreProtocolPNames.USER_AGENT,
                                "Mozilla/5.0 (Windows NT 6.1; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
                HttpResponse response = httpClient.execute(post);
                // Only status 200 counts as success; any other status falls through to the "-1"
                // return below.
                if (response.getStatusLine().getStatusCode() == HttpsURLConnection.HTTP_OK) {
                    // 读取服务器返回过来的json字符串数据
                    byte[] zip = EntityUtils.toByteArray(response.getEntity());
                    // The body is gzip-compressed because iszip=1 was requested, so it must be
                    // unpacked before decoding; new String then decodes it with the platform
                    // default charset.
                    byte[] result = GzipUtils.gunzip(zip);
                    String strResult = new String(result);

                    // Building a JSONArray throws on a reply that is not a JSON array, which lands
                    // in the catch and yields "-1". The method returns the re-serialized array,
                    // not the raw text.
                    JSONArray jsonArray = new JSONArray(strResult);
                    // Every exit taken after getHttpClient, the error branches included, shuts
                    // down the connection manager and calls releaseHttpClient before returning.
                    httpClient.getConnectionManager().shutdown();
                    HttpClientUtil.releaseHttpClient();
                    return jsonArray.toString();
                }
                httpClient.getConnectionManager().shutdown();
                HttpClientUtil.releaseHttpClient();
                return "-1";
            } catch (Exception e) {
                e.printStackTrace();
                httpClient.getConnectionManager().shutdown();
                HttpClientUtil.releaseHttpClient();
                return "-1";
            }
        }
        return "-2"; // 网络未连接
    }
    /**
     * Same request flow and result codes as fetchByKeyword, but the text goes to the input-word
     * endpoint under the inputword parameter.
     */
    private static String fetchByInputWord(int pageNum,String inputWord) {

        if (NetworkUtil.isNetworkAvailable(App.getInstance())) {
            org.apache.http.client.HttpClient httpClient = HttpClientUtil.getHttpClient();
            try {
                String url = inputWordUrl  + "pageNum="+pageNum+"&inputword=" + java.net.URLEncoder.encode(inputWord, "UTF-8")+"&iszip=1";
                HttpPost post = new HttpPost(url);
                // 设置参数
                httpClient.getParams().setParameter(
                        CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
                httpClient.getParams().setParameter(
                        CoreConnectionPNames.SO_TIMEOUT, 6000);
                httpClient
                        .getParams()
                        .setParameter(
                                CoreProtocolPNames.USER_AGENT,
                                "Mozilla/5.0 (Windows NT 6.1; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
                HttpResponse response = httpClient.execute(post);
                if (response.getStatusLine().getStatusCode() == HttpsURLConnection.HTTP_OK) {
                    // 读取服务器返回过来的json字符串数据
                    byte[] zip = EntityUtils.toByteArray(response.getEntity());
                    byte[] result = GzipUtils.gunzip(zip);
                    String strResult = new String(result);

                    JSONArray jsonArray = new JSONArray(strResult);
                    httpClient.getConnectionManager().shutdown();
                    HttpClientUtil.releaseHttpClient();
                    return jsonArray.toString();
                }
                httpClient.getConnectionManager().shutdown();
                HttpClientUtil.releaseHttpClient();
                return "-1";
            } catch (Exception e) {
                e.printStackTrace();
                httpClient.getConnectionManager().shutdown();
                HttpClientUtil.releaseHttpClient();
                return "-1";
            }
        }
        return "-2"; // 网络未连接
    }
    /**
     * Lists one page of articles for a category. Unlike the search variants, an empty array counts
     * as failure, and a non-empty one is also cached in shared preferences.
     */
    private static String fetchByClass(int pageNum, int loreClass) {

        if (NetworkUtil.isNetworkAvailable(App.getInstance())) {
            org.apache.http.client.HttpClient httpClient = HttpClientUtil.getHttpClient();
            try {
                // With pageNum 1 and loreClass 3, the query ends in pageNum=1&loreclass=3&iszip=1.
                String url = listUrl + "&pageNum=" + pageNum + "&loreclass=" + loreClass+"&iszip=1";
                HttpPost post = new HttpPost(url);
                // 设置参数
                httpClient.getParams().setParameter(
                        CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
                httpClient.getParams().setParameter(
                        CoreConnectionPNames.SO_TIMEOUT, 6000);
                httpClient
                        .getParams()
                        .setParameter(
                                CoreProtocolPNames.USER_AGENT,
                                "Mozilla/5.0 (Windows NT 6.1; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
                HttpResponse response = httpClient.execute(post);
                if (response.getStatusLine().getStatusCode() == HttpsURLConnection.HTTP_OK) {
                    // 读取服务器返回过来的json字符串数据
                    byte[] zip = EntityUtils.toByteArray(response.getEntity());
                    byte[] result = GzipUtils.gunzip(zip);
                    String strResult = new String(result);

                    JSONArray jsonArray = new JSONArray(strResult);
                    // An empty page returns "-1" and leaves the cached value untouched.
                    if (jsonArray.length() > 0) {
                        // Each non-empty page is stored per category under "last_healthy_" plus
                        // the class number, for example last_healthy_3, and each later page for
                        // that category overwrites it.
                        SharedPrefsUtil.putString(App.getInstance(),"last_healthy_" + loreClass, jsonArray.toString());
                        httpClient.getConnectionManager().shutdown();
                        HttpClientUtil.releaseHttpClient();

                        return jsonArray.toString();
                    }
                    httpClient.getConnectionManager().shutdown();
                    HttpClientUtil.releaseHttpClient();
                    return "-1";
                }
                httpClient.getConnectionManager().shutdown();
                HttpClientUtil.releaseHttpClient();
                return "-1";
            } catch (Exception e) {
                e.printStackTrace();
                httpClient.getConnectionManager().shutdown();
                HttpClientUtil.releaseHttpClient();
                return "-1";
            }
        }
        return "-2"; // 网络未连接
    }

    /**
     * Runs fetchByClass on BackgroundExecutor so the network call stays off the UI thread, then
     * posts the result string to the callback on the main thread. The callback receives "-1" and
     * "-2" as ordinary strings and must check for them itself.
     */
    public static void loadByClass(final ResultCallback callback, final int pageNum, final int loreClass) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String res = fetchByClass(pageNum, loreClass);
                // The callback is skipped only when the result is null or empty.
                if (!TextUtils.isEmpty(res)) {
                    App.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(res);
                        }
                    });
                }
            }
        });
    }
    /**
     * Keyword counterpart of loadByClass, with the same threading and the same result codes.
     */
    public static void loadByKeyword(final ResultCallback callback, final int pageNum, final String keyWord) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String res = fetchByKeyword(pageNum,keyWord);
                if (!TextUtils.isEmpty(res)) {
                    App.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(res);
                        }
                    });
                }
            }
        });
    }
    /**
     * Input-word counterpart of loadByClass, with the same threading and the same result codes.
     */
    public static void loadByInputWord(final ResultCallback callback, final int pageNum, final String inputWord) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String res = fetchByInputWord(pageNum,inputWord);
                if (!TextUtils.isEmpty(res)) {
                    App.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(res);
                        }
                    });
                }
            }
        });
    }
    /**
     * Loads one article's detail in the background and delivers the JSON object text, or "-1" or
     * "-2", on the main thread.
     */
    public static void loadDetail(final ResultCallback callback,final int id) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String res = fetchDetail(id);
                if (!TextUtils.isEmpty(res)) {
                    App.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(res);
                        }
                    });
                }
            }
        });
    }

    /**
     * Fetches one article by id. The reply must be a JSON object rather than an array, otherwise
     * parsing throws and the result is "-1".
     */
    private static String fetchDetail(int id) {

        if (NetworkUtil.isNetworkAvailable(App.getInstance())) {
            org.apache.http.client.HttpClient httpClient = HttpClientUtil.getHttpClient();
            try {
                // For example, id 42 produces detailUrl followed by 42&iszip=1.
                String url = detailUrl + id+"&iszip=1";
                HttpPost post = new HttpPost(url);
                // 设置参数
                httpClient.getParams().setParameter(
                        CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
                httpClient.getParams().setParameter(
                        CoreConnectionPNames.SO_TIMEOUT, 6000);
                httpClient
                        .getParams()
                        .setParameter(
                                CoreProtocolPNames.USER_AGENT,
                                "Mozilla/5.0 (Windows NT 6.1; rv:6.0.2) Gecko/20100101 Firefox/6.0.2");
                HttpResponse response = httpClient.execute(post);
                if (response.getStatusLine().getStatusCode() == HttpsURLConnection.HTTP_OK) {
                    // 读取服务器返回过来的json字符串数据
                    byte[] zip = EntityUtils.toByteArray(response.getEntity());
                    byte[] result = GzipUtils.gunzip(zip);
                    String strResult = new String(result);

                    JSONObject jsonObject = new JSONObject(strResult);
                    // A reply is accepted only when it carries a non-empty "message" field; a
                    // missing or blank message returns "-1".
                    if (jsonObject.has("message")
                            && !TextUtils.isEmpty(jsonObject
                            .getString("message"))) {
                        httpClient.getConnectionManager().shutdown();
                        HttpClientUtil.releaseHttpClient();
                        return jsonObject.toString();
                    }
                    httpClient.getConnectionManager().shutdown();
                    HttpClientUtil.releaseHttpClient();
                    return "-1";
                }
                httpClient.getConnectionManager().shutdown();
                HttpClientUtil.releaseHttpClient();
                return "-1";
            } catch (Exception e) {
                e.printStackTrace();
                httpClient.getConnectionManager().shutdown();
                HttpClientUtil.releaseHttpClient();
                return "-1";
            }
        }
        return "-2"; // 网络未连接
    }
}
