package com.callevio.uth.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the field text starting with the tag character and stops it ending in two dots.
 */
class ProfileFragment$26 implements TextWatcher {
    final ProfileFragment fragment;
    final EditText editText;
    final char tag;

    ProfileFragment$26(ProfileFragment profileFragment, EditText editText, char c) {
        this.fragment = profileFragment;
        this.editText = editText;
        this.tag = c;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String user = this.editText.getText().toString();
        int len = user.length();
        // Empty text is left as it is.
        if (len <= 0) {
            return;
        }
        if (user.charAt(0) == this.tag) {
            // If only the tag is left, the field is cleared, so deleting back to the tag empties
            // it.
            if (user.length() == 1) {
                this.editText.setText("");
            } else if (user.charAt(len - 1) == '.' && user.charAt(len - 2) == '.') {
                this.editText.setText(user.substring(0, len - 1));
                this.editText.setSelection(this.editText.getText().length());
            }
        } else {
            // The tag is added in front of text typed without it. setText fires this watcher
            // again, which then finds the tag and stops.
            this.editText.setText(String.format("%s%s", Character.valueOf(this.tag), user));
            // The cursor moves to the end because setText resets the selection.
            this.editText.setSelection(this.editText.getText().length());
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
