/*
 * Runs the account entry screens inside a ViewPager and logs the user in. The constructor calls
 * authorize at once, which reads preference flags to choose the first page or, when the auto-in
 * flag is set, sends a login request with stored parameters. The init*View methods wire each
 * page's widgets, and initLoginView must run before processLogin because it sets the text fields,
 * the checkbox and mSwitcher. A successful login opens the TV or phone main activity and finishes
 * this one. mHandler holds a single delayed page switch, which is cancelled when a response
 * arrives and in onResume.
 */
package md.idc.iptv.controlles;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import com.google.android.material.textfield.TextInputEditText;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.ContentLoadingProgressBar;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.activity.AccountActivity;
import md.idc.iptv.activity.MainActivity;
import md.idc.iptv.entities.login.Account;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.tv.MainTVActivity;
import md.idc.iptv.util.AnalyticsHelper;
import md.idc.iptv.util.ErrorHelper;

public class EntranceController {

    private final AccountActivity mActivity;
    private final ViewPager mPager;
    /**
     * Built in the constructor, so it posts to the looper of the thread that creates the
     * controller; its only task is the one-second delayed switch queued by authorize, which
     * removeCallbacksAndMessages(null) cancels.
     */
    private final Handler mHandler;

    /**
     * Set only by initLoginView; until then it is null and the loading helpers return early. Its
     * current child starts as the login button and its next child is the progress bar.
     */
    private ViewSwitcher mSwitcher;
    private TextInputEditText mUserName;
    private TextInputEditText mPassword;
    private CheckBox chRemember;

    public EntranceController(AccountActivity activity, ViewPager vpPager) {
        this.mActivity = activity;
        this.mHandler = new Handler();
        this.mPager = vpPager;
        // Runs before any init*View call, so an auto-login answer can arrive while mSwitcher is
        // still null; start/stopLoadingAnimation allow for that.
        authorize();
    }

    public void initSplashView() {

    }

