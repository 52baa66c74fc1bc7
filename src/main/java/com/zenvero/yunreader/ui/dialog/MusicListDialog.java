/*
 * Bottom sheet listing tracks through an adapter supplied by the caller, with a total-chapter
 * label and a download button. Item taps and the download tap are only forwarded to listeners set
 * by the caller; the dialog itself neither dismisses nor changes state on them. Listeners are read
 * at tap time, so they may be set before or after the dialog is shown.
 */
package com.zenvero.yunreader.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.adapter.Mp3RecyclerViewAdapter;
import com.zenvero.yunreader.ui.beans.MusicInfo;

import java.util.List;

/**
 * 歌曲列表框
 */

public class MusicListDialog extends BaseDialog {

    @Bind(R.id.tracks)
    RecyclerView tracks;
    @Bind(R.id.count)
    TextView count;
    @Bind(R.id.download)
    TextView download;
    private Mp3RecyclerViewAdapter adapter;
    private int total;
    private List<MusicInfo> data;
    private OnDownloadClickListener downloadClickListener;
    private OnListItemClickListener listItemClickListener;
    private int index;


    public MusicListDialog(Context context, int index, Mp3RecyclerViewAdapter adapter, int count) {
        // The two-argument super gives a full-width dialog anchored at the bottom.
        super(context, R.layout.dialog_music_list);
        this.index = index;
        this.adapter = adapter;
        this.total = count;
    }


    @Override
    public void initView() {
        // The label reads 共N章, with N the count passed to the constructor; for example, 12 gives
        // 共12章.
        count.setText("共" + total + "章");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.tracks);
        assert recyclerView != null;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Each item tap is passed on with its position, but only if a list listener is set at that
        // moment.
        adapter.setOnItemClickListener(new Mp3RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listItemClickListener != null) {
                    listItemClickListener.onClick(position);
                }
            }
        });
    }

    public void setOnListItemClickListener(OnListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * A download tap only notifies the listener; the dialog stays open.
     */
    @OnClick(R.id.download)
    public void onClick() {
        if (downloadClickListener != null) {
            downloadClickListener.onClick();
        }
    }


    public interface OnListItemClickListener {
        void onClick(int index);
    }

    public interface OnDownloadClickListener {
        void onClick();
    }


    public void setOnDownloadClickListener(OnDownloadClickListener downloadClickListener) {

        this.downloadClickListener = downloadClickListener;
    }


}
