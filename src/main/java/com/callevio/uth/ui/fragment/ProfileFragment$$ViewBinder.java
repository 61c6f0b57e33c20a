/*
 * Connects a ProfileFragment's view fields to views found under a source object, and later clears
 * them. bind looks up each view by resource id and assigns it to the matching field on the target.
 * unbind sets those same 35 fields back to null, in the same order. The binder keeps no state of
 * its own, because everything lives in the target's fields. So bind must run before the fragment
 * reads those fields, and unbind after it stops using them. The two field lists must change
 * together: a field added only to bind stays set after unbind, and one added only to unbind is
 * never filled.
 */
package com.callevio.uth.ui.fragment;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.github.clans.fab.FloatingActionButton;
import com.github.jorgecastilloprz.FABProgressCircle;
import com.callevio.uth.ui.widget.MaskedEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

/**
 * The type parameter lets one binder fill a ProfileFragment or any subclass of it, since every
 * assignment goes through the target's fields and nothing is looked up by class.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws when the id is absent under source, and castView throws
   * when the view has the wrong class. The first failing field stops bind there, and fields
   * assigned before it stay set on the target.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each view is looked up by resource id with findRequiredView and then passed through castView
    // with the same id; the string names the field for that call.
    target.mProfileViewRevealAnimator = (ViewRevealAnimator) finder.castView((View) finder.findRequiredView(source, 2131560098,
        "field 'mProfileViewRevealAnimator'"), 2131560098, "field 'mProfileViewRevealAnimator'");
    target.mProfilePhotoCircleImageView = (CircleImageView) finder.castView((View) finder.findRequiredView(source, 2131560076,
        "field 'mProfilePhotoCircleImageView'"), 2131560076, "field 'mProfilePhotoCircleImageView'");
    target.mProfileFABProgressCircle = (FABProgressCircle) finder.castView((View) finder.findRequiredView(source, 2131560115,
        "field 'mProfileFABProgressCircle'"), 2131560115, "field 'mProfileFABProgressCircle'");
    target.mProfileFab = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, 2131560034,
        "field 'mProfileFab'"), 2131560034, "field 'mProfileFab'");
    target.mProfileKenBurnsView = (KenBurnsView) finder.castView((View) finder.findRequiredView(source, 2131560097,
        "field 'mProfileKenBurnsView'"), 2131560097, "field 'mProfileKenBurnsView'");
    // Fields are matched to ids one by one, not by position. For example, mProfileAboutTextView
    // takes 2131560101 and mProfileMoreAboutTextView takes 2131560102, though their declaration
    // order differs from their id order.
    target.mProfileAboutTextView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131560101,
        "field 'mProfileAboutTextView'"), 2131560101, "field 'mProfileAboutTextView'");
    target.mProfileEmailTextView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131560108,
        "field 'mProfileEmailTextView'"), 2131560108, "field 'mProfileEmailTextView'");
    target.mProfileMoreAboutTextView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131560102,
        "field 'mProfileMoreAboutTextView'"), 2131560102, "field 'mProfileMoreAboutTextView'");
    target.mProfilePhoneNumberTextView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131560106,
        "field 'mProfilePhoneNumberTextView'"), 2131560106, "field 'mProfilePhoneNumberTextView'");
    target.mProfileRelationshipStatusTextView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131560104,
        "field 'mProfileRelationshipStatusTextView'"), 2131560104, "field 'mProfileRelationshipStatusTextView'");
    target.mProfileSubtitleTextView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131560100,
        "field 'mProfileSubtitleTextView'"), 2131560100, "field 'mProfileSubtitleTextView'");
    target.mProfileUsernameTextView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131560077,
        "field 'mProfileUsernameTextView'"), 2131560077, "field 'mProfileUsernameTextView'");
    // These plain View fields take only the lookup, with no castView pass.
    target.mProfileEmailView = (View) finder.findRequiredView(source, 2131560107, "field 'mProfileEmailView'");
    target.mProfileFacebookView = (View) finder.findRequiredView(source, 2131560111, "field 'mProfileFacebookView'");
    target.mProfileInstagramView = (View) finder.findRequiredView(source, 2131560112, "field 'mProfileInstagramView'");
    target.mProfileLinkedInView = (View) finder.findRequiredView(source, 2131560114, "field 'mProfileLinkedInView'");
    target.mProfilePhoneNumberView = (View) finder.findRequiredView(source, 2131560105, "field 'mProfilePhoneNumberView'");
    target.mProfileRelationshipStatusView = (View) finder.findRequiredView(source, 2131560103,
        "field 'mProfileRelationshipStatusView'");
    // mProfileSocialUnloadView is bound like the other plain views here; only its id, 2131560109,
    // distinguishes it.
    target.mProfileSocialUnloadView = (View) finder.findRequiredView(source, 2131560109, "field 'mProfileSocialUnloadView'");
    target.mProfileTwitterView = (View) finder.findRequiredView(source, 2131560113, "field 'mProfileTwitterView'");
    // AppCompatSpinner is narrower than Spinner. A layout that declares a plain platform Spinner
    // for this id fails the cast unless it is inflated as the AppCompat class.
    target.mProfileEditRelationshipStatusSpinner = (AppCompatSpinner) finder.castView((View) finder.findRequiredView(source, 2131560120,
        "field 'mProfileEditRelationshipStatusSpinner'"), 2131560120,
        "field 'mProfileEditRelationshipStatusSpinner'");
    target.mProfileEditAboutEditText = (EditText) finder.castView((View) finder.findRequiredView(source, 2131560117,
        "field 'mProfileEditAboutEditText'"), 2131560117, "field 'mProfileEditAboutEditText'");
    target.mProfileEditEmailEditText = (EditText) finder.castView((View) finder.findRequiredView(source, 2131560124,
        "field 'mProfileEditEmailEditText'"), 2131560124, "field 'mProfileEditEmailEditText'");
    target.mProfileEditFacebookEditText = (EditText) finder.castView((View) finder.findRequiredView(source, 2131560126,
        "field 'mProfileEditFacebookEditText'"), 2131560126, "field 'mProfileEditFacebookEditText'");
    // This field is a TextView bound among EditText fields, so changing its layout view to an
    // EditText still passes the cast, but the reverse would not.
    target.mProfileEditHeaderMessageTextView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131560125,
        "field 'mProfileEditHeaderMessageTextView'"), 2131560125, "field 'mProfileEditHeaderMessageTextView'");
    target.mProfileEditInstagramEditText = (EditText) finder.castView((View) finder.findRequiredView(source, 2131560127,
        "field 'mProfileEditInstagramEditText'"), 2131560127, "field 'mProfileEditInstagramEditText'");
    target.mProfileEditLinkedInEditText = (EditText) finder.castView((View) finder.findRequiredView(source, 2131560129,
        "field 'mProfileEditLinkedInEditText'"), 2131560129, "field 'mProfileEditLinkedInEditText'");
    target.mProfileEditTwitterEditText = (EditText) finder.castView((View) finder.findRequiredView(source, 2131560128,
        "field 'mProfileEditTwitterEditText'"), 2131560128, "field 'mProfileEditTwitterEditText'");
    target.mProfileEditFab = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, 2131560131,
        "field 'mProfileEditFab'"), 2131560131, "field 'mProfileEditFab'");
    // The field's type is the project's MaskedEditText, so the layout must hold that class or a
    // subclass for this id. A plain EditText here fails the cast.
    target.mProfileEditPhoneNumberEditText = (MaskedEditText) finder.castView((View) finder.findRequiredView(source, 2131560122,
        "field 'mProfileEditPhoneNumberEditText'"), 2131560122, "field 'mProfileEditPhoneNumberEditText'");
    // These last five are plain View fields again, checked only for presence, the same as the
    // earlier group of Views.
    target.mProfileEditContent = (View) finder.findRequiredView(source, 2131560116, "field 'mProfileEditContent'");
    target.mProfileEditEmailView = (View) finder.findRequiredView(source, 2131560123, "field 'mProfileEditEmailView'");
    target.mProfileEditMoreAboutMeView = (View) finder.findRequiredView(source, 2131560118, "field 'mProfileEditMoreAboutMeView'");
    target.mProfileEditPhoneNumberView = (View) finder.findRequiredView(source, 2131560121, "field 'mProfileEditPhoneNumberView'");
    target.mProfileEditRelationshipStatusView = (View) finder.findRequiredView(source, 2131560119,
        "field 'mProfileEditRelationshipStatusView'");
  }

  /**
   * unbind writes null into each field that bind set and does nothing to the views themselves. It
   * reads nothing, so calling it twice or before bind just leaves the fields null. After it runs,
   * any fragment code that dereferences these fields gets a NullPointerException until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.mProfileViewRevealAnimator = null;
    target.mProfilePhotoCircleImageView = null;
    target.mProfileFABProgressCircle = null;
    target.mProfileFab = null;
    target.mProfileKenBurnsView = null;
    target.mProfileAboutTextView = null;
    target.mProfileEmailTextView = null;
    target.mProfileMoreAboutTextView = null;
    target.mProfilePhoneNumberTextView = null;
    target.mProfileRelationshipStatusTextView = null;
    target.mProfileSubtitleTextView = null;
    target.mProfileUsernameTextView = null;
    // The plain View fields are cleared in the same order they were bound. Keeping the orders
    // aligned makes a field missing from one list easy to spot.
    target.mProfileEmailView = null;
    target.mProfileFacebookView = null;
    target.mProfileInstagramView = null;
    target.mProfileLinkedInView = null;
    target.mProfilePhoneNumberView = null;
    target.mProfileRelationshipStatusView = null;
    target.mProfileSocialUnloadView = null;
    target.mProfileTwitterView = null;
    // From here the edit-mode fields are cleared, matching the second half of bind field for
    // field.
    target.mProfileEditRelationshipStatusSpinner = null;
    target.mProfileEditAboutEditText = null;
    target.mProfileEditEmailEditText = null;
    target.mProfileEditFacebookEditText = null;
    target.mProfileEditHeaderMessageTextView = null;
    target.mProfileEditInstagramEditText = null;
    target.mProfileEditLinkedInEditText = null;
    target.mProfileEditTwitterEditText = null;
    target.mProfileEditFab = null;
    target.mProfileEditPhoneNumberEditText = null;
    // The five plain edit containers come last here, as in bind, and closing with them completes
    // all 35 assignments.
    target.mProfileEditContent = null;
    target.mProfileEditEmailView = null;
    target.mProfileEditMoreAboutMeView = null;
    target.mProfileEditPhoneNumberView = null;
    target.mProfileEditRelationshipStatusView = null;
  }
}
