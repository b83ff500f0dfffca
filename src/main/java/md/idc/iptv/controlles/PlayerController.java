package md.idc.iptv.controlles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;

import exo.PlayerActivity;
import exo.PlayerVodActivity;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.Channel;
import md.idc.iptv.entities.login.ChannelUrl;
import md.idc.iptv.listeners.BaseFragmentListener;
import md.idc.iptv.util.AnalyticsHelper;
import md.idc.iptv.util.ErrorHelper;

public class PlayerController {

    public static String getNormalizedUrl(String url) {
        return url.replace("/ts", "")
                .replaceAll("\\\\", "")
                .split(" :http-caching")[0];
    }

    /**
     * Uses whichever fragment the listener holds, the framework one or the support one, both as
     * the activity source and as the target for error handling. A server error ends the call
     * there.
     */
    public static void processUrl(BaseFragmentListener fragment,
                                  ChannelUrl channelUrlResponse, Channel channel, Request request) {
        Activity activity;
        if (fragment.getFragment() == null) {
            activity = fragment.getSupportFragment().getActivity();
            if (ErrorHelper.requestKartinaError(fragment.getSupportFragment(), channelUrlResponse.getError(), request)) {
                return;
            }
        } else {
            activity = fragment.getFragment().getActivity();
            if (ErrorHelper.requestKartinaError(fragment.getFragment(), channelUrlResponse.getError(), request)) {
                return;
            }
        }

        // The literal URL "protected" means the stream needs the parent code, so a dialog is shown
        // instead of playback.
        if (channelUrlResponse.getUrl().equals("protected")) {
            fragment.showDialogProtected(channel, null);
        } else {
            int playerChosen = IdcApp.getPrefs().getInt("playerChosen", 0);
            String newUrl = getNormalizedUrl(channelUrlResponse.getUrl());
            channel.setUrl(newUrl);
            String streamType = "hls";
            // Any exception while reading the stream standard keeps the "hls" default, which is
            // also passed to the player as content_type.
            try {
                streamType = IdcApp.getSettings().getStreamStandard().getValue();
            } catch (Exception ignored) {}
            channel.setStreamType(streamType);

            AnalyticsHelper.sendEvent(
                    AnalyticsHelper.AnalyticsCategory.TV,
                    AnalyticsHelper.AnalyticsEvent.START_TV);

            // A player choice of 1 sends live TV to an external app; when no app can take it, a
            // toast is shown.
            if (playerChosen == 1) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.parse(newUrl), "video/*");
                    activity.startActivity(i);
                } catch (Exception e) {
                    IdcApp.showToast(activity, activity.getString(R.string.no_player));
                }
            } else {
                Intent intent = new Intent(activity, PlayerActivity.class);
                intent.putExtra("channel", channel);
                intent.putExtra("content_type", streamType);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * On-demand counterpart: a "protected" URL only shows a toast, and the ad URL is cleaned only
     * when it is not empty.
     */
    public static void processVodUrl(Activity activity, ChannelUrl channelUrlResponse, Request request, String info) {
        if (ErrorHelper.requestKartinaError(activity, channelUrlResponse.getError(), request)) {
            return;
        }

        if (channelUrlResponse.getUrl().equals("protected")) {
            IdcApp.showToast(activity, activity.getString(R.string.password_required));
        } else {
            int playerChosen = IdcApp.getPrefs().getInt("playerChosen", 0);
            String newUrl = channelUrlResponse.getUrl().replace("/ts", "").replaceAll("\\\\", "").split(" :http-caching")[0];
            channelUrlResponse.setUrl(newUrl);

            String newAdUrl = channelUrlResponse.getAdUrl();
            if (!TextUtils.isEmpty(newAdUrl)) {
                newAdUrl = newAdUrl.replace("/ts", "").replaceAll("\\\\", "").split(" :http-caching")[0];
                channelUrlResponse.setAdUrl(newAdUrl);
            }

            AnalyticsHelper.sendEvent(
                    AnalyticsHelper.AnalyticsCategory.VOD,
                    AnalyticsHelper.AnalyticsEvent.START_VOD);

            // For on-demand video, the external player is chosen by the value 2, not 1 as in
            // processUrl.
            if (playerChosen == 2) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.parse(channelUrlResponse.getUrl()), "video/*");
                    activity.startActivity(i);
                } catch (Exception e) {
                    IdcApp.showToast(activity, activity.getString(R.string.no_player));
                }
            } else {
                Intent intent = new Intent(activity, PlayerVodActivity.class);
                intent.putExtra("path", channelUrlResponse.getUrl());
                intent.putExtra("adPath", channelUrlResponse.getAdUrl());
                intent.putExtra("info", info);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Promo clips always open in the app's on-demand player with the "ivi" extra set to true.
     */
    private static Intent preparePromoIntent(String promoUrl, Activity activity) {
        String newUrl = getNormalizedUrl(promoUrl);
        Intent intent = new Intent(activity, PlayerVodActivity.class);
        intent.putExtra("path", newUrl);
        intent.putExtra("ivi", true);
        return intent;
    }

    /**
     * Both overloads use request code 101, so the result comes back to the caller's
     * onActivityResult with that code.
     */
    public static void showIviPromo(Fragment fragment, String promoUrl) {
        AnalyticsHelper.sendEvent(
                AnalyticsHelper.AnalyticsCategory.VOD,
                AnalyticsHelper.AnalyticsEvent.IVI_PROMO);
        fragment.startActivityForResult(preparePromoIntent(promoUrl, fragment.getActivity()), 101);
    }

    public static void showIviPromo(Activity activity, String promoUrl) {
        AnalyticsHelper.sendEvent(
                AnalyticsHelper.AnalyticsCategory.VOD,
                AnalyticsHelper.AnalyticsEvent.IVI_PROMO);
        activity.startActivityForResult(preparePromoIntent(promoUrl, activity), 101);
    }

    /**
     * Returns true as soon as any codec lists "video/hevc" among its supported types, and false
     * after checking them all.
     */
    @SuppressLint("NewApi")
    public static boolean hasDash() {
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase("video/hevc")) {
                    return true;
                }
            }
        }
        return false;
    }
}
