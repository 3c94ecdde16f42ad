/*
 * Removes spaces typed into an EditText by rewriting its text once and moving the cursor to the
 * end of what is left.
 */
package com.calvatro.wlhy.driver.utils;

import android.widget.EditText;

/**
 * 输入框工具
 */
public class EditTextUtils {

    /**
     * Removes spaces from the field. Called from the field's own text watcher, so the text is
     * rewritten only when it holds a space (the rewrite fires the watcher once more, then stops).
     */
    public static void disableSpace(EditText editText) {
        String text = editText.getText().toString();
        if (text.contains(" ")) {
            String noSpace = text.replace(" ", "");
            editText.setText(noSpace);
            // setText replaces the whole text, so the cursor is placed again at the end of the
            // shortened text.
            editText.setSelection(editText.getText().length());
        }
    }
}
