/*
 * Plays one channel at a time in an ExoPlayer and switches it on request. onCreate plays the
 * channel extra, and onNewProgram asks the server for a new URL; only on a usable answer does it
 * replace mChannel and mArchiveStart and restart the media through play(). getCurrentPlayTime
 * builds the playing moment from mArchiveStart and the player position, so those two must always
 * change together. The player follows the activity: it plays on start, pauses on stop and is
 * released on destroy.
 */
package exo;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.HashMap;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.controlles.EpgController;
import md.idc.iptv.controlles.PlayerController;
import md.idc.iptv.controlles.TimeController;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.entities.login.ChannelUrl;
import md.idc.iptv.listeners.PlayerProgramListener;
import md.idc.iptv.service.ConnectionHelper;
import md.idc.iptv.service.IdcTvRequest;
import md.idc.iptv.util.ErrorHelper;

/**
 * The channel player: plays the extra "channel" (its URL from the server, live or from the
 * archive) and shows the EPG overlay (EpgController.showEpg) on a tap or the OK key; the overlay
 * asks it for another channel or programme through PlayerProgramListener.
 */
public class PlayerActivity extends AppCompatActivity implements PlayerProgramListener {
    private ExoPlayer mPlayer;
    private Channel mChannel;
    private String mContentType;
    /** Start of the playing archive programme in epoch seconds, 0 when live. */
    private long mArchiveStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legacy_player);
        // The intent must carry the channel, because its live flag, EPG start and URL are read
        // just below.
        mChannel = getIntent().getParcelableExtra("channel");
        mContentType = getIntent().getStringExtra("content_type");
        mPlayer = new ExoPlayer.Builder(this).build();
        StyledPlayerView view = findViewById(R.id.player_view);
        view.setPlayer(mPlayer);
        view.setOnClickListener(v -> EpgController.showEpg(getSupportFragmentManager(), mChannel));
        // An archive stream starts at its programme's EPG start, so that time becomes the base for
        // getCurrentPlayTime; a live channel keeps 0 as its marker.
        mArchiveStart = mChannel.isLive() ? 0 : mChannel.getEpgStart();
        play(mChannel.getUrl());
    }

    private void play(String url) {
        MediaItem.Builder item = new MediaItem.Builder().setUri(Uri.parse(url));
        // The explicit HLS MIME type makes ExoPlayer pick its HLS source even when the URL has no
        // .m3u8 ending.
        if ("hls".equals(mContentType)) {
            item.setMimeType(MimeTypes.APPLICATION_M3U8);
        }
        mPlayer.setMediaItem(item.build());
        mPlayer.prepare();
        mPlayer.setPlayWhenReady(true);
    }

    /** Plays the channel from the time given (archive) or live, with its URL asked of the server. */
    @Override
    public void onNewProgram(final Channel channel, final long playTimeSec, final boolean archive) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cid", String.valueOf(channel.getId()));
        // gmt is added only for archive requests; a live request carries cid alone.
        if (archive) {
            params.put("gmt", String.valueOf(playTimeSec));
        }
        IdcTvRequest<ChannelUrl> request = new IdcTvRequest<>(ConnectionHelper.getChannelUrl(), ChannelUrl.class, params,
                new IdcTvRequest.Listener<ChannelUrl>() {
                    @Override
                    public void onResponse(ChannelUrl response, IdcTvRequest request) {
                        // requestKartinaError returns true when it has dealt with an error in the
                        // response; nothing changes and the current stream keeps playing.
                        if (ErrorHelper.requestKartinaError(PlayerActivity.this, response.getError(), request)) {
                            return;
                        }
                        // The literal url "protected" marks a channel behind a password: the toast
                        // shows and the old channel stays on screen.
                        if ("protected".equals(response.getUrl())) {
                            IdcApp.showToast(PlayerActivity.this, getString(R.string.password_required));
                            return;
                        }
                        // State changes only after a usable URL arrives, and the channel, its live
                        // flag and the archive base are all set before play(), so
                        // getCurrentPlayTime matches the new stream from its first frame.
                        mChannel = channel;
                        mChannel.setLive(!archive);
                        mArchiveStart = archive ? playTimeSec : 0;
                        mChannel.setUrl(PlayerController.getNormalizedUrl(response.getUrl()));
                        play(mChannel.getUrl());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ErrorHelper.requestError(PlayerActivity.this, error);
                    }
                });
        IdcApp.getInstance().addToRequestQueue(request, "player");
    }

    /** The time now playing, in epoch seconds. */
    @Override
    public long getCurrentPlayTime() {
        // Example: with mArchiveStart 36000 and a position of 90500 ms the result is 36000 + 90 =
        // 36090, as integer division drops the 500 ms. Live time ignores the player position.
        return mArchiveStart == 0 ? TimeController.getTimeSeconds() : mArchiveStart + mPlayer.getCurrentPosition() / 1000;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Both the remote's OK key and a keyboard's Enter open the overlay for the channel now
        // playing, and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            EpgController.showEpg(getSupportFragmentManager(), mChannel);
            return true;
        }
        return super.onKeyUp(keyCode, event);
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
