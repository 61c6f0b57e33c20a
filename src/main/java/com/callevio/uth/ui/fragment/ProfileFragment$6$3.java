package com.callevio.uth.ui.fragment;

import com.callevio.uth.ui.model.ItemIcon;

import java.util.ArrayList;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder$IconValue;

/**
 * Photo options when no photo is set; delete is left out, so only indexes 0 and 1 exist.
 */
class ProfileFragment$6$3 extends ArrayList<ItemIcon>
{

    final ProfileFragment$6 listener;

    ProfileFragment$6$3(ProfileFragment$6 listener)
    {
        super();
        this.listener = listener;
        add(new ItemIcon(MaterialDrawableBuilder$IconValue.CAMERA, 2131099783));
        add(new ItemIcon(MaterialDrawableBuilder$IconValue.IMAGE, 2131099784));
    }
}
