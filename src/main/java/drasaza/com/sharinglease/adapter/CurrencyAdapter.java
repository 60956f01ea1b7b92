/*
 * Shows currencies in a RecyclerView, one row per DataBean, using the same row layout and view ids
 * as the language list. Each row shows the local name with the name in brackets, and shows a check
 * image only when the bean's select flag is set. Clicks are passed to an optional
 * OnItemClickLitener along with the row position. The listener must be set before rows are bound,
 * because binding attaches a click handler only when one is present.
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
import drasaza.com.sharinglease.bean.CurrenciesBean;

import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.ViewHolder> {
    private List<CurrenciesBean.DataBean> list;
    private Context context;

    public CurrencyAdapter(List<CurrenciesBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout_ attributes of the row's root are not
        // applied by the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_languages, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // For example, local name "Euro" and name "EUR" give "Euro(EUR)"; a null getter result is
        // printed as "null".
        String currency = list.get(position).getLocal_name()+
                "("+
                list.get(position).getName()+
                ")";
        holder.itemTvLanguage.setText(currency);
        // The position is stored on the row view, so the click handler reads the position this row
        // was most recently bound to rather than an older one.
        holder.itemView.setTag(position);
        // Both branches are needed because holders are reused; without GONE, a recycled row would
        // keep a check shown for an earlier item.
        if (list.get(position).isSelect()){
            holder.itemIvChooseLanguage.setVisibility(View.VISIBLE);
        }else {
            holder.itemIvChooseLanguage.setVisibility(View.GONE);
        }
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = (int) holder.itemView.getTag();
                    mOnItemClickLitener.onItemClick(holder.itemView, itemPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_tv_language)
        TextView itemTvLanguage;
        @BindView(R.id.item_iv_choose_language)
        ImageView itemIvChooseLanguage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
