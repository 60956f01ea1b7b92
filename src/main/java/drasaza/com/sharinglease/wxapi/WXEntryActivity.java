/*
 * Receives the WeChat SDK's callback for a request this app sent and routes on its result code.
 * onCreate hands the launching intent to the SDK, which calls onResp on this handler; success
 * moves on to MainActivity, a user cancel closes the screen, and any other code leaves it open.
 */
package drasaza.com.sharinglease.wxapi;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.BaseActivity;
import drasaza.com.sharinglease.activity.LeaseDetailActivity;
import drasaza.com.sharinglease.activity.MainActivity;
import drasaza.com.sharinglease.util.L;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_none);
        // The app ID must match the one the request was sent with, or the intent cannot be
        // handled.
        WXAPIFactory.createWXAPI(this, LeaseDetailActivity.APP_ID, false).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        L.D("微信分享结果" + baseResp.errCode + "----" + baseResp.errStr);
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                jumpClearTop(this, MainActivity.class);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            // Errors other than cancel fall through here.
            default:
                break;
        }

    }
}
