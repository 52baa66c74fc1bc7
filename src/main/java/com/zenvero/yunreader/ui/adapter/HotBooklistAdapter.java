/*
 * Shows book lists in a RecyclerView, where each row has a background cover, two book covers and
 * the list's name, all loaded through Picasso from server paths. onCreateViewHolder inflates a row
 * and looks up its views into a HotBooklistViewHolder, and onBindViewHolder fills them for a
 * position. A listener set through setOnItemClickListener receives taps on the row's root view
 * along with the bound position.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.beans.BookListInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HotBooklistAdapter extends RecyclerView.Adapter<HotBooklistAdapter.HotBooklistViewHolder>{


    @Bind(R.id.listBg)
    RoundedImageView listBg;

    @Bind(R.id.cover1)
    ImageView cover1;

    @Bind(R.id.cover2)
    ImageView cover2;

    @Bind(R.id.summery)
    TextView summery;

    /**
     * Points at the caller's list, so later changes to it show after a notify call.
     */
    private List<BookListInfo> data = new ArrayList<>();
    private Context context;

    public HotBooklistAdapter(Context context, List<BookListInfo> lstData) {
        this.context = context;
        this.data = lstData;
    }

    @Override
    public HotBooklistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the row, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.hot_booklist_item, parent, false);
        HotBooklistViewHolder viewHolder = new HotBooklistViewHolder(view);
        viewHolder.cover1 = (ImageView) view.findViewById(R.id.cover1);
        viewHolder.cover2 = (ImageView) view.findViewById(R.id.cover2);
        viewHolder.listBg = (RoundedImageView) view.findViewById(R.id.listBg);
        viewHolder.summery = (TextView) view.findViewById(R.id.summery);
        // root is the tap target passed to the item listener.
        viewHolder.root = view.findViewById(R.id.root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final HotBooklistViewHolder holder, final int position) {
        BookListInfo bookListInfo = data.get(position);
        holder.summery.setText(bookListInfo.getName());
        // The placeholder shows until the list cover arrives, and it also hides any stale image in
        // a reused holder.
        Picasso.with(context).load("http://www.bookhost.example" + bookListInfo.getCoverUrl())
                .placeholder(R.drawable.book_list_default)
                .into(holder.listBg);
        // Both covers are loaded only when there are at least two books; with fewer, both cover
        // views are emptied (loading null also cancels a load still pending for a recycled holder).
        if (bookListInfo.getBookList() != null && bookListInfo.getBookList().size() >= 2) {
            Picasso.with(context).load("http://www.bookhost.example" + bookListInfo.getBookList().get(0).getCoverUrl()).into(holder.cover1);
            Picasso.with(context).load("http://www.bookhost.example" + bookListInfo.getBookList().get(1).getCoverUrl()).into(holder.cover2);
        } else {
            Picasso.with(context).load((String) null).into(holder.cover1);
            Picasso.with(context).load((String) null).into(holder.cover2);
        }

        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are rebound. The captured position is the one from that bind.
        if (mOnItemClickListener != null) {
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.root, position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Null data yields zero rows.
        return data == null ? 0 : data.size();
    }

    public class HotBooklistViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView listBg;
        ImageView cover1;
        ImageView cover2;
        TextView summery;
        View root;
        public HotBooklistViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Null until set; it receives the root view and the bound position of a tapped row.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
