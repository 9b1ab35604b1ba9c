/*
 * Shows a splash screen, starts a background config fetch, prepares interstitial ads, and after a
 * fixed delay shows an interstitial before handing off to MainActivity. The fetch writes every key
 * of the returned JSON object into the app's private preferences and copies the "sc" entry into
 * AppConfig.clientId. MainActivity is opened only from the ad callback, so the hand-off waits
 * until AdManager reports an event, whatever its action code.
 */
package mimi.okonlineplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.bumptech.glide.Glide;

import java.util.Iterator;

import mimi.okonlineplayer.R;
import mimi.okonlineplayer.base.AppConfig;

import org.json.JSONObject;

public class H5View extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载配置
        loadRemoteConfig();
        //初始化广告
        AdManager.initInterstitialWithInterval(this, null, "YOUR_PLACEMENT_ID", 60);
        AdManager.refreshAds(this);
        setContentView(R.layout.activity_h5view);
        Glide.with(this).load(R.mipmap.main_loading_bg).into((ImageView) findViewById(R.id.bg));
        //延时2.5s展示广告后打开主页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.showInterstitial(H5View.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdEvent(int action) {
                        // openMainActivity finishes this activity, so the splash is gone from the
                        // back stack once MainActivity starts.
                        openMainActivity();
                    }
                });
            }
        }, 2500);
    }

    /**
     * The empty body swallows Back, so the splash cannot be left during the 2.5 s wait; the only
     * way out is openMainActivity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 加载远程配置信息，包括sc-key
     */
    private void loadRemoteConfig() {
        final SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // The request runs on its own thread because OkHttp's execute blocks, and Android rejects
        // network calls on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Request req = new Request.Builder().url("http://config.example/f.php").build();
                OkHttpClient client = new OkHttpClient();
                Call call = client.newCall(req);
                try {
                    String body = call.execute().body().string();
                    if (!TextUtils.isEmpty(body)) {
                        JSONObject jsonObject = new JSONObject(body);
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            String value = jsonObject.getString(key);
                            // Each key is committed on its own, so keys written before a failure
                            // stay stored. JSONObject.getString also returns non-string values
                            // such as numbers as text.
                            preferences.edit().putString(key, value).commit();
                            if (!TextUtils.isEmpty(key)) {
                                if (key.equals("sc")) {
                                    AppConfig.clientId = value;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as no network, an empty or non-JSON body or a missing
                    // body, is only logged, and earlier stored values are kept.
                    e.printStackTrace();
                }
            }
        }).start();

        // This runs right after start(), normally before the response arrives. It therefore reads
        // the "sc" value saved by an earlier launch, or keeps the current AppConfig.clientId when
        // none is saved. The thread overwrites it later if the response has "sc".
        AppConfig.clientId = preferences.getString("sc", AppConfig.clientId);
    }

    /**
     * 打开主页面
     */
    public void openMainActivity() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
