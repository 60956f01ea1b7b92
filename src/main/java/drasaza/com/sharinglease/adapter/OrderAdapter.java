/*
 * Shows order records in a RecyclerView, printing for each row the item id, payment state, start
 * and end times, price with currency, and duration used. The end time is not read from the record;
 * it is computed from the start time plus the total duration. The begin, end and time fields are
 * scratch values overwritten on every bind and carry nothing between rows. A click listener set
 * with setOnItemClickListener gets the row position fixed at bind time.
 */
package drasaza.com.sharinglease.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.FeesBean;
import drasaza.com.sharinglease.util.ToolClass;

import java.util.List;

/**
 * 用户订单
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private List<FeesBean.DataBean> dataBeanList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private String begin="";
    private String end="";
    private int time;

    public OrderAdapter(Context context, List<FeesBean.DataBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
    }

    @Override
    public OrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the root is null, the layout's own root layout parameters are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_order, null);
        return new OrderAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderAdapter.ViewHolder holder, int position) {
        holder.itemTvBikeNum.setText(String.format("Bike:%s",dataBeanList.get(position).getItem_id()));

        // A true payment_status shows the completed label; false shows the to-pay label.
        if (dataBeanList.get(position).isPayment_status()){
            holder.itemTvPayStatus.setText(context.getString(R.string.be_completed));
        }else {
            holder.itemTvPayStatus.setText(context.getString(R.string.to_pay));
        }
        // start_time is a numeric string of seconds since the epoch.
        begin= ToolClass.chargeSecondsToTime(dataBeanList.get(position).getStart_time());
        holder.tvBeginTime.setText(String.format(context.getString(R.string.begining_time),begin));
        time=dataBeanList.get(position).getTotal_duration();
        // The duration is in minutes, so it is multiplied by 60 before being added to the start
        // seconds: start 1000 and duration 90 give 6400. A non-numeric start time throws
        // NumberFormatException.
        long ends=Long.valueOf(dataBeanList.get(position).getStart_time())+time*60;
        end=ToolClass.chargeSecondsToTime(String.valueOf(ends));
        holder.itemTvEndTime.setText(String.format(context.getString(R.string.ending_time),end));
        // The currency goes in front of the price with no space, so USD and 12 give USD12.
        holder.itemTvPrice.setText(String.format(dataBeanList.get(position).getCurrency()+"%s",dataBeanList.get(position).getPrice()));
        // More than 60 minutes is split into hours and minutes, so 90 gives 1h30min, while exactly
        // 60 stays 60min.
        if (time>60){
            holder.itemTvUserTime.setText(String.format(time/60+"%s"+time%60+"%s","h","min"));
        }else {
            holder.itemTvUserTime.setText(String.format(time+"%s","min"));
        }

        holder.itemView.setTag(position);
        if (onItemClickListener != null) {
            final int itemPosition = (int) holder.itemView.getTag();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, itemPosition);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return dataBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_tv_bike_num)
        TextView itemTvBikeNum;
        @BindView(R.id.item_tv_pay_status)
        TextView itemTvPayStatus;
        @BindView(R.id.tv_begin_time)
        TextView tvBeginTime;
        @BindView(R.id.item_tv_price)
        TextView itemTvPrice;
        @BindView(R.id.item_tv_end_time)
        TextView itemTvEndTime;
        @BindView(R.id.item_tv_user_time)
        TextView itemTvUserTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
