/*
 * Inflates the title bar layout into itself, applies the title, action text and right icon from
 * XML attributes, and routes taps on the back, icon and action views to one ITitleBar listener.
 * setActionText hides the action view when its text is null or empty. setBlackStyle switches to a
 * white background with dark text.
 */
package com.zenvero.yunreader.ui.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvero.yunreader.R;

/**
 * 标题栏：左侧返回、标题、右侧图标与文字操作；标题和操作文字取自布局属性
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {
    private TextView leftView;
    private TextView titleView;
    private ImageView rightView;
    private TextView actionView;
    private ITitleBar listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
        leftView = (TextView) findViewById(R.id.titlebar_left);
        titleView = (TextView) findViewById(R.id.titlebar_title);
        rightView = (ImageView) findViewById(R.id.titlebar_right);
        actionView = (TextView) findViewById(R.id.titlebar_action);
        // The TypedArray must be recycled after the reads below, which happens right after the
        // icon is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(a.getString(R.styleable.TitleBar_title));
        setActionText(a.getString(R.styleable.TitleBar_actionText));
        Drawable right = a.getDrawable(R.styleable.TitleBar_rightIcon);
        // When the attribute is absent, the image from the layout stays.
        if (right != null) rightView.setImageDrawable(right);
        a.recycle();
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        actionView.setOnClickListener(this);
    }

    public void setTitlebarListener(ITitleBar listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setActionText(String text) {
        actionView.setText(text);
        // For example, null or "" sets GONE and frees the view's space; any other text makes the
        // view visible.
        actionView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setRightViewVisibility(int visibility) {
        rightView.setVisibility(visibility);
    }

    public void setLeftViewVisibility(int visibility) {
        leftView.setVisibility(visibility);
    }

    public View getRightView() {
        return rightView;
    }

    /** 白底黑字 */
    public void setBlackStyle() {
        setBackgroundColor(Color.WHITE);
        int dark = getResources().getColor(R.color.textDark);
        leftView.setTextColor(dark);
        titleView.setTextColor(dark);
        // The right icon keeps its own image; only the text colours change.
        actionView.setTextColor(dark);
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set do nothing.
        if (listener == null) return;
        // Any view that is neither left nor right counts as the action, since only these three
        // views get this click listener.
        if (v == leftView) listener.onLeftClicked();
        else if (v == rightView) listener.onRightClicked();
        else listener.onActionClicked();
    }
}
