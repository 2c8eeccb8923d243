/*
 * Both methods are synchronized on the class, so concurrent callers share one client and a release
 * cannot interleave with a creation.
 */
package com.cyvono.uojfwrg.util;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The shared Apache client of HealthApi. Callers shut down its connection manager and then
 * release it, so the next getHttpClient creates a new client.
 */
public class HttpClientUtil {

    private static HttpClient httpClient;

    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new DefaultHttpClient();
        }
        return httpClient;
    }

    public static synchronized void releaseHttpClient() {
        // Only the reference is dropped; closing connections is left to the caller.
        httpClient = null;
    }
}
