/*
 * Drives a RecyclerView grid whose first tile is a fixed camera image and whose other tiles show
 * thumbnails of the image files in the given list. Each thumbnail tile carries a mark that
 * reflects that file's selected flag. Every ViewHolder handles its own click and passes its
 * adapter position to the listener from the constructor. Position 0 is the camera tile, and
 * position n stands for list entry n-1. The adapter keeps the list reference it was given, so
 * changes to that list appear when tiles are rebound.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.utils.album.ImageFileInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridAdapter extends RecyclerView.Adapter<AlbumGridAdapter.ViewHolder> {
    @Bind(R.id.item_iv)
    ImageView itemIv;
    @Bind(R.id.item_select_iv)
    ImageView itemSelectIv;
    private Context context;
    private LayoutInflater mInflater;
    private List<ImageFileInfo> mAlbumFiles = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * 用于回调的接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The list may be null; getItemCount then reports only the camera tile.
     */
    public AlbumGridAdapter(Context context, List<ImageFileInfo> mAlbumFiles, OnItemClickListener listener) {
        this.context = context;
        this.mAlbumFiles = mAlbumFiles;
        this.mInflater = LayoutInflater.from(context);
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View view = mInflater.inflate(R.layout.album_grid_item, parent, false);
        return new ViewHolder(view, mOnItemClickListener);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The camera tile comes first and hides the selection mark; tile n shows list entry n-1.
        if (position == 0) {
            Picasso.with(context).load(R.drawable.pic_camera_btn_nor).into(holder.mItemIv);
            holder.mSelectIv.setVisibility(View.GONE);
        } else {
            ImageFileInfo info = mAlbumFiles.get(position - 1);
            Picasso.with(context).load(info.getThumbNailUri()).into(holder.mItemIv);
            holder.mSelectIv.setVisibility(View.VISIBLE);
            holder.mSelectIv.setSelected(info.isSelected());
        }

    }

    @Override
    public int getItemCount() {
        // The camera tile plus one tile per image; a null list counts as empty.
        return mAlbumFiles == null ? 1 : mAlbumFiles.size() + 1;
    }

    /**
     * Finds both image views once per inflated tile and registers itself as the tile's click
     * listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View mView;
        public final ImageView mItemIv;
        public final ImageView mSelectIv;
        private OnItemClickListener listener;

        public ViewHolder(View view, OnItemClickListener listener) {
            super(view);
            mView = view;
            mItemIv = (ImageView) view.findViewById(R.id.item_iv);
            mSelectIv = (ImageView) view.findViewById(R.id.item_select_iv);
            this.listener = listener;
            mView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // A null listener means clicks are ignored. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while an item change is still pending layout, and that
            // value is passed on as is.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
