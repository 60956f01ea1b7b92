/*
 * Fills a RecyclerView with deposit records, one row per DataBean. Each row shows the deposit
 * rule's name and description, the price followed by the currency, and a paid or unpaid label
 * taken from the order's payment status. Every bean needs a non-null deposit rule and order, since
 * binding calls through both. Clicks go to an optional listener set through
 * setmOnItemClickLitener, which is attached only to rows bound after it is set.
 */
package drasaza.com.sharinglease.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.DepositsBean;

import java.util.List;

public class DespoitAdapter extends RecyclerView.Adapter<DespoitAdapter.ViewHolder> {
    private List<DepositsBean.DataBean> beanList;
    private Context context;
    private OnItemClickLitener mOnItemClickLitener;

    public DespoitAdapter(List<DepositsBean.DataBean> list, Context context) {
        this.beanList = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_deposit, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvDepositName.setText(beanList.get(position).getDeposit_rule().getName());
        holder.tvDepositDescription.setText(beanList.get(position).getDeposit_rule().getDescription());
        // The price is concatenated into the format string itself and the currency fills %s. So
        // price 50 with currency "USD" gives "50USD", with no space.
        holder.tvDepositMoney.setText(String.format(beanList.get(position).getPrice() + "%s", beanList.get(position).getCurrency()));
        // Only the exact status "unpaid" shows the unpaid text; any other value, including null,
        // shows the paid text.
        if (TextUtils.equals("unpaid", beanList.get(position).getOrder().getPayment_status())) {
            holder.tvDepositPayments.setText(context.getString(R.string.no_paying));
        } else {
            holder.tvDepositPayments.setText(context.getString(R.string.paid));
        }
        holder.itemView.setTag(position);
        if (mOnItemClickLitener != null) {
            // The tag is read once at bind time and captured, so a click reports the position this
            // row had when it was last bound.
            final int tag = (int) holder.itemView.getTag();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(v, tag);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_deposit_name)
        TextView tvDepositName;
        @BindView(R.id.tv_deposit_money)
        TextView tvDepositMoney;
        @BindView(R.id.tv_deposit_description)
        TextView tvDepositDescription;
        @BindView(R.id.tv_deposit_payments)
        TextView tvDepositPayments;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
