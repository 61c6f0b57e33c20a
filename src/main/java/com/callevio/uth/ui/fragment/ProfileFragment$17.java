package com.callevio.uth.ui.fragment;

import android.os.Handler;
import android.view.View;

class ProfileFragment$17 implements View.OnFocusChangeListener {

    final ProfileFragment fragment;

    ProfileFragment$17(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    /**
     * Pads the digits to eight places with spaces so the mask always gets a full-length value; for
     * example "123" becomes "123" plus five spaces.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String phoneNumber = fragment.mProfileEditPhoneNumberEditText.getText().toString();
        String maskedPhoneNumber = fragment.mProfileEditPhoneNumberEditText.getUnmaskedText();

        // Only digits are kept before padding.
        final String trimmedPhoneNumber = maskedPhoneNumber.replaceAll("\\D+", "");
        StringBuilder phoneNumberBuilder = new StringBuilder(trimmedPhoneNumber);
        for (int i = trimmedPhoneNumber.length(); i < 8; i++) {
            phoneNumberBuilder.append(" ");
        }
        maskedPhoneNumber = phoneNumberBuilder.toString();

        // Place the cursor on focus gain, re-mask the phone number on focus lost
        if (hasFocus) {
            // Posted so the selection is set after the focus change has finished.
            new Handler().post(new ProfileFragment$17$1(this, phoneNumber, maskedPhoneNumber));
        } else {
            fragment.mProfileEditPhoneNumberEditText.setMaskedText(maskedPhoneNumber);
        }
    }
}
