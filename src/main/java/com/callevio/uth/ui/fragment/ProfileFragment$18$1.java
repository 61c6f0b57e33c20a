package com.callevio.uth.ui.fragment;

class ProfileFragment$18$1 implements Runnable {

    final String phoneNumber;
    final ProfileFragment$18 parent;

    ProfileFragment$18$1(ProfileFragment$18 listener, String s) {
        parent = listener;
        phoneNumber = s;
    }

    @Override
    public void run() {
        String maskedPhoneNumber = phoneNumber;
        // Re-build masked phone number
        StringBuilder phoneNumberBuilder = new StringBuilder(maskedPhoneNumber);
        for (int i = maskedPhoneNumber.length(); i < 8; i++) {
            phoneNumberBuilder.append(" ");
        }

        maskedPhoneNumber = phoneNumberBuilder.toString();
        parent.fragment.mProfileEditPhoneNumberEditText.setMaskedText(maskedPhoneNumber);

        // The offset of 6 is added to the trimmed digit count; for example 5 digits gives 11.
        final int selection = 6 + maskedPhoneNumber.trim().length();
        // Numbers under four digits put the cursor one place earlier.
        if (phoneNumber.length() < 4) {
            parent.fragment.mProfileEditPhoneNumberEditText.setSelection(selection - 1);
        } else {
            parent.fragment.mProfileEditPhoneNumberEditText.setSelection(selection);
        }
    }
}
