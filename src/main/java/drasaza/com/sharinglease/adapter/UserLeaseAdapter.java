/*
 * Shows a user's lease orders in a RecyclerView. Each row is inflated from one layout and filled
 * from the list entry at its position with a type label, id, status text, picture, name and a
 * price-per-unit text. The adapter reads the list it was given, so the row count and the hidden
 * divider on the last row follow that list. Clicks go to a listener passed to
 * setOnItemClickListener. A row gets a handler only if that listener is already set when the row
 * is bound, and the handler reports the position, the row's price text and a status code.
 */
package drasaza.com.sharinglease.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.UserLeasesBean;

import java.util.List;

/**
 * lease列表adapter
 */
public class UserLeaseAdapter extends RecyclerView.Adapter<UserLeaseAdapter.ViewHolder> {
    private Context context;
    private List<UserLeasesBean.DataBean> beanList;
    /**
     * Status code of the most recently bound row: 1 for renting, 2 for rented, 3 for finish. It
     * starts at 1 and is shared by all rows, so each bind overwrites it.
     */
    private int orderSatus=1;
    /**
     * Keeps the given list itself, so later changes to it show up once the adapter is notified.
     */
    public UserLeaseAdapter(List<UserLeasesBean.DataBean> beanList, Context context) {
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Passing the parent with false applies the parent's layout params without attaching the
       // view, because RecyclerView adds the row itself.
       View view= LayoutInflater.from(context).inflate(R.layout.adapter_user_lease, parent, false);
       return new ViewHolder(view);
    }

    /**
     * 填充item内容
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null or empty type name gives a blank label. Otherwise a colon is appended, so "Car"
        // shows as "Car:".
        if(TextUtils.isEmpty(beanList.get(position).getLease().getLease_small_type_name())){
            holder.tvLeaseType.setText("");
        }else {
            holder.tvLeaseType.setText(beanList.get(position).getLease().getLease_small_type_name()+":");
        }

        //控制底线的是否需要显示
        if(position==beanList.size()-1){
            holder.viewBottom.setVisibility(View.GONE);
        }else {
            holder.viewBottom.setVisibility(View.VISIBLE);
        }

        holder.tvLeaseId.setText(String.valueOf(beanList.get(position).getLease_id()));
        // Stays empty unless the fee duration type matches one of the three cases below.
        String time="";
        //订单状态
        switch (beanList.get(position).getStatus()) {
            case "renting":
                holder.tvLeaseStatus.setText(context.getString(R.string.no_paying));
                orderSatus=1;
                break;
            case "rented":
                holder.tvLeaseStatus.setText(context.getString(R.string.payment_been));
                orderSatus=2;
                break;
            case "finish":
                orderSatus=3;
                holder.tvLeaseStatus.setText(context.getString(R.string.be_completed));
                break;
        }
        // 当前item的订单状态，点击时使用
        final int itemStatus = orderSatus;

        //设置图片
        Picasso.with(context).load(beanList.get(position).getLease().getPicture_url())
                .centerCrop().resize(72, 72)
                .error(R.drawable.ic_logo)
                .into(holder.ivLeasePage);

        // A null or empty name shows as blank text.
        if(TextUtils.isEmpty( beanList.get(position).getLease().getName())){
            holder.tvLeaseName.setText("");
        }else {
            holder.tvLeaseName.setText(beanList.get(position).getLease().getName());
        }
        // Maps the duration type to a unit string: hourly, count and daily each pick their own
        // string resource.
        switch (beanList.get(position).getLease().getFee_duration_type()){
            case "hourly":
                time=context.getString(R.string.hour);
                break;
            case "count":
                time=context.getString(R.string.time);
                break;
            case "daily":
                time=context.getString(R.string.day);
                break;
        }
        // Built as fee, space, currency, slash, then the unit label. For example, fee "5",
        // currency "X" and type "daily" give "5 X/" plus the day string. An unmatched type leaves
        // time empty, so the text ends in "/".
        String unit=beanList.get(position).getLease().getUnit_fee()
                +" "+beanList.get(position).getLease().getCurrency()
                +"/"+time;
        holder.tvLeaseUnit.setText(unit);
        // Stores the position on the row so the click handler can read it back.
        holder.itemView.setTag(position);

        //设置item点击事件监听
        if (onItemClickListener != null) {
            // When no listener is set at bind time, no handler is attached. A listener set later
            // reaches only rows bound after that.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tag set during the latest bind of this holder, not the captured
                    // position argument.
                    int pos = (int) holder.itemView.getTag();
                    // The unit argument is the text shown in this row, not a number.
                    onItemClickListener.onItemClick(v,pos,holder.tvLeaseUnit.getText().toString(),itemStatus);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is the current size of the held list.
        return beanList.size();
    }

    /**
     * The fields are package-visible so the binding class can assign them when ButterKnife.bind
     * runs in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_lease_type)
        TextView tvLeaseType;
        @BindView(R.id.tv_lease_id)
        TextView tvLeaseId;
        @BindView(R.id.tv_lease_status)
        TextView tvLeaseStatus;
        @BindView(R.id.iv_lease_page)
        ImageView ivLeasePage;
        @BindView(R.id.tv_lease_name)
        TextView tvLeaseName;
        @BindView(R.id.tv_lease_unit)
        TextView tvLeaseUnit;
        @BindView(R.id.view_bottom)
        View viewBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null until setOnItemClickListener is called, and rows bound while it is null get no click
     * handler.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        /**
         * unit is the displayed price text, and orderStatus is the code 1, 2 or 3 taken when the
         * row was bound.
         */
        void onItemClick(View view, int position, String unit, int orderStatus);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
