/*
 * Butter Knife view binding for PayAppliesActivity. The constructor resolves the toolbar, title,
 * six form fields and submit button by id under a root view and assigns them to the activity. A
 * missing view or wrong type throws during lookup. The submit button's click is wired to
 * onViewClicked. unbind nulls every field and detaches the click listener, and it may run only
 * once.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class PayAppliesActivity_ViewBinding implements Unbinder {
    private PayAppliesActivity target;

    /**
     * The button is kept here so its listener can be removed in unbind after the activity's field
     * is cleared.
     */
    private View btnAppliesSubmitView;

    @UiThread
    public PayAppliesActivity_ViewBinding(PayAppliesActivity target) {
        // The decor view is the root of the whole window, so every id in the activity layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayAppliesActivity_ViewBinding(final PayAppliesActivity target, View source) {
        this.target = target;

        View view;
        target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.edtAppliesName = Utils.findRequiredViewAsType(source, R.id.edt_applies_name, "field 'edtAppliesName'", EditText.class);
        target.edtAppliesUrl = Utils.findRequiredViewAsType(source, R.id.edt_applies_url, "field 'edtAppliesUrl'", EditText.class);
        target.edtAppliesContact = Utils.findRequiredViewAsType(source, R.id.edt_applies_contact, "field 'edtAppliesContact'", EditText.class);
        target.edtAppliesPhone = Utils.findRequiredViewAsType(source, R.id.edt_applies_phone, "field 'edtAppliesPhone'", EditText.class);
        target.edtAppliesMail = Utils.findRequiredViewAsType(source, R.id.edt_applies_mail, "field 'edtAppliesMail'", EditText.class);
        target.edtAppliesTelegram = Utils.findRequiredViewAsType(source, R.id.edt_applies_telegram, "field 'edtAppliesTelegram'", EditText.class);
        // The button is looked up once as a plain View. It is then cast to Button for the field
        // and also kept for the listener.
        view = Utils.findRequiredView(source, R.id.btn_applies_submit, "field 'btnAppliesSubmit' and method 'onViewClicked'");
        target.btnAppliesSubmit = Utils.castView(view, R.id.btn_applies_submit, "field 'btnAppliesSubmit'", Button.class);
        btnAppliesSubmitView = view;
        // Clicks pass through DebouncingOnClickListener, which filters rapid repeats before
        // doClick forwards to the submit handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayAppliesActivity target = this.target;
        // A null target means unbind already ran; calling it again throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMiddle = null;
        target.toolbar = null;
        target.edtAppliesName = null;
        target.edtAppliesUrl = null;
        target.edtAppliesContact = null;
        target.edtAppliesPhone = null;
        target.edtAppliesMail = null;
        target.edtAppliesTelegram = null;
        target.btnAppliesSubmit = null;

        // Clearing the listener releases the anonymous listener's reference to the activity.
        btnAppliesSubmitView.setOnClickListener(null);
        btnAppliesSubmitView = null;
    }
}
