/*
 * Base activity for the app's screens. onCreate stores the activity itself in mContext so
 * subclasses and their anonymous callbacks can reach it. The other members wrap a toast, a
 * one-button alert, navigation by class, and dismissal of a progress dialog that subclasses assign
 * to mProgressDialog.
 */
package com.melrenia.base.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.melrenia.base.utils.ToastUtil;

/**
 * 所有页面的基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set only in onCreate, so it stays null until a subclass has called super.onCreate.
     */
    protected Context mContext;

    //加载中的对话框
    protected Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * 提示对话框，只有一个关闭按钮
     */
    public void showHintDialog(String msg) {
        // The positive button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 关闭加载中的对话框
     */
    public void hideProgress() {
        // Does nothing when no dialog has been assigned or when it is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
