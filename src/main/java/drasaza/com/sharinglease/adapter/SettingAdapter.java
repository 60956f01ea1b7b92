/*
 * Shows a fixed array of strings as RecyclerView rows, one TextView per entry, using the
 * adapter_setting layout. The item count is the array length, and each bind writes items[position]
 * into the row. A click listener set with setOnItemClickLitener gets the row view and a position
 * read from the view's tag.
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

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {
    private Context context;
    private String[] items;
    private OnItemClickLitener mOnItemClickLitener;

    public SettingAdapter(Context context, String[] items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemTvSettings.setText(items[position]);
        // The tag is read when the click happens, but only bind writes it, so it holds the
        // position of the latest bind. For example, a holder rebound from 0 to 3 reports 3.
        holder.itemView.setTag(position);
        // Rows bound while no listener is set get no click handler until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) holder.itemView.getTag();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(SettingAdapter.OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_tv_settings)
        TextView itemTvSettings;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
