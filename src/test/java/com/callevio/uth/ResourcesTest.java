/*
 * Guards resource ids that are held as literal numbers instead of R fields. Each test inflates or
 * looks up those numbers and checks that the result has the type the code expects, so resources
 * that renumber them make this class fail. Layouts are inflated under the app's theme.
 */
package com.callevio.uth;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.callevio.uth.ui.widget.MessageLayout;
import com.callevio.uth.ui.widget.RefreshLayout;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.github.clans.fab.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The numeric resource ids written in the code resolve to resources of the type the code uses them as. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * Wrapped in AppTheme so that attributes the layouts take from the theme resolve during
     * inflation.
     */
    private final Context mContext = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private View inflate(int layout) {
        // A throwaway FrameLayout parent gives the root view its layout parameters, while
        // attachToRoot false keeps the view detached.
        return LayoutInflater.from(mContext).inflate(layout, new FrameLayout(mContext), false);
    }

    @Test
    public void pinnedLayoutsHoldTheViewsTheCodeLooksUp() {
        // ProfessorPeriodClassAssistanceFragment and its binder
        View assistance = inflate(2130968629);
        // The lookup must give the exact FAB class the code casts to, not just any view.
        assertTrue(assistance.findViewById(2131560037) instanceof FloatingActionButton);
        assertTrue(assistance.findViewById(R.id.refresh_layout) instanceof RefreshLayout);
        assertTrue(assistance.findViewById(R.id.message_layout) instanceof MessageLayout);
        // ComingSoonFragment: status bar padding view and campus background
        View comingSoon = inflate(2130968624);
        // For these ids only presence is checked.
        assertNotNull(comingSoon.findViewById(2131558405));
        assertTrue(comingSoon.findViewById(2131559993) instanceof KenBurnsView);
        assertNotNull(comingSoon.findViewById(2131560030));
        assertNotNull(comingSoon.findViewById(2131558412));
        // ProfessorPeriodClassSolvencyFragment and StudentPeriodGradesFragment
        assertTrue(inflate(2130968630).findViewById(R.id.refresh_layout) instanceof RefreshLayout);
        assertTrue(inflate(2130968634).findViewById(R.id.message_layout) instanceof MessageLayout);
    }

    @Test
    public void pinnedValuesHaveTheirTypes() {
        Resources res = mContext.getResources();
        // getResourceTypeName gives the type of the entry an id names, so a number that now points
        // at another type fails here.
        assertEquals("string", res.getResourceTypeName(2131099847));
        assertTrue(res.getString(2131099690).length() > 0);
        assertEquals("color", res.getResourceTypeName(2131427357));
        assertEquals("color", res.getResourceTypeName(2131427414));
        assertEquals("dimen", res.getResourceTypeName(2131231411));
        // A positive dimension also shows that the id resolves to a real value.
        assertTrue(res.getDimension(2131231509) > 0);
        // decodeResource gives null unless the id names a decodable bitmap.
        assertNotNull(BitmapFactory.decodeResource(res, 2130837607));
    }
}
