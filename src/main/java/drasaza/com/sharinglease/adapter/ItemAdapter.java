/*
 * Binds each DigitalItemBean to a cell: its drawable id as the icon, its name, an introduction
 * line that is shown or collapsed, and a hot badge that is shown or collapsed. Clicks go to an
 * optional listener with the bound position. The listener must be set before cells are bound,
 * since binding attaches a handler only when one exists.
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
import drasaza.com.sharinglease.bean.DigitalItemBean;

import java.util.List;

/**
 * The digital wallet's feature grid: icon, name, an optional line of introduction (string id 0
 * means none) and a "hot" mark. Holds the caller's list without copying it.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    private Context context;
    private List<DigitalItemBean> beanList;

    public ItemAdapter(Context context, List<DigitalItemBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the layout params from adapter_item
        // apply, while the RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        DigitalItemBean bean = beanList.get(position);
        // getDrawer is used as a drawable resource id.
        holder.itemIvDigital.setImageResource(bean.getDrawer());
        holder.itemTvDigitalName.setText(bean.getName());
        if (bean.getIntrodu() == 0) {
            holder.itemTvDigitalIntrodu.setVisibility(View.GONE);
        } else {
            // Restored explicitly because a recycled cell may have been collapsed by an earlier
            // item that had no introduction.
            holder.itemTvDigitalIntrodu.setVisibility(View.VISIBLE);
            // setText(int) looks the value up as a string resource id, so a nonzero value that
            // names no string resource makes binding throw.
            holder.itemTvDigitalIntrodu.setText(bean.getIntrodu());
        }
        // Both states are set on every bind, so a recycled cell never keeps the badge of its
        // previous item.
        holder.itemTvDigitalHot.setVisibility(bean.ishot() ? View.VISIBLE : View.GONE);

        // The tag is read back on click, so the listener gets the position from this holder's
        // latest bind.
        holder.itemView.setTag(position);
        // With no listener at bind time no handler is attached; a listener set afterwards reaches
        // only cells bound later.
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
        @BindView(R.id.item_iv_digital)
        ImageView itemIvDigital;
        @BindView(R.id.item_tv_digital_name)
        TextView itemTvDigitalName;
        @BindView(R.id.item_tv_digital_introdu)
        TextView itemTvDigitalIntrodu;
        @BindView(R.id.item_tv_digital_hot)
        TextView itemTvDigitalHot;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Read during binding, not at click time.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
