/*
 * Binds a list of ClassInformation rows, each showing a student photo, name and career, plus a
 * round button whose icon depends on the Request passed in. getItemCount and getItemViewType are
 * overridden, so no header row is ever created and each adapter position is used directly as the
 * list index. In ASSISTANCE mode, the icon also depends on a dash-separated account string read
 * from ProfessorPeriodClassAssistanceFragment.getAccountNumbers() on every bind, so that static
 * value must be current before rows are rebound. In that mode, each button also gets a click
 * listener carrying its row's ClassInformation.
 */
package com.callevio.uth.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.ClassInformation;
import com.callevio.uth.api.model.clazz.ClassInformation.Request;
import com.callevio.uth.ui.event.OnProfessorClassAssistanceClickListener;
import com.callevio.uth.ui.event.ProfessorClassAssistanceOnClickListener;
import com.callevio.uth.ui.fragment.ProfessorPeriodClassAssistanceFragment;
import com.callevio.uth.ui.util.MaterialIconUtils;
import com.callevio.uth.ui.util.ResourcesUtils;
import com.callevio.uth.ui.util.TextViewUtils;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

/*
 * ============================================================================================
 * =================================== Class Information Adapter ==============================
 * ============================================================================================
 */

/**
 * Recycler View adapter for the Class Information List.
 *
 * @see android.support.v7.widget.RecyclerView.Adapter
 * @see TransactionAdapter
 * @see ClassInformation
 * @see ItemViewHolder
 */

public class ClassInformationAdapter extends TransactionAdapter {

    // Constants
    private final Request mRequest;
    /**
     * Stays null when the three-argument constructor is used, and is read only in ASSISTANCE mode,
     * where it is handed to each row's ProfessorClassAssistanceOnClickListener.
     */
    private final OnProfessorClassAssistanceClickListener mClassAssistanceClickListener;

    /**
     * {@link ClassInformationAdapter} constructor.
     *
     * @param context The application's environment.
     * @param list    The {@link List}.
     * @param request The request for the Transaction.
     */
    public ClassInformationAdapter(Context context, List<?> list, Request request) {
        super(context, list);
        // mRequest picks the onBindViewHolder branch for every row and must not be null, because a
        // switch on a null enum throws a NullPointerException.
        mRequest = request;
        // The SOLVENCY branch never reads the listener, whereas ASSISTANCE passes this null on to
        // each row's click listener.
        mClassAssistanceClickListener = null;
    }

    /**
     * {@link ClassInformationAdapter} constructor.
     *
     * @param context                  The application's environment.
     * @param list                     The {@link List}.
     * @param request                  The request for the Transaction.
     * @param classAssistanceClickListener The {@link OnProfessorClassAssistanceClickListener} interface for responding to
     *                                 click events.
     */
    public ClassInformationAdapter(Context context, List<?> list, Request request,
                                   OnProfessorClassAssistanceClickListener classAssistanceClickListener) {
        super(context, list);
        mRequest = request;
        mClassAssistanceClickListener = classAssistanceClickListener;
    }

