/*
 * Shows a user's profile (photo, name, subtitle, about text, relationship status, phone, email and
 * four social accounts). When the profile is the session's own account, it also lets the user edit
 * that profile and change or remove the photo. Data comes first from the Session cache (in
 * onCreate or startSession) and then from the server through loadProfileInformation, which calls
 * loadProfilePhoto and updateProfileInformation to fill the views. Edits flow from the edit FAB
 * through the Saripaar Validator into onValidationSucceeded, which sends the update and reloads on
 * success. The static Reveal class holds the views of both screens and switches between them with
 * fades and a reveal animation. Its view lists are filled by initProfileComponents and
 * initProfileEditComponents, which initComponents runs from onStart or startSession.
 */
package com.callevio.uth.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.daimajia.androidanimations.library.attention.ShakeAnimator;
import com.daimajia.androidanimations.library.attention.WobbleAnimator;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.github.clans.fab.FloatingActionButton;
import com.github.jorgecastilloprz.FABProgressCircle;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.marvinlabs.intents.MediaIntents;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.melmenix.phonematter.PhoneFormat;
import com.nineoldandroids.animation.Animator;
import com.soundcloud.android.crop.Crop;
import com.yalantis.ucrop.UCrop;
import com.callevio.uth.R;
import com.callevio.uth.api.model.clazz.Result;
import com.callevio.uth.api.model.customer.ProfileInformation;
import com.callevio.uth.api.model.customer.ProfilePhoto;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.adapter.ItemIconAdapter;
import com.callevio.uth.ui.adapter.SpinnerAdapter;
import com.callevio.uth.ui.anim.LoadTransitionAnimator;
import com.callevio.uth.ui.model.ItemIcon;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.BitmapUtils;
import com.callevio.uth.ui.util.CompatibilityUtils;
import com.callevio.uth.ui.util.CropUtils;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.TextViewUtils;
import com.callevio.uth.ui.util.ToastUtils;
import com.callevio.uth.ui.widget.MaskedEditText;
import com.callevio.uth.util.RegionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * The flags mLoadingInformation and mLoadingPhoto keep at most one request of each kind in flight.
 * mSession marks the shown profile as the session's own, which turns on editing and makes every
 * loaded result also be written into Session. Most server callbacks check isAdded() to choose
 * between a Snackbar anchored on the FAB progress circle and a Toast on the application context,
 * because the anchor view belongs to this fragment.
 */
public class ProfileFragment extends BaseFragment implements Validator.ValidationListener
{
    /**
     * Milliseconds passed to LoadTransitionAnimator.start for both the background and the circular
     * photo in updateProfilePhoto, so both images change in step.
     */
    public static final int DURATION_LOADING_PHOTO_ANIMATION = 2000;

    /**
     * Maximum width and height, in pixels, of the square crop requested in beginPhotoCrop; the
     * aspect ratio is fixed at 1:1, so the result is never wider than tall.
     */
    private static final int PHOTO_SIZE = 1080;
    /**
     * Request code of the camera intent. onActivityResult tests it before any other code, and only
     * together with RESULT_OK.
     */
    private static final int REQUEST_TAKE_PHOTO = 0;

    /**
     * Set to true in onCreate or startSession once the fragment shows the session's account, and
     * never set back to false in this class. It decides whether edit components are built and
     * whether loaded data is mirrored into Session.
     */
    boolean mSession;
    /**
     * Account whose profile is fetched. While it is null or empty, loadProfileInformation and
     * loadProfilePhoto show a no-account snackbar instead of calling the server.
     */
    private String mAccountNumber;
    /**
     * Last profile received. loadProfileInformation replaces it only when the server copy is not
     * equal to it, so an unchanged profile causes no redraw.
     */
    ProfileInformation mProfileInformation;

    /**
     * Bitmap currently shown. Null means updateProfilePhoto draws the bundled default background
     * and avatar, and the photo menu then offers no delete option.
     */
    Bitmap mProfilePhoto;
    /**
     * True from the moment a photo request is queued until its response or failure is handled
     * while the fragment is attached. While true, the photo menu does not open, a second load is
     * refused, and updateProfileInformation leaves the photo alone.
     */
    boolean mLoadingPhoto;
    /**
     * True while a profile request is in flight. A FAB tap during that time with no profile yet
     * only wobbles the progress circle.
     */
    boolean mLoadingInformation;

    /**
     * Set by onReveal. When it is already true at onCreate and onResume, those callbacks skip the
     * session read and the first load, and startSession performs them instead.
     */
    private boolean mReveal;

    /**
     * Built in initProfileEditComponents with this fragment as the validated object. It reports to
     * onValidationSucceeded or onValidationFailed after validate() in the edit FAB handler.
     */
    Validator mValidator;

    /**
     * Name label shown in the toolbar on the edit screen. It is inflated, but not attached, in
     * initProfileEditComponents; Reveal.showEdit adds it when the edit views fade in and removes
     * it when they fade out. It is static so these static helpers can reach it.
     */
    static TextView mToolbarTitleTextView;

    /**
     * Detaches the edit-screen title from the toolbar; it can be used from outside the fragment
     * without an instance.
     */
    public static void removeToolbarTitleTextView()
    {
        MainActivity.Navigation.getToolbar().removeView(mToolbarTitleTextView);
    }

    /**
     * True only when the title has been created and its parent is the navigation toolbar, which is
     * the case while the edit screen's title is on display.
     */
    public static boolean isShowingToolbarTitleTextView()
    {
        return mToolbarTitleTextView != null && mToolbarTitleTextView.getParent() == MainActivity.Navigation.getToolbar();
    }

    @Bind(R.id.profile_view_reveal_animator)               ViewRevealAnimator         mProfileViewRevealAnimator;                   // Animación de reveal

    @Bind(R.id.profile_kbv)                                KenBurnsView               mProfileKenBurnsView;                         // Image de fondo
    @Bind(R.id.profile_img_civ)                            CircleImageView            mProfilePhotoCircleImageView;                 // Imagen de perfil

    @Bind(R.id.profile_username_tv)                        TextView                   mProfileUsernameTextView;                     // Nombre del usuario
    @Bind(R.id.profile_subtitle_tv)                        TextView                   mProfileSubtitleTextView;                     // Subtítulo (ej.: Estudiante/Profesor, etc...)

    @Bind(R.id.profile_about_tv)                           TextView                   mProfileAboutTextView;                        // Descripción
    @Bind(R.id.profile_edit_about_et)                      EditText                   mProfileEditAboutEditText;                    // Editar descripción

    @Bind(R.id.profile_more_about_me_tv)                   TextView                   mProfileMoreAboutTextView;                    // Título de información
    /**
     * Edit-screen section header; it is one of the views that Reveal fades in on entering edit
     * mode.
     */
    @Bind(R.id.profile_edit_more_about_me_view)            View                       mProfileEditMoreAboutMeView;

    @Bind(R.id.profile_relationship_status_status_tv)      TextView                   mProfileRelationshipStatusTextView;           // Estado civil
    /**
     * Edit row for the relationship status; it belongs to the edit view list and starts at alpha
     * 0.
     */
    @Bind(R.id.profile_edit_relationship_status_view)      View                       mProfileEditRelationshipStatusView;
    /**
     * Profile-screen row for the relationship status; it is faded out with the other profile views
     * on entering edit mode.
     */
    @Bind(R.id.profile_relationship_status_view)           View                       mProfileRelationshipStatusView;
    @Bind(R.id.profile_edit_relationship_status_spr)       AppCompatSpinner           mProfileEditRelationshipStatusSpinner;        // Editar estado de relación

    @Bind(R.id.profile_phone_number_number_tv)             TextView                   mProfilePhoneNumberTextView;                  // Número de teléfono
    /**
     * Edit row for the phone number. It is the parent view that is shaken when the number is
     * rejected.
     */
    @Bind(R.id.profile_edit_phone_number_view)             View                       mProfileEditPhoneNumberView;
    /**
     * Phone field with a mask. The code reads its digits through getUnmaskedText and writes
     * through setMaskedText, always padded to eight characters.
     */
    @Bind(R.id.profile_edit_phone_number_et)               MaskedEditText             mProfileEditPhoneNumberEditText;
    /**
     * Profile-screen phone row. For another user's profile, touching it copies the shown number to
     * the clipboard.
     */
    @Bind(R.id.profile_phone_number_view)                  View                       mProfilePhoneNumberView;

    @Bind(R.id.profile_email_tv)                           TextView                   mProfileEmailTextView;                        // Correo electrónico
    @Bind(R.id.profile_edit_email_view)                    View                       mProfileEditEmailView;
    @Bind(R.id.profile_edit_email_et)                      @Email EditText            mProfileEditEmailEditText;
    /**
     * Profile-screen email row. For another user's profile, touching it copies the email to the
     * clipboard.
     */
    @Bind(R.id.profile_email_view)                         View                       mProfileEmailView;

    /**
     * Placeholder shown in place of the social rows until the first profile is drawn.
     * updateProfileInformation sets it to GONE and makes the four social rows visible.
     */
    @Bind(R.id.profile_social_unload_view)                 View                       mProfileSocialUnloadView;

    @Bind(R.id.profile_facebook_view)                      View                       mProfileFacebookView;                         // Contenedor de información de Facebook
    @Bind(R.id.profile_edit_facebook_et)                   EditText                   mProfileEditFacebookEditText;                 // Editar cuenta de Facebook
    @Bind(R.id.profile_instagram_view)                     View                       mProfileInstagramView;                        // Contenedor de información de Instagram
    @Bind(R.id.profile_edit_instagram_et)                  EditText                   mProfileEditInstagramEditText;                // Editar cuenta de Instagram
    @Bind(R.id.profile_twitter_view)                       View                       mProfileTwitterView;                          // Contenedor de información de Twitter
    @Bind(R.id.profile_edit_twitter_et)                    EditText                   mProfileEditTwitterEditText;                  // Editar cuenta de Twitter
    @Bind(R.id.profile_linkedin_view)                      View                       mProfileLinkedInView;                         // Contenedor de información de LinkedIn
    @Bind(R.id.profile_edit_linkedin_et)                   EditText                   mProfileEditLinkedInEditText;                 // Editar cuenta de LinkedIn

    /**
     * Progress ring around the main FAB. It is shown and hidden around profile loads, and it is
     * the anchor view for every snackbar in this fragment.
     */
    @Bind(R.id.profile_fabProgressCircle)                  FABProgressCircle          mProfileFABProgressCircle;
    /**
     * Main FAB. On the user's own profile it opens the edit screen; on another user's profile it
     * saves that user as a device contact. initProfileComponents sets its icon and handlers.
     */
    @Bind(R.id.profile_fab)                                FloatingActionButton       mProfileFab;
    /**
     * Save button of the edit screen. It checks the phone length, then saves directly or runs the
     * email validator.
     */
    @Bind(R.id.profile_edit_fab)                           FloatingActionButton       mProfileEditFab;

    /**
     * Root of the edit screen. On Lollipop and later it receives status-bar padding in
     * onCreateView.
     */
    @Bind(R.id.profile_edit_content)                       View                       mProfileEditContent;
    /**
     * Message at the top of the edit screen. Its text is chosen by the Session customer type in
     * initProfileEditComponents.
     */
    @Bind(R.id.profile_edit_header_message_tv)             TextView                   mProfileEditHeaderMessageTextView;


