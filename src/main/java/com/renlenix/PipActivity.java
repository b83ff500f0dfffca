/*
 * Shows an ExoPlayer, looked up by the "PlayerId" intent extra in a shared map, inside a
 * picture-in-picture window, and reports what happens over one broadcast action. onCreate enters
 * PiP on API 26 and above and attaches the player to a view without controls; otherwise it sends
 * FAILED and finishes. A NEED_CLOSE broadcast on that action, or the player being released,
 * finishes the activity. The closeOnDestroy flag, set 200 ms after entering PiP, decides what is
 * reported later: onDestroy sends CLOSE, while onResume treats the return to full screen as an
 * expand, sends EXPAND and finishes.
 */
package com.renlenix;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Rational;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PipActivity extends Activity {

    private StyledPlayerView playerView;
    // Set shortly after the activity has entered picture-in-picture mode.
    private boolean closeOnDestroy;
    public Handler handler;
    /**
     * Wraps finishPip so the delayed runnable posted when PiP is left can finish the activity
     * through runFinishAction.
     */
    private final Function0<Unit> finishAction = new Function0<Unit>() {
        public final Unit invoke() {
            return PipActivity.finishPip(PipActivity.this);
        }
    };
    private final AnalyticsListener analyticsListener = new AnalyticsListener() {
        @Override
        public void onPlayerReleased(AnalyticsListener.EventTime eventTime) {
            Intrinsics.checkNotNullParameter(eventTime, "eventTime");
            PipActivity.this.finish();
        }
    };
    /**
     * Listens on the same action this activity broadcasts on. Intents without extras are ignored,
     * and only type "NEED_CLOSE" finishes the activity, so its own FAILED, CLOSE and EXPAND
     * broadcasts do not.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if ((intent != null ? intent.getExtras() : null) == null) {
                return;
            }
            BaseBundle extras = intent.getExtras();
            Intrinsics.checkNotNull(extras);
            if (Intrinsics.areEqual(extras.getString("type"), "NEED_CLOSE")) {
                PipActivity.this.finish();
            }
        }
    };

    /**
     * Reports with type "FAILED" that PiP could not be entered, after finishing the activity.
     */
    private final void sendFailedBroadcast() {
        finish();
        Intent intent = new Intent("com.idc.player.IDC_PLAYER_PIP_BROADCAST");
        intent.putExtra("type", "FAILED");
        sendBroadcast(intent);
    }

    static Unit finishPip(PipActivity pipActivity) {
        pipActivity.finish();
        return Unit.INSTANCE;
    }

    static void runFinishAction(Function0<Unit> finishAction) {
        finishAction.invoke();
    }

    static void markCloseOnDestroy(PipActivity pipActivity) {
        pipActivity.closeOnDestroy = true;
    }

    /**
     * Throws Kotlin's uninitialized-property exception if called before onCreate sets the handler,
     * so the null return is never reached.
     */
    public final Handler getHandler() {
        Handler handler = this.handler;
        if (handler != null) {
            return handler;
        }
        Intrinsics.throwUninitializedPropertyAccessException("handler");
        return null;
    }

    public final void setHandler(Handler handler) {
        Intrinsics.checkNotNullParameter(handler, "<set-?>");
        this.handler = handler;
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setHandler(new Handler(getMainLooper()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Context.registerReceiver with flags, API 26+; core 1.8 has no ContextCompat form
            registerReceiver(this.closeReceiver, new IntentFilter("com.idc.player.IDC_PLAYER_PIP_BROADCAST"), Context.RECEIVER_EXPORTED);
            PictureInPictureParams params = PipParamsCompat.newBuilder().setAspectRatio(new Rational(16, 9)).build();
            boolean entered = false;
            try {
                // The system may refuse PiP either by returning false or by throwing; both leave
                // entered false and lead to sendFailedBroadcast.
                entered = enterPictureInPictureMode(params);
            } catch (Exception e) {
                // treated as a failure below
            }
            if (entered) {
                this.playerView = new StyledPlayerView(this);
                StyledPlayerView playerView = this.playerView;
                Intrinsics.checkNotNull(playerView);
                playerView.setKeepScreenOn(true);
                Bundle extras = getIntent().getExtras();
                // With no extras the lookup key is null; a missing player leaves the view with no
                // player and no listener attached.
                ExoPlayer player = RenleNixViewModule.Companion.getPlayers().get(extras != null ? Integer.valueOf(extras.getInt("PlayerId")) : null);
                if (player != null) {
                    // The listener finishes this activity when the player is released (onPlayerReleased). onDestroy,
                    // or the expand path in onResume, removes it from the player attached to the view.
                    player.addAnalyticsListener(this.analyticsListener);
                }
                playerView.setPlayer(player);
                playerView.setUseController(false);
                setContentView(this.playerView);
                return;
            }
            sendFailedBroadcast();
            return;
        }
        sendFailedBroadcast();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener and the view from the shared player, which outlives this activity,
        // so the player no longer calls back into a destroyed activity.
        StyledPlayerView playerView = this.playerView;
        Player player = playerView != null ? playerView.getPlayer() : null;
        ExoPlayer exoPlayer = player instanceof ExoPlayer ? (ExoPlayer) player : null;
        if (exoPlayer != null) {
            exoPlayer.removeAnalyticsListener(this.analyticsListener);
        }
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        // The receiver is only registered on API 26 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            unregisterReceiver(this.closeReceiver);
        }
        // The flag is true only if PiP was entered at least 200 ms earlier and onResume did not
        // clear it, so dismissing the PiP window yields CLOSE.
        if (!this.closeOnDestroy) {
            return;
        }
        Intent intent = new Intent("com.idc.player.IDC_PLAYER_PIP_BROADCAST");
        intent.putExtra("type", "CLOSE");
        sendBroadcast(intent);
    }

    @Override // android.app.Activity
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        // On leaving PiP, the activity finishes after 1000 ms unless an expanding onResume cancels
        // this first and finishes on its own.
        if (!isInPictureInPictureMode) {
            Handler handler = getHandler();
            final Function0<Unit> finishAction = this.finishAction;
            handler.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    PipActivity.runFinishAction(finishAction);
                }
            }, 1000L);
        } else {
            // Until this runs, closeOnDestroy stays false, so an onResume arriving within 200 ms
            // of entering PiP is not taken as an expand.
            getHandler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    PipActivity.markCloseOnDestroy(PipActivity.this);
                }
            }, 200L);
        }
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate returns here, because the flag is still false.
        if (!this.closeOnDestroy) {
            return;
        }
        // Clearing the flag before finishing keeps the following onDestroy from also sending
        // CLOSE, so only EXPAND is reported.
        this.closeOnDestroy = false;
        // Drops the pending one-second finish and any queued flag runnable, so neither fires on
        // the finishing activity.
        getHandler().removeCallbacksAndMessages(null);
        Intent intent = new Intent("com.idc.player.IDC_PLAYER_PIP_BROADCAST");
        intent.putExtra("type", "EXPAND");
        sendBroadcast(intent);
        StyledPlayerView playerView = this.playerView;
        if (playerView != null) {
            Player player = playerView.getPlayer();
            if (player instanceof ExoPlayer) {
                ((ExoPlayer) player).removeAnalyticsListener(this.analyticsListener);
            }
            // Detaching here as well means onDestroy later finds no player on the view.
            playerView.setPlayer(null);
        }
        finish();
    }
}
