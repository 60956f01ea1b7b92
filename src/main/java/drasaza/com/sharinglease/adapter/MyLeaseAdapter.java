/*
 * Lists a user's lease items in a RecyclerView; every row shares one status category, passed in as
 * type. onBindViewHolder maps that type to a status label, then fills the row's type prefix, id,
 * picture, name and price-per-period text from the entry at the position. It also hides the bottom
 * divider on the last row. Clicks go to the listener set through setOnItemClickListener, with the
 * row position and the same type string; rows bound before the listener was set get no click
 * handler.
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
import drasaza.com.sharinglease.bean.MyLeaseBean;

import java.util.List;

/**
 * 用户管理车辆
 */

public class MyLeaseAdapter extends RecyclerView.Adapter<MyLeaseAdapter.ViewHolder> {
    private List<MyLeaseBean.DataBean> beanList;
    private Context context;
    private String type;
    private OnItemClickListener onItemClickListener;

    public MyLeaseAdapter(List<MyLeaseBean.DataBean> beanList, Context context,String type) {
        this.beanList = beanList;
        this.context = context;
        this.type=type;
    }

    @Override
    public MyLeaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_user_lease, parent,false);
        return new MyLeaseAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyLeaseAdapter.ViewHolder holder, int position) {
        //不同的type来展示不同的类型
        String status = "";
        // The type decides the status label for every row. A value outside the four cases leaves
        // the label empty, and a null type throws NullPointerException at the switch.
        switch (type) {
            case "free":
                status =context.getString(R.string.for_lease);
                break;
            case "rented":
                status =context.getString(R.string.in_lease);
                break;
            case "verify":
                status =context.getString(R.string.in_nerview);
                break;
            case "deleted":
                status = context.getString(R.string.stopped_rent);
                break;
        }
        holder.tvLeaseStatus.setText(status);
        if (TextUtils.isEmpty(beanList.get(position).getLease_small_type_name())){
            holder.tvLeaseType.setText("");
        }else {
            // A non-empty small type name gets a trailing colon, so Bike becomes "Bike:".
            holder.tvLeaseType.setText(String.format("%s:", beanList.get(position).getLease_small_type_name()));
        }

        // The divider separates rows, so it is hidden under the final row, and that covers the
        // single-row case.
        if (getItemCount()==1||position==beanList.size()-1){
            holder.viewBottom.setVisibility(View.GONE);
        }else {
            holder.viewBottom.setVisibility(View.VISIBLE);
        }
        holder.tvLeaseId.setText(String.valueOf(beanList.get(position).getId()));
        // Picasso loads the picture URL as a 72 by 72 pixel, center-cropped image, and shows
        // ic_logo if loading fails.
        Picasso.with(context).load(beanList.get(position).getPicture_url()).centerCrop().resize(72,72)
                .error(R.drawable.ic_logo).into(holder.ivLeasePage);
        if (TextUtils.isEmpty(beanList.get(position).getName())) {
            holder.tvLeaseName.setText("");
        }else {
            holder.tvLeaseName.setText(beanList.get(position).getName());
        }
        String time = "";
        // The fee duration type picks the unit word. Any other value leaves it empty, and a null
        // value throws at the switch.
        switch (beanList.get(position).getFee_duration_type()) {
            case "count":
                time = context.getString(R.string.time);
                break;
            case "daily":
                time = context.getString(R.string.day);
                break;
            case "hourly":
                time = context.getString(R.string.hour);
                break;
        }
        // For example, fee 5, currency EUR and type daily give "5 EUR/" followed by the day
        // string.
        String unit = beanList.get(position).getUnit_fee() + " " + beanList.get(position).getCurrency() + "/" + time;
        holder.tvLeaseUnit.setText(unit);
        holder.itemView.setTag(position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read when the click happens, so the position is the one from the
                    // holder's most recent bind.
                    int itemPosition = (int) holder.itemView.getTag();
                    onItemClickListener.onItemClick(v, itemPosition, type);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String type);
    }
}
