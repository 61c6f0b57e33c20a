/*
 * Turns a list of ItemIcon entries into rows for an AdapterView. getView inflates a row only when
 * no recycled view is passed in, keeps the row's two child views in a ViewHolder set as the view's
 * tag, and fills them again on every call. The rows are drawn from the list that the constructor
 * received.
 */
package com.callevio.uth.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevio.uth.R;
import com.callevio.uth.ui.model.ItemIcon;
import com.callevio.uth.ui.util.MaterialIconUtils;
import com.callevio.uth.ui.util.TextViewUtils;

import java.util.List;

/**
 * List adapter for dialog options: each row shows the option's icon and text, in list order, so
 * the index a list callback receives is the option's index here.
 */
public class ItemIconAdapter extends BaseAdapter {

    private final Context mContext;

    private final List<ItemIcon> mList;

    public ItemIconAdapter(Context context, List<ItemIcon> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so position 2 gives id 2, and an id follows the slot
        // rather than the entry.
        return position;
    }

    @Override
    public ItemIcon getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The parent is passed only for layout params; attachToRoot is false because the
            // AdapterView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_item_icon, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.iconImageView = (ImageView) convertView.findViewById(R.id.item_icon_image);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_icon_text);

            convertView.setTag(viewHolder);
        } else {
            // A recycled view was made by the branch above, so its tag is always a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ItemIcon itemIcon = getItem(position);

        // The icon is set on every bind because a recycled row still shows the icon of the item it
        // held before.
        viewHolder.iconImageView.setImageDrawable(MaterialIconUtils.getMaterialIcon(mContext,
                itemIcon.getIcon(), R.color.text_secondary, R.dimen.dashboard_toolbar_icon_size));
        // getText holds a string resource id, which is resolved here through the context.
        TextViewUtils.setTextValidate(viewHolder.textView, mContext.getString(itemIcon.getText()), false);

        return convertView;
    }

    private static class ViewHolder {
        ImageView iconImageView;
        TextView textView;
    }
}
