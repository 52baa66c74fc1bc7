/*
 * Centred confirmation dialog showing a title, a message and confirm/cancel buttons, with labels
 * and callbacks given at construction. The constructors only store values; initView, run from
 * BaseDialog.onCreate after the views are bound, copies them into the views. A tap on either
 * button dismisses the dialog first and then calls the matching listener if one was set.
 */
package com.zenvero.yunreader.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.utils.StringUtil;

/**
 * 提醒框
 *
 */

public class AlertDialog extends BaseDialog {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.content)
    TextView content;
    @Bind(R.id.comfirm)
    TextView comfirm;
    @Bind(R.id.cancel)
    TextView cancel;
    private String titleStr, contentStr, confirmStr, cancleStr;
    private View.OnClickListener confirmClickListener, cancelClickListener;


    public AlertDialog(Context context, String title, String content, String confirm, String cancle, View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener) {
        // Passing false asks BaseDialog for a centred window at four fifths of the screen width.
        super(context, R.layout.dialog_alert_layout, false);
        titleStr = title;
        contentStr = content;
        confirmStr = confirm;
        cancleStr = cancle;
        this.confirmClickListener = confirmClickListener;
        this.cancelClickListener = cancelClickListener;
    }

    public AlertDialog(Context context, String title, String content, View.OnClickListener confirmClickListener, View.OnClickListener cancelClickListener) {
        super(context, R.layout.dialog_alert_layout, false);
        titleStr = title;
        contentStr = content;
        confirmStr = "确定";
        cancleStr = "取消";
        this.confirmClickListener = confirmClickListener;
        this.cancelClickListener = cancelClickListener;

    }

    /**
     * No cancel listener is stored here, yet the cancel label is set, so the cancel button still
     * shows and a tap on it only dismisses.
     */
    public AlertDialog(Context context, String title, String content, View.OnClickListener confirmClickListener) {
        super(context, R.layout.dialog_alert_layout, false);
        titleStr = title;
        contentStr = content;
        confirmStr = "确定";
        cancleStr = "取消";
        this.confirmClickListener = confirmClickListener;


    }

    @Override
    public void initView() {
        // An empty string leaves whatever text the layout already gives that view.
        if (!StringUtil.isEmpty(titleStr)) {
            title.setText(titleStr);
        }
        if (!StringUtil.isEmpty(contentStr)) {
            content.setText(contentStr);
        }

        if (!StringUtil.isEmpty(confirmStr)) {
            comfirm.setText(confirmStr);
        }
        // An empty cancel label hides the cancel button with INVISIBLE, so it keeps its space in
        // the layout.
        if (!StringUtil.isEmpty(cancleStr)) {
            cancel.setText(cancleStr);
        } else {
            cancel.setVisibility(View.INVISIBLE);
        }

        // Back presses and outside touches cannot close the dialog; only the two buttons can.
        this.setCancelable(false);

    }

    @OnClick({R.id.cancel, R.id.comfirm})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.comfirm:
                // Dismissal is requested before the callback runs, so the listener sees the dialog
                // already closing.
                dismiss();
                if (confirmClickListener != null) {
                    confirmClickListener.onClick(view);
                }
                break;
            case R.id.cancel:
                dismiss();
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(view);
                }
                break;

        }
    }
}
