package com.callevio.uth.ui.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cocosw.bottomsheet.BottomSheet;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.attention.ShakeAnimator;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.github.clans.fab.FloatingActionButton;
import com.github.jorgecastilloprz.FABProgressCircle;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.melmenix.phonematter.PhoneFormat;
import com.callevio.uth.BuildConfig;
import com.callevio.uth.R;
import com.callevio.uth.api.model.Response;
import com.callevio.uth.api.model.customer.ProfileInformation;
import com.callevio.uth.api.model.customer.ProfilePhoto;
import com.callevio.uth.api.util.ApiUtil;
import com.callevio.uth.conf.Application;
import com.callevio.uth.conf.Session;
import com.callevio.uth.ui.activity.MainActivity;
import com.callevio.uth.ui.adapter.SpinnerAdapter;
import com.callevio.uth.ui.anim.LoadTransitionAnimator;
import com.callevio.uth.ui.util.AnimationUtils;
import com.callevio.uth.ui.util.BitmapUtils;
import com.callevio.uth.ui.util.CompatibilityUtils;
import com.callevio.uth.ui.util.CropUtils;
import com.callevio.uth.ui.util.SnackbarUtils;
import com.callevio.uth.ui.util.TextViewUtils;
import com.callevio.uth.ui.widget.MaskedEditText;
import com.callevio.uth.util.RegionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import it.sephiroth.android.library.viewrevealanimator.ViewRevealAnimator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

import retrofit.Callback;
import retrofit.Retrofit;

public class ProfileFragment extends BaseFragment implements Validator.ValidationListener
{
    public static final int DURATION_LOADING_PHOTO_ANIMATION = 2000;

    private static final int PHOTO_SIZE = 1080;
    private static final int REQUEST_TAKE_PHOTO = 0;

    boolean mSession;
    private String mAccountNumber;
    ProfileInformation mProfileInformation;

    Bitmap mProfilePhoto;
    boolean mLoadingPhoto;
    boolean mLoadingInformation;

    private boolean mReveal;

    Validator mValidator;

    /**
     * This view is static, so it is shared by all instances and outlives the fragment's own views.
     */
    static TextView mToolbarTitleTextView;

    public static void removeToolbarTitleTextView()
    {
        MainActivity.Navigation.getToolbar().removeView(mToolbarTitleTextView);
    }

