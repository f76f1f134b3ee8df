/*
 * Provides a loading dialog that can only be made through createDialog, which applies the dialog
 * theme and the progress layout; the private constructor keeps callers from getting one without
 * that content.
 */
package com.quatevia.app.utils;

import android.app.Dialog;
import android.content.Context;

import com.quatevia.app.R;

/**
 * 加载中对话框
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
        dialog.setContentView(R.layout.custom_progress_dialog);
        return dialog;
    }
}
