/*
 * Registers each screen in BaseApplication's activity list for as long as it lives, so the
 * application can find and finish open screens.
 */
package mimi.okonlineplayer.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Lets BaseApplication know which screens are open.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().activities.add(this);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
