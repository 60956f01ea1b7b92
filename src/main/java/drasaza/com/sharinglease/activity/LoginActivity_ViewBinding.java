/*
 * Sends taps on seven views to one onClick(View), passing the tapped view so the handler receives
 * which one it was. Three of them, tv_login_agreement, tv_login_policy and layout_login_alipay,
 * are also activity fields, while iv_login_back, tv_login_about, layout_login_fackbook and
 * layout_login_language are held only here. facebookBt is a field with no listener. unbind() nulls
 * the four activity fields, then removes all seven listeners.
 */
package drasaza.com.sharinglease.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

import drasaza.com.sharinglease.R;

/**
 * Binds the login screen's views and wires its rows and links to onClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The views that got a click listener, so unbind() can remove it.
   */
  private View tvLoginAgreementView;
  private View tvLoginPolicyView;
  private View layoutLoginAlipayView;
  private View ivLoginBackView;
  private View tvLoginAboutView;
  private View layoutLoginFackbookView;
  private View layoutLoginLanguageView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the search root, so every id below must be in the window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if facebook_bt is missing or is not the Facebook SDK's LoginButton.
    target.facebookBt = Utils.findRequiredViewAsType(source, R.id.facebook_bt, "field 'facebookBt'", LoginButton.class);
    // One lookup gives both the field, after castView checks that it is a TextView, and the click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "field 'tvLoginAgreement' and method 'onClick'");
    target.tvLoginAgreement = Utils.castView(view, R.id.tv_login_agreement, "field 'tvLoginAgreement'", TextView.class);
    tvLoginAgreementView = view;
    // ButterKnife keeps its debounce flag in a static field, so across all seven listeners only
    // the first tap is handled until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_policy, "field 'tvLoginPolicy' and method 'onClick'");
    target.tvLoginPolicy = Utils.castView(view, R.id.tv_login_policy, "field 'tvLoginPolicy'", TextView.class);
    tvLoginPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login_alipay, "field 'layoutLoginAlipay' and method 'onClick'");
    target.layoutLoginAlipay = Utils.castView(view, R.id.layout_login_alipay, "field 'layoutLoginAlipay'", LinearLayout.class);
    layoutLoginAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views need only a listener, so they are found as plain Views and are
    // never cast.
    view = Utils.findRequiredView(source, R.id.iv_login_back, "method 'onClick'");
    ivLoginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_about, "method 'onClick'");
    tvLoginAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login_fackbook, "method 'onClick'");
    layoutLoginFackbookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_login_language, "method 'onClick'");
    layoutLoginLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() throw here.
    this.target = null;

    target.facebookBt = null;
    target.tvLoginAgreement = null;
    target.tvLoginPolicy = null;
    target.layoutLoginAlipay = null;

    // Each listener is removed before its saved view is nulled, since the saved view is the only
    // way to reach the listener.
    tvLoginAgreementView.setOnClickListener(null);
    tvLoginAgreementView = null;
    tvLoginPolicyView.setOnClickListener(null);
    tvLoginPolicyView = null;
    layoutLoginAlipayView.setOnClickListener(null);
    layoutLoginAlipayView = null;
    ivLoginBackView.setOnClickListener(null);
    ivLoginBackView = null;
    tvLoginAboutView.setOnClickListener(null);
    tvLoginAboutView = null;
    layoutLoginFackbookView.setOnClickListener(null);
    layoutLoginFackbookView = null;
    layoutLoginLanguageView.setOnClickListener(null);
    layoutLoginLanguageView = null;
  }
}
