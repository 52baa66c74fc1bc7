/*
 * Shared base for the app's dialogs: the constructors style the window, and onCreate inflates the
 * layout, binds annotated fields, sizes the window and then calls the subclass's initView.
 * Subclasses therefore fill their views only in initView, which runs on first show, after their
 * constructors have stored their data.
 */
package com.zenvero.yunreader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.zenvero.yunreader.R;

/**
 * Dialog基类
 *
 */

public abstract class BaseDialog extends Dialog {

    private Window dialogWindow;
    private int layoutResID;
    public Context context;
    public View root;
    private boolean isFull=true;

    public abstract void initView();

    /**
     * The two-argument form anchors the dialog to the bottom with the bottom animation and, since
     * isFull stays true, uses the full screen width.
     */
    public BaseDialog(Context context, int layoutResID) {
        super(context, R.style.NoBGDialog);
        // The title feature must be requested before any content is set, which is why this happens
        // here rather than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setWindowAnimations(R.style.BottomAnimation);
        this.layoutResID = layoutResID;
    }

    /**
     * The three-argument form centres the dialog with the right-side animation and lets isFull
     * choose the width.
     */
    public BaseDialog(Context context, int layoutResID,boolean isFull) {
        super(context, R.style.NoBGDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setWindowAnimations(R.style.RightAnimation);
        this.layoutResID = layoutResID;
        this.isFull = isFull;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = LayoutInflater.from(context).inflate(layoutResID, null);
        setContentView(root);
        // Binding must come before initView, or subclass fields annotated with Bind would still be
        // null there.
        ButterKnife.bind(this, root);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager windowManager=dialogWindow.getWindowManager();
        Display display=windowManager.getDefaultDisplay();
        if (isFull){
            lp.width = display.getWidth();
        }else {
            // Non-full dialogs get four fifths of the display width; on a 1080-pixel-wide display
            // that is 1080*4/5 = 864.
            lp.width = display.getWidth()*4/5;
        }

        dialogWindow.setAttributes(lp);

        initView();
    }

}