    public void initChooseAccountView() {
        ((TextView)mActivity.findViewById(R.id.question)).setText(mActivity.getString(R.string.entrance_question_idc, ""));

        mActivity.findViewById(R.id.positive_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPager.setCurrentItem(2, true);
            }
        });

        mActivity.findViewById(R.id.negative_fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the address in R.string.idc_ktv with any app that handles ACTION_VIEW;
                    // the catch turns "no such app" into a short toast instead of a crash.
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(mActivity.getString(R.string.idc_ktv))));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.app_not_found), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void initLoginView() {

        TextView inputPostfix = mActivity.findViewById(R.id.postfix);
        inputPostfix.setVisibility(View.VISIBLE);
        inputPostfix.setText(mActivity.getString(R.string.idc));

        mUserName = mActivity.findViewById(R.id.existing_acc_username_text);
        mPassword = mActivity.findViewById(R.id.existing_acc_pass_text);
        // Numeric keyboard for the password; the transformation method masks the digits, which
        // TYPE_CLASS_NUMBER alone would show.
        mPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        chRemember = mActivity.findViewById(R.id.remember_me_check);
        // The whole remember-me row forwards its tap to the checkbox, so tapping the label also
        // toggles it.
        mActivity.findViewById(R.id.remember_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chRemember.performClick();
            }
        });

        mSwitcher = mActivity.findViewById(R.id.switcher);
        Animation in = AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(mActivity, android.R.anim.fade_out);

        mSwitcher.setInAnimation(in);
        mSwitcher.setOutAnimation(out);
        View viewById = mSwitcher.getCurrentView();
        // The login button: both fields must be non-empty before anything is sent, and an empty
        // one stops the click with a toast.
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUserName.getText().toString().equals("")) {
                    IdcApp.showToast(mActivity, mActivity.getString(R.string.login_not_empty));
                    return;
                }
                if (mPassword.getText().toString().equals("")) {
                    IdcApp.showToast(mActivity, mActivity.getString(R.string.pass_not_empty));
                    return;
                }

                hideKeyboard(mUserName);
                hideKeyboard(mPassword);
                // getLoginParams(false) supplies the base parameters, and login and pass from the
                // fields are added on top.
                Map<String, String> params = Account.getLoginParams(false);
                params.put("login", mUserName.getText().toString());
                params.put("pass", mPassword.getText().toString());
                processLogin(params);
            }
        });

        // The switcher's second child must be a ContentLoadingProgressBar or this cast throws; its
        // spinner is tinted white only when it has a drawable.
        ContentLoadingProgressBar progress = (ContentLoadingProgressBar) mSwitcher.getNextView();
        if (progress.getIndeterminateDrawable() != null) {
            progress.getIndeterminateDrawable().setColorFilter(mActivity.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        }

        // Prefills the fields only when rememberMe is true and both keys exist; processLogin sets
        // rememberMe after a successful login with the box ticked.
        if (IdcApp.getPrefs().getBoolean("rememberMe", false) && IdcApp.getPrefs().contains("login")
                && IdcApp.getPrefs().contains("pass")) {
            mUserName.setText(IdcApp.getPrefs().getString("login", ""));
            mPassword.setText(IdcApp.getPrefs().getString("pass", ""));
        }
    }

    /**
     * The flags are checked in a fixed order and the first match wins: subscription goes to page 1
     * with back hidden, buy goes to page 1 with back shown, entrance goes to page 2 with back
     * shown, and a missing auto-in flag goes to page 1 with back hidden. Each of these paths
     * clears the three entrance flags. Only when none match is an automatic login attempted.
     */
    private void authorize() {
        if (IdcApp.getPrefs().getBoolean(mActivity.getString(R.string.subscription_key), false)) {
            mPager.setCurrentItem(1, true);
            mActivity.setBackVisible(false);
            clearEntranceKey(mActivity);

            return;
        }

        if (IdcApp.getPrefs().getBoolean(mActivity.getString(R.string.buy_key), false)) {
            mPager.setCurrentItem(1, true);
            mActivity.setBackVisible(true);
            clearEntranceKey(mActivity);
            return;
        }

        if (IdcApp.getPrefs().getBoolean(mActivity.getString(R.string.entrance_key), false)) {
            mPager.setCurrentItem(2, true);
            mActivity.setBackVisible(true);
            clearEntranceKey(mActivity);
            return;
        }

        if (!IdcApp.getPrefs().getBoolean(mActivity.getString(R.string.auto_in_key), false)) {
            mPager.setCurrentItem(1, true);
            mActivity.setBackVisible(false);
            clearEntranceKey(mActivity);

            return;
        }

        // Auto-login uses getLoginParams(true), so the credentials come from stored data rather
        // than the fields.
        IdcTvRequest request
                = new IdcTvRequest<>(ConnectionHelper.getLoginUrl(),
                Account.class, Account.getLoginParams(true), new IdcTvRequest.Listener<Account>() {
            @Override
            public void onResponse(Account response, IdcTvRequest request) {
                if (mActivity.isFinishing()) {
                    return;
                }

                // Cancels the pending one-second switch, so an answer that arrives within a second
                // never shows page 3 or the spinner.
                mHandler.removeCallbacksAndMessages(null);
                stopLoadingAnimation();
                // When the server reports an error, the user is moved to page 3 to log in by hand.
                if (ErrorHelper.requestKartinaError(mActivity, response.getError(), request)) {
                    mPager.setCurrentItem(3, true);
                    return;
                }
                DB.saveAccount(response);
                startApp();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mActivity.isFinishing()) {
                    return;
                }

                mHandler.removeCallbacksAndMessages(null);
                stopLoadingAnimation();
                mPager.setCurrentItem(3, true);
                ErrorHelper.requestError(mActivity, error);
            }
        });
        IdcApp.getInstance().addToRequestQueue(request, "login");
        // Only if no answer has come after 1000 ms does the pager move to page 3 and show the
        // spinner; both callbacks cancel this runnable first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPager.setCurrentItem(3, true);
                startLoadingAnimation();
            }
        }, 1000);
    }

    /**
     * showNext just swaps the two children, so the id check makes the call idempotent: a second
     * start does not flip back to the button.
     */
    private void startLoadingAnimation() {
        if (mSwitcher == null) {
            return;
        }
        if (mSwitcher.getCurrentView().getId() == R.id.existing_acc_login) {
            mSwitcher.showNext();
        }
    }

    private void stopLoadingAnimation() {
        if (mSwitcher == null){
            return;
        }
        if (mSwitcher.getCurrentView().getId() == R.id.progress) {
            mSwitcher.showNext();
        }
    }

    private void startApp() {
        // A saved tv_ui_key choice overrides device detection. For example, a TV with the key
        // stored as false still opens MainActivity.
        boolean tvUi = IdcApp.getPrefs().contains(mActivity.getString(R.string.tv_ui_key)) ?
                IdcApp.getPrefs().getBoolean(mActivity.getString(R.string.tv_ui_key), false) :
                IdcApp.isTV();

        // Re-arms the parent-code prompt that ParentController reads, so the first protected
        // channel in the new session asks again.
        PreferencesController.setValue("askParentCode", true);
        AnalyticsHelper.sendEvent(AnalyticsHelper.AnalyticsCategory.ACCOUNT,
                AnalyticsHelper.AnalyticsEvent.LOGGED);
        Intent intent = new Intent(mActivity, tvUi ? MainTVActivity.class : MainActivity.class);
        mActivity.startActivity(intent);
        // Finishing removes the entrance screens from the back stack.
        mActivity.finish();
    }

    public void processLogin(Map<String, String> params) {
        // Copies the parameters into the fields, so a caller passing its own map also leaves the
        // password field filled for the save step below.
        mUserName.setText(params.get("login"));
        mPassword.setText(params.get("pass"));
        // The old session and the auto-in flag are cleared before sending, so a failed attempt
        // does not auto-login on the next launch; the flag returns only on success with
        // remember-me ticked.
        Account.clearSession();
        SharedPreferences.Editor editor = IdcApp.getPrefs().edit();
        editor.remove(mActivity.getString(R.string.auto_in_key));
        editor.apply();
        startLoadingAnimation();
        IdcTvRequest request = new IdcTvRequest<>(
                ConnectionHelper.getLoginUrl(),
                Account.class, params, new IdcTvRequest.Listener<Account>() {
            @Override
            public void onResponse(Account response, IdcTvRequest request) {
                clearEntranceKey(mActivity);
                // On a server error, the spinner goes back to the button and only the password is
                // cleared, which keeps the login for a retry.
                if (ErrorHelper.requestKartinaError(mActivity, response.getError(), request)) {
                    stopLoadingAnimation();
                    // reset password
                    mPassword.setText("");
                    return;
                }
                // Remember-me stores the account with the password and sets both rememberMe and
                // auto-in, which authorize and initLoginView read on the next start.
                if (chRemember.isChecked()) {
                    Account.saveAccountData(mPassword.getText().toString(), response);
                    PreferencesController.setValue("rememberMe", true);
                    PreferencesController.setValue(R.string.auto_in_key, true);
                }
                DB.saveAccount(response);
                startApp();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mActivity.isFinishing()) {
                    return;
                }
                stopLoadingAnimation();
                ErrorHelper.requestError(mActivity, error);
            }
        });

        IdcApp.getInstance().addToRequestQueue(request, "login");
    }

    /**
     * Writes false to all three flags rather than removing them, and leaves the auto-in key
     * untouched.
     */
    public static void clearEntranceKey(Activity activity) {
        SharedPreferences.Editor editor = IdcApp.getPrefs().edit();
        editor.putBoolean(activity.getString(R.string.subscription_key), false);
        editor.putBoolean(activity.getString(R.string.buy_key), false);
        editor.putBoolean(activity.getString(R.string.entrance_key), false);
        editor.apply();
    }

    private void hideKeyboard(EditText view) {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(
                Activity.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case the keyboard is left as it is.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }
    }

    public void onResume() {
        // Drops the pending delayed page switch so it cannot fire after the activity comes back.
        mHandler.removeCallbacksAndMessages(null);
    }
}
