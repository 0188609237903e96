/*
 * Performs a blocking HTTP GET with Apache HttpClient and returns the response body as one string,
 * or null when the request or the reading fails. Get runs the request and hands the response to
 * getResponseResult, which reads the entity line by line. Get then shuts down the client's
 * connection manager, whether or not the request succeeded.
 */
package com.jalmetec.lionKingteacher.Http;

import com.jalmetec.lionKingteacher.utils.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {

    public static String Get(String url) {
        String jsonString = null;
        HttpGet httpGet = new HttpGet(url);
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse response = httpClient.execute(httpGet);
            jsonString = getResponseResult(response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A new client is created per call, so shutting down its connection manager here
            // releases that client's connections.
            httpClient.getConnectionManager().shutdown();
        }
        return jsonString;
    }

    // 结果返回时的处理
    public static String getResponseResult(HttpResponse response) {
        // A null response yields null without touching the entity.
        if (response == null) {
            return null;
        }
        String jsonString = null;
        HttpEntity entity = response.getEntity();
        InputStream content = null;
        try {
            content = entity.getContent();
            // No charset is given, so bytes are decoded with the platform default charset.
            BufferedReader inputStreamReader = new BufferedReader(new InputStreamReader(content));
            String len = "";
            jsonString = "";
            // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
            while ((len = inputStreamReader.readLine()) != null) {
                jsonString += len;
            }
            L.i("TAG",jsonString);
        } catch (Exception e) {
            e.printStackTrace();
            // A read error drops any partial text, so callers get null instead of a truncated
            // body.
            jsonString = null;
        } finally {
            if (content != null) {
                try {
                    content.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonString;

    }
}
