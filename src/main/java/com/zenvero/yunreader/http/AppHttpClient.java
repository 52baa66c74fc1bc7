/*
 * Sends GET and POST requests to paths under one fixed root URL through a single shared
 * asynchronous client. The client is created on first use with a persistent cookie store bound to
 * the application context, so cookies carry across requests and app restarts.
 */
package com.zenvero.yunreader.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求：一个带持久Cookie的客户端，遵从系统的HTTP代理设置
 */
public class AppHttpClient {
    private static final String ROOT_URL = "http://www.bookhost.example";
    private static AsyncHttpClient client;

    public static String getRootUrl() {
        return ROOT_URL;
    }

    private static AsyncHttpClient client(Context context) {
        if (client == null) {
            client = new AsyncHttpClient();
            client.setCookieStore(new PersistentCookieStore(context.getApplicationContext()));
        }
        // The proxy system properties are read again on every request, so a proxy set after the
        // client was created still applies. A port that is not a number throws
        // NumberFormatException.
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (host != null && port != null) {
            client.setProxy(host, Integer.parseInt(port));
        }
        return client;
    }

    /**
     * url is a path added to the root, such as "/findVersion.htm".
     */
    public static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client(context).get(context, ROOT_URL + url, params, handler);
    }

    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client(context).post(context, ROOT_URL + url, params, handler);
    }
}
