package mimi.okonlineplayer.data;

import b.f_2;
import b.x;
import b.y;
import b.z;

import java.io.IOException;

import mimi.okonlineplayer.base.BaseApplication;

public class HttpHelper {

    /**
     * Returns "" for a null response or a read failure, so callers can't tell a failure from an
     * empty body.
     */
    public static String readBody(z response) {
        if (response != null) {
            try {
                return response.e().d().toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static void enqueueGet(String url, f_2 callback){
        x.a_2 builder = new x.a_2().a(url);
        builder.a("GET", (y) null);
        x request = builder.a();
        BaseApplication.getInstance().httpClient.
                a(request).a(callback);
    }
}
