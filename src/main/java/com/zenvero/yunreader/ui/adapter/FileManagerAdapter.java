/*
 * Shows a list of FileInfo entries as rows with a type icon, the name, the last-modified time, an
 * arrow for folders and a checkbox in edit mode. getView inflates a row only when no recycled view
 * is given, and it keeps that row's ViewHolder in the view's tag. Each later call reuses the
 * holder's views and resets every one of them from the entry at that position.
 */
package com.zenvero.yunreader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.beans.FileInfo;

import java.io.File;
import java.util.Date;
import java.util.List;

public class FileManagerAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context;
    private List<FileInfo> data;
    public FileManagerAdapter(Context context, List<FileInfo> list) {
        this.context = context;
        this.data   = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested when the list is null.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_manger_item_layout, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder)convertView.getTag();
        }
        FileInfo fileInfo = data.get(position);
        File file = fileInfo.getFile();
        String name = file.getName();
        // Icons are chosen by suffix, case-sensitively: 'notes.txt' gets the txt icon, while
        // 'BOOK.PDF' falls through to the default.
        if (file.isDirectory()) {
            vh.arrow.setVisibility(View.VISIBLE);
            vh.icon.setImageResource(R.drawable.file_icon_folder);
        } else if (name.endsWith("mp3")) {
            vh.icon.setImageResource(R.drawable.file_icon_mp3);
        } else if (name.endsWith("pdf")) {
            vh.icon.setImageResource(R.drawable.file_icon_pdf);
        } else if (name.endsWith("txt")) {
            vh.icon.setImageResource(R.drawable.file_icon_txt);
        } else {
            vh.icon.setImageResource(R.drawable.file_icon_default);
        }
        // A recycled row may still show the arrow from an earlier folder, so non-folders must hide
        // it explicitly.
        if (!file.isDirectory()) {
            vh.arrow.setVisibility(View.GONE);
        }
        vh.createTime.setText(new Date(file.lastModified()).toLocaleString());
        vh.name.setText(name);
        // The checkbox is shown only in edit mode, where it mirrors the entry's checked state;
        // otherwise it is hidden.
        if (fileInfo.isEditMode()) {
            vh.checkbox.setVisibility(View.VISIBLE);
            vh.checkbox.setChecked(fileInfo.isChecked());
        } else {
            vh.checkbox.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.checkbox)
        CheckBox checkbox;

        @Bind(R.id.icon)
        ImageView icon;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.createTime)
        TextView createTime;

        @Bind(R.id.rightArrow)
        ImageView arrow;

        /**
         * Fills the annotated fields from the row view through ButterKnife.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
