/*
 * Small HTTP helpers over OkHttp: enqueueGet sends an asynchronous GET through the application's
 * shared client, and readBody turns a response into a string.
 */
package mimi.okonlineplayer.data;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import mimi.okonlineplayer.base.BaseApplication;

public class HttpHelper {

    /**
     * Returns an empty string for a null response or when reading the body throws IOException.
     */
    public static String readBody(Response response) {
        if (response != null) {
            try {
                return response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static void enqueueGet(String url, Callback callback){
        Request.Builder builder = new Request.Builder().url(url);
        builder.method("GET", null);
        Request request = builder.build();
        BaseApplication.getInstance().httpClient.
                newCall(request).enqueue(callback);
    }
}
