/*
 * Centred dialog that lets the user pick one TemplateInfo from a list and reports the chosen
 * position on confirm. Tapping a row records its index and rewrites the selected flags on the data
 * list, then asks the adapter to redraw; confirm dismisses and passes that index to the listener,
 * while cancel only dismisses.
 */
package com.zenvero.yunreader.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.ui.adapter.SingleChoiceListAdapter;
import com.zenvero.yunreader.ui.beans.TemplateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表框
 *
 */

public class SingleChoiceListDialog extends BaseDialog {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.comfirm)
    TextView comfirm;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * Starts at 0, so confirming without tapping a row reports position 0, even if the list is
     * empty.
     */
    private int index = 0;
    private List<TemplateInfo> data = new ArrayList<>();
    private SingleChoiceListAdapter adapter;
    private OnComfirmClickListener onComfirmClickListener;

    public SingleChoiceListDialog(Context context, List<TemplateInfo> data) {
        super(context, R.layout.dialog_single_choice_layout, false);
        this.data = data;
        adapter = new SingleChoiceListAdapter(context, data);
    }

    @Override
    public void initView() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                index = i;
                updateList(i);
            }
        });


    }

    /**
     * Clears every flag and then sets only row i, so after a tap exactly one item is selected; for
     * example, tapping row 2 of 4 leaves only data.get(2) selected.
     */
    private void updateList(int i) {
        for (TemplateInfo info : data) {
            info.setSelected(false);
        }
        data.get(i).setSelected(true);
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.cancel, R.id.comfirm})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cancel:
                dismiss();
                break;
            case R.id.comfirm:
                // The index is read after dismiss, so the listener receives the last tapped row.
                dismiss();
                if (onComfirmClickListener != null) {
                    onComfirmClickListener.onClick(index);
                }
                break;

        }
    }

    public void setOnComfirmClickListener(OnComfirmClickListener onComfirmClickListener) {

        this.onComfirmClickListener = onComfirmClickListener;
    }

    public interface OnComfirmClickListener {
        void onClick(int index);
    }
}
