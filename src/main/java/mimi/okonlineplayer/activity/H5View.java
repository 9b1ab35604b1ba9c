package mimi.okonlineplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import b.e_2;
import b.u;
import b.x;

import com.a.a.g_2;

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
        g_2.a(this).a(R.mipmap.main_loading_bg).a((ImageView) findViewById(R.id.bg));
        //延时2.5s展示广告后打开主页面
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.showInterstitial(H5View.this, new AdManager.AdCallback() {
                    @Override
                    public void onAdEvent(int action) {
                        openMainActivity();
                    }
                });
            }
        }, 2500);
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * 加载远程配置信息，包括sc-key
     */
    private void loadRemoteConfig() {
        final SharedPreferences preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                x req = new x.a_2().a("http://config.example/f.php").a();
                u client = new u();
                e_2 call = client.a(req);
                try {
                    String body = call.a().e().d();
                    if (!TextUtils.isEmpty(body)) {
                        JSONObject jsonObject = new JSONObject(body);
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            String value = jsonObject.getString(key);
                            preferences.edit().putString(key, value).commit();
                            if (!TextUtils.isEmpty(key)) {
                                if (key.equals("sc")) {
                                    AppConfig.clientId = value;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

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
