/*
 * Guards the private gallery with a drawn 3x3 pattern and a pin: on first use the pattern is drawn
 * twice, then the pin is typed twice, and once both are saved a matching pattern opens
 * PrivateGalleryFragment. Completed drawings go from the pattern listener into setupPassword, and
 * keyboard Enter or Done goes into doneClick. Both compare the input with the values read through
 * SharedPrefUtils, or with passwordTemp and tempPin, which hold a first entry while it waits for
 * confirmation. setPassword and setPin swap the visible container and pick the heading or hint for
 * the current state. forgetPassword leads to pin entry, from which pattern setup can start over.
 */
package com.BribeNor.PhotoPerfectSelfie.gallery.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.BribeNor.PhotoPerfectSelfie.R;
import com.BribeNor.PhotoPerfectSelfie.gallery.baseclass.BaseActivity;
import com.BribeNor.PhotoPerfectSelfie.gallery.utility.SharedPrefUtils;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

/**
 * This is Privacy Fragment. It is used to set password for the application as well as
 * authenticate the password.
 */
public class PrivacyFragment extends Fragment {

    @BindView(R.id.tvHeading)
    TextView tvHeading;

    @BindView(R.id.patternLockView)
    PatternLockView mPatternLockView;

    @BindView(R.id.contPattern)
    View contPattern;

    @BindView(R.id.contPin)
    View contPin;

    @BindView(R.id.etPin)
    EditText etPin;

    @BindView(R.id.inputLayout)
    TextInputLayout inputLayout;

    /**
     * Stored values are read again on every check rather than cached, so what SharedPrefUtils
     * holds at that moment decides which setup or check step the user is on.
     */
    private SharedPrefUtils sharedPrefUtils;

    /**
     * First pattern drawn while no pattern is saved; non-null means the next drawing is treated as
     * the confirmation.
     */
    private String passwordTemp;

    /**
     * First pin typed while no pin is saved; non-null means the next entry must equal it before it
     * is stored.
     */
    private String tempPin;

    // handler to delay the particular task
    private Handler handler;


