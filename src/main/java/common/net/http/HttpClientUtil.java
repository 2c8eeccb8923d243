/*
 * Every caller shares one static AsyncHttpClient; get sends an asynchronous GET and returns at
 * once, with the outcome reported only through the handler.
 */
package common.net.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * One shared asynchronous HTTP client; the handler's callbacks come back on the caller's looper.
 */
public class HttpClientUtil {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, AsyncHttpResponseHandler responseHandler) {
        client.get(url, responseHandler);
    }
}
