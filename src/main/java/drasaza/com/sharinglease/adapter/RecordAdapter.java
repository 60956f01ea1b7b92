/*
 * Shows prepaid records as RecyclerView rows, one row per PrepaidRecordBean.DataBean in the list
 * passed in. onCreateViewHolder inflates the adapter_record layout, and ViewHolder binds its
 * TextViews through ButterKnife. onBindViewHolder then fills the ID, payment-status label, rule
 * code, creation time, rule price and price text from the bean at that position. The list is held
 * by reference, and getItemCount reads its current size. A click listener, if set before binding,
 * receives the row view and its position.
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

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {
    private Context context;
    private List<PrepaidRecordBean.DataBean> beanList;
    private RecordAdapter.OnItemClickListener onItemClickListener;

    public RecordAdapter(Context context, List<PrepaidRecordBean.DataBean> beans) {
        this.context = context;
        beanList = beans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemTvRecordId.setText("ID:" + beanList.get(position).getId());
        String type = beanList.get(position).getOrder().getPayment_status();
        // The label is reset to visible on every bind because holders are recycled. A holder last
        // bound to an all_paid record has the label hidden, and without this reset it would stay
        // hidden for the next record.
        holder.itemTvRecordType.setVisibility(View.VISIBLE);

        // The status must be non-null, since switching on a null String throws
        // NullPointerException. For example, unpaid shows the to_pay string, while all_paid hides
        // the label.
        switch (type) {
            case "all_paid":
                holder.itemTvRecordType.setVisibility(View.GONE);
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

        // created_at is turned into a String and passed to ToolClass.chargeSecondsToTime, and the
        // returned text is shown as the time.
        holder.itemTvRecordTime.setText(ToolClass.chargeSecondsToTime(String.valueOf(beanList.get(position).getOrder().getCreated_at())));

        holder.itemTvRecordPrice.setText(beanList.get(position).getBalance_rule_price());

        // String.format fills the available string resource with the bean's price.
        holder.itemTvRecordRemain.setText(String.format(context.getString(R.string.available), beanList.get(position).getPrice()));


        // The tag records this bind's position and is copied into pos, so a click reports the
        // position the row had when it was last bound. Rows bound before a listener is set get no
        // handler until they are bound again.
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

    public void setOnItemClickListener(RecordAdapter.OnItemClickListener onItemClickListener) {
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
        @BindView(R.id.item_tv_record_remain)
        TextView itemTvRecordRemain;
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
