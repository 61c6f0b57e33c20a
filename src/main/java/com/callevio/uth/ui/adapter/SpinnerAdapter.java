package com.callevio.uth.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callevio.uth.R;
import com.callevio.uth.ui.util.TextViewUtils;

import java.util.ArrayList;

/*
 * ============================================================================================
 * ============================================= Spinner Adapter ==============================
 * ============================================================================================
 */

/**
 * Adapter that inflates a custom layout for spinner items.
 *
 * @see BaseAdapter
 */

public class SpinnerAdapter extends BaseAdapter {

    // Constants
    private static final String TAG_ITEM = "Item";
    /**
     * The tags mark which layout a recycled view was inflated from, so the closed view and the
     * dropdown row never reuse each other's view.
     */
    private static final String TAG_ITEM_DROPDOWN = "ItemDropDown";

    // Data
    private final ArrayList<String> mArrayList;

    // Objects
    private final Context mContext;
    /**
     * This layout is used only for the closed spinner view. Dropdown rows always use their own
     * fixed layout.
     */
    private final int mLayoutRes;
    /**
     * When true, position 0 is not shown as text. It is shown as hint text in an empty field.
     */
    private final boolean mHint;

    /**
     * {@link SpinnerAdapter} constructor.
     *
     * @param context   The application's environment.
     * @param arrayList The {@link ArrayList}.
     * @param layoutRes The layout resource.
     */
    public SpinnerAdapter(Context context, ArrayList<String> arrayList, int layoutRes) {
        mLayoutRes = layoutRes;
        mContext = context;
        mArrayList = arrayList;
        mHint = false;
    }

    /**
     * {@link SpinnerAdapter} constructor.
     *
     * @param context   The application's environment.
     * @param arrayList The {@link ArrayList}.
     * @param layoutRes The layout resource.
     * @param hint      Whether the first item is shown as a hint.
     */
    public SpinnerAdapter(Context context, ArrayList<String> arrayList, int layoutRes, boolean hint) {
        mLayoutRes = layoutRes;
        mContext = context;
        mArrayList = arrayList;
        mHint = hint;
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public String getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if its tag shows it came from the dropdown layout.
        // Otherwise a new one is inflated.
        if ((convertView == null) || (!(convertView.getTag().toString().equals(TAG_ITEM_DROPDOWN)))) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_spinner_dropdown, parent, false);
            convertView.setTag(TAG_ITEM_DROPDOWN);
        }

        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);

        switch (position) {
            case 0:
                if (mHint) {
                    // The text is cleared so the hint is visible, since a TextView shows its hint
                    // only while the text is empty.
                    TextViewUtils.setTextValidate(textView, "", false);

                    String hint = getItem(position);

                    // The hint is set only when it differs, compared without regard to case, which
                    // avoids needless redraws; a layout may define no hint at all.
                    if ((textView.getHint() == null) || !(textView.getHint().toString().equalsIgnoreCase(hint))) {
                        textView.setHint(hint);
                    }
                } else {
                    TextViewUtils.setTextValidate(textView, getItem(position), false);
                }
                break;
            default:
                TextViewUtils.setTextValidate(textView, getItem(position), false);
                break;
        }

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same tag check as in getDropDownView, but for the closed-view layout.
        if ((convertView == null) || (!(convertView.getTag().toString().equals(TAG_ITEM)))) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            convertView.setTag(TAG_ITEM);
        }

        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);

        switch (position) {
            case 0:
                if (mHint) {
                    // The same hint handling as the dropdown, so a selected hint item looks
                    // unselected in the closed spinner.
                    TextViewUtils.setTextValidate(textView, "", false);

                    String hint = getItem(position);

                    if ((textView.getHint() == null) || !(textView.getHint().toString().equalsIgnoreCase(hint))) {
                        textView.setHint(hint);
                    }
                } else {
                    TextViewUtils.setTextValidate(textView, getItem(position), false);
                }
                break;
            default:
                TextViewUtils.setTextValidate(textView, getItem(position), false);
                break;
        }

        return convertView;
    }
}
