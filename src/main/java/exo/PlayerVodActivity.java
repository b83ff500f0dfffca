/*
 * Plays a film, with an optional ad before it, as one ExoPlayer playlist, and ties the player to
 * the activity: it plays on start, pauses on stop and is released on destroy.
 */
package exo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import md.idc.iptv.R;

/**
 * The film player: plays the extra "path", after the ad "adPath" when there is one. With the extra
 * "ivi" it plays the ivi promo and ends with RESULT_OK once the promo has played to its end.
 */
public class PlayerVodActivity extends AppCompatActivity {
    private ExoPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legacy_player);
        final boolean ivi = getIntent().getBooleanExtra("ivi", false);
        String adPath = getIntent().getStringExtra("adPath");
        String info = getIntent().getStringExtra("info");
        // A null or empty info keeps the default title.
        if (!TextUtils.isEmpty(info)) {
            setTitle(info);
        }
        mPlayer = new ExoPlayer.Builder(this).build();
        ((StyledPlayerView) findViewById(R.id.player_view)).setPlayer(mPlayer);
        // The ad is queued first, so when it ends the player moves on to the film by itself.
        if (!TextUtils.isEmpty(adPath)) {
            mPlayer.addMediaItem(MediaItem.fromUri(Uri.parse(adPath)));
        }
        mPlayer.addMediaItem(MediaItem.fromUri(Uri.parse(getIntent().getStringExtra("path"))));
        mPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // STATE_ENDED comes only after the last item, the film, has ended, so with an ad
                // both items have played before the ivi result is set.
                if (state == Player.STATE_ENDED && ivi) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
        mPlayer.prepare();
        mPlayer.setPlayWhenReady(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPlayer.play();
    }

    @Override
    protected void onStop() {
        // Pausing before super stops playback while the activity is hidden; onStart resumes it.
        mPlayer.pause();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPlayer.release();
        super.onDestroy();
    }
}
