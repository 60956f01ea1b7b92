/*
 * Lists balance payment records in a RecyclerView. Each row shows the record id, the rule code,
 * the creation time and the price as a deduction. Rows reuse the adapter_record layout, hide the
 * type and remaining-balance fields, and make the right arrow invisible. No click handling is
 * attached to rows.
 */
package drasaza.com.sharinglease.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.BalancePaymentsBean;
import drasaza.com.sharinglease.util.ToolClass;

import java.util.List;

public class ConsumptionRecordAdapter extends RecyclerView.Adapter<ConsumptionRecordAdapter.ViewHolder> {
    private Context context;
    /**
     * Stored as passed and read directly by onBindViewHolder and getItemCount, so a null list
     * fails on first use.
     */
    private List<BalancePaymentsBean.DataBean> beanList;

    public ConsumptionRecordAdapter(Context context, List<BalancePaymentsBean.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The id is prefixed with "ID:", so id 42 shows as "ID:42".
        holder.itemTvRecordId.setText("ID:" + beanList.get(position).getId());
        // GONE removes the type and remaining fields from the layout entirely, because payment
        // records have nothing to show there.
        holder.itemTvRecordType.setVisibility(View.GONE);
        holder.itemTvRecordName.setText(beanList.get(position).getBalance_rule_code());
        // created_time is turned into a String first, because ToolClass.chargeSecondsToTime takes
        // text and formats it for display.
        holder.itemTvRecordTime.setText(ToolClass.chargeSecondsToTime(String.valueOf(beanList.get(position).getCreated_time())));
        // A minus sign is prepended to mark a deduction, so price 15 shows as "-15".
        holder.itemTvRecordPrice.setText("-" + beanList.get(position).getPrice());
        holder.itemTvRecordRemain.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the arrow's space, so the rest of the row stays where
        // the shared layout places it.
        holder.itemIvRecordRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return beanList.size();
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
        @BindView(R.id.item_iv_record_right)
        ImageView itemIvRecordRight;

        /**
         * ButterKnife.bind fills the seven annotated fields from itemView, so they are usable as
         * soon as the constructor returns.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
