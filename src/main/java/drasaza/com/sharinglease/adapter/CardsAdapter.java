/*
 * Shows each string of the list as a masked card number row and passes clicks to an optional
 * listener with the row's index. The list's size gives the row count. The listener must be set
 * before rows are bound, since binding attaches a click handler only when a listener is present.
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

import java.util.List;

/**
 * Shows the saved credit cards by the last four digits of each. Holds the caller's list, so the
 * caller must notify after changing it.
 */
public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.ViewHolder> {
    private List<String> cardList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public CardsAdapter(List<String> cardList, Context context) {
        this.cardList = cardList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params on adapter_card's root are not applied and
        // the row gets the RecyclerView's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_card, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // For example, the entry "4242" shows as "**** **** **** 4242". The entry is printed as
        // given, with no length check.
        holder.itemTvCard.setText("**** **** **** " + cardList.get(position));
        // The click reports the position of the holder's latest bind.
        holder.itemView.setTag(position);
        // A holder bound while no listener is set keeps whatever handler an earlier bind left on
        // it, or none.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.itemView, (int) holder.itemView.getTag());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_tv_card)
        TextView itemTvCard;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Rows already bound keep their earlier handler, or lack of one, until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
