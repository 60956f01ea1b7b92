/*
 * Lists prepaid records as refund rows in a RecyclerView, using the adapter_refund layout and the
 * same PrepaidRecordBean.DataBean list type as RecordAdapter. onBindViewHolder writes the ID, a
 * status label, the rule code, the creation time and the can_back string filled with the bean's
 * price. The list is kept by reference, and the item count reads its current size. An optional
 * click listener receives the row view and the position captured at bind time.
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
import drasaza.com.sharinglease.bean.PrepaidRecordBean;
import drasaza.com.sharinglease.util.ToolClass;

import java.util.List;

public class RefundAdapter extends RecyclerView.Adapter<RefundAdapter.ViewHolder> {
    private Context context;
    private List<PrepaidRecordBean.DataBean> beanList;
    private RefundAdapter.OnItemClickListener onItemClickListener;

    public RefundAdapter(Context context, List<PrepaidRecordBean.DataBean> beans) {
        this.context = context;
        beanList = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_refund, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemTvRecordId.setText("ID:" + beanList.get(position).getId());
        String type = beanList.get(position).getOrder().getPayment_status();

        // Unlike RecordAdapter, all_paid keeps the label and shows the top_up string, a colon and
        // the rule price. The other three statuses show their own strings. The status must not be
        // null, because a String switch on null throws NullPointerException.
        switch (type) {
            case "all_paid":
                holder.itemTvRecordType.setText(context.getString(R.string.top_up) + ":" + beanList.get(position).getBalance_rule_price());
                break;
            case "unpaid":
                holder.itemTvRecordType.setText(context.getString(R.string.to_pay));
                break;
            case "refunded":
                holder.itemTvRecordType.setText(context.getString(R.string.have_refund));
                break;
            case "refunding":
                holder.itemTvRecordType.setText(context.getString(R.string.refunding));
                break;
        }

        holder.itemTvRecordName.setText(beanList.get(position).getBalance_rule_code());

        // created_at is converted to a String and passed to ToolClass.chargeSecondsToTime, whose
        // result is shown as the time.
        holder.itemTvRecordTime.setText(ToolClass.chargeSecondsToTime(String.valueOf(beanList.get(position).getOrder().getCreated_at())));

        holder.itemTvRecordPrice.setText(String.format(context.getString(R.string.can_back), beanList.get(position).getPrice()));


        // The position is stored as the row's tag and copied into pos, so each click reports the
        // position from the latest bind. A listener set after a row is bound reaches that row only
        // once it is bound again.
        holder.itemView.setTag(position);
        if (onItemClickListener != null) {
            final int pos = (int) holder.itemView.getTag();
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(view, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public void setOnItemClickListener(RefundAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_tv_record_name)
        TextView itemTvRecordName;
        @BindView(R.id.item_tv_record_time)
        TextView itemTvRecordTime;
        @BindView(R.id.item_tv_record_price)
        TextView itemTvRecordPrice;
        @BindView(R.id.item_tv_record_type)
        TextView itemTvRecordType;
        @BindView(R.id.item_tv_record_id)
        TextView itemTvRecordId;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
