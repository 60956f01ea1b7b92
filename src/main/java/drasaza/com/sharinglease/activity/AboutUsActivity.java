/*
 * Shows the about-us screen: once the layout is inflated and ButterKnife binds the toolbar and
 * centred title, BaseActivity.setToolbar puts in the title text and a back arrow that finishes the
 * activity.
 */
package drasaza.com.sharinglease.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drasaza.com.sharinglease.R;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abou_us);
        ButterKnife.bind(this);
        setToolbar(toolbar, tvMiddle, getString(R.string.about_us));

    }
}