    /**
     * life cycle method. check description
     * <p>
     * to view description :
     * hover over the method and press "ctr+q" for windows
     * or "Cmd+J" for mac
     *
     * @param savedInstanceState instance state
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefUtils = SharedPrefUtils.getInstance();
        // Created in onCreate on the main thread, so postDelayed runs gotoNormalState on the main
        // looper, where the views may be touched.
        handler = new Handler();
    }

    /**
     * life cycle method. check description
     * <p>
     * to view description :
     * hover over the method and press "ctr+q" for windows
     * or "Cmd+J" for mac
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_privacy, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * life cycle method. check description
     * <p>
     * to view description :
     * hover over the method and press "ctr+q" for windows
     * or "Cmd+J" for mac
     *
     * @param view               view of the fragment
     * @param savedInstanceState instance state
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Three dots per side gives the 3x3 grid the user draws on.
        mPatternLockView.setDotCount(3);
        mPatternLockView.setDotNormalSize((int) ResourceUtils.getDimensionInPx(getActivity(), R.dimen.pattern_lock_dot_size));
        mPatternLockView.setDotSelectedSize((int) ResourceUtils.getDimensionInPx(getActivity(), R.dimen.pattern_lock_dot_selected_size));
        mPatternLockView.setPathWidth((int) ResourceUtils.getDimensionInPx(getActivity(), R.dimen.pattern_lock_path_width));
        mPatternLockView.setAspectRatioEnabled(true);
        mPatternLockView.setAspectRatio(PatternLockView.AspectRatio.ASPECT_RATIO_HEIGHT_BIAS);
        // Starts in CORRECT mode; setupPassword switches to WRONG on a mismatch and
        // gotoNormalState puts CORRECT back.
        mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        mPatternLockView.setDotAnimationDuration(150);
        mPatternLockView.setPathEndAnimationDuration(100);
        // Correct and normal states share black, so only the WRONG mode, set after a failed match,
        // shows a different colour.
        mPatternLockView.setCorrectStateColor(ResourceUtils.getColor(getActivity(), R.color.black));
        mPatternLockView.setNormalStateColor(ResourceUtils.getColor(getActivity(), R.color.black));
        mPatternLockView.setWrongStateColor(ResourceUtils.getColor(getActivity(), R.color.wrongPatternColor));
        mPatternLockView.setInStealthMode(false);
        mPatternLockView.setTactileFeedbackEnabled(true);
        mPatternLockView.setInputEnabled(true);
        // Every completed drawing reaches setupPassword through this listener's onComplete.
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
        // A stored pattern is asked for first, also when its pin was never set
        setPassword();
        // Runs after setPassword has made the pattern container visible, so the forget-password
        // menu appears here only when a pin is already saved.
        setActionBar();
        etPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Accepts a hardware Enter key-down or the keyboard's Done action; for an editor
                // action not caused by an Enter key the event is null, hence the null check.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN)
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    doneClick();
                }
                // Returning false leaves the action unconsumed, so the default handling still runs
                // after doneClick.
                return false;
            }
        });
    }

    //pattern listener
    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress: " + progressPattern.size() + " dots");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // The dot list becomes a string so it can be compared with, and stored as, the saved
            // password.
            String password = PatternLockUtils.patternToString(mPatternLockView, pattern);
            Log.d(getClass().getName(), "Pattern complete");
            setupPassword(password);
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    //set password
    private void setupPassword(String password) {
        // Three cases follow: nothing saved and no first drawing yet, nothing saved with a first
        // drawing pending, or a saved pattern to check against.
        String savedPassword = sharedPrefUtils.getPassword(getActivity());
        if (savedPassword == null && this.passwordTemp == null) {
            this.passwordTemp = password;
            tvHeading.setText(R.string.confirmYourPassword);
            mPatternLockView.clearPattern();
        } else if (savedPassword == null) {
            // On a mismatch passwordTemp is kept, so each retry must repeat the first drawing.
            if (this.passwordTemp.equals(password)) {
                sharedPrefUtils.setPassword(getActivity(), password);
                Toast.makeText(getActivity(), R.string.passwordSetSuccessfull, Toast.LENGTH_SHORT).show();
                // The pattern is saved before pin setup starts; if the user leaves now, the next
                // visit takes the saved-pattern branch and, with no pin yet, comes back to setPin.
                setPin();
            } else {
                tvHeading.setText(R.string.wrongTryAgain);
                mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                // The WRONG state stays on screen for 1200 ms before gotoNormalState clears the
                // grid and resets the heading.
                handler.postDelayed(gotoNormalState, 1200);
            }
        } else {
            if (savedPassword.equals(password)) {
                // A matching pattern with no saved pin goes to pin setup instead of the gallery,
                // so from this fragment the gallery opens only once a pin exists.
                if (sharedPrefUtils.getPin(getActivity()) == null) setPin();
                else authenticated();
            } else {
                tvHeading.setText(R.string.wrongTryAgain);
                mPatternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                handler.postDelayed(gotoNormalState, 1200);
            }
        }
    }

    //runnable to change the view mode to normal
    private Runnable gotoNormalState = new Runnable() {
        @Override
        public void run() {
            // The delayed run can fire after the fragment has left its activity; returning early
            // avoids working without a context.
            if (getActivity() == null) return;
            // With no pattern saved this can only follow a failed confirmation, so the confirm
            // heading is shown again.
            if(sharedPrefUtils.getPassword(getActivity())==null)
                tvHeading.setText(R.string.confirmYourPassword);
            else tvHeading.setText(R.string.pleaseDrawThePassword);
            mPatternLockView.clearPattern();
            mPatternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
        }
    };

    /**
     * show the pattern views and set the heading for the current password state
     */
    private void setPassword() {
        // Also reached after a correct pin has cleared both stored values, in which case the
        // heading becomes the set-password prompt.
        contPattern.setVisibility(View.VISIBLE);
        contPin.setVisibility(View.GONE);
        String password = sharedPrefUtils.getPassword(getActivity());
        if (password == null && passwordTemp != null) {
            tvHeading.setText(R.string.confirmYourPassword);
        } else if (password == null) tvHeading.setText(R.string.pleaseSetYourPassword);
        else tvHeading.setText(R.string.pleaseDrawThePassword);
    }

