// Stand-in for the Spanny library (not served by any registry): a SpannableStringBuilder with the
// appending and span-finding members the app calls.
package com.binaryfork.spanny;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class Spanny extends SpannableStringBuilder {

    public interface GetSpan {
        Object getSpan();
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    public Spanny(CharSequence text, Object... spans) {
        super(text);
        for (Object span : spans) {
            setSpan(span, 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }

    public Spanny append(CharSequence text, Object span) {
        int start = length();
        super.append(text);
        setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /** Spans every occurrence of the text, each with a fresh span. */
    public Spanny findAndSpan(CharSequence textToSpan, GetSpan getSpan) {
        String text = toString(), find = textToSpan.toString();
        for (int i = find.isEmpty() ? -1 : text.indexOf(find); i >= 0; i = text.indexOf(find, i + find.length())) {
            setSpan(getSpan.getSpan(), i, i + find.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
