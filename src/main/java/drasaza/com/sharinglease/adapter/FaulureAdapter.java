/*
 * Lists fault types in a RecyclerView, one row per DataBean. Each row shows a filled or empty
 * circle for the bean's select flag and the bean's local name as text. The adapter never changes
 * the select flags itself. A caller can change them through getBeanList, which returns the same
 * list the adapter shows, and must then have the rows rebound for the circles to change. Clicks go
 * to an optional OnItemClickListener along with the row position.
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
import drasaza.com.sharinglease.bean.FaultTypesBean;

import java.util.List;

public class FaulureAdapter extends RecyclerView.Adapter<FaulureAdapter.ViewHolder> {
    private Context context;
    private List<FaultTypesBean.DataBean> beanList;

    public FaulureAdapter(Context context, List<FaultTypesBean.DataBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_faulure, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Both images are set explicitly because holders are reused; otherwise a recycled row
        // would keep the previous item's circle.
        if (beanList.get(position).isSelect()){
            holder.itemIvFaulureSelect.setImageResource(R.drawable.ic_circler_select);
        }else {
            holder.itemIvFaulureSelect.setImageResource(R.drawable.ic_circler_unselect);
        }

        holder.itemTvFaulureDecribe.setText(beanList.get(position).getLocal_name());
        // Storing the position as the tag lets the click handler report whichever position this
        // row was last bound to.
        holder.itemView.setTag(position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = (int) holder.itemView.getTag();
                    onItemClickListener.onItemClick(holder.itemView, itemPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_iv_faulure_select)
        ImageView itemIvFaulureSelect;
        @BindView(R.id.item_tv_faulure_decribe)
        TextView itemTvFaulureDecribe;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits made through it change what the
     * next bind shows.
     */
    public List<FaultTypesBean.DataBean> getBeanList() {
        return beanList;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
