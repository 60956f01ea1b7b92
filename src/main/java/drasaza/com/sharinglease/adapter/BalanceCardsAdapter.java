/*
 * Shows balance cards in a RecyclerView, one row per entry of the list passed in, each row giving
 * currency and price. Rows are inflated from adapter_balance_card, and ViewHolder finds their
 * TextView through ButterKnife. An optional listener, set through setOnItemClickListener, receives
 * the clicked view and the row position.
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
import drasaza.com.sharinglease.bean.BalanceCardsBean;

import java.util.List;

public class BalanceCardsAdapter extends RecyclerView.Adapter<BalanceCardsAdapter.ViewHolder> {

    private Context context;
    /**
     * Stored as passed. getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    private List<BalanceCardsBean.DataBean> beanList;

    public BalanceCardsAdapter(Context context, List<BalanceCardsBean.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_balance_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Currency and price are joined by a space, so "USD" and 10 show as "USD 10".
        holder.itemTvBalanceUnit.setText(beanList.get(position).getCurrency() + " " + beanList.get(position).getPrice());
        // The position is stored in the tag and read back as clickPosition, fixing the reported
        // position at bind time.
        holder.itemView.setTag(position);
        // The listener is checked at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again.
        if (onItemClickListener != null) {
            int clickPosition = (int) holder.itemView.getTag();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, clickPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_tv_balance_unit)
        TextView itemTvBalanceUnit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
