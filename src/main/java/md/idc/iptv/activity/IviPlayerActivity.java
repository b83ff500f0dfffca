/*
 * Full-screen video playback screen built on the IviPlayer SDK. The static playContent launcher
 * packs session parameters into an Intent, and processIntent reads them back and checks them. On
 * the first onResume, initPlayer creates the player inside player_layout and startAsync begins
 * playback. The listener given to the factory moves player events onto the UI thread, where they
 * drive the seek bar, time labels, loader, subtitles, play/pause icon and the popup entries for
 * language, quality and subtitles. Controls and the info overlay appear on touch, key or seek and
 * are hidden again by runnables on one shared Handler, while each lifecycle step is forwarded to
 * the player.
 */
package md.idc.iptv.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import junit.framework.Assert;

import md.idc.iptv.R;
import md.idc.iptv.util.AnalyticsHelper;
import md.idc.iptv.util.Strings;
import md.idc.iptv.util.UiTools;

import ru.valvonex.sdk.IviPlayer;
import ru.valvonex.sdk.IviPlayerError;
import ru.valvonex.sdk.IviPlayerFactory;
import ru.valvonex.sdk.IviPlayerListener;
import ru.valvonex.sdk.IviPlayerLocalization;
import ru.valvonex.sdk.IviPlayerQuality;
import ru.valvonex.sdk.IviPlayerTimedText;
import ru.valvonex.utils.DateUtils;

/**
 * mPlayer is created lazily: it is null before the first onResume or onNewIntent and again after
 * onDestroy, which is why lifecycle hooks, dialogs and the play/pause button check it before use.
 */
public class IviPlayerActivity extends AppCompatActivity {

    /**
     * Intent extra names shared by playContent, which writes them, and processIntent, which reads
     * them; both sides must use the same constants or the values arrive as null or 0.
     */
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_K = "k";
    private static final String KEY_K1 = "k_1";
    private static final String KEY_K2 = "k_2";
    private static final String KEY_SESSION = "session";
    private static final String KEY_CONTENT_ID = "content_id";
    private static final String TITLE = "title";
    private static final String KEY_TRAILER_ID = "trailer_id";

    /**
     * The single SDK player for this screen; every view update flows from its listener callbacks
     * installed in initPlayer.
     */
    private IviPlayer mPlayer;


    /**
     * Values copied from the Intent by processIntent and passed unchanged to mPlayer.start in
     * startAsync, so a new Intent replaces them before the next start.
     */
    private int mAppVersion;
    private String mK;
    private String mK1;
    private String mK2;
    private String mSession;
    private int mContentId;
    private int mTrailerId;
    private View mOverlayInfo;
    private ImageView mOptions;
    private TextView mInfo;
    private TextView mTitle;
    private TextView mDurationText;
    private TextView mPositionText;
    private TextView mSubtitlesText;
    private ImageView mPlayPauseButton;
    private SeekBar mSeekBar;
    /**
     * Seek bar progress in milliseconds when a drag began, so onProgressChanged can show the
     * offset from that point rather than from the live position.
     */
    private int mStartTime;
    /**
     * Options menu anchored to mOptions; the setup*Button methods and the localization dialog
     * enable or disable its items as the player reports tracks.
     */
    private PopupMenu mPopup;
    private View mPlayerControlsLayout;
    private View mPlayerTopPanel;
    private ProgressBar mLoader;
    /**
     * Created on the thread that builds the activity, the main thread, so both fade runnables and
     * the deferred start in startAsync run on the UI thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * True while the user holds the seek bar thumb; onTick and onSeek skip moving the bar so
     * player updates do not fight the finger.
     */
    private boolean mDragging;
    /**
     * Set in onResume and cleared in onPause; startAsync checks it when its posted runnable runs,
     * so playback never starts while the activity is paused.
     */
    private boolean mIsResumed = false;

    private int mLoaderShowCount = 0;
    private boolean mMute;

