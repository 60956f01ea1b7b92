/*
 * Shows a screen titled with the telegram string. Clicks on its tv_telegram_add label are routed
 * to add().
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;

public class TelegramActivity extends BaseActivity {

    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_telegram_add)
    TextView tvTelegramAdd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_telegram);
        // Binding follows setContentView because the views must already be inflated for lookup.
        ButterKnife.bind(this);
        setToolbar(toolbar, tvMiddle, getString(R.string.telegram));
    }

    /**
     * The generated binding calls this method when tv_telegram_add is clicked.
     */
    @OnClick(R.id.tv_telegram_add)
    public void add() {



    }
}
