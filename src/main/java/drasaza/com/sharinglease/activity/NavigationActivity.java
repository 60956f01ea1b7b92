/*
 * Splash screen that, on first launch, stores a default app language under Constants.LOCALE, then
 * opens MainActivity after two seconds and finishes. The value is written only while the stored
 * locale is empty, so a language chosen later is kept on later launches. The delayed jump is
 * posted on the image view, so onDestroy can cancel it through that same view.
 */
package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.util.Constants;
import drasaza.com.sharinglease.util.SharedPreferencesUtil;
import drasaza.com.sharinglease.util.ToolClass;

public class NavigationActivity extends AppCompatActivity {
    @BindView(R.id.iv_navigation)
    ImageView ivNavigation;
    private Context context;
    private Intent intent;
    private Runnable jump;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
        context = this;
        if (TextUtils.isEmpty(SharedPreferencesUtil.getString(this, Constants.LOCALE))) {
            // The system language sets the default: Chinese gives "zh-CN", English gives "en", and
            // any other language falls back to "ko".
            if (ToolClass.isCNLanguage()) {
                SharedPreferencesUtil.putString(this, Constants.LOCALE, "zh-CN");
            } else if (ToolClass.isEnglish()) {
                SharedPreferencesUtil.putString(this, Constants.LOCALE, "en");
            } else {
                SharedPreferencesUtil.putString(this, Constants.LOCALE, "ko");
            }
        }
        ivNavigation.setVisibility(View.VISIBLE);
        jump = new Runnable() {
            @Override
            public void run() {
                //延迟2秒后执行跳转主页
                intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        // After 2000 ms the runnable runs on the main thread, opens MainActivity and finishes the
        // splash.
        ivNavigation.postDelayed(jump, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the delay ends (Back) drops the jump to MainActivity.
        ivNavigation.removeCallbacks(jump);
    }
}
