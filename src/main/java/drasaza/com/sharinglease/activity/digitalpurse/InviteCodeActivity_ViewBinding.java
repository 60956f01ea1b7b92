/*
 * Butter Knife view binding for InviteCodeActivity. The constructor looks up each bound view by id
 * under a root view, assigns it to the activity's field and hooks the copy label's click to
 * onViewClicked. A missing view or a wrong view type makes the lookup throw. unbind reverses this
 * by nulling every field and detaching the listener, and a second unbind throws.
 */
package drasaza.com.sharinglease.activity.digitalpurse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class InviteCodeActivity_ViewBinding implements Unbinder {
    private InviteCodeActivity target;

    /**
     * The copy label is kept here separately so unbind can still detach its listener after the
     * activity's field has been cleared.
     */
    private View tvInviteCopyView;

    @UiThread
    public InviteCodeActivity_ViewBinding(InviteCodeActivity target) {
        // Using the window's decor view as the root means the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
        this.target = target;

        View view;
        target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.edtInviteCode = Utils.findRequiredViewAsType(source, R.id.edt_invite_code, "field 'edtInviteCode'", EditText.class);
        target.tvMyInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_my_invite_code, "field 'tvMyInviteCode'", TextView.class);
        target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tvInviteCode'", TextView.class);
        // The description string goes into the exception message if the id is absent; castView
        // then checks the TextView type.
        view = Utils.findRequiredView(source, R.id.tv_invite_copy, "field 'tvInviteCopy' and method 'onViewClicked'");
        target.tvInviteCopy = Utils.castView(view, R.id.tv_invite_copy, "field 'tvInviteCopy'", TextView.class);
        tvInviteCopyView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which
        // forwards to the activity's copy handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tvInvitedUsers = Utils.findRequiredViewAsType(source, R.id.tv_invited_users, "field 'tvInvitedUsers'", TextView.class);
        target.tvInvitedRemain = Utils.findRequiredViewAsType(source, R.id.tv_invited_remain, "field 'tvInvitedRemain'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteCodeActivity target = this.target;
        // A null target means the bindings were already cleared, so a repeated unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMiddle = null;
        target.toolbar = null;
        target.edtInviteCode = null;
        target.tvMyInviteCode = null;
        target.tvInviteCode = null;
        target.tvInviteCopy = null;
        target.tvInvitedUsers = null;
        target.tvInvitedRemain = null;

        // Detaching the listener drops its reference to the activity.
        tvInviteCopyView.setOnClickListener(null);
        tvInviteCopyView = null;
    }
}