    public static boolean isShowingToolbarTitleTextView()
    {
        // The title counts as showing only while it is attached to the current toolbar.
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
    @Bind(R.id.profile_edit_more_about_me_view)            View                       mProfileEditMoreAboutMeView;

    @Bind(R.id.profile_relationship_status_status_tv)      TextView                   mProfileRelationshipStatusTextView;           // Estado civil
    @Bind(R.id.profile_edit_relationship_status_view)      View                       mProfileEditRelationshipStatusView;
    @Bind(R.id.profile_relationship_status_view)           View                       mProfileRelationshipStatusView;
    @Bind(R.id.profile_edit_relationship_status_spr)       AppCompatSpinner           mProfileEditRelationshipStatusSpinner;        // Editar estado de relación

    @Bind(R.id.profile_phone_number_number_tv)             TextView                   mProfilePhoneNumberTextView;                  // Número de teléfono
    @Bind(R.id.profile_edit_phone_number_view)             View                       mProfileEditPhoneNumberView;
    @Bind(R.id.profile_edit_phone_number_et)               MaskedEditText             mProfileEditPhoneNumberEditText;
    @Bind(R.id.profile_phone_number_view)                  View                       mProfilePhoneNumberView;

    @Bind(R.id.profile_email_tv)                           TextView                   mProfileEmailTextView;                        // Correo electrónico
    @Bind(R.id.profile_edit_email_view)                    View                       mProfileEditEmailView;
    @Bind(R.id.profile_edit_email_et)                      @Email EditText            mProfileEditEmailEditText;
    @Bind(R.id.profile_email_view)                         View                       mProfileEmailView;

    @Bind(R.id.profile_social_unload_view)                 View                       mProfileSocialUnloadView;

    @Bind(R.id.profile_facebook_view)                      View                       mProfileFacebookView;                         // Contenedor de información de Facebook
    @Bind(R.id.profile_edit_facebook_et)                   EditText                   mProfileEditFacebookEditText;                 // Editar cuenta de Facebook
    @Bind(R.id.profile_instagram_view)                     View                       mProfileInstagramView;                        // Contenedor de información de Instagram
    @Bind(R.id.profile_edit_instagram_et)                  EditText                   mProfileEditInstagramEditText;                // Editar cuenta de Instagram
    @Bind(R.id.profile_twitter_view)                       View                       mProfileTwitterView;                          // Contenedor de información de Twitter
    @Bind(R.id.profile_edit_twitter_et)                    EditText                   mProfileEditTwitterEditText;                  // Editar cuenta de Twitter
    @Bind(R.id.profile_linkedin_view)                      View                       mProfileLinkedInView;                         // Contenedor de información de LinkedIn
    @Bind(R.id.profile_edit_linkedin_et)                   EditText                   mProfileEditLinkedInEditText;                 // Editar cuenta de LinkedIn

    @Bind(R.id.profile_fabProgressCircle)                  FABProgressCircle          mProfileFABProgressCircle;
    @Bind(R.id.profile_fab)                                FloatingActionButton       mProfileFab;
    @Bind(R.id.profile_edit_fab)                           FloatingActionButton       mProfileEditFab;

    @Bind(R.id.profile_edit_content)                       View                       mProfileEditContent;
    @Bind(R.id.profile_edit_header_message_tv)             TextView                   mProfileEditHeaderMessageTextView;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The camera result is checked before data, because with EXTRA_OUTPUT the camera may
        // return no Intent. The photo is then read from the known capture file.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK)
        {
            File file = getFileProfilePhoto();
            beginPhotoCrop(Uri.fromFile(file));
        }
        else if (data != null)
        {
            switch (requestCode)
            {
                case 69:
                {
                    handlePhotoCrop(resultCode, data);
                    break;
                }

                case 9162:
                {
                    beginPhotoCrop(data.getData());
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Session data is copied in only for the user's own profile on first creation. That means
        // not in reveal mode, not already in a session, and with no account number set, so a
        // recreated fragment keeps its fields.
        if (!mReveal && !mSession && mAccountNumber == null && Session.isInitialized())
        {
            String accountNumber = Session.getAccountNumber();

            // A null or empty account number leaves mSession false, and onResume then reports that
            // there is no session.
            if (accountNumber != null && !accountNumber.isEmpty())
            {
                mAccountNumber = accountNumber;

                ProfileInformation profileInformation = Session.getProfileInformation();

                if (profileInformation != null)
                {
                    mProfileInformation = profileInformation;

                    // The cached photo is taken only when the cached information says a photo
                    // exists, so a stale bitmap is not shown for a profile without a photo.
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
                    if (mSession)
                    {
                        // This relies on onCreate having set mProfileInformation whenever it set
                        // mSession.
                        assert mProfileInformation != null;

                        // Cached data is drawn at once without animation. The fresh data loaded
                        // below then updates it with animation.
                        updateProfileInformation(false);
                    }

                    // The loads are posted so that they run after initialize() in this same
                    // callback has finished.
                    new Handler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            loadProfileInformation();
                            loadProfilePhoto();
                        }
                    });
                }
                else
                {
                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_session, 0);
                }

                // The FAB circle's behavior is taken off and put back 350 ms later with
                // setLayoutParams, so the layout runs without it during the opening frames.
                final CoordinatorLayout.LayoutParams layoutParams = ((CoordinatorLayout.LayoutParams) mProfileFABProgressCircle.getLayoutParams());
                final CoordinatorLayout.Behavior behavior = layoutParams.r();
                layoutParams.a(null);

                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        layoutParams.a(behavior);
                        mProfileFABProgressCircle.setLayoutParams(layoutParams);
                    }
                }, 350);
            }

            // onStart has already called initComponents() before this point, because onStart
            // always comes before onResume. The listeners and Reveal lists therefore exist by the
            // time initialize() runs.
            initialize();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // This is guarded by isInitialized() so the views are not added to the Reveal lists twice
        // when the fragment restarts.
        if (!isInitialized())
        {
            initComponents();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_main_profile, container, false);
        ButterKnife.a(this, view);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            setStatusBarPadding(mProfileEditContent);
        }

        return view;
    }

    @Override
    public void onValidationSucceeded()
    {
        final String about = StringEscapeUtils.az(mProfileEditAboutEditText.getText().toString());
        TextViewUtils.setTextValidate(mProfileAboutTextView, StringEscapeUtils.aA(about), false);

        final int relationshipStatusIndex = mProfileEditRelationshipStatusSpinner.getSelectedItemPosition();

        // Spinner position 0 is the "no status" entry. It clears the label, but index 0 is still
        // sent to the server.
        TextViewUtils.setTextValidate(mProfileRelationshipStatusTextView, relationshipStatusIndex != 0 ? mProfileEditRelationshipStatusSpinner.getSelectedItem().toString() : "", false);

        // Only digits are kept. An empty result means no phone number, and the read-only label is
        // then cleared rather than showing the mask.
        final String phoneNumber = mProfileEditPhoneNumberEditText.getUnmaskedText().replaceAll("\\D+","");

        TextViewUtils.setTextValidate(mProfilePhoneNumberTextView, phoneNumber.isEmpty() ? "" : mProfileEditPhoneNumberEditText.getText().toString(), false);

        final String email = mProfileEditEmailEditText.getText().toString();

        TextViewUtils.setTextValidate(mProfileEmailTextView, email, false);

        // Edit mode is closed before the request is sent. The reload in either callback then shows
        // what the server actually holds.
        Reveal.showEdit(false);

        // String.replace strips every '/' or '@' in the text, not only the leading tag that the
        // watcher adds. "/ana/b" is sent as "anab".
        String facebookUsername = mProfileEditFacebookEditText.getText().toString().replace(String.valueOf('/'), "");
        String instagramUsername = mProfileEditInstagramEditText.getText().toString().replace(String.valueOf('@'), "");
        String twitterUsername = mProfileEditTwitterEditText.getText().toString().replace(String.valueOf('@'), "");
        String linkedinUsername = mProfileEditLinkedInEditText.getText().toString().replace(String.valueOf('/'), "");

        ApiUtil.Customer.getUpdateProfileInformationService().getResult(
                Session.getAccountNumber(), Session.getPassword(),
                email, phoneNumber,
                about, relationshipStatusIndex,
                facebookUsername, twitterUsername, instagramUsername, linkedinUsername).enqueue(new Callback<Response>()
        {
            @Override
            public void onResponse(retrofit.Response<Response> response, Retrofit retrofit)
            {
                if (response == null || !response.isSuccess())
                {
                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_update_information, 0);
                }

                // The profile is reloaded after both success and failure, so the screen reflects
                // the server rather than the edited fields.
                loadProfileInformation();
            }

            @Override
            public void onFailure(Throwable t)
            {
                if (t != null)
                {
                    t.printStackTrace();
                }
                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_update_information, 0);
                loadProfileInformation();
            }
        });
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors)
    {
        for (ValidationError error : errors)
        {
            final View view = error.getView();

            if (view instanceof EditText)
            {
                // The field's parent container is shaken rather than the field itself.
                new ShakeAnimator().r((View) view.getParent());

                EditText aux = (EditText) view;

                // The caret goes to the end only when the field is not already focused, so an
                // existing selection is kept.
                if (!aux.hasFocus())
                {
                    aux.setSelection(aux.getText().length());
                }

                if (aux.requestFocus())
                {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(aux, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    public void onReveal()
    {
        if (!mReveal)
        {
            mReveal = true;
        }
    }

    public void startSession()
    {
        // This runs only once, for a fragment opened in reveal mode, after the session has become
        // available.
        if (Session.isInitialized() && mReveal && !mSession)
        {
            mSession = true;

            initComponents();

            // The same detach and restore as in onResume, but the behavior comes back after 4000
            // ms.
            final CoordinatorLayout.LayoutParams layoutParams = ((CoordinatorLayout.LayoutParams) mProfileFABProgressCircle.getLayoutParams());
            final CoordinatorLayout.Behavior behavior = layoutParams.r();
            layoutParams.a(null);

            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    layoutParams.a(behavior);
                    mProfileFABProgressCircle.setLayoutParams(layoutParams);
                }
            }, 4000);

            // A non-null account number means the data was already loaded, so the profile is not
            // fetched again.
            if (mAccountNumber == null)
            {
                mAccountNumber = Session.getAccountNumber();
                mProfileInformation = Session.getProfileInformation();

                // When cached information exists it is shown directly and only the photo is
                // fetched. Otherwise the information is fetched, and the photo is not requested
                // here.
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

    private void initComponents()
    {
        mProfileViewRevealAnimator.setOnViewChangedListener(new ViewRevealAnimator.OnViewChangedListener()
        {
            @Override
            public void onViewChanged(int previousIndex, int currentIndex)
            {
                // The options menu is rebuilt whenever the visible child changes, but only while
                // the fragment is attached.
                if (isAdded())
                {
                    getActivity().invalidateOptionsMenu();
                }
            }
        });

        // The shared reveal helper is pointed at this fragment's animator, so the last fragment to
        // initialize owns it.
        Reveal.mViewRevealAnimator = mProfileViewRevealAnimator;

        initProfileComponents();

        if (mSession)
        {
            initProfileEditComponents();
        }
    }

    private void initProfileComponents()
    {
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
            mProfilePhotoCircleImageView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // While a finger is on the photo, both groups of reveal views are disabled.
                    // They are enabled again on up or cancel.
                    if (event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        for (View view : AnimationUtils.Reveal.getViewsToAnimate(false))
                        {
                            if (view.isEnabled())
                            {
                                view.setEnabled(false);
                            }
                        }

                        for (View animatedView : AnimationUtils.Reveal.getViewsToAnimate(true))
                        {
                            if (animatedView.isEnabled())
                            {
                                animatedView.setEnabled(false);
                            }
                        }
                    }
                    else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)
                    {
                        for (View view : AnimationUtils.Reveal.getViewsToAnimate(false))
                        {
                            if (!view.isEnabled())
                            {
                                view.setEnabled(true);
                            }
                        }

                        for (View animatedView : AnimationUtils.Reveal.getViewsToAnimate(true))
                        {
                            if (!animatedView.isEnabled())
                            {
                                animatedView.setEnabled(true);
                            }
                        }
                    }

                    // Returning false lets the touch continue to the view's other handlers.
                    return false;
                }
            });

            mProfileUsernameTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    (new BottomSheet.Builder(getActivity())).title(getString(R.string.profile_pick_mode)).sheet(R.menu.menu_bottomsheet).listener(new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            Intent intent = null;
                            int requestCode = REQUEST_TAKE_PHOTO;

                            switch (which)
                            {
                                case R.id.bottomsheet_gallery:
                                {
                                    intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    requestCode = 9162;
                                    break;
                                }

                                case R.id.bottomsheet_camera:
                                {
                                    Uri uri = Uri.fromFile(getFileProfilePhoto());

                                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                                    break;
                                }
                            }

                            if (intent != null)
                            {
                                // The storage permission check runs only in debug builds, before
                                // the intent starts.
                                if (BuildConfig.DEBUG)
                                {
                                    Application.verifyStoragePermissions(getActivity());
                                }
                                startActivityForResult(intent, requestCode);
                            }

                            // After a pick, the non-animated group is left disabled and the
                            // animated group is enabled.
                            for (View view : AnimationUtils.Reveal.getViewsToAnimate(false))
                            {
                                if (view.isEnabled())
                                {
                                    view.setEnabled(false);
                                }
                            }

                            for (View animatedView : AnimationUtils.Reveal.getViewsToAnimate(true))
                            {
                                if (animatedView.isEnabled())
                                {
                                    animatedView.setEnabled(true);
                                }
                            }
                        }
                    }).show();
                }
            });

            mProfileFab.setImageResource(R.drawable.ic_img_profile_action_save);
            mProfileFab.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Reveal.showEdit(true);
                }
            });
            mProfileFab.setOnTouchListener(AnimationUtils.Reveal.getOnTouchListener());
        }
        else
        {
            mProfileMoreAboutTextView.setText(R.string.profile_more_about_him);

            mProfileEmailView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(Session.CLIPBOARD_LABEL, mProfileEmailTextView.getText().toString()));
                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_email_clipboard, 0);
                    return true;
                }
            });

            mProfilePhoneNumberView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(Session.CLIPBOARD_LABEL, mProfilePhoneNumberTextView.getText().toString()));
                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_phone_number_clipboard, 0);
                    return true;
                }
            });

            mProfileFab.setImageResource(R.drawable.ic_img_profile_action_save_contact);
            mProfileFab.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    saveAsContact();
                }
            });
        }

        AnimationUtils.Scale.hide(mProfileFABProgressCircle, false);

        mProfileFab.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                SnackbarUtils.show(mProfileFABProgressCircle, mSession ? R.string.profile_edit_mode : R.string.profile_save_contact, 0);
                return true;
            }
        });

        mProfileFacebookView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only ACTION_DOWN opens a link. The fallback goes from the app's URI to the web
                // URL in a browser, and finally to the clipboard when nothing can handle it.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    String username = mProfileInformation.getUsernameFacebook();

                    if (username != null && !username.isEmpty())
                    {
                        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                        facebookIntent.setData(Uri.parse("fb://facewebmodal/f?href=" + ProfileInformation.Utils.getFacebookURL() + "/" + username));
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
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_online_link_clipboard, 0);
                                return true;
                            }
                        }
                    }
                }
                // A missing username or a non-down event is not consumed.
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
                        // This URI uses the "/_u/" path. The browser fallback below uses the plain
                        // path.
                        instagramIntent.setData(Uri.parse("http://" + ProfileInformation.Utils.getInstagramURL() + "/_u/" + username));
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
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_online_link_clipboard, 0);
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
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_online_link_clipboard, 0);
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
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_online_link_clipboard, 0);
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
    }

    private void initProfileEditComponents()
    {
        // The title is inflated against the toolbar for its layout params but not attached.
        // Attaching happens elsewhere through the reveal.
        mToolbarTitleTextView = (TextView) getActivity().getLayoutInflater().inflate(R.layout.toolbar_title_view, MainActivity.Navigation.getToolbar(), false);

        Reveal.mProfileEditViewList.add(mToolbarTitleTextView);

        Reveal.mProfileEditViewList.add(mProfileEditAboutEditText);

        Reveal.mProfileEditViewList.add(mProfileEditMoreAboutMeView);

        Reveal.mProfileEditViewList.add(mProfileEditRelationshipStatusView);

        Reveal.mProfileEditViewList.add(mProfileEditPhoneNumberView);

        Reveal.mProfileEditViewList.add(mProfileEditEmailView);

        Reveal.mProfileEditViewList.add(mProfileEditHeaderMessageTextView);

        // Edit-mode views start fully transparent and are shown later by the reveal.
        for (View view : Reveal.mProfileEditViewList)
        {
            if (view != null && view.getAlpha() != 0)
            {
                view.setAlpha(0);
            }
        }

        mValidator = new Validator(this);
        mValidator.setValidationListener(this);

        for (TextView textView : Arrays.asList(mProfileEditAboutEditText, mProfileEditPhoneNumberEditText, mProfileEditEmailEditText, mProfileEditFacebookEditText, mProfileEditInstagramEditText, mProfileEditTwitterEditText, mProfileEditLinkedInEditText))
        {
            TextViewUtils.setSelectionActionModeCallbackDisabled(textView);
        }

        ArrayList<String> items = new ArrayList<>();

        if (mProfileInformation != null)
        {
            // The spinner items follow the enum order, so an item's position equals the status
            // value that is sent and restored.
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
                    // With no profile information, the Spanish labels fall back to the male
                    // grammatical gender.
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

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            mProfileEditRelationshipStatusSpinner.setPopupBackgroundDrawable(CompatibilityUtils.Spinner.getPopupBackgroundDrawable(getActivity()));
        }

        mProfileEditRelationshipStatusSpinner.setAdapter(new SpinnerAdapter(getActivity(), items, R.layout.item_simple_list_item_1, true));

        mProfileEditPhoneNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    // On focus, an empty field is seeded with the default country code.
                    if (mProfileEditPhoneNumberEditText.getUnmaskedText().isEmpty())
                    {
                        mProfileEditPhoneNumberEditText.setMaskedText(RegionUtils.DEFAULT_PHONE_NUMBER_COUNTRY_CODE);
                    }
                }
                else
                {
                    // On blur, a field that holds only the seeded country code is cleared again,
                    // so an untouched field counts as empty.
                    if (mProfileEditPhoneNumberEditText.getUnmaskedText().equalsIgnoreCase(RegionUtils.DEFAULT_PHONE_NUMBER_COUNTRY_CODE))
                    {
                        mProfileEditPhoneNumberEditText.setText("");
                    }
                }
            }
        });

        mProfileEditFab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Validation reports back through onValidationSucceeded or onValidationFailed. The
                // reveal views are disabled right away so they cannot be used meanwhile.
                mValidator.validate();

                for (View view : AnimationUtils.Reveal.getViewsToAnimate(true))
                {
                    if (view.isEnabled())
                    {
                        view.setEnabled(false);
                    }
                }
            }
        });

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
                    // The long-press hint depends on whether the edit FAB currently shows the
                    // upload icon, which is checked by comparing drawable constant states.
                    SnackbarUtils.show(mProfileFABProgressCircle, mProfileEditFab.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.ic_mat_cloud_upload).getConstantState()) ? R.string.profile_edit_save : R.string.profile_edit_mode, 0);
                    return true;
                }
            });
        }

        setSocialTagUsernameTextWatcher(mProfileEditFacebookEditText, '/');
        setSocialTagUsernameTextWatcher(mProfileEditInstagramEditText, '@');
        setSocialTagUsernameTextWatcher(mProfileEditTwitterEditText, '@');
        setSocialTagUsernameTextWatcher(mProfileEditLinkedInEditText, '/');
    }

    private void beginPhotoCrop(Uri uri)
    {
        // The crop is forced to a square of at most 1080 × 1080, the same value as PHOTO_SIZE, and
        // is written to a fixed file in the cache directory.
        CropUtils.of(uri, Uri.fromFile(new File(getActivity().getCacheDir(), "profile_photo.jpg"))).withAspectRatio(1, 1).withMaxResultSize(1080, 1080).start(getActivity().getApplicationContext(), this);
    }

    private void handlePhotoCrop(int resultCode, Intent result)
    {
        switch (resultCode)
        {
            case Activity.RESULT_OK:
            {
                try
                {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), CropUtils.getOutput(result));

                    // Compression may give null, which is reported as no cropped photo.
                    bitmap = BitmapUtils.compress(bitmap, Bitmap.CompressFormat.JPEG, 100);

                    if (bitmap != null)
                    {
                        String encodedPhoto = ProfilePhoto.Utils.getEncoded(bitmap);

                        if (encodedPhoto != null)
                        {
                            // The bitmap shown locally is decoded from the same encoded string
                            // that is uploaded, so the local photo matches what the server
                            // receives.
                            final Bitmap finalPhoto = ProfilePhoto.Utils.getDecoded(encodedPhoto);

                            if (finalPhoto != null)
                            {
                                final String finalEncodedPhoto = encodedPhoto;

                                Runnable onChangePhoto = new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        String accountNumber = Session.getAccountNumber();

                                        // The new photo is applied and cached before the upload
                                        // finishes. A failed upload shows an error but does not
                                        // roll the photo back.
                                        mProfilePhoto = finalPhoto;
                                        mProfileInformation.setPhotoExists(true);

                                        updateProfilePhoto(true);

                                        if (mSession)
                                        {
                                            Session.setProfilePhoto(mProfilePhoto);
                                            Session.setProfileInformation(mProfileInformation);
                                            Session.saveProfileInformation();

                                            MainActivity.Navigation.updateProfilePhoto();

                                        }

                                        ApiUtil.Customer.getUpdateProfilePhotoService().getResult(accountNumber, Session.getPassword(), finalEncodedPhoto).enqueue(new Callback<Response>()
                                        {
                                            @Override
                                            public void onResponse(retrofit.Response<Response> response, Retrofit retrofit)
                                            {
                                                // A successful HTTP response still needs status OK
                                                // in its body. Any other status shows the photo
                                                // error.
                                                if (response != null && response.isSuccess())
                                                {
                                                    Response body = response.body();

                                                    Response.Status status = body.getStatus();

                                                    switch (status)
                                                    {
                                                        case OK:
                                                        {
                                                            mProfileInformation.setPhotoExists(true);

                                                            mProfilePhoto = finalPhoto;
                                                            updateProfilePhoto(true);

                                                            if (mSession)
                                                            {
                                                                Session.setProfilePhoto(mProfilePhoto);
                                                                Session.setProfileInformation(mProfileInformation);
                                                                Session.saveProfileInformation();

                                                                MainActivity.Navigation.updateProfilePhoto();
                                                            }

                                                            break;
                                                        }

                                                        default:
                                                        {
                                                            SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_update_photo, 0);
                                                            break;
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_update_photo, 0);
                                                }
                                            }

                                            @Override
                                            public void onFailure(Throwable t)
                                            {
                                                if (t != null)
                                                {
                                                    t.printStackTrace();
                                                }
                                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_update_photo, 0);
                                            }
                                        });
                                    }
                                };

                                // Only a photo that differs from the current one is applied and
                                // uploaded. Picking an identical image does nothing, and no
                                // message is shown.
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
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_photo_cropped, 0);
                            }
                        }
                        else
                        {
                            SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_photo_cropped, 0);
                        }

                    }
                    else
                    {
                        SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_photo_cropped, 0);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_photo_cropped, 0);
                }
                break;
            }

            case 96:
            {
                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_photo_cropped, 0);
                break;
            }

            default:
            {
                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_cancel_crop, 0);
                break;
            }
        }
    }

    final void loadProfileInformation()
    {
        if (isAdded())
        {
            if (mAccountNumber != null && !mAccountNumber.isEmpty())
            {
                // The flag blocks overlapping requests. It is cleared in both onResponse and
                // onFailure, so later loads can run again.
                if (!mLoadingInformation)
                {
                    mLoadingInformation = true;
                    mProfileFABProgressCircle.show();

                    ApiUtil.Customer.getProfileInformationService().getProfileInformation(mAccountNumber).enqueue(new Callback<ProfileInformation>()
                    {
                        @Override
                        public void onResponse(retrofit.Response<ProfileInformation> response, Retrofit retrofit)
                        {
                            if (response != null && response.isSuccess())
                            {
                                ProfileInformation body = response.body();

                                if (body != null)
                                {
                                    mProfileInformation = body;

                                    // Only the user's own profile is written to the Session and
                                    // the navigation drawer. A profile of another user stays in
                                    // this fragment.
                                    if (mSession)
                                    {
                                        Session.setProfileInformation(mProfileInformation);
                                        Session.saveProfileInformation();

                                        MainActivity.Navigation.updateProfileInformation();
                                    }

                                    updateProfileInformation(true);
                                }
                                else
                                {
                                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_load_information, 0);
                                }
                            }
                            else
                            {
                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_load_information, 0);
                            }

                            mProfileFABProgressCircle.hide();
                            mLoadingInformation = false;
                        }

                        @Override
                        public void onFailure(Throwable t)
                        {
                            mProfileFABProgressCircle.hide();

                            if (t != null)
                            {
                                t.printStackTrace();
                            }

                            SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_load_information, 0);

                            mLoadingInformation = false;
                        }
                    });
                }
            }
            else
            {
                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_account_number, 0);
            }
        }
    }

    final void loadProfilePhoto()
    {
        if (isAdded())
        {
            if (mAccountNumber != null && !mAccountNumber.isEmpty())
            {
                if (!mLoadingPhoto)
                {
                    // This reads mProfileInformation without a null check, so it must be set
                    // before this method is called.
                    if (mProfileInformation.isPhotoExists())
                    {
                        mLoadingPhoto = true;

                        ApiUtil.Customer.getProfilePhotoService().getProfilePhoto(mAccountNumber, false).enqueue(new Callback<ProfilePhoto>()
                        {
                            @Override
                            public void onResponse(retrofit.Response<ProfilePhoto> response, Retrofit retrofit)
                            {
                                if (response != null && response.isSuccess())
                                {
                                    ProfilePhoto body = response.body();

                                    if (body != null)
                                    {
                                        if (mProfileInformation != null)
                                        {
                                            mProfileInformation.setPhotoExists(true);

                                            if (mSession)
                                            {
                                                Session.setProfileInformation(mProfileInformation);
                                                Session.saveProfileInformation();
                                            }
                                        }

                                        mProfilePhoto = body.getPhotoDecoded();

                                        if (mSession)
                                        {
                                            Session.setProfilePhoto(mProfilePhoto);
                                        }

                                        updateProfilePhoto(true);
                                    }
                                    else
                                    {
                                        SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_load_photo, 0);
                                    }
                                }
                                else
                                {
                                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_load_photo, 0);
                                }

                                mLoadingPhoto = false;
                            }

                            @Override
                            public void onFailure(Throwable t)
                            {
                                mLoadingPhoto = false;

                                if (t != null)
                                {
                                    t.printStackTrace();
                                }

                                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_cannot_load_photo, 0);
                            }
                        });
                    }
                    else
                    {
                        // When the profile has no photo, any cached bitmap is dropped so the
                        // default images are shown.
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
                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_error_no_account_number, 0);
            }
        }
    }

    final void updateProfileInformation(boolean reveal)
    {
        if (isAdded())
        {
            if (mProfileInformation != null)
            {
                // The photo is skipped while a photo request is in flight, because that response
                // will call updateProfilePhoto itself.
                if (!mLoadingPhoto)
                {
                    if (mProfileInformation.isPhotoExists())
                    {
                        if (mProfilePhoto != null)
                        {
                            updateProfilePhoto(reveal);
                        }
                    }
                    else
                    {
                        // The information says there is no photo, so any held bitmap is dropped
                        // and the defaults are drawn.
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
                        // For example, "Ana María López" gives "Ana".
                        String firstName = spaceIndex != -1 ? name.substring(0, spaceIndex) : name;

                        TextViewUtils.setTextValidate(mProfileMoreAboutTextView, String.format(getString(R.string.profile_more_about_him_default), firstName), reveal);
                    }
                }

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

                String about = StringEscapeUtils.aA(mProfileInformation.getAbout());

                TextViewUtils.setTextValidate(mProfileAboutTextView, about, reveal);
                TextViewUtils.setText(mProfileEditAboutEditText, about, reveal);

                ProfileInformation.RelationshipStatus relationshipStatus = mProfileInformation.getRelationshipStatus();

                if (relationshipStatus != null)
                {
                    int relationshipStatusIndex = relationshipStatus.getValue();

                    if (relationshipStatusIndex != 0)
                    {
                        // Spanish strings are format patterns filled with the grammatical gender
                        // for the profile's sex. Other languages use the string as it is.
                        if (Application.getLanguage().equalsIgnoreCase("es"))
                        {
                            String aux = String.format(relationshipStatus.toString(), RegionUtils.Language.Spanish.getGrammaticalGender(mProfileInformation.getSex()));

                            TextViewUtils.setTextValidate(mProfileRelationshipStatusTextView, aux, reveal);
                        }
                        else
                        {
                            TextViewUtils.setTextValidate(mProfileRelationshipStatusTextView, relationshipStatus.toString(), reveal);
                        }

                        // The spinner is moved only when it differs, which avoids selection
                        // callbacks and animations that have no effect.
                        if (mProfileEditRelationshipStatusSpinner.getSelectedItemPosition() != relationshipStatusIndex)
                        {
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

                // Only stored numbers of exactly eight characters are formatted and shown, with
                // the default country code in front. Any other length is treated as no number.
                if (localPhoneNumber != null && !localPhoneNumber.isEmpty() && localPhoneNumber.length() == 8)
                {
                    String phoneNumber = "+" + RegionUtils.DEFAULT_PHONE_NUMBER_COUNTRY_CODE + " " + (new PhoneFormat("hn", getActivity())).format(mProfileInformation.getPhoneNumber());

                    TextViewUtils.setTextValidate(mProfilePhoneNumberTextView, phoneNumber, reveal);

                    // The field is not touched while it has focus, so a reload never overwrites
                    // what the user is typing.
                    if (!mProfileEditPhoneNumberEditText.hasFocus())
                    {
                        if (!phoneNumber.isEmpty())
                        {
                            // The country code and all non-digits are removed from the formatted
                            // number so it can be compared with the field's unmasked digits. This
                            // avoids rewriting a field that already holds the same number.
                            phoneNumber = phoneNumber.replace(RegionUtils.DEFAULT_PHONE_NUMBER_COUNTRY_CODE, "").replaceAll("\\D+", "");

                            // This compares the whole unmasked text, because the substring spans
                            // its full length.
                            if (!mProfileEditPhoneNumberEditText.getUnmaskedText().substring(0, mProfileEditPhoneNumberEditText.getUnmaskedText().length()).equalsIgnoreCase(phoneNumber))
                            {
                                // When revealing, the mask is replaced inside the fade-out
                                // callback, so the new digits appear as the field fades rather
                                // than jumping in.
                                if (reveal)
                                {
                                    final String number = phoneNumber;

                                    FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                                    fadeOutAnimator.a(150);
                                    fadeOutAnimator.a(new YoYo.AnimatorCallback()
                                    {
                                        @Override
                                        public void call(Animator animator)
                                        {
                                            mProfileEditPhoneNumberEditText.setMaskedText(number);
                                        }
                                    });
                                    fadeOutAnimator.r(mProfileEditPhoneNumberEditText);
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
                    TextViewUtils.setTextValidate(mProfilePhoneNumberTextView, "", reveal);

                    if (!mProfileEditPhoneNumberEditText.hasFocus())
                    {
                        if (!mProfileEditPhoneNumberEditText.getUnmaskedText().isEmpty())
                        {
                            if (reveal)
                            {
                                FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                                fadeOutAnimator.a(150);
                                fadeOutAnimator.a(new YoYo.AnimatorCallback()
                                {
                                    @Override
                                    public void call(Animator animator)
                                    {
                                        // Eight spaces fill the mask slots so the field shows an
                                        // empty mask instead of leftover digits.
                                        mProfileEditPhoneNumberEditText.setMaskedText("        ");
                                    }
                                });
                                fadeOutAnimator.r(mProfileEditPhoneNumberEditText);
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

                String usernameFacebook = mProfileInformation.getUsernameFacebook();

                if (usernameFacebook != null && !usernameFacebook.isEmpty())
                {
                    // The edit fields show the same leading tag that the text watcher enforces and
                    // that is stripped before saving.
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

                // With reveal, the placeholder fades out first, and the social views are made
                // fully visible in its callback. Without reveal, the switch happens at once.
                if (reveal)
                {
                    if (mProfileSocialUnloadView.getVisibility() != View.GONE)
                    {
                        FadeOutAnimator fadeOutAnimator = new FadeOutAnimator();
                        fadeOutAnimator.a(AnimationUtils.DEFAULT_DURATION_FADE_ANIMATION);
                        fadeOutAnimator.a(new YoYo.AnimatorCallback()
                        {
                            @Override
                            public void call(Animator animator)
                            {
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
                        });
                        fadeOutAnimator.r(mProfileSocialUnloadView);
                    }
                }
                else
                {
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
                // With no profile information, only the subtitle is set. For professors in Spanish
                // it falls back to the male grammatical gender.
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

    final void updateProfilePhoto(boolean reveal)
    {
        if (isAdded())
        {
            if (mProfilePhoto != null)
            {
                if (reveal)
                {
                    // The background and the round photo both get the same animated transition,
                    // lasting DURATION_LOADING_PHOTO_ANIMATION milliseconds.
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
                // With no photo, bundled default images are decoded for the background and the
                // avatar.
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

    final void saveAsContact()
    {
        if (isAdded())
        {
            if (mProfileInformation != null)
            {
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();

                // The raw-contact insert is added first, so index is always 0 here. Every later
                // Data insert back-references that slot to get the new raw contact ID, which means
                // the raw-contact insert must stay first in the list.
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

                // Phone and email rows are added only when present. The name row is always added,
                // even if the name is null.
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
                    Bitmap thumb = this.mProfilePhoto;

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The contact photo is a JPEG at quality 70 of the full bitmap held in
                    // mProfilePhoto.
                    thumb.compress(Bitmap.CompressFormat.JPEG, 70, baos);

                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.CommonDataKinds.Photo.RAW_CONTACT_ID, index)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, baos.toByteArray())
                            .build());
                }

                try
                {
                    ContentProviderResult[] result = getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
                    // Element 0 of the result matches the first operation, the raw-contact insert.
                    // Its URI opens the contact that was just created.
                    startActivity(new Intent(Intent.ACTION_VIEW, result[0].uri));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any failure in the batch, or in opening the result, shows the same "not
                    // available" message.
                    SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_save_contact_not_available, 0);
                }
            }
            else
            {
                SnackbarUtils.show(mProfileFABProgressCircle, R.string.profile_save_contact_not_available, 0);
            }
        }
    }

    final File getFileProfilePhoto()
    {
        // The camera writes to this fixed file, and onActivityResult reads it back from the same
        // path.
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

                // An empty field is left empty so the user can clear it. The tag is added only
                // once there is at least one character.
                if (text.length() > 0)
                {
                    if (text.charAt(0) != tag)
                    {
                        // Setting the text here fires onTextChanged again. On that second pass the
                        // text already starts with the tag, so only the caret moves and the
                        // recursion stops after one level. For example, typing "j" in the Twitter
                        // field gives "@j" with the caret at the end.
                        editText.setText(tag + text);
                        editText.setSelection(editText.getText().length());
                    }
                    else
                    {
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
}
