/*
 * Lays out the chosen LocalMedia photos, loaded by path through Glide, followed by one add tile
 * whose click calls the add listener. setLocalMedias and setMaxNum must be called before the list
 * is laid out, because counting and binding read the list without a null check and a maxNum left
 * at 0 means no add tile. Photo clicks report the tapped index to an item listener that may be
 * absent.
 */
package drasaza.com.sharinglease.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import drasaza.com.sharinglease.R;

import java.util.List;

/**
 * The photo grid of a fault report: the chosen photos, then an add tile while fewer than the
 * maximum are chosen. Holds the caller's list, so the caller must notify after changing it.
 */
public class FaulurePhotoAdapter extends RecyclerView.Adapter<FaulurePhotoAdapter.ViewHolder> {
    private Context context;
    private onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener onItemClickListener;
    private List<LocalMedia> localMedias;
    private int maxNum;

    /**
     * The add listener is called from the add tile without a null check, so it has to be non-null.
     */
    public FaulurePhotoAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * For example, with maxNum 3, two photos give three tiles (two photos and the add tile), and
     * three photos give three photo tiles only.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setLocalMedias(List<LocalMedia> localMedias) {
        this.localMedias = localMedias;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_faulure_photo, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The tile after the last photo is the add tile.
        if (position == localMedias.size()) {
            // A holder reused from a photo position has both its image and its click handler
            // replaced here, so no photo click stays on the add tile.
            holder.itemIvPhoto.setImageResource(android.R.drawable.ic_menu_add);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
        } else {
            // Glide loads the file at the LocalMedia's path into the tile asynchronously, so the
            // image can appear after binding returns.
            Glide.with(context).load(localMedias.get(position).getPath()).into(holder.itemIvPhoto);
            // The click reports the position of the holder's latest bind.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a listener set after binding still receives clicks
                    // on tiles already shown.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick((int) holder.itemView.getTag(), v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: with maxNum 4, three photos give 4 positions, and position 3 equals the list
        // size, so it is the add tile. Four photos give 4 positions and no add tile. If the list
        // held more than maxNum, every position would be a photo.
        return localMedias.size() < maxNum ? localMedias.size() + 1 : localMedias.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_iv_photo)
        ImageView itemIvPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
