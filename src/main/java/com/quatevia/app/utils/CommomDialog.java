/*
 * Builds a two-button confirm dialog in code rather than from a layout. The constructor and the
 * chained setters only store text. onCreate reads that text once to build a white vertical panel
 * holding the title, the message, and a row with cancel and confirm buttons. Both buttons route to
 * onClick, which tells the OnCloseListener whether confirm was pressed and then dismisses. Because
 * onCreate runs on the first show, the setters must be called before show() for their text to
 * appear.
 */
package com.quatevia.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatevia.app.R;

/**
 * 通用确认对话框：标题、内容、取消和确认按钮，点击任一按钮回调 OnCloseListener 并关闭
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private String content;
    private OnCloseListener listener;
    private String title;
    private String positiveName;
    private String negativeName;

    /**
     * content and listener are fixed here. The listener may be null, in which case a button click
     * only dismisses the dialog.
     */
    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Overloads Dialog.setTitle with a String parameter, so a String argument resolves here and is
     * only stored for onCreate. It returns this so calls can be chained before show().
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps outside are ignored, so closing goes through a button or the back key. The back key
        // cancels the dialog without reaching the listener.
        setCanceledOnTouchOutside(false);
        Context context = getContext();
        // 16 dp converted to pixels and truncated by the int cast, e.g. density 2.0 gives 32 px
        // and density 1.5 gives 24 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView titleTxt = newText(context, android.R.id.title, title, 18);
        titleTxt.setTextColor(context.getResources().getColor(R.color.black));
        root.addView(titleTxt);
        TextView contentTxt = newText(context, android.R.id.message, content, 16);
        contentTxt.setPadding(0, padding, 0, padding);
        root.addView(contentTxt);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // A null name falls back to the default label. The ids button2 and button1 are what
        // onClick uses to tell the two buttons apart.
        TextView cancelTxt = newText(context, android.R.id.button2, negativeName != null ? negativeName : "取消", 16);
        cancelTxt.setTextColor(context.getResources().getColor(R.color.gray));
        cancelTxt.setOnClickListener(this);
        // Zero width with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(cancelTxt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView submitTxt = newText(context, android.R.id.button1, positiveName != null ? positiveName : "确定", 16);
        submitTxt.setTextColor(context.getResources().getColor(R.color.colorTheme));
        submitTxt.setOnClickListener(this);
        buttons.addView(submitTxt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
    }

    /**
     * size is in scaled pixels, since setTextSize(float) uses sp.
     */
    private TextView newText(Context context, int id, String text, int size) {
        TextView textView = new TextView(context);
        textView.setId(id);
        textView.setText(text);
        textView.setTextSize(size);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public void onClick(View v) {
        // button1 为确认，button2 为取消
        if (listener != null) {
            // confirm is true only for the button1 id, so the cancel button reports false.
            listener.onClick(this, v.getId() == android.R.id.button1);
        }
        dismiss();
    }

    /**
     * Receives the dialog and whether the confirm button was the one pressed.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
