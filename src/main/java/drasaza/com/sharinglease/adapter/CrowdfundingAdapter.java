/*
 * Shows crowdsale items in a RecyclerView, one expandable row per CrowdsalesBean.DataBean.
 * onBindViewHolder copies an item's figures into the row and stores the position in the tags of
 * the buy and white-paper views. When the item's countdown has seconds left, it starts a
 * per-holder CountDownTimer that rewrites the buy label each second through stringForTime and
 * calls the host activity's getData when it ends. Click handlers read the tag back to open
 * BuyActivity or WebActivity, or to toggle the intro and detail layouts, and onViewRecycled
 * cancels the timer.
 */
package drasaza.com.sharinglease.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.activity.WebActivity;
import drasaza.com.sharinglease.activity.digitalpurse.BuyActivity;
import drasaza.com.sharinglease.activity.digitalpurse.CrowdfundingActivity;
import drasaza.com.sharinglease.bean.CrowdsalesBean;
import drasaza.com.sharinglease.bean.ExchangeRatesBean;
import drasaza.com.sharinglease.util.ToolClass;

import java.io.Serializable;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class CrowdfundingAdapter extends RecyclerView.Adapter<CrowdfundingAdapter.ViewHolder> {

    /**
     * Must be a CrowdfundingActivity whenever a countdown can finish, because onFinish casts it to
     * that type.
     */
    private Context context;
    private List<CrowdsalesBean.DataBean> beanList;
    /**
     * The builder and formatter are shared by every stringForTime call; the formatter appends to
     * this builder, so the builder is emptied before each use.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;

    public CrowdfundingAdapter(Context context, List<CrowdsalesBean.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    @Override
    public CrowdfundingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_crowdfunding, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CrowdfundingAdapter.ViewHolder holder, int position) {
        // A null item leaves the row exactly as its last binding left it.
        CrowdsalesBean.DataBean dataBean = beanList.get(position);
        if (dataBean != null){
            int remaining = dataBean.getLeft_of_coins();
            // Positions are shown 1-based, so the first row reads "1".
            holder.tvCrowfundNum.setText(position + 1 + "");
            holder.tvCrowfundNumDetails.setText(position + 1 + "");
            holder.tvCrowfundName.setText(dataBean.getTitle());
            holder.tvCrowfundIssued.setText(dataBean.getPublication());
            holder.tvCrowfundAmount.setText(dataBean.getSum_of_coins() + "");
            String time = ToolClass.chargeSecondsToDay(dataBean.getStart_sale_at()) + "——" + ToolClass.chargeSecondsToDay(dataBean.getEnd_sale_at());
            holder.tvCrowfundTime.setText(time);
            holder.tvCrowfundNameDetails.setText(dataBean.getTitle());
            holder.tvCrowdfundTotalNum.setText(dataBean.getSum_of_coins() + "");
            holder.tvCrowdfundRemainNum.setText("???");
            // Percentage sold out of the total: a sum of 1000 with 250 remaining gives (1000 -
            // 250) * 100.0 / 1000 = 75.0.
            double soldPercent = (dataBean.getSum_of_coins()-remaining) * 100.0/dataBean.getSum_of_coins();
            holder.tvCrowdfundProcessNum.setText("???");
            holder.tvCrowdfundOpen.setText(ToolClass.chargeSecondsToTime(dataBean.getStart_sale_at() + ""));
            holder.tvCrowdfundStop.setText(ToolClass.chargeSecondsToTime(dataBean.getEnd_sale_at() + ""));
            holder.tvCrowdfundUnit.setText(dataBean.getPrice_title());
            holder.tvCrowdfundPurchase.setText(dataBean.getMax_num() + "");
            holder.tvCrowdfundMinimum.setText(dataBean.getMin_num() + "");
            // Listeners are attached once per holder, so these tags are how buyNow and read find
            // the current item; each rebind overwrites them with the new position.
            holder.layoutCrowfundBuy.setTag(position);
            holder.btnCrowdfundWhitePaper.setTag(position);
            holder.edtCrowdfundReferrer.setHint(dataBean.getRecommend());
            holder.tvBuyAmount.setText(String.format(context.getString(R.string.bought), dataBean.getPurchased_coins() + dataBean.getUnit()));
            Picasso.with(context).load(dataBean.getMain_picture_url()).into(holder.ivCrowfundMain);

            CrowdsalesBean.DataBean.CountdownBean countdown = dataBean.getCountdown();
            // Without a countdown, the buy layout keeps the enabled state, colour and text from
            // whatever the holder showed before.
            if (countdown != null){
                final boolean canPurchase = countdown.isCan_purchase();
                if (canPurchase){
                    holder.layoutCrowfundBuy.setEnabled(true);
                } else {
                    holder.layoutCrowfundBuy.setEnabled(false);
                }
                int seconds = countdown.getCountdown_seconds();
                if (seconds > 0){
                    // Multiplying by 1000L keeps the product in long range; 3,000,000 seconds
                    // would be 3e9 ms, past the int maximum. The timer ticks every 1000 ms.
                    holder.timer = new CountDownTimer(seconds * 1000L, 1000){
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // canPurchase is fixed when the timer is created. True shows the
                            // stop_buy text counting down to the end of the sale; false shows the
                            // begin_buy text counting down to its start.
                            if (canPurchase){
                                holder.layoutCrowfundBuy.setEnabled(true);
                                holder.layoutCrowfundBuy.setBackgroundColor(ContextCompat.getColor(context, R.color.color_fc));
                                holder.tvCrowdfundBuy.setText(String.format(context.getString(R.string.stop_buy), stringForTime(millisUntilFinished)));
                            } else {
                                holder.layoutCrowfundBuy.setEnabled(false);
                                holder.layoutCrowfundBuy.setBackgroundColor(ContextCompat.getColor(context, R.color.grgray));
                                holder.tvCrowdfundBuy.setText(String.format(context.getString(R.string.begin_buy), stringForTime(millisUntilFinished)));
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Throws ClassCastException if the adapter was built with any other
                            // Context.
                            CrowdfundingActivity activity = (CrowdfundingActivity) context;
                            activity.getData();
                        }
                    }.start();
                } else {
                    // With no time left, the row shows a fixed state instead: buy_now when
                    // enabled, stop when disabled.
                    if (canPurchase){
                        holder.layoutCrowfundBuy.setEnabled(true);
                        holder.layoutCrowfundBuy.setBackgroundColor(ContextCompat.getColor(context, R.color.color_fc));
                        holder.tvCrowdfundBuy.setText(context.getString(R.string.buy_now));
                    } else {
                        holder.layoutCrowfundBuy.setEnabled(false);
                        holder.layoutCrowfundBuy.setBackgroundColor(ContextCompat.getColor(context, R.color.grgray));
                        holder.tvCrowdfundBuy.setText(context.getString(R.string.stop));
                    }
                }
            }
        }
    }

    @Override
    public void onViewRecycled(CrowdfundingAdapter.ViewHolder holder) {
        // The row goes to another item, or the list is let go: its countdown stops with it.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
    }

    @Override
    public int getItemCount() {
        // Every position from 0 to size-1 is passed to beanList.get in onBindViewHolder, so the
        // list must not shrink without the adapter being notified.
        return beanList.size();
    }

    /**
     * Non-static so its click handlers can use the adapter's beanList and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_crowfund_num)
        TextView tvCrowfundNum;
        @BindView(R.id.tv_crowfund_name)
        TextView tvCrowfundName;
        @BindView(R.id.tv_crowfund_issued)
        TextView tvCrowfundIssued;
        @BindView(R.id.tv_crowfund_amount)
        TextView tvCrowfundAmount;
        @BindView(R.id.tv_crowfund_time)
        TextView tvCrowfundTime;
        @BindView(R.id.layout_crowfund_intro)
        RelativeLayout layoutCrowfundIntro;
        @BindView(R.id.tv_crowfund_num_details)
        TextView tvCrowfundNumDetails;
        @BindView(R.id.tv_crowfund_name_details)
        TextView tvCrowfundNameDetails;
        @BindView(R.id.tv_crowdfund_total)
        TextView tvCrowdfundTotal;
        @BindView(R.id.iv_crowdfund_dot)
        ImageView ivCrowdfundDot;
        @BindView(R.id.tv_crowdfund_total_num)
        TextView tvCrowdfundTotalNum;
        @BindView(R.id.tv_crowdfund_remain_num)
        TextView tvCrowdfundRemainNum;
        @BindView(R.id.tv_crowdfund_process_num)
        TextView tvCrowdfundProcessNum;
        @BindView(R.id.tv_crowdfund_open)
        TextView tvCrowdfundOpen;
        @BindView(R.id.tv_crowdfund_stop)
        TextView tvCrowdfundStop;
        @BindView(R.id.tv_crowdfund_unit)
        TextView tvCrowdfundUnit;
        @BindView(R.id.tv_crowdfund_purchase)
        TextView tvCrowdfundPurchase;
        @BindView(R.id.tv_crowdfund_minimum)
        TextView tvCrowdfundMinimum;
        @BindView(R.id.edt_crowdfund_referrer)
        EditText edtCrowdfundReferrer;
        @BindView(R.id.btn_crowdfund_white_paper)
        Button btnCrowdfundWhitePaper;
        @BindView(R.id.layout_crowfund_buy)
        RelativeLayout layoutCrowfundBuy;
        @BindView(R.id.layout_crowfund_details)
        LinearLayout layoutCrowfundDetails;
        @BindView(R.id.tv_buy_amount)
        TextView tvBuyAmount;
        @BindView(R.id.view_intro)
        View viewIntro;
        @BindView(R.id.iv_crowfund_main)
        ImageView ivCrowfundMain;
        @BindView(R.id.btn_crowdfund_buy)
        TextView tvCrowdfundBuy;
        /**
         * Set only when a countdown is started; onViewRecycled cancels it.
         */
        CountDownTimer timer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields above and attaches the click handlers below through the generated
            // ViewBinding class.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Expands the row: hides the intro and its view, shows the details. Visibility is not
         * reset on bind, so a recycled holder keeps its expanded or collapsed state.
         */
        @OnClick(R.id.layout_crowfund_intro)
        public void onClick() {
            layoutCrowfundIntro.setVisibility(View.GONE);
            viewIntro.setVisibility(View.GONE);
            layoutCrowfundDetails.setVisibility(View.VISIBLE);
        }

        /**
         * Reverses onClick, collapsing back to the intro.
         */
        @OnClick(R.id.layout_crowfund_title)
        public void clickTitle(){
            layoutCrowfundDetails.setVisibility(View.GONE);
            layoutCrowfundIntro.setVisibility(View.VISIBLE);
            viewIntro.setVisibility(View.VISIBLE);
        }

        @OnClick(R.id.layout_crowfund_buy)
        public void buyNow(){
            // Unboxes the Integer stored by onBindViewHolder, so this assumes the row has been
            // bound at least once.
            int position = (int) layoutCrowfundBuy.getTag();
            List<ExchangeRatesBean> exchange_rates = beanList.get(position).getExchange_rates();
            Intent intent = new Intent(context, BuyActivity.class);
            intent.putExtra("id", beanList.get(position).getId() + "");
            // Cast to Serializable for the extra; the list at runtime must implement it or the
            // cast throws.
            intent.putExtra("payment", (Serializable) exchange_rates);
            // The referrer is whatever the user typed; the hint set from getRecommend is not sent.
            intent.putExtra("invite", edtCrowdfundReferrer.getText().toString());
            intent.putExtra("min", beanList.get(position).getMin_num() + "");
            intent.putExtra("max", beanList.get(position).getMax_num() + "");
            intent.putExtra("unit", beanList.get(position).getUnit());
            intent.putExtra("gift", beanList.get(position).getPresent_rate());
            intent.putExtra("present_title", beanList.get(position).getPresent_title());
            intent.putExtra("ip_check", beanList.get(position).isIp_check());
            context.startActivity(intent);
        }

        @OnClick(R.id.btn_crowdfund_white_paper)
        public void read(){
            int position = (int) btnCrowdfundWhitePaper.getTag();
            WebActivity.jumpWebActivity(context, beanList.get(position).getWhite_paper_url(), context.getString(R.string.white_paper));
        }
    }

    /**
     * Formats milliseconds as HH:MM:SS: 3,725,000 ms gives 3725 s, then 01:02:05; 125,000 ms gives
     * 00:02:05. Hours do not wrap, so 90,000 s gives 25:00:00.
     */
    public String stringForTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // Clearing the shared builder is required, because otherwise each format call would append
        // to the previous result.
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("00:%02d:%02d", minutes, seconds).toString();
    }
}
