/*
 * Lists audio chapters numbered from 1 and colours the chapter at index current with the main
 * colour, all others with the dark text colour. Tapping a row reports its position to an optional
 * listener. setCurrent moves the highlight by storing the new index and rebinding every row.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.beans.ContentsInfo;

import java.util.List;

/**
 * 音频章节列表，正在播放的一章高亮
 */
public class Mp3RecyclerViewAdapter extends RecyclerView.Adapter<Mp3RecyclerViewAdapter.ViewHolder> {
    private Context context;
    /**
     * The index of the highlighted chapter. A value outside the list, such as -1, highlights no
     * row.
     */
    private int current;
    private List<ContentsInfo> data;
    /**
     * Optional. While it is null, taps are ignored. It may be set at any time, because onClick
     * reads the field only when a tap happens.
     */
    private OnItemClickListener listener;

    public Mp3RecyclerViewAdapter(Context context, int current, List<ContentsInfo> data) {
        this.context = context;
        this.current = current;
        this.data = data;
    }

    public void setCurrent(int current) {
        this.current = current;
        // A full refresh is used because both the old and the new highlighted rows must be
        // recoloured.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mp3, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The shown number is the position plus one, so position 0 with name N displays "1. N".
        holder.name.setText((position + 1) + ". " + data.get(position).getName());
        // The colour is chosen on every bind, so a recycled holder never keeps the previous row's
        // highlight.
        holder.name.setTextColor(context.getResources().getColor(position == current ? R.color.mainColor : R.color.textDark));
        // A fresh click listener is attached on each bind and captures this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the name TextView once per holder, so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the position the tapped row had when it was last bound.
         */
        void onItemClick(int position);
    }
}
