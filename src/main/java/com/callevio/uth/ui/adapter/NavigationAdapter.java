package com.callevio.uth.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevio.uth.R;
import com.callevio.uth.ui.model.NavigationItem;
import com.callevio.uth.ui.util.MaterialIconUtils;
import com.callevio.uth.ui.util.TextViewUtils;

import java.util.ArrayList;

/**
 * List adapter for the navigation drawer: each row shows the entry's icon and title. The drawer
 * adds its header view in front, so list positions are one higher than the indexes here.
 */
public class NavigationAdapter extends BaseAdapter {

    private final Context mContext;

    private final ArrayList<NavigationItem> mList;

    public NavigationAdapter(Context context, ArrayList<NavigationItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public NavigationItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder stored in the view tag avoids looking up the views of a recycled row again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_navigation, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.iconImageView = (ImageView) convertView.findViewById(R.id.navigation_item_icon);
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.navigation_item_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        NavigationItem navigationItem = getItem(position);

        viewHolder.iconImageView.setImageDrawable(MaterialIconUtils.getMaterialIcon(mContext,
                navigationItem.getIcon(), R.color.text_secondary, R.dimen.dashboard_toolbar_icon_size));
        TextViewUtils.setTextValidate(viewHolder.titleTextView, mContext.getString(navigationItem.getTitle()), false);

        return convertView;
    }

    private static class ViewHolder {
        ImageView iconImageView;
        TextView titleTextView;
    }
}
