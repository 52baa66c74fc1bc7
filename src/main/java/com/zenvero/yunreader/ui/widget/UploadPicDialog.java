/*
 * A BaseDialog whose content is only the given layout; initView is empty, so this class wires no
 * views itself.
 */
package com.zenvero.yunreader.ui.widget;

import android.content.Context;

import com.zenvero.yunreader.ui.dialog.BaseDialog;

/**
 * 底部弹出的选项对话框，内容为传入的布局，调用方在show()之后查找其中的选项
 */
public class UploadPicDialog extends BaseDialog {
    public UploadPicDialog(Context context, int layoutResID) {
        super(context, layoutResID);
    }

    @Override
    public void initView() {
    }
}
