package com.callevio.uth.ui.fragment;

import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ogaclejapan.smarttablayout.SmartTabLayout.TabProvider;
import com.callevio.uth.R;
import com.callevio.uth.ui.util.MaterialIconUtils;
import com.callevio.uth.ui.util.ResourcesUtils;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder.IconValue;

/**
 * Builds an icon-only tab view for each page of the period pager.
 */
class StudentEnrollmentPeriodFragment$11 implements TabProvider {

    final StudentEnrollmentPeriodFragment fragment;

    StudentEnrollmentPeriodFragment$11(
            StudentEnrollmentPeriodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        ImageView imageView = (ImageView) fragment
                .getActivity().getLayoutInflater()
                .inflate(R.layout.widget_period_smart_tab_layout_item_icon, container, false);

        // Below API 21 the ink ripple drawable is set as the background.
        if (Build.VERSION.SDK_INT < 21) {
            imageView.setBackground(ResourcesUtils.getDrawable(fragment
                    .getActivity(), R.drawable.ic_ink_ripple));
        }

        // Only positions 0 to 2 get an icon. Any other position returns the view with no image.
        switch (position) {
            case 0:
                imageView.setImageDrawable(MaterialIconUtils.getMaterialIcon(fragment
                                .getActivity(),
                        IconValue.CURRENCY_USD, R.color.abc_secondary_text_material_light,
                        R.dimen.dashboard_toolbar_icon_size));
                break;
            case 1:
                imageView.setImageDrawable(MaterialIconUtils.getMaterialIcon(fragment
                                .getActivity(),
                        IconValue.PLAYLIST_PLUS, R.color.abc_secondary_text_material_light,
                        R.dimen.dashboard_toolbar_icon_size));
                break;
            case 2:
                imageView.setImageDrawable(MaterialIconUtils.getMaterialIcon(fragment
                                .getActivity(),
                        IconValue.PLUS_ONE, R.color.abc_secondary_text_material_light,
                        R.dimen.dashboard_toolbar_icon_size));
                break;
        }

        return imageView;
    }
}