    @Override
    public int getItemCount() {
        // Counts only list entries, with no extra header slot, so adapter position n binds
        // mList.get(n) directly; an empty list shows no rows.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports VIEW_TYPE_ITEM, so onCreateViewHolder only needs that case. Any other
        // type would make it return null.
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                // The row layout is inflated without being attached to parent, so RecyclerView can
                // add it itself; the layout must hold the ids ItemViewHolder looks up.
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_class_information, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @SuppressWarnings("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (holder instanceof ItemViewHolder) {
            // The list is typed List<?>, so each entry is cast here; an entry that is not a
            // ClassInformation throws ClassCastException.
            ClassInformation information = (ClassInformation) mList.get(position);

            if (information != null) {
                ItemViewHolder informationHolder = (ItemViewHolder) holder;

                /* Set Photo */
                Bitmap bitmap = information.getPhoto();
                // Both branches set an image because holders are recycled: without the default
                // drawable, a student with no photo would keep the picture from the row the holder
                // showed before.
                if (bitmap != null) {
                    informationHolder.photoCircleImageView.setImageBitmap(bitmap);
                } else {
                    informationHolder.photoCircleImageView.setImageDrawable(
                            ResourcesUtils.getDrawable(mContext, R.drawable.img_student_default));
                }

                /* Set Name */
                TextViewUtils.setTextValidate(informationHolder.usernameTextView, information.getName(), false);

                /* Set Career */
                TextViewUtils.setTextValidate(informationHolder.subtitleTextView, information.getCareer(), false);

                // The request is fixed for the adapter, so all rows take the same branch; any
                // Request value other than ASSISTANCE or SOLVENCY sets neither icon nor listener.
                switch (mRequest) {
                    case ASSISTANCE:
                        // A new listener is built on every bind, so a recycled holder reports this
                        // row's ClassInformation rather than the one it last showed.
                        informationHolder.circleButton.setOnClickListener(
                                new ProfessorClassAssistanceOnClickListener(mClassAssistanceClickListener, information));

                        // Fetched again on each bind, so every rebound row reflects the fragment's
                        // current string.
                        String accountNumbers = ProfessorPeriodClassAssistanceFragment.getAccountNumbers();

                        // A null or empty string means no account is listed, so the final
                        // else-if/else pair applies: absent shows CLOSE and present shows PLUS.
                        if ((accountNumbers != null) && (!accountNumbers.isEmpty())) {
                            // For example, with "-100-200", account 200 marked absent shows PLUS,
                            // while an account not in the string marked absent shows CLOSE.
                            // The dash that follows is matched too, so an account is not found inside a longer one.
                            if ((accountNumbers + "-").contains("-" + information.getAccountNumber() + "-")) {
                                // A listed account flips the default icon: absent shows PLUS and
                                // present shows CLOSE, the opposite of the unlisted branch below.
                                if (information.isAbsence()) {
                                    // PLUS
                                    informationHolder.circleButton.setImageDrawable(
                                            MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.PLUS,
                                                    R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));
                                } else {
                                    // REMOVE
                                    informationHolder.circleButton.setImageDrawable(
                                            MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.CLOSE,
                                                    R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));
                                }
                            } else {
                                // An unlisted account gets the same default as an empty string:
                                // CLOSE for absent and PLUS for present.
                                if (information.isAbsence()) {
                                    // REMOVE
                                    informationHolder.circleButton.setImageDrawable(
                                            MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.CLOSE,
                                                    R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));
                                } else {
                                    // PLUS
                                    informationHolder.circleButton.setImageDrawable(
                                            MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.PLUS,
                                                    R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));
                                }
                            }
                        } else if (information.isAbsence()) {
                            // REMOVE
                            informationHolder.circleButton.setImageDrawable(
                                    MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.CLOSE,
                                            R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));
                        } else {
                            // PLUS
                            informationHolder.circleButton.setImageDrawable(
                                    MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.PLUS,
                                            R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));
                        }
                        break;
                    case SOLVENCY:
                        // Solvent shows CHECK, otherwise CLOSE; this branch attaches no click
                        // listener.
                        if (information.isSolvency()) {
                            // CHECK
                            informationHolder.circleButton.setImageDrawable(
                                    MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.CHECK,
                                            R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));
                        } else {
                            // CLOSE
                            informationHolder.circleButton.setImageDrawable(
                                    MaterialIconUtils.getMaterialIcon(mContext, MaterialDrawableBuilder.IconValue.CLOSE,
                                            R.color.timeline_circle_button_icon, R.dimen.timeline_circle_button_icon_size));
                        }
                        break;
                }
            }
        }
    }

    /*
     * ============================================================================================
     * ================================= Class Information View Holder ============================
     * ============================================================================================
     */

    /**
     * RecyclerView.ViewHolder subclass for the ClassInformationAdapter.
     *
     * @see TransactionAdapter.ViewHolders.BaseItemViewHolder
     * @see ClassInformationAdapter
     */

    static class ItemViewHolder extends TransactionAdapter.ViewHolders.BaseItemViewHolder {

        /**
         * Found once in the constructor and reused on every bind; circleButton, also used in
         * binding, is inherited.
         */
        CircleImageView photoCircleImageView;
        TextView usernameTextView;
        TextView subtitleTextView;

        /**
         * {@link ItemViewHolder} constructor.
         *
         * @param view The Adapter view.
         */
        public ItemViewHolder(View view) {
            super(view);
            // If an id is missing from the inflated layout, findViewById returns null, and binding
            // then throws when it sets the photo.
            photoCircleImageView = (CircleImageView) view.findViewById(R.id.photoCircleImageView);
            usernameTextView = (TextView) view.findViewById(R.id.usernameTextView);
            subtitleTextView = (TextView) view.findViewById(R.id.subtitleTextView);
        }
    }
}
