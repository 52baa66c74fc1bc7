/*
 * Fills a grid of exactly four cells from a list of local image file paths that belongs to one
 * outer item. Cells below the list size load their file with Picasso and show a delete button. The
 * cell whose index equals the size becomes a camera button tagged true, and later cells stay
 * blank. Tapping a cell tagged true reports the outer item's index through OnImageClickListener.
 * Tapping delete removes that path from the caller's list and redraws the grid.
 */
package com.zenvero.yunreader.ui.activity.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvero.yunreader.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGridAdater extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this initializer and keeps the caller's list by reference, so
     * removals here change that list.
     */
    private List<String> data=new ArrayList<>();
    private LayoutInflater inflater;
    private OnImageClickListener onImageClickListener;
    private int itemPosition;
    public ImageGridAdater(Context context, List<String> data,int itemPosition) {
        this.context = context;
        this.data = data;
        this.itemPosition = itemPosition;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Always four cells, whatever the list size; the branches in getView decide what each one
        // shows.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_gird_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled cell reuses the holder in its tag, so every branch below resets the
            // image, the tag and the delete visibility.
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty list makes cell 0 the camera button and leaves cells 1 to 3 blank.
        if (data == null || data.isEmpty()) {
            holder.del.setVisibility(View.GONE);
            if (position == 0) {
                holder.image.setImageResource(R.drawable.pic_camera_btn_nor);
                holder.image.setTag(true);
            } else {
                holder.image.setImageResource(R.color.whiteColor);
                holder.image.setTag(false);
            }
        } else if (data!= null && data.size() > 3) {
            Picasso.with(context).load(new File(data.get(position))).into(holder.image);
            holder.del.setVisibility(View.VISIBLE);
            holder.image.setTag(false);
        } else {
            if (data.size() > position) {
                Picasso.with(context).load(new File(data.get(position))).into(holder.image);
                holder.del.setVisibility(View.VISIBLE);
                holder.image.setTag(false);
            } else if (data.size() == position) {
                holder.image.setImageResource(R.drawable.pic_camera_btn_nor);
                holder.del.setVisibility(View.GONE);
                holder.image.setTag(true);
            } else {
                holder.image.setImageResource(R.color.whiteColor);
                holder.del.setVisibility(View.GONE);
                holder.image.setTag(false);
            }
        }
        // Listeners are set again on each call because a recycled cell may now stand for another
        // position.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isAdd = (boolean) view.getTag();
                if(isAdd){
                    if(onImageClickListener!=null){
                        onImageClickListener.onAddClick(itemPosition);
                    }
                }
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the position captured at bind time, then redraws so the camera cell
                // moves up one place.
                data.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.del)
        ImageView del;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener ){
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener{
        public void onAddClick(int itemPosition);
    }
}