    /**
     * Posted by showInfo and removed by fadeOutInfo, so at most one pending fade of the info
     * overlay exists at a time.
     */
    private Runnable mFadeInfoRunnable = new Runnable() {
        @Override
        public void run() {
            fadeOutInfo();
        }
    };

    /**
     * Fades out and hides both control panels; INVISIBLE keeps their layout space, and the player
     * layout click handler reads this visibility to decide whether to show or hide.
     */
    private Runnable mFadePanelRunnable = new Runnable() {
        @Override
        public void run() {
            mPlayerControlsLayout.startAnimation(
                    AnimationUtils.loadAnimation(IviPlayerActivity.this,
                            android.R.anim.fade_out));
            mPlayerControlsLayout.setVisibility(View.INVISIBLE);
            mPlayerTopPanel.startAnimation(
                    AnimationUtils.loadAnimation(IviPlayerActivity.this,
                            android.R.anim.fade_out));
            mPlayerTopPanel.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Checks the parameters before anything else, so a bad call fails in the caller instead of
     * inside the new activity. Only the app version, the k values, the session and the content id
     * are checked; trailerId may be 0 and title may be null.
     */
    public static void playContent(Context context, int appVersion, String k, String k1, String k2, String session, int contentId, int trailerId, String title) {

        checkParams(appVersion, k, k1, k2, session, contentId);

        AnalyticsHelper.sendScreen(AnalyticsHelper.AnalyticsCategory.IVI);

        context.startActivity(
                new Intent()
                        .setClass(context, IviPlayerActivity.class)
                        .putExtra(TITLE, title)
                        .putExtra(KEY_APP_VERSION, appVersion)
                        .putExtra(KEY_K, k)
                        .putExtra(KEY_K1, k1)
                        .putExtra(KEY_K2, k2)
                        .putExtra(KEY_SESSION, session)
                        .putExtra(KEY_CONTENT_ID, contentId)
                        .putExtra(KEY_TRAILER_ID, trailerId)
        );
    }

    /**
     * Each check uses junit Assert, which throws an AssertionFailedError on the first failure.
     * Zero for either int or a null or empty string is rejected, and 0 is also what getIntExtra
     * returns for a missing extra.
     */
    private static void checkParams(int appVersion, String k, String k1, String k2, String session, int contentId) {
        Assert.assertFalse(appVersion == 0);
        Assert.assertFalse(TextUtils.isEmpty(k));
        Assert.assertFalse(TextUtils.isEmpty(k1));
        Assert.assertFalse(TextUtils.isEmpty(k2));
        Assert.assertFalse(TextUtils.isEmpty(session));
        Assert.assertFalse(contentId == 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Transparent pixel format for the window the SDK draws video into, and the screen is kept
        // on for as long as this window is showing.
        window.setFormat(PixelFormat.TRANSPARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.ivi_player_activity);
        // The size control is shown but disabled and dimmed to half alpha, since this screen
        // offers no resize action.
        findViewById(R.id.player_overlay_size).setEnabled(false);
        findViewById(R.id.player_overlay_size).setAlpha(0.5f);

        mOverlayInfo = findViewById(R.id.player_overlay_info);
        mInfo = (TextView) findViewById(R.id.player_overlay_textinfo);

        mOptions = (ImageView) findViewById(R.id.player_overlay_more);
        mOptions.setVisibility(View.VISIBLE);
        // Cancels the pending panel fade so the controls stay on screen while the popup is open;
        // each dialog opened from it re-arms the fade when dismissed.
        mOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.removeCallbacks(mFadePanelRunnable);
                mPopup.show();
            }
        });

        mLoader = (ProgressBar) findViewById(R.id.loader);
        mLoader.setVisibility(View.GONE);
        // Tints the indeterminate spinner with the app's orange; the loader starts GONE and is
        // toggled by showLoader and hideLoader.
        mLoader.getIndeterminateDrawable()
                .setColorFilter(
                        getResources().getColor(R.color.dark_orange),
                        PorterDuff.Mode.SRC_ATOP
                );

        mPlayerControlsLayout = findViewById(R.id.player_controls_layout);

        mTitle = (TextView) findViewById(R.id.player_overlay_title);
        mPlayerTopPanel = findViewById(R.id.upper_panel);

        mPlayPauseButton = (ImageView) findViewById(R.id.player_overlay_play);
        mPlayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only PLAYING and PAUSED states act; in any other state a tap does nothing.
                // Either branch restarts the 2 second hide timer so the panel stays briefly after
                // the tap.
                if (mPlayer != null)
                    switch (mPlayer.getState()) {
                        case PLAYING:
                            mPlayer.pause();
                            hidePanel(2000);
                            break;

                        case PAUSED:
                            mPlayer.resume();
                            hidePanel(2000);
                            break;
                    }
            }
        });

        ((ImageView) findViewById(R.id.player_overlay_backward)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both skip buttons act only while playing or paused and move by 30 seconds,
                // backward here and forward in the next listener.
                switch (mPlayer.getState()) {
                    case PLAYING:
                    case PAUSED:
                        seekDelta(-30000);
                        hidePanel(2000);
                        break;
                }
            }
        });
        ((ImageView) findViewById(R.id.player_overlay_forward)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mPlayer.getState()) {
                    case PLAYING:
                    case PAUSED:
                        seekDelta(30000);
                        hidePanel(2000);
                        break;
                }
            }
        });

        mSeekBar = (SeekBar) findViewById(R.id.player_overlay_seekbar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                // Only drags by the user update the overlay. Example: mStartTime 60000 and
                // position 90000 give the "+" sign with the text for 30000, an arrow, then the
                // text for 90000 in orange.
                if (fromUser) {
                    String sign = position > mStartTime ? "+" : "";
                    mInfo.setText(Html.fromHtml(sign + Strings.millisToString(position - mStartTime)
                            + "&nbsp;&#8594;&nbsp;<font color=#ffa11a>" + Strings.millisToString(position) + "</font>"));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the panel fade and freezes player-driven bar updates for the length of the
                // drag, and remembers the starting point for the offset text.
                mHandler.removeCallbacks(mFadePanelRunnable);
                mDragging = true;
                mStartTime = seekBar.getProgress();
                UiTools.setViewVisibility(mOverlayInfo, View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player seeks once, on release, to the final thumb position; intermediate
                // drag positions only change the overlay text.
                mPlayer.seekTo(seekBar.getProgress());
                mDragging = false;
                fadeOutInfo();
                hidePanel(2000);
            }
        });
        FrameLayout layout = (FrameLayout) findViewById(R.id.player_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the video toggles the controls: visible panels hide at once through
                // hidePanel(0), hidden ones are shown and scheduled to hide after 2 seconds.
                if (mPlayerControlsLayout.getVisibility() == View.VISIBLE) {
                    hidePanel(0);
                } else {
                    mPlayerControlsLayout.setVisibility(View.VISIBLE);
                    mPlayerTopPanel.setVisibility(View.VISIBLE);
                    hidePanel(2000);
                }
            }
        });
        mPositionText = (TextView) findViewById(R.id.player_overlay_time);
        mDurationText = (TextView) findViewById(R.id.player_overlay_length);
        mSubtitlesText = (TextView) findViewById(R.id.timed_text);

        // Panels start hidden and appear only after a tap or a key press.
        mPlayerControlsLayout.setVisibility(View.INVISIBLE);
        mPlayerTopPanel.setVisibility(View.INVISIBLE);

        // Must follow the lookup of mOptions, which is the popup's anchor, and must precede
        // playback, since the onStart callback edits the popup's menu items.
        preparePopup();

        // Runs after mTitle is found because processIntent writes the title into it; a failed
        // parameter check here aborts creation.
        processIntent(getIntent());
    }

    /**
     * Shows the overlay text and restarts its fade timer, so repeated calls keep it visible until
     * delay milliseconds after the last one.
     */
    private void showInfo(final Spanned spanned, int delay) {
        UiTools.setViewVisibility(mOverlayInfo, View.VISIBLE);
        mInfo.setText(spanned);
        mHandler.removeCallbacks(mFadeInfoRunnable);
        mHandler.postDelayed(mFadeInfoRunnable, delay);
    }

    private void showInfo(final String text, int delay) {
        UiTools.setViewVisibility(mOverlayInfo, View.VISIBLE);
        mInfo.setText(text);
        mHandler.removeCallbacks(mFadeInfoRunnable);
        mHandler.postDelayed(mFadeInfoRunnable, delay);
    }

    /**
     * Removing before posting makes each call restart the countdown instead of stacking fades; a
     * delay of 0 hides the panels on the next pass of the main loop.
     */
    private void hidePanel(int delay) {
        mHandler.removeCallbacks(mFadePanelRunnable);
        mHandler.postDelayed(mFadePanelRunnable, delay);
    }

    /**
     * Cancels any pending fade first so the runnable cannot run again later; the animation only
     * plays if the overlay is currently visible.
     */
    private void fadeOutInfo() {
        mHandler.removeCallbacks(mFadeInfoRunnable);
        if (mOverlayInfo != null && mOverlayInfo.getVisibility() == View.VISIBLE) {
            mOverlayInfo.startAnimation(
                    AnimationUtils.loadAnimation(
                            this,
                            android.R.anim.fade_out
                    )
            );
            UiTools.setViewVisibility(mOverlayInfo, View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_BUTTON_B:
                return super.onKeyDown(keyCode, event);
        }


        // Any other key, including ones not handled below, reveals both panels at full alpha and
        // schedules them to hide after 2 seconds.
        mPlayerControlsLayout.setVisibility(View.VISIBLE);
        mPlayerTopPanel.setVisibility(View.VISIBLE);

        mPlayerControlsLayout.setAlpha(1.0f);
        mPlayerTopPanel.setAlpha(1.0f);

        hidePanel(2000);
        switch (keyCode) {

        case KeyEvent.KEYCODE_O:
        case KeyEvent.KEYCODE_MENU:
        case KeyEvent.KEYCODE_BUTTON_Y:
            mOptions.performClick();
            return true;

        case KeyEvent.KEYCODE_SPACE:
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
        case KeyEvent.KEYCODE_MEDIA_PLAY:
        case KeyEvent.KEYCODE_MEDIA_PAUSE:
            mPlayPauseButton.performClick();
            return true;

        case KeyEvent.KEYCODE_R:
        case KeyEvent.KEYCODE_MEDIA_REWIND:
            // Key step sizes differ from the on-screen buttons: R/F and media rewind/fast forward
            // move 10 seconds, shoulder buttons R1 and L1 move 60 seconds.
            seekDelta(-10000);
            return true;

        case KeyEvent.KEYCODE_F:
        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            seekDelta(10000);
            return true;

        case KeyEvent.KEYCODE_BUTTON_R1:
            seekDelta(60000);
            return true;
        case KeyEvent.KEYCODE_BUTTON_L1:
            seekDelta(-60000);
            return true;

        case KeyEvent.KEYCODE_S:
        case KeyEvent.KEYCODE_MEDIA_STOP:
            // Stop keys only pause the player; playback stays loaded and can be resumed with
            // play/pause.
            mPlayer.pause();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Перемотать кадр (на pos миллисекунд)
     *
     * @param pos сколько миллисекунд перемотать
     */
    private void seekDelta(int pos) {
        // The position is read again after seekTo, so the overlay shows whatever position the
        // player reports after the seek. Example: at 100000 ms with pos 10000 it shows "+" with
        // the text for 10000 and then the reported position, and fades after 700 ms; a "+" is
        // added only for positive deltas.
        mPlayer.seekTo(mPlayer.getCurrentPosition() + pos);
        showInfo(Html.fromHtml(
                (pos > 0 ? "+" : "")
                        + Strings.millisToString(pos)
                        + "&nbsp;&#8594;&nbsp;<font color=#ffa11a>"
                        + Strings.millisToString(mPlayer.getCurrentPosition()) + "</font>"
        ), 700);
    }


    /**
     * Each menu entry opens a single-choice dialog for that track type; returning true marks every
     * click as handled, including ids not listed.
     */
    private void preparePopup() {
        mPopup = new PopupMenu(this, mOptions);
        mPopup.getMenuInflater().inflate(R.menu.ivi_popup, mPopup.getMenu());
        mPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.quality:
                        selectQuality();
                        break;
                    case R.id.language:
                        selectLocalization();
                        break;
                    case R.id.subtitles:
                        selectTimedText();
                        break;
                }
                return true;
            }
        });
    }

    @NonNull
    private IviPlayerLocalization setupLocalizationButton() {
        IviPlayerLocalization[] localizations = mPlayer.getLocalizations();
        IviPlayerLocalization currentLocalization = mPlayer.getCurrentLocalization();
        mPopup.getMenu().findItem(R.id.language).setEnabled(localizations != null && localizations.length > 1);
        return currentLocalization;
    }

    private void setupQualityButton() {
        // Qualities are taken from the current localization, so the quality entry is enabled only
        // when that localization offers more than one.
        IviPlayerQuality[] qualities = mPlayer.getCurrentLocalization().Qualities;
        mPopup.getMenu().findItem(R.id.quality).setEnabled(qualities.length > 1);
    }

    private void setupTimedTextButton(IviPlayerLocalization localization) {
        MenuItem menuItem = mPopup.getMenu().findItem(R.id.subtitles);
        // Localizations with forced timed text lock the subtitles entry off; otherwise it is
        // enabled when the player has at least one timed text track.
        if (localization.ForcedTimedText != null) {
            menuItem.setEnabled(false);
        } else {
            IviPlayerTimedText[] timedTexts = mPlayer.getTimedTexts();
            menuItem.setEnabled(timedTexts != null && timedTexts.length > 0);
        }
    }

    private void selectLocalization() {
        // Returns without a dialog when there is no player or no localization list.
        if (mPlayer == null) return;

        final IviPlayerLocalization[] localizations = mPlayer.getLocalizations();
        if (localizations == null || localizations.length <= 0) return;

        final List<IviPlayerLocalization> localizationsList = new ArrayList<>(localizations.length);
        Collections.addAll(localizationsList, localizations);

        // indexOf gives -1 when the current localization is not in the list, and then no row is
        // shown as checked.
        int selectIndex = localizationsList.indexOf(mPlayer.getCurrentLocalization());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.localization_title)
                .setSingleChoiceItems(
                        new ArrayAdapter<IviPlayerLocalization>(
                                this,
                                android.R.layout.select_dialog_singlechoice,
                                localizationsList
                        ),
                        selectIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mPlayer != null) {
                                    IviPlayerLocalization localization = localizationsList.get(which);
                                    MenuItem languageMenuItem = mPopup.getMenu().findItem(R.id.language);
                                    mPlayer.setCurrentLocalization(localization);
                                    MenuItem subtitlesMenuItem = mPopup.getMenu().findItem(R.id.subtitles);
                                    // After a language switch only the subtitles entry is updated:
                                    // off for a localization with forced timed text, on otherwise.
                                    if (localization.ForcedTimedText != null) {
                                        subtitlesMenuItem.setEnabled(false);
                                    } else {
                                        subtitlesMenuItem.setEnabled(true);
                                    }
                                }
                                dialog.dismiss();
                            }
                        }
                ).create();

        // Every dismissal, by choice or by cancel, restarts the 2 second panel fade stopped when
        // the options button was pressed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hidePanel(2000);
            }
        });

        dialog.show();
    }

    private void selectQuality() {
        if (mPlayer == null) return;

        // The dialog lists the qualities of the current localization only; an empty array returns
        // with no dialog.
        final IviPlayerQuality[] qualities = mPlayer.getCurrentLocalization().Qualities;
        if (qualities.length <= 0) return;

        final List<IviPlayerQuality> qualitiesList = new ArrayList<>(qualities.length);
        Collections.addAll(qualitiesList, qualities);

        // As in selectLocalization, a current quality not found in the list leaves no row checked.
        int selectIndex = qualitiesList.indexOf(mPlayer.getCurrentQuality());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.quality_title)
                .setSingleChoiceItems(
                        new ArrayAdapter<IviPlayerQuality>(
                                this,
                                android.R.layout.select_dialog_singlechoice,
                                qualitiesList
                        ),
                        selectIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mPlayer != null) {
                                    IviPlayerQuality quality = qualitiesList.get(which);
                                    MenuItem qualityMenuItem = mPopup.getMenu().findItem(R.id.quality);
                                    mPlayer.setCurrentQuality(quality);
                                }
                                dialog.dismiss();
                            }
                        }
                ).create();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hidePanel(2000);
            }
        });

        dialog.show();
    }

    private void selectTimedText() {
        if (mPlayer == null) return;

        final IviPlayerTimedText[] timedTexts = mPlayer.getTimedTexts();
        if (timedTexts == null || timedTexts.length <= 0) return;

        // The list holds NONE first and then the player's tracks, so two tracks give three rows
        // and row 0 turns subtitles off.
        final List<IviPlayerTimedText> timedTextsList = new ArrayList<>(timedTexts.length + 1);
        timedTextsList.add(IviPlayerTimedText.NONE);
        Collections.addAll(timedTextsList, timedTexts);

        // The checked row starts at -1 and stays there when the player reports no current timed
        // text.
        int selectIndex = -1;
        IviPlayerTimedText currentTimedText = mPlayer.getCurrentTimedText();
        if (currentTimedText != null) {
            selectIndex = timedTextsList.indexOf(currentTimedText);
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.timed_text_title)
                .setSingleChoiceItems(
                        new ArrayAdapter<IviPlayerTimedText>(
                                this,
                                android.R.layout.select_dialog_singlechoice,
                                timedTextsList
                        ),
                        (selectIndex < 0) ? 0 : selectIndex,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mPlayer != null) {
                                    IviPlayerTimedText timedText = timedTextsList.get(which);
                                    mPlayer.setCurrentTimedText(timedText);
                                }
                                dialog.dismiss();
                            }
                        }
                ).create();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                hidePanel(2000);
            }
        });

        dialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        processIntent(intent);
        if (mPlayer != null) {
            mPlayer.stop();
        } else {
            initPlayer();
        }
        startAsync();
    }

    private void processIntent(Intent intent) {
        // The title is shown immediately, and missing int extras read as 0 so the final check
        // rejects an Intent lacking the app version or the content id.
        Assert.assertNotNull(intent);

        mTitle.setText(intent.getStringExtra(TITLE));
        mAppVersion = intent.getIntExtra(KEY_APP_VERSION, 0);
        mK = intent.getStringExtra(KEY_K);
        mK1 = intent.getStringExtra(KEY_K1);
        mK2 = intent.getStringExtra(KEY_K2);
        mSession = intent.getStringExtra(KEY_SESSION);
        mContentId = intent.getIntExtra(KEY_CONTENT_ID, 0);
        mTrailerId = intent.getIntExtra(KEY_TRAILER_ID, 0);
        Log.w("IVI", "appVersion: " + mAppVersion
                + ", contentId: " + mContentId
        );
        // Runs after all fields are assigned, so a failure throws with the new values already
        // stored.
        checkParams(mAppVersion, mK, mK1, mK2, mSession, mContentId);
    }

    private void initPlayer() {
        // Resets the controls and both seek bar progress values before creating the player, so a
        // player created in onNewIntent does not show the previous one's position.
        mPlayerControlsLayout.setVisibility(View.INVISIBLE);
        mPlayerTopPanel.setVisibility(View.INVISIBLE);

        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);

        // The factory attaches video output to player_layout with a black background. The listener
        // below may be called off the UI thread, so each callback that touches views wraps its
        // work in runOnUiThread.
        mPlayer = IviPlayerFactory.getPlayer(
                IviPlayerActivity.this,
                (FrameLayout) findViewById(R.id.player_layout),
                Color.BLACK,
                new IviPlayerListener() {
                    @Override
                    public void onSplashShowed(IviPlayer player) {

                    }

                    @Override
                    public void onSplashHid(IviPlayer player) {

                    }

                    @Override
                    public void onStartBuffering(IviPlayer player) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoader();
                            }
                        });
                    }

                    @Override
                    public void onEndBuffering(IviPlayer player) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                            }
                        });
                    }

                    /**
                     * Вызывается, когда начинается воспроизведение контента
                     *
                     * @param player Объект управления плеером
                     */
                    @Override
                    public void onStart(final IviPlayer player) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On playback start the menu entries are rebuilt from the player's
                                // tracks. The localization returned by setupLocalizationButton
                                // feeds the subtitles check.
                                hideLoader();
                                IviPlayerLocalization IviPlayerLocalization = setupLocalizationButton();
                                setupQualityButton();
                                setupTimedTextButton(IviPlayerLocalization);
                                mPlayPauseButton.setImageResource(R.drawable.ic_pause_circle);

                                // The seek bar works in milliseconds while the labels show
                                // seconds. Example: a duration of 5400000 ms gives max 5400000 and
                                // the label "1:30:00".
                                int duration = player.getDuration();
                                int position = player.getCurrentPosition();
                                mSeekBar.setMax(duration);
                                mSeekBar.setProgress(position);
                                mSeekBar.setSecondaryProgress(0);
                                mDurationText.setText(formatTime(duration / 1000));
                                mPositionText.setText(formatTime(position / 1000));
                            }
                        });
                    }

                    /**
                     * Вызывается при изменении статуса буферизации
                     *
                     * @param player          Объект управления плеером
                     * @param bufferPercentes Процент готовности буфера (0-100)
                     */
                    @Override
                    public void onBuffering(IviPlayer player, int bufferPercentes) {
                        // Turns the buffer percentage into a millisecond position for the
                        // secondary progress. Example: 50 percent of 120000 ms gives 59999.5,
                        // floored to 59999.
                        final double bufferingProgress = Math.floor(((double) bufferPercentes / 100) * (double) player.getDuration() - 0.5);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSeekBar.setSecondaryProgress((int) bufferingProgress);
                            }
                        });
                    }

                    /**
                     * Поставлено на паузу
                     *
                     * @param player Объект управления плеером
                     */
                    @Override
                    public void onPause(IviPlayer player) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPlayPauseButton.setImageResource(R.drawable.ic_play_circle);
                            }
                        });
                    }

                    /**
                     * Возобновлено воспроизведение
                     *
                     * @param player Объект управления плеером
                     */
                    @Override
                    public void onResume(IviPlayer player) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPlayPauseButton.setImageResource(R.drawable.ic_pause_circle);
                            }
                        });
                    }

                    /**
                     * Произошла перемотка позиции воспроизведения
                     *
                     * @param player   Объект управления плеером
                     * @param position Текущая позиция воспроизведения (в миллисекундах)
                     */
                    @Override
                    public void onSeek(IviPlayer player, final int position) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // While the user is dragging, the reported seek position is not
                                // written to the bar, so the thumb stays under the finger.
                                if (!mDragging)
                                    mSeekBar.setProgress(position);
                            }
                        });
                    }

                    /**
                     * Вызывается, когда воспроизведение остановлено
                     *
                     * @param player Объект управления плеером
                     * @param finish true, если нужно завершить работу activity
                     */
                    @Override
                    public void onStop(IviPlayer player, boolean finish) {
                        // The activity closes only when the player asks for it with finish set to
                        // true; otherwise the stop leaves the screen open.
                        if (finish) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            });
                        }
                    }

                    /**
                     * Обновление текущей позиции воспроизведения
                     *
                     * @param player Объект управления плеером
                     * @param time   текущее время воспроизведения (в миллисекундах)
                     */
                    @Override
                    public void onTick(IviPlayer player, final int time) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The label uses the SDK's DateUtils.formatTime, not this class's
                                // formatTime, and the seek bar is updated only when no drag is in
                                // progress.
                                if (!mDragging)
                                    mSeekBar.setProgress(time);
                                mPositionText.setText(DateUtils.formatTime(time / 1000));
                            }
                        });
                    }

                    /**
                     * Отображение текущих субтитров
                     *
                     * @param player    Объект управления плеером
                     * @param startTime начало времени показа текста
                     * @param text      текст для показа
                     */
                    @Override
                    public void onTimedText(IviPlayer player, int startTime, final CharSequence text) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The subtitle view shows exactly the text of the last callback;
                                // startTime is not used here.
                                mSubtitlesText.setText(text);
                            }
                        });
                    }

                    @Override
                    public void onError(IviPlayer player, final IviPlayerError error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Both confirming and cancelling the error dialog finish the
                                // activity, so any playback error ends this screen.
                                new AlertDialog.Builder(IviPlayerActivity.this)
                                        .setTitle(R.string.error_title)
                                        .setMessage(error.Message)
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        })
                                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                finish();
                                            }
                                        }).create().show();
                            }
                        });
                    }
                }
        );
    }

    private void startAsync() {
        // The loader shows at once, but the start call is posted to the main Handler and runs only
        // if the activity is still resumed then; otherwise this start is dropped.
        showLoader();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mIsResumed) {
                    mPlayer.start(mAppVersion, mK, mK1, mK2, mSession, mContentId, mTrailerId);
                }
            }
        });
    }

    private void showLoader() {
        // The visibility checks avoid setting a state the loader already has.
        if (mLoader.getVisibility() != View.VISIBLE)
            mLoader.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        if (mLoader.getVisibility() != View.GONE)
            mLoader.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // mPlayer is still null at the first onStart, so onResume makes the first onActivityStart
        // call itself.
        if (mPlayer != null) mPlayer.onActivityStart();
    }

    @Override
    protected void onResume() {
        // The first resume creates the player and replays the start and resume notifications it
        // missed before starting playback. Later resumes only forward the resume.
        super.onResume();

        mIsResumed = true;

        if (mPlayer == null) {
            initPlayer();
            mPlayer.onActivityStart();
            mPlayer.onActivityResume();
            startAsync();
        } else {
            mPlayer.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        // The player is told about the pause and the flag is cleared before the framework pause,
        // so a start posted by startAsync that has not yet run will skip the start call.
        if (mPlayer != null) mPlayer.onActivityPause();
        mIsResumed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Forwards the stop to the player before the framework stop, mirroring onStart.
        if (mPlayer != null) mPlayer.onActivityStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releasing and clearing the reference means later null checks skip the player, and a new
        // one would be built only by a fresh activity.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Formats a count of whole seconds, showing hours only when there is at least one full hour.
     */
    public static String formatTime(int pTime) {
        return formatTime(pTime, false);
    }

    /**
     * pTime is in seconds. Example: 3725 gives 5 seconds, 62 total minutes, 2 minutes and 1 hour,
     * so "1:02:05"; 125 gives "2:05" unless showHours is true, which gives "0:02:05".
     */
    public static String formatTime(int pTime, boolean showHours) {
        int seconds1 = pTime % 60;
        int totalMinutes = pTime / 60;
        int minutes = totalMinutes % 60;
        int hours = totalMinutes / 60;
        return hours > 0 || showHours ? String.format("%d:%02d:%02d", hours, minutes, seconds1) : String.format("%d:%02d", minutes, seconds1);
    }
}
