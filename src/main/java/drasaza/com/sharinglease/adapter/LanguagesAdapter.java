/*
 * Shows the available languages in a RecyclerView, one row per DataBean with the language name.
 * The row whose code equals the locale saved in shared preferences under Constants.LOCALE is
 * marked with a check image. The mark is not a stored flag; it is recomputed from preferences at
 * every bind. So after the saved locale changes, rows show the new choice once they are rebound.
 * Clicks go to an optional listener along with the row position.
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
import drasaza.com.sharinglease.bean.LanguagesBean;
import drasaza.com.sharinglease.util.Constants;
import drasaza.com.sharinglease.util.SharedPreferencesUtil;

import java.util.List;

public class LanguagesAdapter extends RecyclerView.Adapter<LanguagesAdapter.ViewHolder> {
    private List<LanguagesBean.DataBean> beanList;
    private Context context;

    public LanguagesAdapter(List<LanguagesBean.DataBean> beanList, Context context) {
        this.beanList = beanList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_languages, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemTvLanguage.setText(beanList.get(position).getName());
        // TextUtils.equals is null-safe: if the stored value and a bean's code are both null the
        // row is marked, but a null on only one side never matches.
        if (TextUtils.equals(SharedPreferencesUtil.getString(context, Constants.LOCALE), beanList.get(position).getCode())) {
            holder.itemIvChooseLanguage.setVisibility(View.VISIBLE);
        } else {
            holder.itemIvChooseLanguage.setVisibility(View.GONE);
        }

        // The position is kept as the row's tag, so the click handler reports the position from
        // the latest bind of this reused view.
        holder.itemView.setTag(position);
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
        return beanList.size();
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
