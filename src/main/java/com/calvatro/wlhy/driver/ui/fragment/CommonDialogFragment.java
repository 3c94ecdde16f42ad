/*
 * Builds a small dialog entirely in code: a white rounded panel with a title, a message and a 48dp
 * bar of text buttons. The setters store their values and call refresh, which redraws title,
 * message and buttons only while the views exist. onCreateView calls refresh once at the end, so
 * values set before showing are applied then, and values set later redraw at once. A full-width
 * button set with setWholeBottomButton takes the place of the negative/positive pair.
 */
package com.calvatro.wlhy.driver.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.calvatro.wlhy.driver.R;

/**
 * 通用提示框：标题、内容，以及“取消/确定”两个按钮或一个整行按钮。
 * 按钮不会自动关闭对话框，由调用方决定何时 dismiss。
 */
public class CommonDialogFragment extends DialogFragment {

    private String title;
    private String message;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private String wholeText;
    private View.OnClickListener wholeListener;
    /**
     * True by default, so the full-width button is clickable unless the caller says otherwise.
     */
    private boolean wholeEnabled = true;

    /**
     * These are non-null only between onCreateView and onDestroyView; refresh checks tvTitle to
     * know whether to draw.
     */
    private TextView tvTitle;
    private TextView tvMessage;
    private LinearLayout buttonBar;

    public CommonDialogFragment() {
    }

    public CommonDialogFragment setTitle(String title) {
        this.title = title;
        refresh();
        return this;
    }

    public CommonDialogFragment setMessage(String message) {
        this.message = message;
        refresh();
        return this;
    }

    public CommonDialogFragment setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        refresh();
        return this;
    }

    public CommonDialogFragment setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        refresh();
        return this;
    }

    /**
     * One full-width button in place of the two. The listener receives the button's TextView,
     * whose text is the given String.
     *
     * @param enabled false shows the button greyed out and ignores taps
     */
    public CommonDialogFragment setWholeBottomButton(boolean enabled, String text, View.OnClickListener listener) {
        this.wholeEnabled = enabled;
        this.wholeText = text;
        this.wholeListener = listener;
        refresh();
        return this;
    }

    /**
     * Shows the dialog even after the host has saved its state (the transaction may then be lost
     * instead of throwing).
     */
    public void customShow(FragmentManager manager, String tag) {
        // Already added: nothing happens, so repeated calls never add the fragment twice.
        if (isAdded()) {
            return;
        }
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog window gets no title area; the title is this fragment's own TextView.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // For example, at density 2.0 the minimum width is 560 px.
        root.setMinimumWidth(dp(280));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        tvTitle = new TextView(requireContext());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(dp(16), dp(16), dp(16), dp(8));
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvMessage = new TextView(requireContext());
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvMessage.setPadding(dp(20), dp(8), dp(20), dp(20));
        root.addView(tvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buttonBar = new LinearLayout(requireContext());
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        // Applies any values set before the views existed.
        refresh();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Makes the window background transparent so that the rounded white panel is what
            // shows.
            getDialog().getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so that refresh returns early once the views are gone.
        tvTitle = null;
        tvMessage = null;
        buttonBar = null;
        super.onDestroyView();
    }

    private void refresh() {
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(title);
        // A null or empty title hides the title row; the message row is always shown.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvMessage.setText(message);
        // Buttons are rebuilt from scratch each time, so repeated setter calls don't pile up
        // buttons.
        buttonBar.removeAllViews();
        // The full-width button wins: the pair is skipped even if it was set.
        if (wholeText != null) {
            TextView whole = addButton(wholeText, wholeListener, true);
            whole.setEnabled(wholeEnabled);
            // A disabled TextView does not perform clicks; the grey text marks it.
            if (!wholeEnabled) {
                whole.setTextColor(Color.GRAY);
            }
            return;
        }
        // The negative button is added first, so it sits on the left; a single button fills the
        // whole bar.
        if (negativeText != null) {
            addButton(negativeText, negativeListener, false);
        }
        if (positiveText != null) {
            addButton(positiveText, positiveListener, true);
        }
    }

    private TextView addButton(String text, View.OnClickListener listener, boolean primary) {
        TextView button = new TextView(requireContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(primary ? ContextCompat.getColor(requireContext(), R.color.colorPrimary) : Color.GRAY);
        // The listener gets this TextView itself (callers read its text).
        button.setOnClickListener(listener);
        // Width 0 with weight 1 makes the buttons share the bar equally.
        buttonBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    private int dp(int value) {
        // The result is truncated to an int: 8dp at density 1.5 gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
