/*
 * ListView adapter that draws one row per BookListInfo. Each row shows the list's name, tag,
 * popularity count, author and summary, plus up to three preview books with cover, name and
 * writer. Rows are recycled through convertView. Each row's tag holds a ViewHolder bound by
 * ButterKnife, so view lookups happen once per inflated row rather than on every getView. The
 * adapter keeps the list reference it was given, and a null list counts as no rows.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.beans.BookListInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BooklistListAdapter extends BaseAdapter {

    /**
     * The empty list is replaced by the constructor argument, which may be null.
     */
    private List<BookListInfo> data = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public BooklistListAdapter(Context context, List<BookListInfo> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list. Otherwise an out-of-range position throws, as List.get
        // does.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and bound once, then its holder is stored as the view's tag. A
        // recycled row gets the holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.booklist_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // No null check is needed here: with a null list getCount is 0, so getView is never asked
        // for a row.
        BookListInfo bookListInfo = data.get(position);
        viewHolder.name.setText(bookListInfo.getName());
        viewHolder.tag.setText(bookListInfo.getTag());

        // The count is turned into text with the fixed suffix appended; for example, a count of
        // 120 shows as "120热度".
        viewHolder.count.setText(bookListInfo.getCount()+"热度");
        viewHolder.author.setText(bookListInfo.getAuthor());
        viewHolder.summery.setText(bookListInfo.getSummary());
        // Preview slots 2, 3 and 4 show books 0, 1 and 2, and each slot is filled only if the list
        // is long enough. All three are emptied first, so a recycled row keeps no book of the row
        // it showed before; loading null also cancels a cover load still pending for that row.
        viewHolder.name2.setText("");
        viewHolder.author2.setText("");
        Picasso.with(context).load((String) null).into(viewHolder.cover2);
        viewHolder.name3.setText("");
        viewHolder.author3.setText("");
        Picasso.with(context).load((String) null).into(viewHolder.cover3);
        viewHolder.name4.setText("");
        viewHolder.author4.setText("");
        Picasso.with(context).load((String) null).into(viewHolder.cover4);
        // A null or empty book list leaves all three preview slots as cleared above.
        if(bookListInfo.getBookList()!=null){
            if(bookListInfo.getBookList().size()>0){
                viewHolder.name2.setText(bookListInfo.getBookList().get(0).getName());
                viewHolder.author2.setText(bookListInfo.getBookList().get(0).getWriter());
                // getCoverUrl supplies a path that is appended to a fixed host prefix to form the
                // image address.
                Picasso.with(context).load("http://www.books-host.example"+bookListInfo.getBookList().get(0).getCoverUrl()).into(viewHolder.cover2);
            }
            if(bookListInfo.getBookList().size()>1){
                viewHolder.name3.setText(bookListInfo.getBookList().get(1).getName());
                viewHolder.author3.setText(bookListInfo.getBookList().get(1).getWriter());
                Picasso.with(context).load("http://www.books-host.example"+bookListInfo.getBookList().get(1).getCoverUrl()).into(viewHolder.cover3);
            }
            if(bookListInfo.getBookList().size()>2){
                viewHolder.name4.setText(bookListInfo.getBookList().get(2).getName());
                viewHolder.author4.setText(bookListInfo.getBookList().get(2).getWriter());
                Picasso.with(context).load("http://www.books-host.example"+bookListInfo.getBookList().get(2).getCoverUrl()).into(viewHolder.cover4);
            }
        }
        return convertView;
    }

    /**
     * Holds the row's fourteen views, which the generated binder fills when the constructor calls
     * ButterKnife.bind on the inflated row.
     */
    static class ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.tag)
        TextView tag;
        @Bind(R.id.summery)
        TextView summery;
        @Bind(R.id.cover2)
        ImageView cover2;
        @Bind(R.id.name2)
        TextView name2;
        @Bind(R.id.author2)
        TextView author2;
        @Bind(R.id.cover3)
        ImageView cover3;
        @Bind(R.id.name3)
        TextView name3;
        @Bind(R.id.author3)
        TextView author3;
        @Bind(R.id.cover4)
        ImageView cover4;
        @Bind(R.id.name4)
        TextView name4;
        @Bind(R.id.author4)
        TextView author4;
        @Bind(R.id.author)
        TextView author;
        @Bind(R.id.count)
        TextView count;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
