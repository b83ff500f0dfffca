/*
 * Runs the main phone and tablet screen: a navigation drawer picks which content fragment fills
 * R.id.content, and a progress fragment can be laid over it in R.id.overlay. onCreate opens the
 * database, reads the account to show only the sections it supports, wires the drawer toggle to
 * the fragment back stack, and may schedule a suggestion to switch to the TV interface. A local
 * broadcast receiver, registered only between onResume and onPause, rewrites the messages menu
 * title with a count. Back presses close the overlay first, then the drawer, then pop the back
 * stack, and exit only on a second press within the delay. Results from settings (request code
 * 100) can restart into MainTVActivity, and a non-cancelled result with code 101 opens the IVI
 * movies fragment.
 */
package md.idc.iptv.activity;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import androidx.annotation.NonNull;
import com.google.android.material.navigation.NavigationView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import hotchemi.android.rate.AppRate;

import java.util.concurrent.TimeUnit;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.controlles.ChannelController;
import md.idc.iptv.controlles.DB;
import md.idc.iptv.controlles.FavoritesController;
import md.idc.iptv.controlles.PlayerController;
import md.idc.iptv.controlles.TimeController;
import md.idc.iptv.controlles.VodLoginController;
import md.idc.iptv.entities.login.Account;
import md.idc.iptv.fragments.BaseVodFragment;
import md.idc.iptv.fragments.MessagesListFragment;
import md.idc.iptv.fragments.MoviesFragment;
import md.idc.iptv.fragments.ProgressSupportFragment;
import md.idc.iptv.fragments.TVFragment;
import md.idc.iptv.fragments.ivi.IVIMoviesFragment;
import md.idc.iptv.fragments.megogo.MoviesMegogoFragment;
import md.idc.iptv.listeners.IviListener;
import md.idc.iptv.tv.MainTVActivity;
import md.idc.iptv.util.AnalyticsHelper;
import md.idc.iptv.util.Helper;

