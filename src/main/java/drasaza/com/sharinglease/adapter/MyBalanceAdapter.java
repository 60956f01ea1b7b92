/*
 * Shows a list of balance entries in a RecyclerView. Each row is inflated from adapter_my_balance,
 * its holder gets its TextViews through ButterKnife, and onBindViewHolder fills them from the
 * entry at that position. A listener set with setOnItemClickListener receives row clicks with the
 * row's position, but only rows bound after it was set get a click handler.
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
import drasaza.com.sharinglease.bean.BalancesBean;

import java.util.List;

/**
 * 用户余额
 */

public class MyBalanceAdapter extends RecyclerView.Adapter<MyBalanceAdapter.ViewHolder> {
    private List<BalancesBean.DataBean> beanList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    public MyBalanceAdapter(Context context, List<BalancesBean.DataBean> beanList){
        this.context=context;
        this.beanList=beanList;
    }
    @Override
    public MyBalanceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.adapter_my_balance,parent,false);
        return new MyBalanceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyBalanceAdapter.ViewHolder holder, int position) {
        holder.itemTvBalanceFirm.setText(beanList.get(position).getNote());
        // The title is the entry name, a space, then the localized balance label.
        holder.itemTvBalance.setText(beanList.get(position).getName()+" "+context.getString(R.string.balance));
        // The total balance is shown in its String.valueOf form, with no number formatting.
        holder.itemTvBalanceUnit.setText(String.valueOf(beanList.get(position).getTotal_balance()));

        holder.itemView.setTag(position);
        if (onItemClickListener!=null){
            // The tag is read back at once, so a click reports the position from this bind and
            // only changes when the row is rebound.
            final int itemPosition=(int)holder.itemView.getTag();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v,itemPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list from the constructor is held by reference, so it must not be null, and changes
        // to it appear only after a notify call.
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_tv_balance_firm)
        TextView itemTvBalanceFirm;
        @BindView(R.id.item_tv_balance)
        TextView itemTvBalance;
        @BindView(R.id.item_tv_balance_unit)
        TextView itemTvBalanceUnit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
