/*
 * Lists SmallTypesBean.DataBean entries as selectable rows in the adapter_type layout. Each row
 * shows the bean's local name and shows a check icon only when the bean reports isSelect. The
 * adapter keeps no selection of its own and only reads isSelect, so a change in selection must be
 * made in the beans of the list it was given and then rebound. A click reports the row view and
 * the position taken from its tag.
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

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.SmallTypesBean;

import java.util.List;

public class SmallTypeAdapter extends RecyclerView.Adapter<SmallTypeAdapter.ViewHolder> {
    private Context context;
    private List<SmallTypesBean.DataBean> beanList;
    private SmallTypeAdapter.OnItemClickListener onItemClickListener;

    public SmallTypeAdapter(List<SmallTypesBean.DataBean> beanList, Context context) {
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_type, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( final ViewHolder holder, final int position) {
        // A null or empty local name is shown as empty text, so a recycled row never keeps the
        // previous bean's name.
        if (TextUtils.isEmpty(beanList.get(position).getLocal_name())) {
            holder.itemTvType.setText("");
        } else {
            holder.itemTvType.setText(beanList.get(position).getLocal_name());
        }

        // Both branches set visibility, so a recycled holder never keeps the icon state of the row
        // it showed before.
        if (beanList.get(position).isSelect()) {
            holder.itemIvChooseType.setVisibility(View.VISIBLE);
        } else {
            holder.itemIvChooseType.setVisibility(View.GONE);
        }

        // The click handler reads this tag when clicked, so it reports the position from the
        // latest bind. With no listener set at bind time, the row gets no handler.
        holder.itemView.setTag(position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int pos=(int)holder.itemView.getTag();
                    onItemClickListener.onItemClick(view, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public void setOnItemClickListener(SmallTypeAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_tv_type)
        TextView itemTvType;
        @BindView(R.id.item_iv_choose_type)
        ImageView itemIvChooseType;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
