/*
 * Shows an address label and an address string passed in the intent, and copies that string to the
 * system clipboard when the copy button is pressed. initUI reads the extras and stores addressUrl,
 * which Copy later places on the clipboard as plain text.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.util.T;

public class AddressActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_details)
    TextView tvAddressDetails;
    @BindView(R.id.btn_address_copy)
    Button btnAddressCopy;

    /**
     * Set in initUI from the intent and read by Copy.
     */
    private String addressUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        setToolbar(toolbar, tvMiddle, getString(R.string.sic_address));
        // The label is the "address" extra followed by the sic_address string and a colon.
        String address = getIntent().getStringExtra("address")+getString(R.string.sic_address)+":";
        tvAddress.setText(address);
        addressUrl = getIntent().getStringExtra("addressUrl");
        tvAddressDetails.setText(addressUrl);
    }

    @OnClick(R.id.btn_address_copy)
    public void Copy(){
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("data", addressUrl));
        // Confirms the copy once the clip has been set.
        T.showShort(context,getString(R.string.copy_success));
    }
}
