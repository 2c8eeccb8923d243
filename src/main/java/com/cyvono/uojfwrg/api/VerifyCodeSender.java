/*
 * Asks the server to send a verification code to a mobile number, off the calling thread, and
 * hands the response text to a callback. getWithRetry signs the JSON through ServerTimeClient and
 * sends a GET with 6 s connect and read timeouts. It calls itself with a higher attempt index when
 * the request throws or the server rejects the signature.
 */
package com.cyvono.uojfwrg.api;

import com.quavatra.starts.util.BackgroundExecutor;
import com.cyvono.app.screen.GlobalState;
import com.cyvono.uojfwrg.util.ResultCallback;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeSender {

    /**
     * 携带时间戳和签名发送请求；出错或签名无效时重发，合计最多尝试3次。
     */
    private static String getWithRetry(String relativeUrl, String jsonStr, final int times) {
        String host = "http://api.service.example/";
        String url = host + relativeUrl;
        // Signing runs again on each attempt, so a resend picks up a fresh server time once the
        // cached one is over an hour old.
        String query = ServerTimeClient.getInstance().buildSignedQuery(jsonStr);
        url += query;

        String resultStr = "";
        // Each attempt gets its own client, shut down on both the success and the exception path.
        AbstractHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpGet httpGet = new HttpGet(url);
            // 设置user agent
            httpGet.setHeader("User-Agent", GlobalState.userAgent);

            // The client's own retry handler is set to 0 retries below, so the recursive calls
            // below are the only retries.
            // 设置连接超时和 Socket 超时
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);  // 6 s
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.SO_TIMEOUT, 6000);  // 6 s
            // 关闭自动重试
            httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));

            HttpResponse resp = httpClient.execute(httpGet);
            // A non-200 status leaves resultStr as "" and is not retried.
            if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                resultStr = EntityUtils.toString(resp.getEntity(), "utf-8");
            }
            httpClient.getConnectionManager().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
            httpClient.getConnectionManager().shutdown();
            // Trace: attempt 0 throws, numRetries 1, retry; attempt 1 throws, 2, retry; attempt 2
            // throws, 3, give up with "".
            int numRetries = times + 1;
            if (numRetries == 3) {  // 失败3次则放弃
                return "";
            }
            return getWithRetry(relativeUrl, jsonStr, numRetries);  // 再发1次
        }
        // A resend signs again, and counts toward the three attempts; the third answer is returned
        // as it is.
        if (resultStr.equals("sign invalid!") && times + 1 < 3) {  // 签名错误
            return getWithRetry(relativeUrl, jsonStr, times + 1);  // 再发一次试试
        } else {
            return resultStr;
        }
    }

    /**
     * Runs through BackgroundExecutor. The callback gets the server's text, or "" when building
     * the JSON failed or all attempts failed, and is skipped when null.
     */
    public static void sendVerifyCode(final String mobile, final ResultCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String sendResult;
                try {
                    JSONObject json = new JSONObject();
                    json.put("mobile", mobile);

                    // The relative URL ends in "message=", which makes the encoded JSON from
                    // buildSignedQuery that parameter's value.
                    sendResult = getWithRetry("sendVerifyCodeForGirlApp.action?message=", json.toString(), 0);
                } catch (JSONException e) {
                    sendResult = "";
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.onResult(sendResult);
                }
            }
        });
    }
}
