/*
 * Edits a list of name and content parameter pairs in a RecyclerView, writing every keystroke
 * straight back into the ParameterBean objects of the list that getList returns. An empty list
 * still yields one row, which is hidden. The last row shows a button that appends a blank
 * parameter, and each row's delete icon removes its own entry. Both actions refresh the whole list
 * through notifyDataSetChanged, which rebuilds positions and tags.
 */
package drasaza.com.sharinglease.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import drasaza.com.sharinglease.R;
import drasaza.com.sharinglease.bean.ParameterBean;

import java.util.List;

/**
 * 车辆编辑界面的属性
 */

public class ParameterAdapter extends RecyclerView.Adapter<ParameterAdapter.ViewHolder> {
    private Context context;
    private List<ParameterBean> list;

    public ParameterAdapter(Context context, List<ParameterBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ParameterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_parameter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ParameterAdapter.ViewHolder holder, final int position) {
        // For an empty list getItemCount reports one row, so this branch hides that placeholder
        // row instead of reading an item that does not exist.
        if (list.size()==0){
            holder.layoutParamster.setVisibility(View.GONE);
        }else {
            holder.layoutParamster.setVisibility(View.VISIBLE);
            // Only the final row shows the add button; with three items, only position 2 shows it.
            if (position == list.size() - 1) {
                holder.btnNewParameter.setVisibility(View.VISIBLE);
            } else {
                holder.btnNewParameter.setVisibility(View.GONE);
            }
            holder.btnNewParameter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.add(new ParameterBean());
                    // A full refresh rebinds every row, which moves the add button to the new last
                    // row.
                    notifyDataSetChanged();
                }
            });
            // onViewClicked reads this tag to find which item to remove.
            holder.ivParameterDeleta.setTag(position);
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The watcher writes into the item at the position captured when it was
                    // created, so it has to be replaced on each bind.
                    list.get(position).setName(s.toString());
                }
            };
            // The previous bind's watcher, kept in the tag, is removed before setText. Otherwise
            // the new text would be written into the item this recycled row showed before.
            if (holder.edtParameterName.getTag() != null && holder.edtParameterName.getTag() instanceof TextWatcher) {
                holder.edtParameterName.removeTextChangedListener((TextWatcher) holder.edtParameterName.getTag());
            }
            if (TextUtils.isEmpty(list.get(position).getName())) {
                holder.edtParameterName.setText("");
            } else {
                holder.edtParameterName.setText(list.get(position).getName());
            }
            // The new watcher is added only after setText, so filling the field does not write
            // back into the list; it is then stored in the tag so the next bind can remove it.
            holder.edtParameterName.addTextChangedListener(watcher);
            holder.edtParameterName.setTag(watcher);

            TextWatcher contentWatch = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    list.get(position).setcontext(s.toString());
                }
            };
            // The content field gets the same removal as the name field, for the same reason.
            if (holder.edtParameterContent.getTag() != null && holder.edtParameterContent.getTag() instanceof TextWatcher) {
                holder.edtParameterContent.removeTextChangedListener((TextWatcher) holder.edtParameterContent.getTag());
            }
            if (TextUtils.isEmpty(list.get(position).getcontext())) {
                holder.edtParameterContent.setText("");
            } else {
                holder.edtParameterContent.setText(list.get(position).getcontext());
            }
            holder.edtParameterContent.addTextChangedListener(contentWatch);
            holder.edtParameterContent.setTag(contentWatch);
        }
    }


    @Override
    public int getItemCount() {
        // One row is reported for an empty list, so there is always a row to bind.
        if (list.size()==0){
            return 1;
        }else {
            return list.size();
        }
    }

    /**
     * Returns the adapter's own list, not a copy, with all edits already applied.
     */
    public List<ParameterBean> getList() {
        return list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.edt_parameter_name)
        EditText edtParameterName;
        @BindView(R.id.iv_parameter_deleta)
        ImageView ivParameterDeleta;
        @BindView(R.id.edt_parameter_content)
        EditText edtParameterContent;
        @BindView(R.id.btn_new_parameter)
        Button btnNewParameter;
        @BindView(R.id.layout_parameter)
        RelativeLayout layoutParamster;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_parameter_deleta)
        public void onViewClicked() {
            // The position comes from the tag set in the last bind. Removing it shifts later items
            // down, and the full refresh rebinds them with new tags.
            int position=(int)ivParameterDeleta.getTag();
            list.remove(position);
            notifyDataSetChanged();
        }

    }
}
