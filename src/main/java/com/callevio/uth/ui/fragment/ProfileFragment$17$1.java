package com.callevio.uth.ui.fragment;

class ProfileFragment$17$1 implements Runnable {

    final String phoneNumber;
    final String finalMaskedPhoneNumber;
    final ProfileFragment$17 parent;

    ProfileFragment$17$1(ProfileFragment$17 listener, String s, String s1) {
        parent = listener;
        phoneNumber = s;
        finalMaskedPhoneNumber = s1;
    }

    @Override
    public void run() {
        // The cursor goes after the trimmed displayed text.
        final int selection = phoneNumber.trim().length();
        // Under four characters in the padded digits it moves two places back; for example a
        // trimmed length of 10 puts the cursor at 8.
        if (finalMaskedPhoneNumber.length() < 4) {
            parent.fragment.mProfileEditPhoneNumberEditText.setSelection(selection - 2);
        } else {
            parent.fragment.mProfileEditPhoneNumberEditText.setSelection(selection);
        }
    }
}