    /**
     * Switches to pin entry and hides the forget-password menu, then picks the hint: set when
     * nothing is saved or pending, confirm when a first entry is pending, enter when a pin is
     * saved.
     */
    private void setPin() {
        ((BaseActivity) getActivity()).showMenuForgetPassword(false);
        contPattern.setVisibility(View.GONE);
        contPin.setVisibility(View.VISIBLE);
        String savedPin = sharedPrefUtils.getPin(getActivity());
        if (savedPin == null && tempPin == null) {
            inputLayout.setHint(getString(R.string.setPin));
        } else if (savedPin == null)
            inputLayout.setHint(getString(R.string.confirmPin));
        else inputLayout.setHint(getString(R.string.enterPin));
    }

    private void doneClick() {
        // Input is trimmed and the field emptied before any check; fewer than four characters
        // after trimming is rejected without changing any state.
        String pin = etPin.getText().toString().trim();
        etPin.setText("");
        if (pin.length() < 4) {
            etPin.setError("enter 4 digit");
        } else {
            String savedPin = sharedPrefUtils.getPin(getActivity());
            // Example: typing 1234 with nothing saved stores it in tempPin and setPin switches the
            // hint to confirm; typing 1234 again saves it and opens the gallery, while 1235 shows
            // the mismatch error and keeps tempPin.
            if (savedPin == null && tempPin == null) {
                tempPin = pin;
                setPin();
            } else if (savedPin == null) {
                if (tempPin.equals(pin)) {
                    sharedPrefUtils.setPin(getActivity(), pin);
                    authenticated();
                } else {
                    etPin.setError("Pin doesn't match");
                }
            } else {
                // a correct pin resets both pattern and pin so they can be set again
                if (savedPin.equals(pin)) {
                    sharedPrefUtils.setPassword(getActivity(), null);
                    this.passwordTemp = null;
                    sharedPrefUtils.setPin(getActivity(), null);
                    this.tempPin = null;
                    setPassword();
                } else {
                    etPin.setError("Wrong pin");
                }
            }
        }
    }

    /**
     * if the pattern lock is authenticated, then this method should be called
     */
    private void authenticated() {
        // Clears the drawn grid, then has the host activity replace this fragment with
        // PrivateGalleryFragment, passing both class names and no arguments.
        mPatternLockView.clearPattern();
        ((BaseActivity) getActivity()).replaceFragment(PrivateGalleryFragment.class.getName(), PrivacyFragment.class.getName(), null);
    }

    /**
     * set the action bar
     */
    public void setActionBar() {
        // The menu is offered only when a pin exists to fall back on and the pattern screen is
        // showing; setPin hides it again when pin entry opens.
        if (sharedPrefUtils.getPin(getActivity()) != null && contPattern.getVisibility() == View.VISIBLE)
            ((BaseActivity) getActivity()).showMenuForgetPassword(true);
        else
            ((BaseActivity) getActivity()).showMenuForgetPassword(false);
    }

    /**
     * forget password should be called when forget button is called in toolbar
     */
    public void forgetPassword() {
        // With a saved pin the hint asks for it; doneClick then handles the typed value.
        setPin();
    }


    /**
     * on back pressed method should be called when child class intercept onbackpressed method
     */
    public void onBackPressed() {
        // Finishes the host activity, running any shared-element return transition, instead of
        // returning to an earlier fragment.
        getActivity().supportFinishAfterTransition();
    }

}
