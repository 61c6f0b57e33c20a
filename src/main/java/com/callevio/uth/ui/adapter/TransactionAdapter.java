/*
 * Provides a RecyclerView adapter base for a timeline list whose first row is a header and whose
 * other rows map one-to-one onto list elements. Adapter position p shows element p - 1, so an
 * empty list shows only the header. Only the header row is inflated here. Binding acts on holders
 * that are BaseItemViewHolder instances and hides the top timeline view on the final element.
 * updateData swaps in a new list and redraws every row.
 */
package com.callevio.uth.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevio.uth.R;
import com.callevio.uth.ui.util.TransactionUtils;

import java.util.List;

import at.markushi.ui.CircleButton;

public abstract class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    /**
     * Not final, because updateData replaces it; getItemCount and binding read it, so it must
     * never be null.
     */
    protected List<?> mList;

    protected final int HEADER_COUNT = 1;
    protected final int VIEW_TYPE_HEADER = 0;
    protected final int VIEW_TYPE_ITEM = 1;

    protected TransactionAdapter(Context context, List<?> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so three elements give four rows at positions 0 to 3.
        return mList.size() + HEADER_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an item, whatever the list holds.
        return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the header type is inflated here; for any other view type this method returns null.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_timeline_header, parent, false);
                holder = new ViewHolders.HeaderViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolders.BaseItemViewHolder) {
            ViewHolders.BaseItemViewHolder itemHolder = (ViewHolders.BaseItemViewHolder) holder;
            if (itemHolder.timelineTopView != null) {
                // position 0 is the header, so list items are offset by one
                if (mList.indexOf(mList.get(position - 1)) == mList.size() - 1) {
                    // Checking first skips setVisibility when the view is already in the wanted
                    // state.
                    if (itemHolder.timelineTopView.getVisibility() != View.GONE) {
                        itemHolder.timelineTopView.setVisibility(View.GONE);
                    }
                } else {
                    if (itemHolder.timelineTopView.getVisibility() != View.VISIBLE) {
                        itemHolder.timelineTopView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void updateData(List<?> newList) {
        // When the new list fails this check, the adapter keeps its current list and no refresh
        // happens.
        if (TransactionUtils.isValidList(newList)) {
            // Clearing happens before reassignment, so it empties the old list object, which may
            // still be held by the caller; a caller handing back that same list keeps its data.
            if (mList != newList) {
                mList.clear();
            }
            mList = newList;
            // Rebinds every row, header included, since no finer-grained change is reported.
            notifyDataSetChanged();
        }
    }

    public static class ViewHolders {

        protected ViewHolders() {}

        public static class HeaderViewHolder extends RecyclerView.ViewHolder  {
            protected TextView timelineTitleTextView;
            protected TextView timelineMessageTextView;

            public HeaderViewHolder(View itemView) {
                super(itemView);
                timelineTitleTextView = (TextView) itemView.findViewById(R.id.timelineTitleTextView);
                timelineMessageTextView = (TextView) itemView.findViewById(R.id.timelineMessageTextView);
            }
        }

        public static class BaseItemViewHolder extends RecyclerView.ViewHolder {
            protected TextView timelineTitleTextView;
            protected TextView timelineSubtitleTextView;
            protected View timelineTopView;
            protected TextView titleTextView;
            protected CircleButton circleButton;

            public BaseItemViewHolder(View itemView) {
                super(itemView);
                timelineTitleTextView = (TextView) itemView.findViewById(R.id.timelineTitleTextView);
                timelineSubtitleTextView = (TextView) itemView.findViewById(R.id.timelineSubtitleTextView);
                // findViewById gives null for an id absent from the layout, which the binder's
                // null check on timelineTopView tolerates.
                timelineTopView = itemView.findViewById(R.id.timelineTopView);

                titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
                circleButton = (CircleButton) itemView.findViewById(R.id.timelineCircleButton);
            }
        }
    }
}
