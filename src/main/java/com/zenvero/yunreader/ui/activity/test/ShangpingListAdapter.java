/*
 * Adapts a list of TestActivity.Shangping items to rows that show the cover, the name, an editable
 * comment, a star rating with its text and a nested picture grid. Row views are recycled. The
 * holder keeps the item currently shown, and a single text watcher per row writes comment edits
 * into that item. Rating changes update the item's star count and the text view kept in the rating
 * bar's tag. Each bind builds a fresh ImageGridAdater over the item's picture list.
 */
package com.zenvero.yunreader.ui.activity.test;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.widget.NoScrollGridView;
import com.zenvero.yunreader.ui.widget.RatingBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ShangpingListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this initializer; a null list is allowed, and getCount counts it as
     * zero rows.
     */
    private List<TestActivity.Shangping> data=new ArrayList<>();
    public ShangpingListAdapter(Context context, List<TestActivity.Shangping> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return data==null?0:data.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            // Inflated with no parent, so the layout parameters of the row layout's root are not
            // applied.
            convertView = inflater.inflate(R.layout.shangping_list_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // One watcher per row view; it writes typed text to whichever item the row shows now.
            final ViewHolder rowHolder = holder;
            holder.comment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    rowHolder.shangping.setComment(s.toString());
                }
            });
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final TestActivity.Shangping shangping = data.get(position);
        // Must be set before comment.setText below: setText fires the row's watcher, which writes
        // the text into holder.shangping, so a stale item here would receive the new item's
        // comment.
        holder.shangping = shangping;
        Picasso.with(context).load(shangping.getCover()).into(holder.cover);
        holder.name.setText(shangping.getName());
        holder.comment.setText(shangping.getComment());
        holder.ratingbar.setStar(shangping.getStarCount());
        // The star label travels in the rating bar's tag, so the listener reaches it through the
        // view it is handed.
        holder.ratingbar.setTag(holder.starContent);
        holder.starContent.setText(TestActivity.getContent(shangping.getStarCount()));
        // Replaced on every bind so the callback updates the item this row now shows.
        holder.ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(View view, float ratingCount) {
                shangping.setStarCount(ratingCount);
                ((TextView)view.getTag()).setText(TestActivity.getContent(ratingCount));
            }
        });
        // position is passed as the grid's outer item index, which the grid reports back on add
        // clicks.
        ImageGridAdater imageGridAdater = new ImageGridAdater(context,shangping.getPics(),position);
        holder.gridView.setAdapter(imageGridAdater);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.cover)
        ImageView cover;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.comment)
        EditText comment;
        @Bind(R.id.gridView)
        NoScrollGridView gridView;
        @Bind(R.id.ratingbar)
        RatingBar ratingbar;
        @Bind(R.id.starContent)
        TextView starContent;
        TestActivity.Shangping shangping;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
