/*
 * Binds each MenuBean's icon resource and title into a row and reports clicks to an optional
 * listener with the index of the row. The list is read at bind time and its size gives the row
 * count, so the caller's changes appear after a notify. The listener is checked as rows bind, so
 * it has to be set before the menu is first laid out.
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
import drasaza.com.sharinglease.activity.MenuBean;

import java.util.List;

/**
 * Shows the home drawer's menu, one row of icon and title per entry.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    private Context context;
    private List<MenuBean> menuList;
    private OnItemClickLitener mOnItemClickLitener;

    public MenuAdapter(Context context, List<MenuBean> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params on adapter_menu's root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_menu, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // getIcon is used as a drawable resource id.
        holder.itemIvMenu.setImageResource(menuList.get(position).getIcon());
        holder.itemTvMenu.setText(menuList.get(position).getTitle());
        // The click reports the position of the holder's latest bind.
        holder.itemView.setTag(position);
        // A row bound while no listener is set gets no handler, and keeps any handler from an
        // earlier bind.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, (int) holder.itemView.getTag());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_iv_menu)
        ImageView itemIvMenu;
        @BindView(R.id.item_tv_menu)
        TextView itemTvMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only rows bound after this call get a handler that reaches the new listener.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