public class MainActivity extends AppCompatActivity implements IviListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Window for the second back press that finishes the activity, compared against
     * TimeController.getTime(), which is also measured against a day in milliseconds elsewhere.
     */
    private static final long BACK_PRESS_DELAY = 3000;
    /**
     * Starts at 0, so the first back press on an empty back stack only shows the toast and records
     * the time.
     */
    private long backPressedTime;
    private ProgressSupportFragment mSpinnerFragment;
    private DrawerLayout mDrawer;
    private ActionBarDrawerToggle mToggle;
    private NavigationView mNavigationView;

    // Message things
    private IntentFilter mMessageFilter;
    /**
     * Reads the count as a long extra and narrows it to int; a missing extra gives 0, which falls
     * back to the plain messages title.
     */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final int amount = (int) intent.getLongExtra("messages", 0);
                updateMessageAmount(amount);
            }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legacy_activity_main);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Message things
        mMessageFilter = new IntentFilter("tv.kartinamobile.messages.update");

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mToggle = new ActionBarDrawerToggle(this,
                mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mToggle.syncState();

        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);
        // set version on long click
        ((ImageView) mNavigationView.getHeaderView(0).findViewById(R.id.header_logo)).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final Pair<String, String> ver = Helper.getVersion(MainActivity.this);
                final String m = "Version : " + ver.first + ", code: " + ver.second + ", mw: " +
                        IdcApp.getHost();
                IdcApp.showToast(m);
                return false;
            }
        });
        final TextView m = (TextView) mNavigationView.getHeaderView(0).findViewById(R.id.kartina_ext_link);
        m.setText(Html.fromHtml("<a href=" + getString(R.string.idc_ktv) + ">www.provider.example/tv</a>"));
        // allow clickable link
        m.setMovementMethod(LinkMovementMethod.getInstance());

        // Only on a fresh start, because after recreation the FragmentManager restores the content
        // fragment and opening channels again would replace it.
        if (savedInstanceState == null) {
            mNavigationView.setCheckedItem(R.id.nav_channels);
            mNavigationView.getMenu().performIdentifierAction(R.id.nav_channels,0);
            getSupportActionBar().setTitle(getString(R.string.tv_tab));
        }
        // create DB here
        DB.openDB();
        final Account account = IdcApp.getAccount();
        ChannelController.forceHls(account.getSettings());
        Menu menu = mNavigationView.getMenu();
        // show only supported slides, so check account for all
        menu.findItem(R.id.nav_vod).setVisible(account.getServices().hasVod());
        menu.findItem(R.id.nav_ivi).setVisible(account.getServices().hasIvi());
        menu.findItem(R.id.nav_megogo).setVisible(account.getServices().hasMegogo());
        // messages, rating and sharing slides are always hidden
        menu.findItem(R.id.nav_messages).setVisible(false);
        menu.findItem(R.id.nav_rate_it).setVisible(false);
        menu.findItem(R.id.nav_share).setVisible(false);

        setNavigationView(toolbar);
        checkRateDialog();
        FavoritesController.updateFavorites(this); // prepare favs
        // keep keyboard hidden on start
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The 1500 ms delay lets the screen settle first, and showTvUseDialog checks again whether
        // the activity is still alive when the post runs.
        if (suggestTV()) {
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    showTvUseDialog();
                }
            }, 1500);
        }
        DB.clearEpg();
        // send event
        AnalyticsHelper.sendScreen(AnalyticsHelper.AnalyticsCategory.MAIN_SCREEN);
    }

    /**
     * Toggle back icon instead of drawer
     */
    private void setNavigationView(Toolbar toolbar) {
        // The listener fires only when the back stack changes; with an empty stack the toggle is
        // synced so the drawer icon comes back.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                } else {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    mToggle.syncState();
                }
            }
        });
        // The same toolbar icon acts as up while fragments are stacked and as the drawer opener
        // otherwise.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    mDrawer.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    // Register the receiver for message count updates.
    @Override protected void onResume() {
        // Registering here and unregistering in onPause keeps exactly one registration while the
        // screen is visible, so counts arriving while paused are not shown.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, mMessageFilter);
        // The back stack listener only reacts to changes, so the up arrow state is reapplied on
        // every resume.
        syncToggle();
        mDrawer.addDrawerListener(mToggle);
        super.onResume();
    }

    private void syncToggle() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    // Unregister since the activity is about to be paused.
    @Override protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        mDrawer.removeDrawerListener(mToggle);
        super.onPause();
    }

    @Override protected void onNewIntent(Intent intent) {
        // Search results go only to an attached BaseVodFragment in the content area; with any
        // other fragment the query is dropped.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            final String query = intent.getStringExtra(SearchManager.QUERY);
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
            if (fragment instanceof BaseVodFragment && fragment.isAdded())
                ((BaseVodFragment) fragment).getSearchedMovies(query);
        }
    }

    /**
     * Change visibility of spinner in toolbar and show/hide title
     *
     * @param visible If spinner visible
     */
    public void setSpinnerVisibility(boolean visible) {
        // The title is hidden while the spinner is shown, so the two never share the toolbar.
        findViewById(R.id.spinner).setVisibility(visible ? View.VISIBLE : View.GONE);
        getSupportActionBar().setDisplayShowTitleEnabled(!visible);
    }

    public Spinner getSpinner() {
        return (Spinner) findViewById(R.id.spinner);
    }


    private void checkRateDialog() {
        // AppRate counts launches through monitor(); the dialog appears after 7 days from install
        // and 10 launches, with a 2-day reminder after a later choice.
        AppRate.with(this)
                .setInstallDays(7)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .monitor();
        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    private void updateMessageAmount(int amount) {
        final MenuItem item = mNavigationView.getMenu().findItem(R.id.nav_messages);
        // For example amount 3 formats messages_alt with "3", while 0 or a negative value gives
        // the plain messages string.
        final String headline = amount > 0 ?
                getString(R.string.messages_alt, String.valueOf(amount)) :
                getString(R.string.messages);
        item.setTitle(headline);
    }

    @Override
    public void onBackPressed() {
        // Order of precedence: a visible progress overlay is hidden first, then an open drawer is
        // closed, and only then does back navigation happen.
        if (mSpinnerFragment != null && mSpinnerFragment.isAdded() && mSpinnerFragment.isVisible()) {
            hideProgress();
            return;
        }
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
            // With a content fragment whose view exists, the back stack is popped first; only when
            // nothing was popped does the double-press exit apply.
            if (fragment != null && fragment.getView() != null) {
                if (!getSupportFragmentManager().popBackStackImmediate()) {
                    // Example: a press at 10000 records 10000; a second at 12000 passes 13000 >
                    // 12000 and finishes; a press at 14000 instead shows the toast again and
                    // records 14000.
                    if (backPressedTime + BACK_PRESS_DELAY > TimeController.getTime())
                        finish();
                    else {
                        IdcApp.showToast(this, getString(R.string.back_pressed));
                        backPressedTime = TimeController.getTime();
                    }
                }
            } else {
                // Without a content view, the platform default back handling runs.
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Item ids not listed here only close the drawer; IVI entry is handed to
        // VodLoginController instead of opening a fragment directly.
        switch (item.getItemId()) {
            case R.id.nav_channels:
                setFragment(new TVFragment());
                break;
            case R.id.nav_vod:
                setFragment(new MoviesFragment());
                break;
            case R.id.nav_ivi:
                VodLoginController.requestIviEntry(item.getItemId(), this);
                break;
            case R.id.nav_megogo:
                setFragment(new MoviesMegogoFragment());
                break;
            case R.id.nav_messages:
                setFragment(new MessagesListFragment());
                break;
            case R.id.nav_settings:
                // Request code 100 is matched in onActivityResult to decide on switching to the TV
                // interface.
                startActivityForResult(new Intent(this, PreferencesActivity.class), 100);
                break;
            case R.id.nav_rate_it:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.google_play))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.app_not_found), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.nav_share:
                try {
                    sendEmailToFriend();
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.app_not_found), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // The drawer closes for every item, and returning true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // switch to TV ui
            if (resultCode == 10 && data.getBooleanExtra(getString(R.string.tv_ui_key), false)) {
                final Intent intent = getIntent();
                intent.setClass(this, MainTVActivity.class);
                finish();
                this.startActivity(intent);
            }
        } else if (requestCode == 101 && resultCode != RESULT_CANCELED) {
            // IVI auth
            setFragment(new IVIMoviesFragment());
        }
    }


    /**
     * Pops at most the top back stack entry, then replaces the content without adding to the back
     * stack, so top-level sections never stack on each other.
     */
    private void setFragment(Fragment fragment) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
            getSupportFragmentManager().popBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }


    /**
     * Opens the email client app to send email to friend
     */
    private void sendEmailToFriend() {
        // A chooser is used so the user picks the sending app; if none can handle it, the caller
        // catches ActivityNotFoundException.
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subj));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_text));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.sending_email)));
    }

    /**
     * Shows dialog to suggest TV ui
     */
    private void showTvUseDialog() {
        // Needed because this runs from a delayed post and the activity may already be finishing,
        // or destroyed by a configuration change.
        if (isFinishing() || isDestroyed())
            return;
        // One editor is shared by the checkbox and the OK button; each writes its own key and
        // applies at once.
        final SharedPreferences.Editor editor = IdcApp.getPrefs().edit();
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogLightStyle);
        final View v = View.inflate(this, R.layout.tv_suggest_dialog, null);
        final CheckBox dontShowAgain = (CheckBox) v.findViewById(R.id.suggest_tv_check);
        dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored flag follows the checkbox state, so unchecking it again re-enables
                // the suggestion.
                editor.putBoolean(getString(R.string.suggest_tv_key), dontShowAgain.isChecked());
                editor.apply();
            }
        });
        builder.setView(v);
        builder.setTitle(getString(R.string.attention));
        builder.setMessage(getString(R.string.tv_use));
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Stores the TV interface choice before finishing and starting MainTVActivity.
                editor.putBoolean(getString(R.string.tv_ui_key), true);
                editor.apply();
                final Intent intent = new Intent(MainActivity.this, MainTVActivity.class);
                MainActivity.this.finish();
                MainActivity.this.startActivity(intent);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The show time is recorded before the dialog appears, so the next suggestion waits
        // another day whatever the user picks.
        editor.putLong(getString(R.string.suggest_tv_time), TimeController.getTime());
        editor.apply();
        builder.show();
    }

    /**
     * Checks if TV UI should be suggested
     */
    private boolean suggestTV() {
        final SharedPreferences prefs = IdcApp.getPrefs();
        boolean timeElapsed = false;
        // check when last time dialog shown
        if (!prefs.contains(getString(R.string.suggest_tv_time))) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(getString(R.string.suggest_tv_time), TimeController.getTime());
            editor.apply();
            timeElapsed = true;
        } else {
            final long diff = TimeController.getTime() - prefs.getLong(getString(R.string.suggest_tv_time), 0);
            // Example: a stored time 25 hours ago gives a diff above 86400000 ms and allows the
            // suggestion; 23 hours ago does not.
            if (diff > TimeUnit.DAYS.toMillis(1)) {
                timeElapsed = true;
            }
        }
        final boolean suggest = !prefs.getBoolean(getString(R.string.suggest_tv_key), false);
        // All four must hold: API level above 17, a tablet, the user has not opted out, and at
        // least a day since the last suggestion.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 && IdcApp.isTablet() && suggest && timeElapsed;
    }

    @Override
    public void onDestroy() {
        // Closes the database opened in onCreate.
        DB.closeDb();
        super.onDestroy();
    }


    public void showProgress() {
        // The overlay fragment is created once and reused afterwards; commitAllowingStateLoss lets
        // this run even after the state has been saved.
        if (isFinishing()) return;
        if (mSpinnerFragment == null) {
            mSpinnerFragment = new ProgressSupportFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.overlay, mSpinnerFragment).commitAllowingStateLoss();
        } else
            getSupportFragmentManager().beginTransaction().show(mSpinnerFragment).commitAllowingStateLoss();
    }

    public void hideProgress() {
        // Does nothing before the first showProgress, since there is no overlay to hide yet.
        if (isFinishing() || mSpinnerFragment == null) return;
        getSupportFragmentManager().beginTransaction().hide(mSpinnerFragment).commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Only delegates to the superclass and adds no behaviour.
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override public void onResult(int code, String message) {
        // The code argument is ignored; the message is passed straight to the IVI promo display.
        PlayerController.showIviPromo(this, message);
    }
}
