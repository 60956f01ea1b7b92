/*
 * Rx subscriber for UI requests that hides the loading dialog and reports outcomes as toasts. A
 * failed stream shows a server-busy message, a String value is shown as its text, and an ErrorBean
 * either opens login on status 401 or shows its error text. onStart checks connectivity when the
 * subscription starts.
 */
package drasaza.com.sharinglease.http;

import android.content.Context;
import android.widget.Toast;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.LoginActivity;
import drasaza.com.sharinglease.bean.ErrorBean;
import drasaza.com.sharinglease.util.UIHelper;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private Context context;

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }


    @Override
    public void onError(Throwable e) {
        UIHelper.hideDialogForLoading();
        Toast.makeText(context, context.getString(R.string.server_busy), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // When offline it shows the no-network toast and calls onCompleted, which does nothing
        // here unless a subclass overrides it. The subscription itself is left running.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            UIHelper.hideDialogForLoading();
            Toast.makeText(context, context.getString(R.string.no_http), Toast.LENGTH_SHORT).show();
            onCompleted();
        }
    }

    @Override
    public void onNext(T t) {
        UIHelper.hideDialogForLoading();
        // Values of any other type only hide the dialog.
        if (t instanceof String) {
            Toast.makeText(context, (String) t, Toast.LENGTH_SHORT).show();
        } else if (t instanceof ErrorBean) {
            if (((ErrorBean) t).getStatus() == 401) {//未登录或者已经过期
                LoginActivity.JumpLoginActivity(context);
            } else {
                Toast.makeText(context, ((ErrorBean) t).getJson().getError(), Toast.LENGTH_SHORT).show();
            }
        }
    }




}
