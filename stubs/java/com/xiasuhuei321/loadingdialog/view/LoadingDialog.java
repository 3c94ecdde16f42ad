package com.xiasuhuei321.loadingdialog.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for LoadingDialog (ForgetAll/LoadingDialog, served by no registry here): only the members
 * the app calls. A modal dialog with a spinner and the loading text; loadSuccess/loadFailed show
 * ✓/✗ with the success/failed text and dismiss it after a second; close dismisses at once.
 * Showing twice, closing or failing when not shown are harmless.
 */
public class LoadingDialog {
    private static final long RESULT_SHOW_MS = 1000;
    private final Context context;
    private final Dialog dialog;
    private final ProgressBar progressBar;
    private final TextView textView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismiss = this::close;
    private String loadingText = "加载中...";
    private String successText = "加载成功";
    private String failedText = "加载失败";

    public LoadingDialog(Context context) {
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, pad / 2, 0, 0);
        layout.addView(progressBar);
        layout.addView(textView);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public LoadingDialog setLoadingText(String text) {
        loadingText = text;
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        failedText = text;
        return this;
    }

    public void show() {
        handler.removeCallbacks(dismiss);
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(loadingText);
        if (!dialog.isShowing() && !(context instanceof Activity && ((Activity) context).isFinishing())) {
            dialog.show();
        }
    }

    public void close() {
        handler.removeCallbacks(dismiss);
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
        }
    }

    public void loadSuccess() {
        result("✓ " + successText);
    }

    public void loadFailed() {
        result("✗ " + failedText);
    }

    /** Shows the outcome in place of the spinner, then dismisses; nothing to do when not shown. */
    private void result(String text) {
        if (!dialog.isShowing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        textView.setText(text);
        handler.removeCallbacks(dismiss);
        handler.postDelayed(dismiss, RESULT_SHOW_MS);
    }
}
