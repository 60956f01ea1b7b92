/*
 * Binds a CrowdfundingAdapter.ViewHolder to its row view: it fills the holder's view fields and
 * wires four debounced click listeners to the holder's onClick, read, buyNow and clickTitle. The
 * constructor looks up each id in source and throws, with the given description, if a view is
 * missing or has the wrong type. It keeps the four clickable views in its own fields. unbind
 * undoes all of this once: it nulls the holder's fields and detaches the listeners, and a second
 * call throws IllegalStateException.
 */
package drasaza.com.sharinglease.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import drasaza.com.sharinglease.R;

public class CrowdfundingAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private CrowdfundingAdapter.ViewHolder target;

  /**
   * The four clickable views are kept here, separate from the holder, so unbind can still reach
   * them to remove their listeners after the holder's fields are cleared.
   */
  private View layoutCrowfundIntroView;

  private View btnCrowdfundWhitePaperView;

  private View layoutCrowfundBuyView;

  /**
   * The title layout has no field on the holder, so this is the only reference the binding keeps
   * to it.
   */
  private View layoutCrowfundTitleView;

  @UiThread
  public CrowdfundingAdapter$ViewHolder_ViewBinding(final CrowdfundingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a holder field and a listener: found once, cast into
    // the field, then given its listener.
    View view;
    target.tvCrowfundNum = Utils.findRequiredViewAsType(source, R.id.tv_crowfund_num, "field 'tvCrowfundNum'", TextView.class);
    target.tvCrowfundName = Utils.findRequiredViewAsType(source, R.id.tv_crowfund_name, "field 'tvCrowfundName'", TextView.class);
    target.tvCrowfundIssued = Utils.findRequiredViewAsType(source, R.id.tv_crowfund_issued, "field 'tvCrowfundIssued'", TextView.class);
    target.tvCrowfundAmount = Utils.findRequiredViewAsType(source, R.id.tv_crowfund_amount, "field 'tvCrowfundAmount'", TextView.class);
    target.tvCrowfundTime = Utils.findRequiredViewAsType(source, R.id.tv_crowfund_time, "field 'tvCrowfundTime'", TextView.class);
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.layout_crowfund_intro, "field 'layoutCrowfundIntro' and method 'onClick'");
    target.layoutCrowfundIntro = Utils.castView(view, R.id.layout_crowfund_intro, "field 'layoutCrowfundIntro'", RelativeLayout.class);
    layoutCrowfundIntroView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the main thread runs the
    // re-enable message posted on the first one, so a rapid double tap calls target.onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvCrowfundNumDetails = Utils.findRequiredViewAsType(source, R.id.tv_crowfund_num_details, "field 'tvCrowfundNumDetails'", TextView.class);
    target.tvCrowfundNameDetails = Utils.findRequiredViewAsType(source, R.id.tv_crowfund_name_details, "field 'tvCrowfundNameDetails'", TextView.class);
    target.tvCrowdfundTotal = Utils.findRequiredViewAsType(source, R.id.tv_crowdfund_total, "field 'tvCrowdfundTotal'", TextView.class);
    target.ivCrowdfundDot = Utils.findRequiredViewAsType(source, R.id.iv_crowdfund_dot, "field 'ivCrowdfundDot'", ImageView.class);
    target.tvCrowdfundTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_crowdfund_total_num, "field 'tvCrowdfundTotalNum'", TextView.class);
    target.tvCrowdfundRemainNum = Utils.findRequiredViewAsType(source, R.id.tv_crowdfund_remain_num, "field 'tvCrowdfundRemainNum'", TextView.class);
    target.tvCrowdfundProcessNum = Utils.findRequiredViewAsType(source, R.id.tv_crowdfund_process_num, "field 'tvCrowdfundProcessNum'", TextView.class);
    target.tvCrowdfundOpen = Utils.findRequiredViewAsType(source, R.id.tv_crowdfund_open, "field 'tvCrowdfundOpen'", TextView.class);
    target.tvCrowdfundStop = Utils.findRequiredViewAsType(source, R.id.tv_crowdfund_stop, "field 'tvCrowdfundStop'", TextView.class);
    target.tvCrowdfundUnit = Utils.findRequiredViewAsType(source, R.id.tv_crowdfund_unit, "field 'tvCrowdfundUnit'", TextView.class);
    target.tvCrowdfundPurchase = Utils.findRequiredViewAsType(source, R.id.tv_crowdfund_purchase, "field 'tvCrowdfundPurchase'", TextView.class);
    target.tvCrowdfundMinimum = Utils.findRequiredViewAsType(source, R.id.tv_crowdfund_minimum, "field 'tvCrowdfundMinimum'", TextView.class);
    target.edtCrowdfundReferrer = Utils.findRequiredViewAsType(source, R.id.edt_crowdfund_referrer, "field 'edtCrowdfundReferrer'", EditText.class);
    // Clicks here call read, which opens the white paper of the item whose position is in this
    // button's tag.
    view = Utils.findRequiredView(source, R.id.btn_crowdfund_white_paper, "field 'btnCrowdfundWhitePaper' and method 'read'");
    target.btnCrowdfundWhitePaper = Utils.castView(view, R.id.btn_crowdfund_white_paper, "field 'btnCrowdfundWhitePaper'", Button.class);
    btnCrowdfundWhitePaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.read();
      }
    });
    // Clicks here call buyNow, which depends on the position tag set during onBindViewHolder.
    view = Utils.findRequiredView(source, R.id.layout_crowfund_buy, "field 'layoutCrowfundBuy' and method 'buyNow'");
    target.layoutCrowfundBuy = Utils.castView(view, R.id.layout_crowfund_buy, "field 'layoutCrowfundBuy'", RelativeLayout.class);
    layoutCrowfundBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyNow();
      }
    });
    target.layoutCrowfundDetails = Utils.findRequiredViewAsType(source, R.id.layout_crowfund_details, "field 'layoutCrowfundDetails'", LinearLayout.class);
    target.tvBuyAmount = Utils.findRequiredViewAsType(source, R.id.tv_buy_amount, "field 'tvBuyAmount'", TextView.class);
    // Bound as a plain View with no cast, because the holder only toggles its visibility.
    target.viewIntro = Utils.findRequiredView(source, R.id.view_intro, "field 'viewIntro'");
    target.ivCrowfundMain = Utils.findRequiredViewAsType(source, R.id.iv_crowfund_main, "field 'ivCrowfundMain'", ImageView.class);
    // The id is btn_crowdfund_buy but the field is a TextView, and the description gives the field
    // name, so a type mismatch is reported as tvCrowdfundBuy.
    target.tvCrowdfundBuy = Utils.findRequiredViewAsType(source, R.id.btn_crowdfund_buy, "field 'tvCrowdfundBuy'", TextView.class);
    // Only a listener is attached; no holder field receives this view.
    view = Utils.findRequiredView(source, R.id.layout_crowfund_title, "method 'clickTitle'");
    layoutCrowfundTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTitle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the clearing below still has the holder.
    CrowdfundingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the holder stop referencing the row's views.
    target.tvCrowfundNum = null;
    target.tvCrowfundName = null;
    target.tvCrowfundIssued = null;
    target.tvCrowfundAmount = null;
    target.tvCrowfundTime = null;
    target.layoutCrowfundIntro = null;
    target.tvCrowfundNumDetails = null;
    target.tvCrowfundNameDetails = null;
    target.tvCrowdfundTotal = null;
    target.ivCrowdfundDot = null;
    target.tvCrowdfundTotalNum = null;
    target.tvCrowdfundRemainNum = null;
    target.tvCrowdfundProcessNum = null;
    target.tvCrowdfundOpen = null;
    target.tvCrowdfundStop = null;
    target.tvCrowdfundUnit = null;
    target.tvCrowdfundPurchase = null;
    target.tvCrowdfundMinimum = null;
    target.edtCrowdfundReferrer = null;
    target.btnCrowdfundWhitePaper = null;
    target.layoutCrowfundBuy = null;
    target.layoutCrowfundDetails = null;
    target.tvBuyAmount = null;
    target.viewIntro = null;
    target.ivCrowfundMain = null;
    target.tvCrowdfundBuy = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the released holder.
    layoutCrowfundIntroView.setOnClickListener(null);
    layoutCrowfundIntroView = null;
    btnCrowdfundWhitePaperView.setOnClickListener(null);
    btnCrowdfundWhitePaperView = null;
    layoutCrowfundBuyView.setOnClickListener(null);
    layoutCrowfundBuyView = null;
    layoutCrowfundTitleView.setOnClickListener(null);
    layoutCrowfundTitleView = null;
  }
}