    /**
     * Routes three results: a camera capture, a finished crop and a gallery pick. A capture and a
     * pick both lead to beginPhotoCrop, and a crop leads to handlePhotoCrop. Any other request
     * code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The camera branch is tested before the null check on data because the capture is read
        // from getFileProfilePhoto(), the file handed to the camera intent, not from the returned
        // Intent.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK)
        {
            File file = getFileProfilePhoto();
            beginPhotoCrop(Uri.fromFile(file));
        }
        else if (data != null)
        {
            switch (requestCode)
            {
                // Every result code of a crop goes to handlePhotoCrop, which tells success, a crop
                // error and a cancel apart. It is reached only when the crop returned an Intent.
                case UCrop.REQUEST_CROP:
                {
                    handlePhotoCrop(resultCode, data);
                    break;
                }

                // A gallery pick with a returned Intent is cropped from the picked Uri. The result
                // code is not checked here.
                case Crop.REQUEST_PICK:
                {
                    beginPhotoCrop(data.getData());
                    break;
                }
            }
        }
    }

    /**
     * Reads the cached session into the fragment before any view exists. It takes the account
     * number, then the profile, and then the photo only when the profile says one exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // This runs only on the direct path (no pending reveal) and only while no account has been
        // taken yet. When mReveal is already set, startSession does the same reading later.
        if (!mReveal && !mSession && mAccountNumber == null && Session.isInitialized())
        {
            String accountNumber = Session.getAccountNumber();

            // An empty account number leaves mSession false, so this instance then shows no edit
            // features.
            if (accountNumber != null && !accountNumber.isEmpty())
            {
                mAccountNumber = accountNumber;

                ProfileInformation profileInformation = Session.getProfileInformation();

                if (profileInformation != null)
                {
                    mProfileInformation = profileInformation;

                    // The cached bitmap is used only when the cached profile reports a photo, so a
                    // profile without a photo keeps the default images.
                    if (mProfileInformation.isPhotoExists())
                    {
                        Bitmap profilePhoto = Session.getProfilePhoto();

                        if (profilePhoto != null)
                        {
                            mProfilePhoto = profilePhoto;
                        }
                    }
                }

                mSession = true;
            }
        }
    }

    /**
     * Runs its body only while isInitialized() is false, and the body ends with initialize(). On
     * the direct path it shows the cached profile at once and queues a server load. In every case
     * it delays the FAB progress circle's entrance.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if (!isInitialized())
        {
            if (!mReveal)
            {
                if (mAccountNumber != null && !mAccountNumber.isEmpty())
                {
                    // With a session, cached data is drawn immediately without animation (false),
                    // so the screen is filled before the server answers.
                    if (mSession)
                    {
                        assert mProfileInformation != null;

                        updateProfileInformation(false);
                    }

                    // The load is posted so that it runs after initialize() in this same callback has
                    // finished. The photo is loaded once the information has arrived.
                    new Handler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            loadProfileInformation();
                        }
                    });
                }
                else
                {
                    // Without an account no load is queued; the snackbar is the only feedback.
                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_session, Snackbar.LENGTH_LONG);
                }

                // The FAB circle is hidden by initComponents and its behavior is taken off; 350 ms
                // later it is shown again and the behavior put back with setLayoutParams, so the
                // layout runs without it during the opening frames.
                final CoordinatorLayout.LayoutParams layoutParams = ((CoordinatorLayout.LayoutParams) mProfileFABProgressCircle.getLayoutParams());
                final CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                layoutParams.setBehavior(null);

                // The delay here is 350 ms. startSession uses the same steps with a 4000 ms delay.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        AnimationUtils.Scale.show(mProfileFABProgressCircle, true);
                        layoutParams.setBehavior(behavior);
                        mProfileFABProgressCircle.setLayoutParams(layoutParams);
                    }
                }, 350);
            }

            // Called after the load has been posted, so the posted load runs after this call has
            // returned.
            initialize();
        }
    }

    /**
     * Android calls onStart before onResume. As a result, initComponents has set the listeners and
     * the Reveal view lists before onResume fills the views.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        if (!isInitialized())
        {
            // On the direct path mSession is already known here, so the edit components are built
            // during this first call.
            initComponents();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_main_profile, container, false);
        ButterKnife.bind(this, view);

        // Only on API 21 and later does the edit content get status-bar padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            setStatusBarPadding(mProfileEditContent);
        }

        return view;
    }

    /**
     * Saves the edit form. It first writes the new values into the profile views, then closes edit
     * mode, strips the tag characters from the social fields and sends everything to the update
     * service. A successful update while attached reloads the profile, so the views end up showing
     * what the server returns.
     */
    @Override
    public void onValidationSucceeded()
    {
        // escapeJava turns control characters into escapes before sending, and the view gets the
        // text unescaped back. For example, "Hi" + newline + "there" is sent as "Hi\nthere" with a
        // literal backslash and n. updateProfileInformation applies unescapeJava to the value it
        // loads.
        final String about = StringEscapeUtils.escapeJava(mProfileEditAboutEditText.getText().toString());
        TextViewUtils.setTextValidate(mProfileAboutTextView, StringEscapeUtils.unescapeJava(about), false);

        // Spinner position 0 stands for no status and shows an empty text. The position itself is
        // sent as the status index, the same value updateProfileInformation compares with
        // RelationshipStatus.getValue().
        final int relationshipStatusIndex = mProfileEditRelationshipStatusSpinner.getSelectedItemPosition();

        TextViewUtils.setTextValidate(mProfileRelationshipStatusTextView, relationshipStatusIndex != 0 ? mProfileEditRelationshipStatusSpinner.getSelectedItem().toString() : "", false);

        // Keeps only digits from the unmasked text; for example "9876-5432" becomes "98765432". An
        // empty result clears the profile phone row; otherwise the row shows the field's masked
        // text.
        final String phoneNumber = mProfileEditPhoneNumberEditText.getUnmaskedText().replaceAll("\\D+","");

        TextViewUtils.setTextValidate(mProfilePhoneNumberTextView, phoneNumber.isEmpty() ? "" : mProfileEditPhoneNumberEditText.getText().toString(), false);

        final String email = mProfileEditEmailEditText.getText().toString();

        TextViewUtils.setTextValidate(mProfileEmailTextView, email, false);

        // Edit mode is closed before the request is sent. The reload after a successful update
        // then shows what the server actually holds.
        Reveal.showEdit(false);

        // replace removes every occurrence of the tag, not only the leading one; for example
        // "@ana" becomes "ana" and "/a/b" becomes "ab".
        String facebookUsername = mProfileEditFacebookEditText.getText().toString().replace(String.valueOf('/'), "");
        String instagramUsername = mProfileEditInstagramEditText.getText().toString().replace(String.valueOf('@'), "");
        String twitterUsername = mProfileEditTwitterEditText.getText().toString().replace(String.valueOf('@'), "");
        String linkedinUsername = mProfileEditLinkedInEditText.getText().toString().replace(String.valueOf('/'), "");

        // The service takes the social names in the order Facebook, Twitter, Instagram, LinkedIn.
        // The password comes from Session on each call.
        ApiUtil.Customer.getUpdateProfileInformationService().getResult(
                Session.getAccountNumber(), Session.getPassword(),
                email, phoneNumber,
                about, relationshipStatusIndex,
                facebookUsername, twitterUsername, instagramUsername, linkedinUsername).enqueue(new Callback<Result>()
        {
            // Network failure: the update-failed message is shown, as a snackbar while attached or
            // as a Toast otherwise.
            @Override
            public void onFailure(Throwable throwable)
            {
                if (isAdded())
                {
                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_update_failed, Snackbar.LENGTH_LONG);
                } else
                {
                    ToastUtils.show(Application.getContext(), R.string.profile_error_update_failed, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onResponse(Response<Result> response)
            {
                // A non-success HTTP status or a null body falls to the update-failed message
                // further down.
                if (response.isSuccess())
                {
                    Result result = response.body();
                    if (result != null)
                    {
                        switch (result.getResultValue())
                        {
                        case TRANSACTION_FAILED:
                            if (isAdded())
                            {
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_update_failed, Snackbar.LENGTH_LONG);
                                break;
                            }
                            ToastUtils.show(Application.getContext(), R.string.profile_error_update_failed, Toast.LENGTH_LONG);
                            break;
                        // While attached, a successful update is followed by
                        // loadProfileInformation, which redraws only if the server copy differs
                        // from mProfileInformation.
                        case TRANSACTION_SUCCESFULLY:
                            if (isAdded())
                            {
                                loadProfileInformation();
                                break;
                            }
                            // Fragment is gone: refresh the session's profile directly
                            ApiUtil.Customer.getProfileInformationService()
                                    .getProfileInformation(Session.getAccountNumber())
                                    .enqueue(new Callback<JsonElement>()
                            {
                                // Failure of the reload after a detached update. isAdded() is
                                // checked again because the callback runs later.
                                @Override
                                public void onFailure(Throwable throwable)
                                {
                                    if (isAdded())
                                    {
                                        SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_reload_information, Snackbar.LENGTH_LONG);
                                    } else
                                    {
                                        ToastUtils.show(Application.getContext(), R.string.profile_error_cannot_reload_information, Toast.LENGTH_SHORT);
                                    }
                                }

                                @Override
                                public void onResponse(Response<JsonElement> response)
                                {
                                    // The reload only replaces the Session copy; no view is
                                    // touched here because the fragment was not attached when this
                                    // request was made.
                                    if (response.isSuccess())
                                    {
                                        JsonElement jsonElement = response.body();
                                        if (jsonElement != null && !jsonElement.isJsonNull())
                                        {
                                            // Gson maps the JSON object onto ProfileInformation
                                            // through the TypeToken type.
                                            ProfileInformation information = new Gson()
                                                    .fromJson(jsonElement.getAsJsonObject(), new TypeToken<ProfileInformation>(){}.getType());
                                            if (information != null)
                                            {
                                                Session.setProfileInformation(information);
                                            } else if (isAdded())
                                            {
                                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_reload_information, Snackbar.LENGTH_LONG);
                                            } else
                                            {
                                                ToastUtils.show(Application.getContext(), R.string.profile_error_cannot_reload_information, Toast.LENGTH_SHORT);
                                            }
                                        } else if (isAdded())
                                        {
                                            SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_reload_information, Snackbar.LENGTH_LONG);
                                        } else
                                        {
                                            ToastUtils.show(Application.getContext(), R.string.profile_error_cannot_reload_information, Toast.LENGTH_SHORT);
                                        }
                                    } else if (isAdded())
                                    {
                                        SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_reload_information, Snackbar.LENGTH_LONG);
                                    } else
                                    {
                                        ToastUtils.show(Application.getContext(), R.string.profile_error_cannot_reload_information, Toast.LENGTH_SHORT);
                                    }
                                }
                            });
                            break;
                        // The server rejected the stored credentials: the session is closed, the
                        // splash is shown and a Toast is used, whether or not the fragment is
                        // attached.
                        case AUTHENTICATION_FAILED:
                            Session.close();
                            MainActivity.Splash.show(0);
                            ToastUtils.show(Application.getContext(), R.string.profile_authentication_failed, Toast.LENGTH_SHORT);
                            break;
                        // Any other result value is reported as unexpected.
                        default:
                            if (isAdded())
                            {
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_unexpected_result, Snackbar.LENGTH_LONG);
                                break;
                            }
                            ToastUtils.show(Application.getContext(), R.string.profile_error_unexpected_result, Toast.LENGTH_LONG);
                            break;
                        }
                    } else if (isAdded())
                    {
                        SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_update_failed, Snackbar.LENGTH_LONG);
                    } else
                    {
                        ToastUtils.show(Application.getContext(), R.string.profile_error_update_failed, Toast.LENGTH_LONG);
                    }
                } else if (isAdded())
                {
                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_update_failed, Snackbar.LENGTH_LONG);
                } else
                {
                    ToastUtils.show(Application.getContext(), R.string.profile_error_update_failed, Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * For each failed rule on an EditText, the method shakes the field's parent, moves the caret
     * to the end if the field was not focused, then focuses it and asks for the keyboard. Errors
     * on other view types are ignored.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors)
    {
        for (ValidationError error : errors)
        {
            final View view = error.getView();

            if (view instanceof EditText)
            {
                new ShakeAnimator().animate((View) view.getParent());

                EditText editText = (EditText) view;

                // The caret is placed before requesting focus, so the user resumes typing at the
                // end of the existing text.
                if (!editText.hasFocus())
                {
                    editText.setSelection(editText.getText().length());
                }

                if (editText.requestFocus())
                {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    /**
     * Marks this instance for the reveal path. It must be called before onCreate and onResume run
     * to make them skip their session read and first load. It is idempotent.
     */
    public void onReveal()
    {
        if (!mReveal)
        {
            mReveal = true;
        }
    }

    /**
     * Runs at most once per instance: only when the Session is initialized, onReveal was called,
     * and no session has been started yet. It rebuilds the components with mSession true, so the
     * own-profile handlers and the edit screen are installed. It then reads the account from
     * Session if onCreate did not, and refreshes the navigation drawer.
     */
    public void startSession()
    {
        if (Session.isInitialized() && mReveal && !mSession)
        {
            mSession = true;

            initComponents();

            final CoordinatorLayout.LayoutParams layoutParams = ((CoordinatorLayout.LayoutParams) mProfileFABProgressCircle.getLayoutParams());
            final CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            layoutParams.setBehavior(null);

            // The FAB circle stays without its CoordinatorLayout behavior for 4000 ms, then
            // reappears with the behavior restored through setLayoutParams.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    AnimationUtils.Scale.show(mProfileFABProgressCircle, true);
                    layoutParams.setBehavior(behavior);
                    mProfileFABProgressCircle.setLayoutParams(layoutParams);
                }
            }, 4000);

            // A null account means onCreate skipped the session read. With cached data, the
            // profile is drawn at once and the photo is fetched if one exists. Without cached
            // data, loadProfileInformation fetches both.
            if (mAccountNumber == null)
            {
                mAccountNumber = Session.getAccountNumber();
                mProfileInformation = Session.getProfileInformation();

                if (mProfileInformation != null)
                {
                    updateProfileInformation(false);

                    if (mProfileInformation.isPhotoExists())
                    {
                        loadProfilePhoto();
                    }
                }
                else
                {
                    loadProfileInformation();
                }

                MainActivity.Navigation.updateAdapter();
                MainActivity.Navigation.updateProfileInformation();
            }
        }
    }

    /**
     * Wires the reveal animator, then the profile views, then the edit views (only for the own
     * profile). It runs from onStart the first time and again from startSession, which is why the
     * Reveal lists are cleared at the start of each fill.
     */
    private void initComponents()
    {
        mProfileViewRevealAnimator.setOnViewChangedListener(new ViewRevealAnimator.OnViewChangedListener()
        {
            // Behavior saved from the FAB progress circle so it can be restored when the edit
            // screen is left.
            private CoordinatorLayout.Behavior mBehavior;

            @Override
            public void onViewChanged(int previousIndex, int currentIndex)
            {
                // The options menu is rebuilt on every screen switch. This happens only while
                // attached, since getActivity() can be null otherwise.
                if (isAdded())
                {
                    getActivity().invalidateOptionsMenu();
                }

                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mProfileFABProgressCircle.getLayoutParams();
                // Captured only while unset, so the null placed on the circle when entering the
                // edit screen never overwrites the saved behavior.
                if (mBehavior == null)
                    mBehavior = layoutParams.getBehavior();
                switch (previousIndex)
                {
                // The switch is on the index being left: leaving 0 (the profile view) shows the edit
                // view; leaving 1 (the edit view) restores the behavior.
                case 0:
                    // Edit view shown: detach the FAB behavior and focus the text field
                    layoutParams.setBehavior(null);
                    // Focus is moved to the about field only when it lacks focus, and the caret
                    // then goes to the end of its text.
                    if (!mProfileEditAboutEditText.hasFocus())
                    {
                        mProfileEditAboutEditText.requestFocus();
                        mProfileEditAboutEditText.setSelection(mProfileEditAboutEditText.getText().length());
                    }
                    break;

                case 1:
                    // Leaving the edit screen puts the saved behavior back on the FAB circle.
                    layoutParams.setBehavior(mBehavior);
                    break;

                default:
                    break;
                }
            }
        });

        // Static handle used by Reveal.showEdit to switch children. Each call points it at this
        // instance's animator, so it must run before showEdit is used.
        Reveal.mViewRevealAnimator = mProfileViewRevealAnimator;

        initProfileComponents();

        // Edit-screen views and the validator exist only for the own profile, so showEdit and the
        // validator must not be reached otherwise.
        if (mSession)
        {
            initProfileEditComponents();
        }
    }

    /**
     * Lists the profile-screen views that Reveal fades out on entering edit mode, then installs
     * mode-specific handlers. On the own profile, the photo opens a camera, gallery and delete
     * menu and the FAB opens edit mode. On another profile, the email and phone rows copy to the
     * clipboard and the FAB saves a contact. In both modes the FAB starts hidden, a long press
     * explains it, and each social row opens its link.
     */
    private void initProfileComponents()
    {
        // Entries of an earlier instance or an earlier call are dropped, so each view is listed once.
        Reveal.mProfileViewList.clear();

        Reveal.mProfileViewList.add(mProfilePhotoCircleImageView);

        Reveal.mProfileViewList.add(mProfileUsernameTextView);

        Reveal.mProfileViewList.add(mProfileSubtitleTextView);

        Reveal.mProfileViewList.add(mProfileAboutTextView);

        Reveal.mProfileViewList.add(mProfileMoreAboutTextView);

        Reveal.mProfileViewList.add(mProfileRelationshipStatusView);

        Reveal.mProfileViewList.add(mProfilePhoneNumberView);
        Reveal.mProfileViewList.add(mProfileEmailView);

        if (mSession)
        {
            // A photo touch opens the options menu only on ACTION_DOWN, once a profile is loaded
            // and no photo load is running.
            mProfilePhotoCircleImageView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent event)
                {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN && mProfileInformation != null && !mLoadingPhoto)
                    {
                        // The delete option is offered only when a photo is set
                        if (mProfilePhoto != null)
                        {
                            // Photo options when a photo exists; order must match the indexes 0, 1, 2 handled in
                            // the list callback.
                            new MaterialDialog.Builder(getActivity()).backgroundColorRes(R.color.dialog_photo_options_background).itemsColorRes(R.color.text_secondary)
                                    .adapter(new ItemIconAdapter(getActivity(), new ArrayList<ItemIcon>()
                                    {
                                        {
                                            add(new ItemIcon(MaterialDrawableBuilder.IconValue.CAMERA, R.string.photo_option_camera));
                                            add(new ItemIcon(MaterialDrawableBuilder.IconValue.IMAGE, R.string.photo_option_gallery));
                                            add(new ItemIcon(MaterialDrawableBuilder.IconValue.DELETE, R.string.photo_option_delete));
                                        }
                                    }), new MaterialDialog.ListCallback()
                                    {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text)
                                        {
                                            // The dialog is closed before acting, so the camera,
                                            // the picker or the delete runs with the menu already
                                            // gone.
                                            dialog.dismiss();
                                            switch (which)
                                            {
                                            case 0:
                                                // Camera capture is written to the fragment's profile photo file; result request code
                                                // REQUEST_TAKE_PHOTO.
                                                startActivityForResult(MediaIntents.newTakePictureIntent(getFileProfilePhoto()), REQUEST_TAKE_PHOTO);
                                                break;
                                            case 1:
                                                // Opens the gallery through the Crop library with
                                                // this fragment as the target. The pick returns to
                                                // onActivityResult under Crop.REQUEST_PICK.
                                                Crop.pickImage(getActivity().getApplicationContext(), ProfileFragment.this);
                                                break;
                                            case 2:
                                                // Remove the photo locally, then clear it on the server
                                                mProfilePhoto = null;
                                                // The photo is cleared from Session and from the
                                                // screen before the server answers. A failed request
                                                // therefore only produces a message and does not
                                                // bring the photo back.
                                                Session.setProfilePhoto(null);
                                                updateProfilePhoto(true);
                                                // The removal goes through the same update-photo
                                                // service used for uploads, with the Session account
                                                // and password.
                                                ApiUtil.Customer.getUpdateProfilePhotoService()
                                                        .getResult(Session.getAccountNumber(), Session.getPassword(), "")
                                                        .enqueue(new Callback<Result>()
                                                {
                                                    @Override
                                                    public void onFailure(Throwable throwable)
                                                    {
                                                        if (isAdded())
                                                        {
                                                            SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_delete_photo, Snackbar.LENGTH_LONG);
                                                        } else
                                                        {
                                                            ToastUtils.show(Application.getContext(), R.string.profile_error_cannot_delete_photo, Toast.LENGTH_LONG);
                                                        }
                                                    }

                                                    @Override
                                                    public void onResponse(Response<Result> response)
                                                    {
                                                        if (response.isSuccess())
                                                        {
                                                            Result result = response.body();
                                                            if (result != null)
                                                            {
                                                                switch (result.getResultValue())
                                                                {
                                                                case TRANSACTION_FAILED:
                                                                    if (isAdded())
                                                                    {
                                                                        SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_delete_photo, Snackbar.LENGTH_LONG);
                                                                        break;
                                                                    }
                                                                    ToastUtils.show(Application.getContext(), R.string.profile_error_cannot_delete_photo, Toast.LENGTH_LONG);
                                                                    break;
                                                                // After a successful delete, only the Session copy
                                                                // of the profile is refreshed; this fragment's
                                                                // mProfileInformation keeps its old values.
                                                                case TRANSACTION_SUCCESFULLY:
                                                                    ApiUtil.Customer.getProfileInformationService()
                                                                            .getProfileInformation(Session.getAccountNumber())
                                                                            .enqueue(new Callback<JsonElement>()
                                                                    {
                                                                        @Override
                                                                        public void onFailure(Throwable throwable)
                                                                        {
                                                                            if (isAdded())
                                                                            {
                                                                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_reload_information, Snackbar.LENGTH_LONG);
                                                                            } else
                                                                            {
                                                                                ToastUtils.show(Application.getContext(), R.string.profile_error_cannot_reload_information, Toast.LENGTH_LONG);
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onResponse(Response<JsonElement> response)
                                                                        {
                                                                            if (response.isSuccess())
                                                                            {
                                                                                JsonElement jsonElement = response.body();
                                                                                if (jsonElement != null && !jsonElement.isJsonNull())
                                                                                {
                                                                                    ProfileInformation information = new Gson()
                                                                                            .fromJson(jsonElement.getAsJsonObject(), new TypeToken<ProfileInformation>(){}.getType());
                                                                                    if (information != null)
                                                                                    {
                                                                                        Session.setProfileInformation(information);
                                                                                    } else if (isAdded())
                                                                                    {
                                                                                        SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_reload_information, Snackbar.LENGTH_LONG);
                                                                                    } else
                                                                                    {
                                                                                        ToastUtils.show(Application.getContext(), R.string.profile_error_cannot_reload_information, Toast.LENGTH_LONG);
                                                                                    }
                                                                                } else if (isAdded())
                                                                                {
                                                                                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_reload_information, Snackbar.LENGTH_LONG);
                                                                                } else
                                                                                {
                                                                                    ToastUtils.show(Application.getContext(), R.string.profile_error_cannot_reload_information, Toast.LENGTH_LONG);
                                                                                }
                                                                            } else if (isAdded())
                                                                            {
                                                                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_reload_information, Snackbar.LENGTH_LONG);
                                                                            } else
                                                                            {
                                                                                ToastUtils.show(Application.getContext(), R.string.profile_error_cannot_reload_information, Toast.LENGTH_LONG);
                                                                            }
                                                                        }
                                                                    });
                                                                    break;
                                                                default:
                                                                    if (isAdded())
                                                                    {
                                                                        SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_unexpected_result, Snackbar.LENGTH_LONG);
                                                                        break;
                                                                    }
                                                                    ToastUtils.show(Application.getContext(), R.string.profile_error_unexpected_result, Toast.LENGTH_LONG);
                                                                    break;
                                                                }
                                                            } else if (isAdded())
                                                            {
                                                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_delete_photo, Snackbar.LENGTH_LONG);
                                                            } else
                                                            {
                                                                ToastUtils.show(Application.getContext(), R.string.profile_error_cannot_delete_photo, Toast.LENGTH_LONG);
                                                            }
                                                        } else if (isAdded())
                                                        {
                                                            SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_delete_photo, Snackbar.LENGTH_LONG);
                                                        } else
                                                        {
                                                            ToastUtils.show(Application.getContext(), R.string.profile_error_cannot_delete_photo, Toast.LENGTH_LONG);
                                                        }
                                                    }
                                                });
                                                break;
                                            default:
                                                break;
                                            }
                                        }
                                    }).show();
                        } else
                        {
                            // Without a photo, only camera and gallery are offered. Their indexes
                            // 0 and 1 match the first two entries of the three-item menu.
                            new MaterialDialog.Builder(getActivity()).backgroundColorRes(R.color.dialog_photo_options_background).itemsColorRes(R.color.text_secondary)
                                    .adapter(new ItemIconAdapter(getActivity(), new ArrayList<ItemIcon>()
                                    {
                                        {
                                            add(new ItemIcon(MaterialDrawableBuilder.IconValue.CAMERA, R.string.photo_option_camera));
                                            add(new ItemIcon(MaterialDrawableBuilder.IconValue.IMAGE, R.string.photo_option_gallery));
                                        }
                                    }), new MaterialDialog.ListCallback()
                                    {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text)
                                        {
                                            dialog.dismiss();
                                            switch (which)
                                            {
                                            case 0:
                                                // REQUEST_TAKE_PHOTO matches the camera branch of the three-item menu.
                                                startActivityForResult(MediaIntents.newTakePictureIntent(getFileProfilePhoto()), REQUEST_TAKE_PHOTO);
                                                break;
                                            case 1:
                                                Crop.pickImage(getActivity().getApplicationContext(), ProfileFragment.this);
                                                break;
                                            default:
                                                break;
                                            }
                                        }
                                    }).show();
                        }
                    }

                    // Returning false leaves the touch unconsumed, so the view goes on handling
                    // the rest of the gesture.
                    return false;
                }
            });

            mProfileFab.setImageResource(R.drawable.ic_img_profile_action_save);
            mProfileFab.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // While the first load is still running and no profile exists yet, a tap only
                    // wobbles the circle.
                    if (mLoadingInformation && mProfileInformation == null)
                    {
                        new WobbleAnimator().animate(mProfileFABProgressCircle);
                        return;
                    }
                    if (mProfileInformation != null)
                    {
                        // An open snackbar is dismissed first, and the FAB shakes 250 ms later.
                        // Edit mode is not entered, so a second tap is needed.
                        if (SnackbarUtils.isShowing())
                        {
                            // Shake the FAB once the snackbar is out of the way
                            SnackbarUtils.getSnackbar().dismiss();
                            new Handler().postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    new ShakeAnimator().animate(mProfileFABProgressCircle);
                                }
                            }, 250L);
                            return;
                        }
                        // Reveal.showEdit disables the toolbar until its transition has finished,
                        // so taps made during a switch are ignored.
                        if (MainActivity.Navigation.getToolbar().isEnabled())
                        {
                            Reveal.showEdit(true);
                            return;
                        }
                    } else
                    {
                        // When no profile could be loaded and none is loading, a tap retries the
                        // load.
                        loadProfileInformation();
                        return;
                    }
                }
            });
            // The listener comes from the same AnimationUtils.Reveal whose getLastTouchPoint()
            // showEdit uses as the reveal origin.
            mProfileFab.setOnTouchListener(AnimationUtils.Reveal.getOnTouchListener());
        }
        else
        {
            mProfileMoreAboutTextView.setText(R.string.profile_more_about_him);

            // Copies whatever the email row currently shows and consumes the touch by returning
            // true.
            mProfileEmailView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(Session.CLIPBOARD_LABEL, mProfileEmailTextView.getText().toString()));
                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_email_clipboard, Snackbar.LENGTH_LONG);
                    return true;
                }
            });

            mProfilePhoneNumberView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(Session.CLIPBOARD_LABEL, mProfilePhoneNumberTextView.getText().toString()));
                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_phone_number_clipboard, Snackbar.LENGTH_LONG);
                    return true;
                }
            });

            mProfileFab.setImageResource(R.drawable.ic_img_profile_action_save_contact);
            // On another user's profile the FAB writes the shown data into the device contacts
            // through saveAsContact.
            mProfileFab.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    saveAsContact();
                }
            });
        }

        // Hidden without animation. onResume or startSession brings it back after its delay.
        AnimationUtils.Scale.hide(mProfileFABProgressCircle, false);

        mProfileFab.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // The hint text follows mSession: edit mode for the own profile, save contact
                // otherwise.
                SnackbarUtils.show(mProfileFABProgressCircle, mSession ? R.string.profile_edit_mode : R.string.profile_save_contact, Snackbar.LENGTH_LONG);
                return true;
            }
        });

        mProfileFacebookView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    String username = mProfileInformation.getUsernameFacebook();

                    if (username != null && !username.isEmpty())
                    {
                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                        facebookIntent.setData(Uri.parse("fb://facewebmodal/f?href=" + ProfileInformation.Utils.getFacebookURL() + "/" + username));
                        // A non-null result from CompatibilityUtils.Intent.resolveActivity is
                        // taken to mean some app can open the link.
                        if (CompatibilityUtils.Intent.resolveActivity(facebookIntent, getActivity().getPackageManager()) != null)
                        {
                            startActivity(facebookIntent);
                            return true;
                        }
                        else
                        {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ProfileInformation.Utils.getFacebookURL() + "/" + username));
                            if (CompatibilityUtils.Intent.resolveActivity(viewIntent, getActivity().getPackageManager()) != null)
                            {
                                startActivity(viewIntent);
                                return true;
                            }
                            else
                            {
                                ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(Session.CLIPBOARD_LABEL, ProfileInformation.Utils.getFacebookURL() + "/" + username));
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_online_link_clipboard, Snackbar.LENGTH_LONG);
                                return true;
                            }
                        }
                    }
                }
                // Other actions, or a missing name, return false, so the touch is not consumed.
                return false;
            }
        });

        mProfileInstagramView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    String username = mProfileInformation.getUsernameInstagram();

                    if (username != null && !username.isEmpty())
                    {
                        Intent instagramIntent = new Intent(Intent.ACTION_VIEW);
                        // The Instagram app link inserts "/_u/" before the name; the browser
                        // fallback uses base + "/" + name.
                        instagramIntent.setData(Uri.parse(ProfileInformation.Utils.getInstagramURL() + "/_u/" + username));
                        if (CompatibilityUtils.Intent.resolveActivity(instagramIntent, getActivity().getPackageManager()) != null)
                        {
                            startActivity(instagramIntent);
                            return true;
                        }
                        else
                        {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ProfileInformation.Utils.getInstagramURL() + "/" + username));
                            if (CompatibilityUtils.Intent.resolveActivity(viewIntent, getActivity().getPackageManager()) != null)
                            {
                                startActivity(viewIntent);
                                return true;
                            }
                            else
                            {
                                ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(Session.CLIPBOARD_LABEL, ProfileInformation.Utils.getInstagramURL() + "/" + username));
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_online_link_clipboard, Snackbar.LENGTH_LONG);
                                return true;
                            }
                        }
                    }
                }

                return false;
            }
        });

        mProfileTwitterView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    String username = mProfileInformation.getUsernameTwitter();

                    if (username != null && !username.isEmpty())
                    {
                        // The Twitter app link passes the name as the screen_name query parameter;
                        // the fallback is the web profile URL.
                        Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + username));
                        if (CompatibilityUtils.Intent.resolveActivity(twitterIntent, getActivity().getPackageManager()) != null)
                        {
                            startActivity(twitterIntent);
                            return true;
                        }
                        else
                        {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ProfileInformation.Utils.getTwitterURL() + "/" + username));
                            if (CompatibilityUtils.Intent.resolveActivity(viewIntent, getActivity().getPackageManager()) != null)
                            {
                                startActivity(viewIntent);
                                return true;
                            }
                            else
                            {
                                ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(Session.CLIPBOARD_LABEL, ProfileInformation.Utils.getTwitterURL() + "/" + username));
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_online_link_clipboard, Snackbar.LENGTH_LONG);
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });

        mProfileLinkedInView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    String username = mProfileInformation.getUsernameLinkedIn();

                    if (username != null && !username.isEmpty())
                    {
                        // LinkedIn has no app-specific scheme here; the web URL is opened
                        // directly, and it is copied to the clipboard when nothing can open it.
                        Intent linkedinIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ProfileInformation.Utils.getLinkedInURL() + "/" + username));
                        if (CompatibilityUtils.Intent.resolveActivity(linkedinIntent, getActivity().getPackageManager()) != null)
                        {
                            startActivity(linkedinIntent);
                            return true;
                        }
                        else
                        {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(ProfileInformation.Utils.getLinkedInURL() + "/" + username));
                            if (CompatibilityUtils.Intent.resolveActivity(viewIntent, getActivity().getPackageManager()) != null)
                            {
                                startActivity(viewIntent);
                                return true;
                            }
                            else
                            {
                                ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(Session.CLIPBOARD_LABEL, ProfileInformation.Utils.getLinkedInURL() + "/" + username));
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_online_link_clipboard, Snackbar.LENGTH_LONG);
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Prepares the edit screen: it lists the views that Reveal fades in, hides them, creates the
     * validator, and disables the text-selection action mode on the fields. It also fills the
     * relationship spinner, handles phone focus, wires the save FAB, sets the header text, adds
     * long-press hints to the social fields, and attaches the tag watchers.
     */
    private void initProfileEditComponents()
    {
        // Entries of an earlier instance or an earlier call are dropped, so each view is listed once.
        Reveal.mProfileEditViewList.clear();

        // Inflated with the toolbar only to get matching layout params and not attached.
        // Reveal.showEdit adds it to the toolbar when the edit views fade in.
        mToolbarTitleTextView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.toolbar_title_view, MainActivity.Navigation.getToolbar(), false);

        Reveal.mProfileEditViewList.add(mToolbarTitleTextView);

        Reveal.mProfileEditViewList.add(mProfileEditAboutEditText);

        Reveal.mProfileEditViewList.add(mProfileEditMoreAboutMeView);

        Reveal.mProfileEditViewList.add(mProfileEditRelationshipStatusView);

        Reveal.mProfileEditViewList.add(mProfileEditPhoneNumberView);

        Reveal.mProfileEditViewList.add(mProfileEditEmailView);

        Reveal.mProfileEditViewList.add(mProfileEditHeaderMessageTextView);

        // Each edit view starts at alpha 0. Reveal's fade-in picks every view that is not fully
        // opaque, so all of them are faded in on the first entry.
        for (View view : Reveal.mProfileEditViewList)
        {
            if (view != null && view.getAlpha() != 0)
            {
                view.setAlpha(0);
            }
        }

        // The Validator reads the rule annotations of this object, which here means the @Email
        // field.
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        for (TextView textView : Arrays.asList(mProfileEditAboutEditText, mProfileEditPhoneNumberEditText, mProfileEditEmailEditText, mProfileEditFacebookEditText, mProfileEditInstagramEditText, mProfileEditTwitterEditText, mProfileEditLinkedInEditText))
        {
            TextViewUtils.setSelectionActionModeCallbackDisabled(textView);
        }

        // Items follow the order of RelationshipStatus.values(). The spinner position is what
        // onValidationSucceeded sends and what updateProfileInformation compares with getValue().
        ArrayList<String> items = new ArrayList<>();

        if (mProfileInformation != null)
        {
            // For Spanish, each status name is a format string filled with the grammatical gender
            // of the profile's sex. Before a profile exists, MALE is used.
            if (Application.getLanguage().equalsIgnoreCase("es"))
            {
                for (ProfileInformation.RelationshipStatus relationshipStatus : ProfileInformation.RelationshipStatus.values())
                {
                    items.add(String.format(relationshipStatus.toString(), RegionUtils.Language.Spanish.getGrammaticalGender(mProfileInformation.getSex())));
                }
            }
            else
            {
                for (ProfileInformation.RelationshipStatus relationshipStatus : ProfileInformation.RelationshipStatus.values())
                {
                    items.add(relationshipStatus.toString());
                }
            }
        }
        else
        {
            if (Application.getLanguage().equalsIgnoreCase("es"))
            {
                for (ProfileInformation.RelationshipStatus relationshipStatus : ProfileInformation.RelationshipStatus.values())
                {
                    items.add(String.format(relationshipStatus.toString(), RegionUtils.Language.Spanish.getGrammaticalGender(ProfileInformation.Sex.MALE)));
                }
            }
            else
            {
                for (ProfileInformation.RelationshipStatus relationshipStatus : ProfileInformation.RelationshipStatus.values())
                {
                    items.add(relationshipStatus.toString());
                }
            }
        }

        // Before Lollipop the popup gets a background from CompatibilityUtils.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            mProfileEditRelationshipStatusSpinner.setPopupBackgroundDrawable(CompatibilityUtils.Spinner.getPopupBackgroundDrawable(getActivity()));
        }

        mProfileEditRelationshipStatusSpinner.setAdapter(new SpinnerAdapter(getActivity(), items, R.layout.item_simple_list_item_1, true));

        // On every focus change, the digits of the field are padded with spaces to eight
        // characters; for example "98-76" becomes "9876" followed by four spaces. Gaining focus
        // posts the caret placement to run after the focus change has been handled. Losing focus
        // writes the padded digits back through setMaskedText.
        mProfileEditPhoneNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                String phoneNumber = mProfileEditPhoneNumberEditText.getText().toString();
                String maskedPhoneNumber = mProfileEditPhoneNumberEditText.getUnmaskedText();

                final String trimmedPhoneNumber = maskedPhoneNumber.replaceAll("\\D+", "");
                StringBuilder phoneNumberBuilder = new StringBuilder(trimmedPhoneNumber);
                // Pads up to eight characters, the same width as the eight spaces written for an
                // empty number in updateProfileInformation.
                for (int i = trimmedPhoneNumber.length(); i < 8; i++) {
                    phoneNumberBuilder.append(" ");
                }
                maskedPhoneNumber = phoneNumberBuilder.toString();

                // Place the cursor on focus gain, re-mask the phone number on focus lost
                if (hasFocus)
                {
                    final String finalMaskedPhoneNumber = maskedPhoneNumber;
                    new Handler().post(new Runnable()
                    {
                        @Override
                        public void run() {
                            // The caret goes to the length of the masked text read when focus
                            // changed, with the surrounding spaces trimmed.
                            final int selection = phoneNumber.trim().length();
                            // finalMaskedPhoneNumber is padded to at least eight characters above, so this test is
                            // never true and the cursor goes to the trimmed length.
                            if (finalMaskedPhoneNumber.length() < 4) {
                                mProfileEditPhoneNumberEditText.setSelection(selection - 2);
                            } else {
                                mProfileEditPhoneNumberEditText.setSelection(selection);
                            }
                        }
                    });
                }
                else
                {
                    mProfileEditPhoneNumberEditText.setMaskedText(maskedPhoneNumber);
                }
            }
        });

        // Acts only while the toolbar is enabled, so a tap during a screen switch is ignored. A
        // number with one to seven digits is rejected: the row shakes, the field is re-masked and
        // focused, and nothing is sent. Otherwise, an empty email saves directly and a non-empty
        // one goes through the validator.
        mProfileEditFab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (MainActivity.Navigation.getToolbar().isEnabled()) {
                    String phoneNumber = mProfileEditPhoneNumberEditText.getUnmaskedText();
                    phoneNumber = phoneNumber.replaceAll("\\D+", "");
                    // Eight digits pass, and so does an empty number, which onValidationSucceeded
                    // sends as no phone.
                    if (!phoneNumber.isEmpty() && phoneNumber.length() < 8) {
                        // Run shake invalid phone number
                        new ShakeAnimator().animate((View) mProfileEditPhoneNumberEditText.getParent());

                        // Set masked phone number edit and focus
                        final String finalPhoneNumber = phoneNumber;
                        new Handler().post(new Runnable()
                        {
                            @Override
                            public void run() {
                                String maskedPhoneNumber = finalPhoneNumber;
                                // Re-build masked phone number
                                StringBuilder phoneNumberBuilder = new StringBuilder(maskedPhoneNumber);
                                for (int i = maskedPhoneNumber.length(); i < 8; i++) {
                                    phoneNumberBuilder.append(" ");
                                }

                                maskedPhoneNumber = phoneNumberBuilder.toString();
                                mProfileEditPhoneNumberEditText.setMaskedText(maskedPhoneNumber);

                                // The caret position is 6 plus the digit count; for "9876" that is
                                // 10. With fewer than four digits it is one less; for "98", 6 + 2
                                // - 1 = 7.
                                final int selection = 6 + maskedPhoneNumber.trim().length();
                                if (finalPhoneNumber.length() < 4) {
                                    mProfileEditPhoneNumberEditText.setSelection(selection - 1);
                                } else {
                                    mProfileEditPhoneNumberEditText.setSelection(selection);
                                }
                            }
                        });
                        // The keyboard is requested only if focus was actually granted.
                        if (mProfileEditPhoneNumberEditText.requestFocus()) {
                            InputMethodManager imm = (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(mProfileEditPhoneNumberEditText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    } else {
                        // With an empty email the validator is skipped, so the @Email rule applies
                        // only when something was typed.
                        if (mProfileEditEmailEditText.getText().toString().isEmpty()) {
                            onValidationSucceeded();
                        } else {
                            // Validate form with email in Profile edit view
                            mValidator.validate();
                        }
                    }
                }
            }
        });

        // Only PROFESSOR and STUDENT set a header message; any other customer type leaves the text
        // from the layout.
        switch (Session.getCustomerType())
        {
            case PROFESSOR:
            {
                TextViewUtils.setTextValidate(mProfileEditHeaderMessageTextView, getString(R.string.profile_edit_header_msg_professor), false);
                break;
            }

            case STUDENT:
            {
                TextViewUtils.setTextValidate(mProfileEditHeaderMessageTextView, getString(R.string.profile_edit_header_msg_student), false);
                break;
            }
        }

        for (TextView textView : Arrays.asList(mProfileEditFacebookEditText, mProfileEditInstagramEditText, mProfileEditTwitterEditText, mProfileEditLinkedInEditText))
        {
            textView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View v)
                {
                    // The hint depends on the edit FAB's drawable: if its constant state equals
                    // that of the cloud-upload icon, the save hint is shown; otherwise the
                    // edit-mode hint.
                    SnackbarUtils.show(mProfileFABProgressCircle, mProfileEditFab.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_mat_cloud_upload).getConstantState()) ? R.string.profile_edit_save : R.string.profile_edit_mode, Snackbar.LENGTH_LONG);
                    return true;
                }
            });
        }

        // Facebook and LinkedIn use '/', Instagram and Twitter use '@'. These are the same
        // prefixes updateProfileInformation writes and onValidationSucceeded strips.
        setSocialTagUsernameTextWatcher(mProfileEditFacebookEditText, '/');
        setSocialTagUsernameTextWatcher(mProfileEditInstagramEditText, '@');
        setSocialTagUsernameTextWatcher(mProfileEditTwitterEditText, '@');
        setSocialTagUsernameTextWatcher(mProfileEditLinkedInEditText, '/');
    }

    /**
     * Hands the picked or captured image to CropUtils. The result comes back to onActivityResult
     * under UCrop.REQUEST_CROP and is then read by handlePhotoCrop.
     */
    private void beginPhotoCrop(Uri uri)
    {
        // The crop is forced to a square of at most PHOTO_SIZE × PHOTO_SIZE and
        // is written to a fixed file in the cache directory.
        CropUtils.of(uri, Uri.fromFile(new File(getActivity().getCacheDir(), "profile_photo.jpg"))).withAspectRatio(1, 1).withMaxResultSize(PHOTO_SIZE, PHOTO_SIZE).start(getActivity().getApplicationContext(), this);
    }

    /**
     * On success it reads the cropped bitmap, compresses it to JPEG at quality 100, encodes it,
     * and decodes it back. If the result differs from the current photo, it shows it and uploads
     * it. After a successful upload, the photo and then the profile are fetched again into
     * Session. A crop error and a cancel each get their own message.
     */
    private void handlePhotoCrop(int resultCode, Intent result)
    {
        switch (resultCode)
        {
            case Activity.RESULT_OK:
            {
                try
                {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), CropUtils.getOutput(result));

                    // A null result from compression, encoding or decoding ends in the
                    // no-photo-cropped message.
                    bitmap = BitmapUtils.compress(bitmap, Bitmap.CompressFormat.JPEG, 100);

                    if (bitmap != null)
                    {
                        String encodedPhoto = ProfilePhoto.Utils.getEncoded(bitmap);

                        if (encodedPhoto != null)
                        {
                            // The decoded copy is what gets shown and compared, so the local
                            // bitmap is rebuilt from the exact string that is sent.
                            final Bitmap finalPhoto = ProfilePhoto.Utils.getDecoded(encodedPhoto);

                            if (finalPhoto != null)
                            {
                                Runnable onChangePhoto = new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        mProfilePhoto = finalPhoto;
                                        mProfileInformation.setPhotoExists(true);

                                        // The new photo is shown with the transition before the
                                        // upload answers.
                                        updateProfilePhoto(true);

                                        // Only the own profile is cached in Session.
                                        if (mSession)
                                        {
                                            Session.setProfilePhoto(mProfilePhoto);
                                        }

                                        ApiUtil.Customer.getUpdateProfilePhotoService().getResult(Session.getAccountNumber(), Session.getPassword(), encodedPhoto).enqueue(new Callback<Result>()
                                        {
                                            public void onResponse(Response<Result> response) {
                                                if (response.isSuccess()) {
                                                    Result result = response.body();
                                                    if (result != null) {
                                                        switch (result.getResultValue()) {
                                                            case TRANSACTION_SUCCESFULLY:
                                                                // The profile reload is kept in a Runnable so it
                                                                // runs after the photo fetch, whether that fetch
                                                                // succeeds or fails.
                                                                final Runnable profileInformationServiceRunnable = new Runnable()
                                                                {
                                                                    public void run() {
                                                                        ApiUtil.Customer.getProfileInformationService().getProfileInformation(Session.getAccountNumber()).enqueue(new Callback<JsonElement>()
                                                                        {
                                                                            public void onResponse(Response<JsonElement> response) {
                                                                                if (response.isSuccess()) {
                                                                                    JsonElement responseObject = response.body();
                                                                                    // A null body or a JSON null skips parsing and falls through to the error
                                                                                    // message below.
                                                                                    if (!(responseObject == null || responseObject.isJsonNull())) {
                                                                                        ProfileInformation profileInformation = new Gson().fromJson(responseObject.getAsJsonObject(), new TypeToken<ProfileInformation>(){}.getType());
                                                                                        if (profileInformation != null) {
                                                                                            Session.setProfileInformation(profileInformation);
                                                                                            return;
                                                                                        } else if (isAdded()) {
                                                                                            SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_profile_error, Snackbar.LENGTH_LONG);
                                                                                            return;
                                                                                        } else {
                                                                                            ToastUtils.show(Application.getContext(), R.string.message_update_profile_error, Toast.LENGTH_LONG);
                                                                                            return;
                                                                                        }
                                                                                    }
                                                                                }
                                                                                if (isAdded()) {
                                                                                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_profile_error, Snackbar.LENGTH_LONG);
                                                                                } else {
                                                                                    ToastUtils.show(Application.getContext(), R.string.message_update_profile_error, Toast.LENGTH_LONG);
                                                                                }
                                                                            }

                                                                            public void onFailure(Throwable throwable) {
                                                                                if (isAdded()) {
                                                                                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_profile_error, Snackbar.LENGTH_LONG);
                                                                                } else {
                                                                                    ToastUtils.show(Application.getContext(), R.string.message_update_profile_error, Toast.LENGTH_LONG);
                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                };
                                                                // Reads the stored photo back into Session. Its
                                                                // completion, good or bad, always starts the profile
                                                                // reload.
                                                                ApiUtil.Customer.getProfilePhotoService().getProfilePhoto(Session.getAccountNumber(), false).enqueue(new Callback<ProfilePhoto>()
                                                                {
                                                                    public void onResponse(Response<ProfilePhoto> response) {
                                                                        if (response.isSuccess()) {
                                                                            ProfilePhoto profilePhoto = response.body();
                                                                            if (profilePhoto != null) {
                                                                                Bitmap photo = profilePhoto.getBitmap();
                                                                                if (photo != null) {
                                                                                    Session.setProfilePhoto(photo);
                                                                                } else if (isAdded()) {
                                                                                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_photo_error, Snackbar.LENGTH_LONG);
                                                                                } else {
                                                                                    ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, Toast.LENGTH_LONG);
                                                                                }
                                                                            } else if (isAdded()) {
                                                                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_photo_error, Snackbar.LENGTH_LONG);
                                                                            } else {
                                                                                ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, Toast.LENGTH_LONG);
                                                                            }
                                                                        } else if (isAdded()) {
                                                                            SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_photo_error, Snackbar.LENGTH_LONG);
                                                                        } else {
                                                                            ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, Toast.LENGTH_LONG);
                                                                        }
                                                                        profileInformationServiceRunnable.run();
                                                                    }

                                                                    public void onFailure(Throwable throwable) {
                                                                        if (isAdded()) {
                                                                            SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_photo_error, Snackbar.LENGTH_LONG);
                                                                        } else {
                                                                            ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, Toast.LENGTH_LONG);
                                                                        }
                                                                        profileInformationServiceRunnable.run();
                                                                    }
                                                                });
                                                                // Return, so the HTTP-error message below is not
                                                                // shown after a handled result.
                                                                return;
                                                            case TRANSACTION_FAILED:
                                                                if (isAdded()) {
                                                                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_photo_error, Snackbar.LENGTH_LONG);
                                                                    return;
                                                                } else {
                                                                    ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, Toast.LENGTH_LONG);
                                                                    return;
                                                                }
                                                            // Any other result value is reported with the
                                                            // combined photo-and-profile error message.
                                                            default:
                                                                if (isAdded()) {
                                                                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_photo_both_error, Snackbar.LENGTH_LONG);
                                                                    return;
                                                                } else {
                                                                    ToastUtils.show(Application.getContext(), R.string.message_update_photo_both_error, Toast.LENGTH_LONG);
                                                                    return;
                                                                }
                                                        }
                                                    } else if (isAdded()) {
                                                        SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_photo_error, Snackbar.LENGTH_LONG);
                                                        return;
                                                    } else {
                                                        ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, Toast.LENGTH_LONG);
                                                        return;
                                                    }
                                                }
                                                // Reached only when the HTTP call itself did not
                                                // succeed.
                                                if (isAdded()) {
                                                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_photo_error, Snackbar.LENGTH_LONG);
                                                } else {
                                                    ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, Toast.LENGTH_LONG);
                                                }
                                            }

                                            public void onFailure(Throwable throwable) {
                                                if (isAdded()) {
                                                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_photo_error, Snackbar.LENGTH_LONG);
                                                } else {
                                                    ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, Toast.LENGTH_LONG);
                                                }
                                            }
                                        });
                                    }
                                };

                                // Bitmap.sameAs compares size, config and pixels. Cropping an
                                // identical image again therefore sends nothing and shows no
                                // message.
                                if (mProfilePhoto != null)
                                {
                                    if (!mProfilePhoto.sameAs(finalPhoto))
                                    {
                                        onChangePhoto.run();
                                    }
                                }
                                else
                                {
                                    onChangePhoto.run();
                                }
                            }
                            else
                            {
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_photo_cropped, Snackbar.LENGTH_LONG);
                            }
                        }
                        else
                        {
                            SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_photo_cropped, Snackbar.LENGTH_LONG);
                        }

                    }
                    else
                    {
                        SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_photo_cropped, Snackbar.LENGTH_LONG);
                    }
                }
                catch (Exception e)
                {
                    // Any exception while reading or converting the crop is logged and reported as
                    // no photo cropped.
                    e.printStackTrace();

                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_photo_cropped, Snackbar.LENGTH_LONG);
                }
                break;
            }

            // The crop library reported an error; every other code, such as a cancel, shows the
            // cancel message.
            case UCrop.RESULT_ERROR:
            {
                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_photo_cropped, Snackbar.LENGTH_LONG);
                break;
            }

            default:
            {
                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_cancel_crop, Snackbar.LENGTH_LONG);
                break;
            }
        }
    }

    /**
     * Fetches the profile for mAccountNumber if the fragment is attached, has an account and is
     * not already loading; the progress ring is shown meanwhile. While attached, a new or changed
     * profile is stored, mirrored into Session for the own profile, and followed by
     * loadProfilePhoto and an animated redraw. When the response arrives after the fragment is
     * detached, only the own profile's Session copy is updated.
     */
    final void loadProfileInformation()
    {
        if (isAdded())
        {
            if (mAccountNumber != null && !mAccountNumber.isEmpty())
            {
                if (!mLoadingInformation)
                {
                    mLoadingInformation = true;
                    mProfileFABProgressCircle.show();

                    ApiUtil.Customer.getProfileInformationService().getProfileInformation(mAccountNumber).enqueue(new Callback<JsonElement>()
                    {
                        public void onResponse(Response<JsonElement> response) {
                            if (isAdded()) {
                                if (response.isSuccess()) {
                                    JsonElement responseObject = response.body();
                                    if (!(responseObject == null || responseObject.isJsonNull())) {
                                        ProfileInformation profileInformation = new Gson().fromJson(responseObject.getAsJsonObject(), new TypeToken<ProfileInformation>(){}.getType());
                                        if (profileInformation != null) {
                                            if (mProfileInformation != null) {
                                                // An equal profile leaves the views and the photo
                                                // untouched, but the loading flag and the ring are
                                                // still cleared below.
                                                if (!mProfileInformation.equals(profileInformation)) {
                                                    if (mSession) {
                                                        Session.setProfileInformation(profileInformation);
                                                    }
                                                    mProfileInformation = profileInformation;
                                                    // loadProfilePhoto runs first: when a photo exists
                                                    // it sets mLoadingPhoto, so the redraw that follows
                                                    // skips the photo and lets the photo response draw
                                                    // it.
                                                    loadProfilePhoto();
                                                    updateProfileInformation(true);
                                                }
                                            } else {
                                                if (mSession) {
                                                    Session.setProfileInformation(profileInformation);
                                                }
                                                mProfileInformation = profileInformation;
                                                loadProfilePhoto();
                                                updateProfileInformation(true);
                                            }
                                        } else {
                                            SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_profile_error, Snackbar.LENGTH_LONG);
                                        }
                                        mLoadingInformation = false;
                                        mProfileFABProgressCircle.hide();
                                        return;
                                    }
                                }
                                // Reached on an HTTP error or on a null or JSON-null body.
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_profile_error, Snackbar.LENGTH_LONG);
                                mLoadingInformation = false;
                                mProfileFABProgressCircle.hide();
                            } else if (mSession) {
                                if (response.isSuccess()) {
                                    JsonElement responseObject = response.body();
                                    if (!(responseObject == null || responseObject.isJsonNull())) {
                                        ProfileInformation profileInformation = new Gson().fromJson(responseObject.getAsJsonObject(), new TypeToken<ProfileInformation>(){}.getType());
                                        if (profileInformation != null) {
                                            Session.setProfileInformation(profileInformation);
                                            return;
                                        } else {
                                            ToastUtils.show(Application.getContext(), R.string.message_update_profile_error, Toast.LENGTH_LONG);
                                            return;
                                        }
                                    }
                                }
                                ToastUtils.show(Application.getContext(), R.string.message_update_profile_error, Toast.LENGTH_LONG);
                            }
                        }

                        public void onFailure(Throwable throwable) {
                            if (isAdded()) {
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_profile_error, Snackbar.LENGTH_LONG);
                                mLoadingInformation = false;
                                mProfileFABProgressCircle.hide();
                            } else if (mSession) {
                                ToastUtils.show(Application.getContext(), R.string.message_update_profile_error, Toast.LENGTH_LONG);
                            }
                        }
                    });
                }
            }
            else
            {
                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_account_number, Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Fetches the photo when the profile says one exists; otherwise it drops any local photo and
     * shows the defaults. It needs mProfileInformation to be set, and it runs only while attached,
     * with an account and no photo load running.
     */
    final void loadProfilePhoto()
    {
        if (isAdded())
        {
            if (mAccountNumber != null && !mAccountNumber.isEmpty())
            {
                if (!mLoadingPhoto)
                {
                    if (mProfileInformation.isPhotoExists())
                    {
                        mLoadingPhoto = true;

                        ApiUtil.Customer.getProfilePhotoService().getProfilePhoto(mAccountNumber, false).enqueue(new Callback<ProfilePhoto>()
                        {
                            public void onResponse(Response<ProfilePhoto> response) {
                                if (isAdded()) {
                                    if (response.isSuccess()) {
                                        ProfilePhoto profilePhoto = response.body();
                                        if (profilePhoto != null) {
                                            Bitmap photo = profilePhoto.getBitmap();
                                            if (photo != null) {
                                                if (mProfilePhoto != null) {
                                                    // An identical bitmap is neither stored nor redrawn,
                                                    // so a reload does not replay the transition.
                                                    if (!mProfilePhoto.sameAs(photo)) {
                                                        if (mSession) {
                                                            Session.setProfilePhoto(photo);
                                                        }
                                                        mProfilePhoto = photo;
                                                        updateProfilePhoto(true);
                                                    }
                                                } else {
                                                    if (mSession) {
                                                        Session.setProfilePhoto(photo);
                                                    }
                                                    mProfilePhoto = photo;
                                                    updateProfilePhoto(true);
                                                }
                                            } else {
                                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_photo_error, Snackbar.LENGTH_LONG);
                                            }
                                        } else {
                                            SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_photo_error, Snackbar.LENGTH_LONG);
                                        }
                                    } else {
                                        SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_photo_error, Snackbar.LENGTH_LONG);
                                    }
                                    // The flag is cleared after any attached response, whether it
                                    // succeeded or failed.
                                    mLoadingPhoto = false;
                                } else if (mSession) {
                                    if (response.isSuccess()) {
                                        ProfilePhoto profilePhoto = response.body();
                                        if (profilePhoto != null) {
                                            Bitmap photo = profilePhoto.getBitmap();
                                            if (photo != null) {
                                                Session.setProfilePhoto(photo);
                                                return;
                                            } else {
                                                ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, Toast.LENGTH_LONG);
                                                return;
                                            }
                                        }
                                    }
                                    ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, Toast.LENGTH_LONG);
                                }
                            }

                            public void onFailure(Throwable throwable) {
                                if (isAdded()) {
                                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.message_update_photo_error, Snackbar.LENGTH_LONG);
                                    mLoadingPhoto = false;
                                } else if (mSession) {
                                    ToastUtils.show(Application.getContext(), R.string.message_update_photo_error, Toast.LENGTH_LONG);
                                }
                            }
                        });
                    }
                    else
                    {
                        // The server reports no photo: a local one is dropped, also from Session
                        // for the own profile, and the defaults fade in.
                        if (mProfilePhoto != null)
                        {
                            if (mSession)
                            {
                                Session.setProfilePhoto(null);
                            }

                            mProfilePhoto = null;

                            updateProfilePhoto(true);
                        }
                    }
                }
            }
            else
            {
                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_account_number, Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Copies mProfileInformation into the profile and edit views. With reveal true, texts are set
     * through TextViewUtils with animation and the images and the social rows fade; with false,
     * everything is set at once. Without a profile, only a default subtitle is chosen by customer
     * type.
     */
    final void updateProfileInformation(boolean reveal)
    {
        if (isAdded())
        {
            if (mProfileInformation != null)
            {
                // The photo is left alone while a photo load is running, because its response
                // calls updateProfilePhoto itself.
                if (!mLoadingPhoto)
                {
                    // If a photo exists but no bitmap has arrived yet, nothing changes here. If
                    // there is no photo, a held bitmap is dropped and the defaults are shown.
                    if (mProfileInformation.isPhotoExists())
                    {
                        if (mProfilePhoto != null)
                        {
                            updateProfilePhoto(reveal);
                        }
                    }
                    else
                    {
                        if (mProfilePhoto != null)
                        {
                            mProfilePhoto = null;

                            updateProfilePhoto(reveal);
                        }
                    }
                }

                String name = mProfileInformation.getName();

                if (name != null && !name.isEmpty())
                {
                    // The name goes to the toolbar title, the header and, through the "more about"
                    // title, to either the own-profile wording or the other user's first name.
                    TextViewUtils.setTextValidate(mToolbarTitleTextView, name, reveal);
                    TextViewUtils.setTextValidate(mProfileUsernameTextView, name, reveal);

                    if (mSession)
                    {
                        TextViewUtils.setTextValidate(mProfileMoreAboutTextView, getString(R.string.profile_more_about_you), reveal);
                    }
                    else
                    {
                        // Primer nombre (o el nombre completo si no tiene espacios)
                        int spaceIndex = name.indexOf(" ");
                        // For example, "Alex Ray" has its first space at index 4 and gives "Alex";
                        // "Alex" has none and is used whole.
                        String firstName = spaceIndex != -1 ? name.substring(0, spaceIndex) : name;

                        TextViewUtils.setTextValidate(mProfileMoreAboutTextView, String.format(getString(R.string.profile_more_about_him_default), firstName), reveal);
                    }
                }

                // The subtitle follows the customer type stored in Session: a professor title
                // (gendered in Spanish) or the profile's career for a student.
                switch (Session.getCustomerType())
                {
                    case PROFESSOR:
                    {
                        String title;

                        if (Application.getLanguage().equalsIgnoreCase("es"))
                        {
                            title = String.format(Application.getContext().getString(R.string.home_suggestion_grades_professor_title), RegionUtils.Language.Spanish.getGrammaticalGender(mProfileInformation.getSex()));
                        }
                        else
                        {
                            title = Application.getContext().getString(R.string.home_suggestion_grades_professor_title);
                        }

                        TextViewUtils.setTextValidate(mProfileSubtitleTextView, title, reveal);
                        break;
                    }

                    case STUDENT:
                    {
                        TextViewUtils.setTextValidate(mProfileSubtitleTextView, mProfileInformation.getCareer(), reveal);
                        break;
                    }
                }

                // Undoes the escapeJava applied when saving, for both the shown text and the edit
                // field.
                String about = StringEscapeUtils.unescapeJava(mProfileInformation.getAbout());

                TextViewUtils.setTextValidate(mProfileAboutTextView, about, reveal);
                TextViewUtils.setText(mProfileEditAboutEditText, about, reveal);

                ProfileInformation.RelationshipStatus relationshipStatus = mProfileInformation.getRelationshipStatus();

                // A null status and value 0 both mean no status: empty text and spinner position
                // 0. Any other value shows the status name and selects that spinner position.
                if (relationshipStatus != null)
                {
                    int relationshipStatusIndex = relationshipStatus.getValue();

                    if (relationshipStatusIndex != 0)
                    {
                        if (Application.getLanguage().equalsIgnoreCase("es"))
                        {
                            String relationshipStatusText = String.format(relationshipStatus.toString(), RegionUtils.Language.Spanish.getGrammaticalGender(mProfileInformation.getSex()));

                            TextViewUtils.setTextValidate(mProfileRelationshipStatusTextView, relationshipStatusText, reveal);
                        }
                        else
                        {
                            TextViewUtils.setTextValidate(mProfileRelationshipStatusTextView, relationshipStatus.toString(), reveal);
                        }

                        if (mProfileEditRelationshipStatusSpinner.getSelectedItemPosition() != relationshipStatusIndex)
                        {
                            // The second argument of setSelection animates the change when reveal
                            // is true.
                            mProfileEditRelationshipStatusSpinner.setSelection(relationshipStatusIndex, reveal);
                        }
                    }
                    else
                    {
                        TextViewUtils.setTextValidate(mProfileRelationshipStatusTextView, "", reveal);

                        if (mProfileEditRelationshipStatusSpinner.getSelectedItemPosition() != 0)
                        {
                            mProfileEditRelationshipStatusSpinner.setSelection(0, reveal);
                        }
                    }
                }
                else
                {
                    TextViewUtils.setTextValidate(mProfileRelationshipStatusTextView, "", reveal);

                    if (mProfileEditRelationshipStatusSpinner.getSelectedItemPosition() != 0)
                    {
                        mProfileEditRelationshipStatusSpinner.setSelection(0, reveal);
                    }
                }

                String localPhoneNumber = mProfileInformation.getPhoneNumber();

                // Only an eight-character number is shown. It is formatted with PhoneFormat and
                // prefixed with "+", the default country code and a space; anything else clears
                // the row.
                if (localPhoneNumber != null && !localPhoneNumber.isEmpty() && localPhoneNumber.length() == 8)
                {
                    String phoneNumber = "+" + RegionUtils.DEFAULT_PHONE_NUMBER_COUNTRY_CODE + " " + new PhoneFormat("hn", getActivity()).format(mProfileInformation.getPhoneNumber());

                    TextViewUtils.setTextValidate(mProfilePhoneNumberTextView, phoneNumber, reveal);

                    // The edit field is not rewritten while focused, so the user's typing is not
                    // replaced.
                    if (!mProfileEditPhoneNumberEditText.hasFocus())
                    {
                        if (!phoneNumber.isEmpty())
                        {
                            // Removes the first occurrence of the country code (treated as a
                            // regular expression) and then every non-digit, so that, as long as
                            // the formatter only adds separators, the eight local digits remain.
                            phoneNumber = phoneNumber.replaceFirst(RegionUtils.DEFAULT_PHONE_NUMBER_COUNTRY_CODE, "").replaceAll("\\D+", "");

                            // substring(0, length()) is the whole unmasked text. The field is
                            // updated only when it differs from the stored digits.
                            if (!mProfileEditPhoneNumberEditText.getUnmaskedText().substring(0, mProfileEditPhoneNumberEditText.getUnmaskedText().length()).equalsIgnoreCase(phoneNumber))
                            {
                                if (reveal)
                                {
                                    final String number = phoneNumber;

                                    // The field fades out in 150 ms, takes the new masked text at
                                    // the end of the fade, then fades back in.
                                    FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                                    fadeOutAnimator.setDuration(150);
                                    fadeOutAnimator.addAnimatorListener(new Animator.AnimatorListener()
                                    {
                                        @Override
                                        public void onAnimationStart(Animator animator) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animator)
                                        {
                                            FadeInAnimator fadeInAnimator = new FadeInAnimator();
                                            fadeInAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                                            mProfileEditPhoneNumberEditText.setMaskedText(number);
                                            fadeInAnimator.animate(mProfileEditPhoneNumberEditText);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animator) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animator) {
                                        }
                                    });
                                    fadeOutAnimator.animate(mProfileEditPhoneNumberEditText);
                                }
                                else
                                {
                                    mProfileEditPhoneNumberEditText.setMaskedText(phoneNumber);
                                }
                            }
                        }
                    }
                }
                else
                {
                    // No usable number: the row is cleared, and an unfocused edit field holding
                    // digits is reset to eight spaces, the empty mask width.
                    TextViewUtils.setTextValidate(mProfilePhoneNumberTextView, "", reveal);

                    if (!mProfileEditPhoneNumberEditText.hasFocus())
                    {
                        if (!mProfileEditPhoneNumberEditText.getUnmaskedText().isEmpty())
                        {
                            if (reveal)
                            {
                                FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                                fadeOutAnimator.setDuration(150);
                                fadeOutAnimator.addAnimatorListener(new Animator.AnimatorListener()
                                {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator)
                                    {
                                        FadeInAnimator fadeInAnimator = new FadeInAnimator();
                                        fadeInAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                                        mProfileEditPhoneNumberEditText.setMaskedText("        ");
                                        fadeInAnimator.animate(mProfileEditPhoneNumberEditText);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }
                                });
                                fadeOutAnimator.animate(mProfileEditPhoneNumberEditText);
                            }
                            else
                            {
                                mProfileEditPhoneNumberEditText.setMaskedText("        ");
                            }
                        }
                    }
                }

                String email = mProfileInformation.getEmail();

                TextViewUtils.setTextValidate(mProfileEmailTextView, email, reveal);
                TextViewUtils.setText(mProfileEditEmailEditText, email, reveal);

                // Each edit field gets the tag followed by the name, for example "ana" becomes
                // "@ana". The tag watcher accepts this text as it is.
                String usernameFacebook = mProfileInformation.getUsernameFacebook();

                if (usernameFacebook != null && !usernameFacebook.isEmpty())
                {
                    TextViewUtils.setText(mProfileEditFacebookEditText, "/" + usernameFacebook, reveal);
                }
                else
                {
                    TextViewUtils.setText(mProfileEditFacebookEditText, "", reveal);
                }

                String usernameInstagram = mProfileInformation.getUsernameInstagram();

                if (usernameInstagram != null && !usernameInstagram.isEmpty())
                {
                    TextViewUtils.setText(mProfileEditInstagramEditText, "@" + usernameInstagram, reveal);
                }
                else
                {
                    TextViewUtils.setText(mProfileEditInstagramEditText, "", reveal);
                }

                String usernameTwitter = mProfileInformation.getUsernameTwitter();

                if (usernameTwitter != null && !usernameTwitter.isEmpty())
                {
                    TextViewUtils.setText(mProfileEditTwitterEditText, "@" + usernameTwitter, reveal);
                }
                else
                {
                    TextViewUtils.setText(mProfileEditTwitterEditText, "", reveal);
                }

                String usernameLinkedIn = mProfileInformation.getUsernameLinkedIn();

                if (usernameLinkedIn != null && !usernameLinkedIn.isEmpty())
                {
                    TextViewUtils.setText(mProfileEditLinkedInEditText, "/" + usernameLinkedIn, reveal);
                }
                else
                {
                    TextViewUtils.setText(mProfileEditLinkedInEditText, "", reveal);
                }

                // The fade runs only while the placeholder is still present, so the four social
                // rows fade in just once, on the first drawn profile.
                if (reveal)
                {
                    if (mProfileSocialUnloadView.getVisibility() != View.GONE)
                    {
                        FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                        fadeOutAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                        fadeOutAnimator.addAnimatorListener(new Animator.AnimatorListener()
                        {
                            public void onAnimationStart(Animator animator) {
                            }

                            public void onAnimationEnd(Animator animator) {
                                // The placeholder is removed from layout.
                                if (mProfileSocialUnloadView.getVisibility() != View.GONE) {
                                    mProfileSocialUnloadView.setVisibility(View.GONE);
                                }
                                FadeInAnimator fadeInAnimator = new FadeInAnimator();
                                fadeInAnimator.setDuration(AnimationUtils.DEFAULT_DURATION_ANIMATION);
                                for (View view : Arrays.asList(mProfileFacebookView, mProfileInstagramView, mProfileLinkedInView, mProfileTwitterView)) {
                                    if (view.getAlpha() != 0.0f) {
                                        view.setAlpha(0.0f);
                                    }
                                    // A hidden view would not show the fade.
                                    if (view.getVisibility() != View.VISIBLE) {
                                        view.setVisibility(View.VISIBLE);
                                    }
                                    fadeInAnimator.prepare(view);
                                }
                                fadeInAnimator.start();
                            }

                            public void onAnimationCancel(Animator animator) {
                            }

                            public void onAnimationRepeat(Animator animator) {
                            }
                        });
                        fadeOutAnimator.animate(mProfileSocialUnloadView);
                    }
                }
                else
                {
                    // Without animation the placeholder is removed and the four rows are made
                    // fully visible at once.
                    if (mProfileSocialUnloadView.getVisibility() != View.GONE)
                    {
                        mProfileSocialUnloadView.setVisibility(View.GONE);
                    }

                    for (View view : Arrays.asList(mProfileFacebookView, mProfileTwitterView, mProfileInstagramView, mProfileLinkedInView))
                    {
                        if (view.getAlpha() != 1)
                        {
                            view.setAlpha(1);
                        }

                        if (view.getVisibility() != View.VISIBLE)
                        {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            else
            {
                // With no profile yet, the subtitle falls back to a default (the professor title
                // using MALE in Spanish, or the student title).
                switch (Session.getCustomerType())
                {
                    case PROFESSOR:
                    {
                        String title;

                        if (Application.getLanguage().equalsIgnoreCase("es"))
                        {
                            title = String.format(Application.getContext().getString(R.string.home_suggestion_grades_professor_title), RegionUtils.Language.Spanish.getGrammaticalGender(ProfileInformation.Sex.MALE));
                        }
                        else
                        {
                            title = Application.getContext().getString(R.string.home_suggestion_grades_professor_title);
                        }

                        TextViewUtils.setTextValidate(mProfileSubtitleTextView, title, reveal);
                        break;
                    }

                    case STUDENT:
                    {
                        TextViewUtils.setTextValidate(mProfileSubtitleTextView, getString(R.string.home_suggestion_grades_student_title), reveal);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Puts the same bitmap, or the two bundled defaults, on both the Ken Burns background and the
     * circular avatar. It does this with a LoadTransitionAnimator of
     * DURATION_LOADING_PHOTO_ANIMATION when reveal is true, or at once otherwise. The defaults are
     * decoded from resources on each call.
     */
    final void updateProfilePhoto(boolean reveal)
    {
        if (isAdded())
        {
            if (mProfilePhoto != null)
            {
                if (reveal)
                {
                    new LoadTransitionAnimator(mProfileKenBurnsView, mProfilePhoto).start(DURATION_LOADING_PHOTO_ANIMATION);

                    new LoadTransitionAnimator(mProfilePhotoCircleImageView, mProfilePhoto).start(DURATION_LOADING_PHOTO_ANIMATION);
                }
                else
                {
                    mProfileKenBurnsView.setImageBitmap(mProfilePhoto);

                    mProfilePhotoCircleImageView.setImageBitmap(mProfilePhoto);
                }
            }
            else
            {
                final Bitmap photoBackground = BitmapFactory.decodeResource(getResources(), R.drawable.bg_img_home);
                Bitmap photoProfile = BitmapFactory.decodeResource(getResources(), R.drawable.img_profile_default);

                if (reveal)
                {
                    new LoadTransitionAnimator(mProfileKenBurnsView, photoBackground).start(DURATION_LOADING_PHOTO_ANIMATION);

                    new LoadTransitionAnimator(mProfilePhotoCircleImageView, photoProfile).start(DURATION_LOADING_PHOTO_ANIMATION);
                }
                else
                {
                    mProfileKenBurnsView.setImageBitmap(photoBackground);

                    mProfilePhotoCircleImageView.setImageBitmap(photoProfile);
                }
            }
        }
    }

    /**
     * Inserts another user's profile into the device contacts as one batch: a raw contact with no
     * account type or name, a structured name, and, when present, a mobile phone, a work email and
     * a JPEG photo at quality 70. It then opens the new contact. Any failure of the batch or of
     * the view intent shows the not-available message.
     */
    final void saveAsContact()
    {
        if (isAdded())
        {
            if (mProfileInformation != null)
            {
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();

                // The list is empty here, so index is 0: every data row back-references the id
                // produced by the first insert, the raw contact.
                int index = operations.size();

                operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .build());

                operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, index)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, mProfileInformation.getName()).build());

                String number = mProfileInformation.getPhoneNumber();

                if (number != null && !number.isEmpty())
                {
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, index)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, mProfileInformation.getPhoneNumber())
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                            .build());
                }

                String email = mProfileInformation.getEmail();

                if (email != null && !email.isEmpty())
                {
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, index)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Email.DATA, mProfileInformation.getEmail())
                            .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
                            .build());
                }

                if (this.mProfilePhoto != null)
                {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The photo is compressed to JPEG at quality 70 in memory and stored as the
                    // contact's photo bytes.
                    mProfilePhoto.compress(Bitmap.CompressFormat.JPEG, 70, baos);

                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, index)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, baos.toByteArray())
                            .build());
                }

                try
                {
                    ContentProviderResult[] result = getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
                    // result[0] belongs to the raw-contact insert, so its uri opens the contact
                    // that was just created.
                    startActivity(new Intent(Intent.ACTION_VIEW, result[0].uri));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_save_contact_not_available, Snackbar.LENGTH_LONG);
                }
            }
            else
            {
                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_save_contact_not_available, Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Fixed file in the application's external storage directory. It is both the camera's output
     * target and the file read back in onActivityResult, so both places must use this method.
     */
    final File getFileProfilePhoto()
    {
        return new File(Application.getExternalStorageDirectory(), "profile_photo_captured.jpg");
    }

    private void setSocialTagUsernameTextWatcher(final EditText editText, final char tag)
    {
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String text = s.toString();

                if (text.length() > 0)
                {
                    if (text.charAt(0) != tag)
                    {
                        editText.setText(tag + text);
                        editText.setSelection(editText.getText().length());
                    }
                    else
                    {
                        // Deleting the last character of the name leaves only the tag, which is
                        // removed so the field becomes empty.
                        if (text.length() == 1)
                        {
                            editText.setText("");
                        }
                        // Two dots at the end are cut back to one.
                        else if (text.charAt(text.length() - 1) == '.' && text.charAt(text.length() - 2) == '.')
                        {
                            editText.setText(text.substring(0, text.length() - 1));
                        }
                        // The caret is put at the end after each rewrite; after clearing, the
                        // length is 0.
                        editText.setSelection(editText.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
    }

    /**
     * Static switch between the profile screen (child 0) and the edit screen (child 1). It shares
     * one animator reference, one mode flag, one reveal origin and two view lists across
     * instances, and initComponents refreshes them for the newest fragment.
     */
    public static class Reveal {

        static ViewRevealAnimator mViewRevealAnimator;
        /**
         * True while the edit screen is current and the navigation shows the back arrow; showEdit
         * does nothing when asked for the mode already set.
         */
        private static boolean mOnDrawerToggleBack;
        /**
         * Origin of the reveal, taken when entering edit mode and reused when leaving, so the
         * reveal closes where it opened.
         */
        private static Point mPoint;

        /**
         * Profile-screen views, filled by initProfileComponents; they fade out on entry to edit
         * mode and fade back in on exit.
         */
        static final List<View> mProfileViewList = new ArrayList<>();
        /**
         * Edit-screen views including the toolbar title, filled by initProfileEditComponents; they
         * fade in on entry and out on exit.
         */
        static final List<View> mProfileEditViewList = new ArrayList<>();

        /**
         * Resets the mode flag to false without any animation or view switch; a later
         * showEdit(false) then does nothing, while showEdit(true) runs in full.
         */
        public static void restore() {
            if (mOnDrawerToggleBack) {
                mOnDrawerToggleBack = false;
            }
        }

        /**
         * Switches the screen only when the requested mode differs from the current one. It
         * disables the toolbar for DEFAULT_DURATION_ANIMATION, fades one view list out and then
         * the other in, toggles the back arrow and reveals the target child. Entering edit mode
         * adds the title to the toolbar when the fade-in starts; leaving removes it when the
         * fade-out ends.
         */
        public static void showEdit(boolean onDrawerToggleBack) {

            if (mOnDrawerToggleBack != onDrawerToggleBack) {

                mOnDrawerToggleBack = onDrawerToggleBack;

                final Toolbar toolbar = MainActivity.Navigation.getToolbar();
                if (toolbar.isEnabled()) {
                    toolbar.setEnabled(false);
                }

                if (onDrawerToggleBack) {

                    // The last touch point is recorded only when entering, and the exit reveal
                    // reuses it.
                    mPoint = AnimationUtils.Reveal.getLastTouchPoint();

                    FadeOutAnimator animator = new FadeOutAnimator();
                    animator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                    animator.addAnimatorListener(new Animator.AnimatorListener()
                    {
                        public void onAnimationCancel(Animator animator)
                        {
                        }

                        /**
                         * After the profile views have faded out, fades in the edit views together.
                         */
                        @Override
                        public void onAnimationEnd(Animator animator)
                        {
                            FadeInAnimator fadeInAnimator = new FadeInAnimator();
                            fadeInAnimator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                            fadeInAnimator.addAnimatorListener(new Animator.AnimatorListener()
                            {
                                public void onAnimationCancel(Animator animator)
                                {
                                }

                                @Override
                                public void onAnimationEnd(Animator animator)
                                {
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator)
                                {
                                }

                                @Override
                                public void onAnimationStart(Animator animator)
                                {
                                    // The title is added only if it has no parent, because adding
                                    // a view that already has a parent throws.
                                    if (ProfileFragment.mToolbarTitleTextView.getParent() == null)
                                        toolbar.addView(ProfileFragment.mToolbarTitleTextView);
                                }
                            });
                            // Fade in only the edit views that are not fully visible yet
                            for (View view : mProfileEditViewList)
                            {
                                // Only edit views that are not fully opaque are animated.
                                if (view != null && view.getAlpha() != 1.0F)
                                    fadeInAnimator.prepare(view);
                            }
                            fadeInAnimator.start();
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator)
                        {
                        }

                        @Override
                        public void onAnimationStart(Animator animator)
                        {
                        }
                    });

                    // Only profile views that are still visible are faded out.
                    for (View view : mProfileViewList) {
                        if (view != null && view.getAlpha() != 0) {
                            animator.prepare(view);
                        }
                    }

                    animator.start();

                } else {

                    // Leaving edit mode: edit views fade out first, then the title is removed and
                    // the profile views fade in.
                    FadeOutAnimator animator = new FadeOutAnimator();
                    animator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);
                    animator.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            //타이틀을 삭제한다.
                            if (ProfileFragment.mToolbarTitleTextView.getParent() == toolbar) {

                                toolbar.removeView(ProfileFragment.mToolbarTitleTextView);

                            }

                            FadeInAnimator fadeInAnimator = new FadeInAnimator();
                            fadeInAnimator.setDuration(AnimationUtils.Reveal.DURATION_VIEW_ANIMATION);

                            for (View view : mProfileViewList) {
                                // Profile views that are not fully opaque are the ones faded back
                                // in.
                                if (view != null && view.getAlpha() != 1) {
                                    fadeInAnimator.prepare(view);
                                }
                            }

                            fadeInAnimator.start();
                        }
                    });

                    for (View view : mProfileEditViewList) {
                        if (view != null && view.getAlpha() != 0) {
                            animator.prepare(view);
                        }
                    }

                    animator.start();

                }

                // The navigation shows the back arrow while in edit mode and the drawer toggle
                // otherwise; this runs alongside the fades.
                MainActivity.Navigation.showDrawerToggleBack(onDrawerToggleBack);

                //프로필 수정 화면(1) 또는 프로필 화면(0)으로 전환한다.
                mViewRevealAnimator.setDisplayedChild(onDrawerToggleBack ? 1 : 0,
                        true,
                        mPoint);

                // The toolbar is enabled again after DEFAULT_DURATION_ANIMATION. Until then the
                // FAB and edit-save handlers that check toolbar.isEnabled() do nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!toolbar.isEnabled()) {
                            toolbar.setEnabled(true);
                        }
                    }

                }, AnimationUtils.DEFAULT_DURATION_ANIMATION);

            }
        }

        /**
         * Reports whether the edit screen is the current mode, as last set by showEdit or cleared
         * by restore.
         */
        public static boolean isOnDrawerToggleBack() {
            return mOnDrawerToggleBack;
        }

    }
}
