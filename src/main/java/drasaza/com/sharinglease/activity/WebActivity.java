package drasaza.com.sharinglease.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.util.Constants;

/**
 * Shows a web page (the agreements, the policy, a white paper) under a title. The page comes in
 * the extra Constants.URL and the title in Constants.MARK.
 */
public class WebActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        setToolbar(toolbar, tvMiddle, getIntent().getStringExtra(Constants.MARK));
        // Links open in this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // A caller whose language matched no page passes no URL: the screen stays blank.
        String url = getIntent().getStringExtra(Constants.URL);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public static void jumpWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(Constants.URL, url);
        intent.putExtra(Constants.MARK, title);
        context.startActivity(intent);
    }
}
