package com.callevio.uth.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.callevio.uth.R;
import com.callevio.uth.conf.Application;
import com.callevio.uth.ui.util.TextViewUtils;

import java.util.Calendar;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

/**
 * The application screen of the drawer: the app's name, its version and the copyright line, laid
 * out like the coming soon screen. It is not transactional, so maintenance mode never replaces it.
 */
public class AboutFragment extends BaseFragment {

    KenBurnsView mCampusKenBurnsView;
    MaterialIconView mIconView;
    TextView mVersionTextView;
    TextView mCopyrightTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        mCampusKenBurnsView = (KenBurnsView) view.findViewById(R.id.about_campus_ken_burns_view);
        mIconView = (MaterialIconView) view.findViewById(R.id.about_icon);
        mVersionTextView = (TextView) view.findViewById(R.id.about_version);
        mCopyrightTextView = (TextView) view.findViewById(R.id.about_copyright);

        // The animated campus background is only kept on Lollipop and newer, where the content is
        // padded below the status bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarPadding(view.findViewById(R.id.about_content));
        } else
            ((ViewManager) view).removeView(mCampusKenBurnsView);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The texts are filled once per instance; the icon is the one of the drawer entry.
        if (!isInitialized()) {
            mIconView.setIcon(MaterialDrawableBuilder.IconValue.INFORMATION);
            TextViewUtils.setTextValidate(mVersionTextView,
                    String.format(getString(R.string.text_about_version), Application.getVersion()), false);
            // The same copyright line as the splash footer.
            TextViewUtils.setTextValidate(mCopyrightTextView,
                    String.format(getString(R.string.text_copyright_message),
                            Calendar.getInstance().get(Calendar.YEAR)), false);
            initialize();
        }
    }
}
