/*
 * Shows the menu layout, the same one the dialog uses, in a popup window as wide as the screen and
 * as tall as its content, anchored below a given view. show sets the animation, focus and
 * outside-touch options after the window is shown, then calls update to apply them. dismiss hides
 * the popup.
 */
package com.zenvero.yunreader.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenvero.yunreader.R;
import com.zenvero.yunreader.utils.PhoneUtil;

public class TXTMenuPupupView {
    private PopupWindow popupWindow;
    private View parent;

    public TXTMenuPupupView(Context context, View parent) {
        this.parent = parent;
        View menuLayout = LayoutInflater.from(context).inflate(R.layout.dialog_txt_menu, null);
        popupWindow = new PopupWindow(menuLayout, PhoneUtil.getWidth(context),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        popupWindow.showAsDropDown(parent);
        popupWindow.setAnimationStyle(R.style.BottomAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dismiss(){
        popupWindow.dismiss();
    }
}
