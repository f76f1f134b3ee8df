/*
 * Shows any view in a dialog stretched over the whole screen, with the caller choosing whether the
 * back key and outside taps close it.
 */
package com.quatevia.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quatevia.app.R;

public class DialogUtil {

    /**
     * 全屏显示view的对话框
     *
     * @param cancelable             返回键能否关闭
     * @param canceledOnTouchOutside 点击外部能否关闭
     */
    public static Dialog showFullScreenViewDialog(Context context, View view, boolean cancelable, boolean canceledOnTouchOutside) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        // The window is resized to full width and height after show(). The returned dialog is
        // already showing, so the caller only has to keep it in order to dismiss it.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }
}
