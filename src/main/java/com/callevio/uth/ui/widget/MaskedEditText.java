package com.callevio.uth.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.callevio.uth.util.RegionUtils;

/**
 * A phone number field that always shows the mask "+504 ####-####": the country code stays fixed
 * and the eight local digits fill the # slots, with a space in each empty slot. An empty field
 * stays empty, so its hint shows.
 */
public class MaskedEditText extends AppCompatEditText {

    private static final char MASK_SLOT = '#';

    private static final String MASK = "+" + RegionUtils.DEFAULT_PHONE_NUMBER_COUNTRY_CODE + " ####-####";

    /**
     * The fixed text before the first slot.
     */
    private static final String MASK_PREFIX = MASK.substring(0, MASK.indexOf(MASK_SLOT));

    /**
     * True while the field rewrites its own text, so the watcher does not run again on it.
     */
    private boolean mMasking;

    public MaskedEditText(Context context) {
        super(context);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * After each edit the digits typed are put back into the mask. Typing into an empty field
     * takes every digit typed; an edit that breaks the fixed prefix keeps the digits held before
     * it.
     */
    private void init() {
        addTextChangedListener(new TextWatcher() {
            private String mTextBefore = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!mMasking) {
                    mTextBefore = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mMasking && s.length() > 0) {
                    String text = s.toString();
                    if (text.startsWith(MASK_PREFIX)) {
                        setMaskedText(text.substring(MASK_PREFIX.length()).replaceAll("\\D+", ""));
                    } else if (!mTextBefore.startsWith(MASK_PREFIX)) {
                        setMaskedText(text.replaceAll("\\D+", ""));
                    } else {
                        setMaskedText(getUnmaskedText(mTextBefore));
                    }
                }
            }
        });
    }

    /**
     * Fills the slots with the characters given, in order; missing ones become spaces and extra
     * ones are dropped. The cursor goes after the last filled slot.
     */
    public void setMaskedText(String text) {
        StringBuilder builder = new StringBuilder();
        int index = 0;
        int selection = MASK_PREFIX.length();
        for (int i = 0; i < MASK.length(); i++) {
            char c = MASK.charAt(i);
            if (c == MASK_SLOT) {
                char slot = index < text.length() ? text.charAt(index) : ' ';
                index++;
                builder.append(slot);
                if (slot != ' ') {
                    selection = i + 1;
                }
            } else {
                builder.append(c);
            }
        }

        mMasking = true;
        setText(builder.toString());
        mMasking = false;
        setSelection(selection);
    }

    /**
     * The characters in the slots without the empty ones: "+504 9876-54  " gives "987654".
     */
    public String getUnmaskedText() {
        return getUnmaskedText(getText().toString());
    }

    private static String getUnmaskedText(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < MASK.length() && i < text.length(); i++) {
            if (MASK.charAt(i) == MASK_SLOT && text.charAt(i) != ' ') {
                builder.append(text.charAt(i));
            }
        }
        return builder.toString();
    }
}
