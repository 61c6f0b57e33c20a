package com.callevio.uth.ui.fragment;

import com.callevio.uth.ui.model.ItemIcon;

import java.util.ArrayList;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder$IconValue;

/**
 * Photo options when a photo exists; order must match the indexes 0, 1, 2 handled in
 * ProfileFragment$6$2.
 */
class ProfileFragment$6$1 extends ArrayList<ItemIcon>
{

    final ProfileFragment$6 listener;

    ProfileFragment$6$1(ProfileFragment$6 listener)
    {
        super();
        this.listener = listener;
        add(new ItemIcon(MaterialDrawableBuilder$IconValue.CAMERA, 2131099783));
        add(new ItemIcon(MaterialDrawableBuilder$IconValue.IMAGE, 2131099784));
        add(new ItemIcon(MaterialDrawableBuilder$IconValue.DELETE, 2131099782));
    }
}
