/*
 * Connects OrderActivity's view fields and its pay-button handler to the views of a layout by id,
 * and undoes that on unbind. The constructor looks up each id under the given root, casts it to
 * the field's type and stores it on the target; unbind clears the same fields and the click
 * listener. Only the pay button gets a listener, and it calls onViewClicked. The popup views used
 * by OrderActivity are not part of this binding.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class OrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private OrderActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's button field has been
     * cleared.
     */
    private View itemBtnUserEndView;

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderActivity_ViewBinding(final OrderActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing under the root, so
        // the layout and these fields must stay in step.
        target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.itemTvUserNum = Utils.findRequiredViewAsType(source, R.id.item_tv_user_num, "field 'itemTvUserNum'", TextView.class);
        target.itemTvUserBegin = Utils.findRequiredViewAsType(source, R.id.item_tv_user_begin, "field 'itemTvUserBegin'", TextView.class);
        target.itemTvUserFinishTime = Utils.findRequiredViewAsType(source, R.id.item_tv_user_finish_time, "field 'itemTvUserFinishTime'", TextView.class);
        target.itemTvUserFee = Utils.findRequiredViewAsType(source, R.id.item_tv_user_fee, "field 'itemTvUserFee'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.item_btn_user_end, "field 'itemBtnUserEnd' and method 'onViewClicked'");
        target.itemBtnUserEnd = Utils.castView(view, R.id.item_btn_user_end, "field 'itemBtnUserEnd'", Button.class);
        itemBtnUserEndView = view;
        // ButterKnife's debouncing listener ignores a click that arrives too soon after the
        // previous one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        target.itemTvPayCompany = Utils.findRequiredViewAsType(source, R.id.item_tv_pay_company, "field 'itemTvPayCompany'", TextView.class);
        target.itemTvPayTime = Utils.findRequiredViewAsType(source, R.id.item_tv_pay_time, "field 'itemTvPayTime'", TextView.class);
        target.itemTvPayPlatform = Utils.findRequiredViewAsType(source, R.id.item_tv_pay_platform, "field 'itemTvPayPlatform'", TextView.class);
        target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutMain'", LinearLayout.class);
        target.itemLayoutPay = Utils.findRequiredViewAsType(source, R.id.item_layout_pay, "field 'itemLayoutPay'", LinearLayout.class);
        target.itemIvUserFirmLogo = Utils.findRequiredViewAsType(source, R.id.item_iv_user_firm_logo, "field 'itemIvUserFirmLogo'", ImageView.class);
        target.itemTvUserFirmName = Utils.findRequiredViewAsType(source, R.id.item_tv_user_firm_name, "field 'itemTvUserFirmName'", TextView.class);
        target.itemTvUserItemName = Utils.findRequiredViewAsType(source, R.id.item_tv_user_item_name, "field 'itemTvUserItemName'", TextView.class);
        target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tvTimeType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMiddle = null;
        target.toolbar = null;
        target.itemTvUserNum = null;
        target.itemTvUserBegin = null;
        target.itemTvUserFinishTime = null;
        target.itemTvUserFee = null;
        target.itemBtnUserEnd = null;
        target.itemTvPayCompany = null;
        target.itemTvPayTime = null;
        target.itemTvPayPlatform = null;
        target.layoutMain = null;
        target.itemLayoutPay = null;
        target.itemIvUserFirmLogo = null;
        target.itemTvUserFirmName = null;
        target.itemTvUserItemName = null;
        target.tvTimeType = null;

        // The listener is removed from the stored view so it no longer holds a reference to the
        // target.
        itemBtnUserEndView.setOnClickListener(null);
        itemBtnUserEndView = null;
    }
}
