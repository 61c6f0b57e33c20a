package com.callevio.uth.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.daimajia.androidanimations.library.attention.ShakeAnimator;
import com.callevio.uth.ui.activity.MainActivity$Navigation;

/**
 * Saves the edit form only while the toolbar is enabled, rejecting a partial phone number first.
 */
class ProfileFragment$18 implements View.OnClickListener {

    final ProfileFragment fragment;

    ProfileFragment$18(ProfileFragment profileFragment) {
        fragment = profileFragment;
    }

    @Override
    public void onClick(View view) {
        if (MainActivity$Navigation.getToolbar().isEnabled()) {
            String phoneNumber = fragment.mProfileEditPhoneNumberEditText.getUnmaskedText();
            phoneNumber = phoneNumber.replaceAll("\\D+", "");
            // One to seven digits is invalid; an empty number or eight or more digits passes
            // through.
            if (!phoneNumber.isEmpty() && phoneNumber.length() < 8) {
                // Run shake invalid phone number
                new ShakeAnimator().r((View) fragment.mProfileEditPhoneNumberEditText.getParent());

                // Set masked phone number edit and focus
                final String finalPhoneNumber = phoneNumber;
                // Re-masks and places the cursor on a later pass of the message loop.
                new Handler().post(new ProfileFragment$18$1(this, finalPhoneNumber));
                // The keyboard is shown only if the field actually took focus.
                if (fragment.mProfileEditPhoneNumberEditText.requestFocus()) {
                    InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(fragment.mProfileEditPhoneNumberEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            } else {
                // An empty email skips the validator and counts as success straight away.
                if (fragment.mProfileEditEmailEditText.getText().toString().isEmpty()) {
                    fragment.onValidationSucceeded();
                } else {
                    // Validate form with email in Profile edit view
                    fragment.mValidator.validate();
                }
            }
        }
    }
}
