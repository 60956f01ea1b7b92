/*
 * Lists nearby lease items in a RecyclerView, one row per DataBean. Each bind loads the item
 * picture with Picasso, then shows the name, the fee per duration unit, the rent count, and the
 * distance. The distance switches from metres to kilometres above 1000. The context supplies the
 * inflater, the Picasso instance, and the localized strings used as format templates. Clicks go to
 * an optional OnItemClickListener along with the row position.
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
import drasaza.com.sharinglease.bean.NearByLeasesBean;

import java.math.BigDecimal;
import java.util.List;

public class MallAdapter extends RecyclerView.Adapter<MallAdapter.ViewHolder> {
    private Context context;
    private List<NearByLeasesBean.DataBean> beanList;

    public MallAdapter(Context context, List<NearByLeasesBean.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mall, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        NearByLeasesBean.DataBean bean = beanList.get(position);
        // The picture is cropped to fill 140 by 140 pixels, and the logo drawable is shown if
        // loading fails.
        Picasso.with(context)
                .load(bean.getPicture_url())
                .centerCrop()
                .resize(140, 140)
                .error(R.drawable.ic_logo)
                .into(holder.itemIvMall);
        // An empty or null name explicitly sets an empty text, so a recycled row does not keep the
        // previous item's name.
        if (TextUtils.isEmpty(bean.getName())) {
            holder.itemTvMallName.setText("");
        } else {
            holder.itemTvMallName.setText(bean.getName());
        }

        String time = "";
        // Switching on a String throws NullPointerException when the duration type is null. An
        // unrecognized type leaves the time text empty, giving for example "5 USD/".
        switch (bean.getFee_duration_type()) {
            case "count":
                time = context.getString(R.string.time);
                break;
            case "daily":
                time = context.getString(R.string.day);
                break;
            case "hourly":
                time = context.getString(R.string.hour);
                break;
            default:
                break;
        }
        // For example, unit fee 2, currency "USD" and type "hourly" give "2 USD/" followed by the
        // localized hour string.
        String unit = bean.getUnit_fee() + " " + bean.getCurrency() + "/" + time;
        holder.itemTvMallUnit.setText(unit);
        holder.itemTvMallNumber.setText(String.format(context.getString(R.string.rent_count), bean.getRent_count()));
        // Exactly 1000 stays in metres; only values above 1000 are converted to kilometres.
        if (bean.getDistance() > 1000) {
            BigDecimal distance = new BigDecimal(bean.getDistance());
            BigDecimal metresPerKilometre = new BigDecimal(1000);
            // Divides to two decimal places, rounding toward zero, so 1534 metres becomes 1.53 and
            // 1999 becomes 1.99, never 2.00.
            BigDecimal kilometre = distance.divide(metresPerKilometre, 2, BigDecimal.ROUND_DOWN);
            holder.itemTvMallDistance.setText(String.format(context.getString(R.string.kilometre), kilometre.toString()));
        } else {
            holder.itemTvMallDistance.setText(String.format(context.getString(R.string.metre), String.valueOf(bean.getDistance())));
        }

        // The position is stored as the tag, so the shared click handler reports the position from
        // this row's latest bind.
        holder.itemView.setTag(position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = (int) holder.itemView.getTag();
                    onItemClickListener.onItemClick(v, itemPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_iv_mall)
        ImageView itemIvMall;
        @BindView(R.id.item_tv_mall_name)
        TextView itemTvMallName;
        @BindView(R.id.item_tv_mall_unit)
        TextView itemTvMallUnit;
        @BindView(R.id.item_tv_mall_number)
        TextView itemTvMallNumber;
        @BindView(R.id.item_tv_mall_distance)
        TextView itemTvMallDistance;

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
        void onItemClick(View view, int position);
    }
}
