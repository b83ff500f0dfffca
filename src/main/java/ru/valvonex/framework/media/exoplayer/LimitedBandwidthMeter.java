/*
 * ExoPlayer's DefaultBandwidthMeter is wrapped so that the player never sees an estimate above a
 * fixed bitrate. The wrapper registers itself as the transfer listener and hands each transfer
 * callback and each event-listener call to the inner meter unchanged. The inner meter therefore
 * keeps sampling real transfers, and only getBitrateEstimate differs from it.
 */
package ru.valvonex.framework.media.exoplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

/** ExoPlayer's bandwidth meter with its estimate capped at a maximum bitrate. */
public class LimitedBandwidthMeter implements BandwidthMeter, TransferListener {
    private final DefaultBandwidthMeter mMeter;
    private final long mMaxBitrate;

    public LimitedBandwidthMeter(Context context, long maxBitrate) {
        mMeter = new DefaultBandwidthMeter.Builder(context).build();
        mMaxBitrate = maxBitrate;
    }

    @Override
    public long getBitrateEstimate() {
        // For example, a measured 8,000,000 bit/s with a cap of 3,000,000 returns 3,000,000, while
        // estimates below the cap pass through unchanged.
        return Math.min(mMeter.getBitrateEstimate(), mMaxBitrate);
    }

    @Override
    public TransferListener getTransferListener() {
        // Returning this wrapper, not the inner meter's listener, routes transfers through the
        // forwarding methods below, and those feed the inner meter.
        return this;
    }

    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
        mMeter.addEventListener(eventHandler, eventListener);
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        mMeter.removeEventListener(eventListener);
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        mMeter.onTransferInitializing(source, dataSpec, isNetwork);
    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        mMeter.onTransferStart(source, dataSpec, isNetwork);
    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        mMeter.onBytesTransferred(source, dataSpec, isNetwork, bytesTransferred);
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        mMeter.onTransferEnd(source, dataSpec, isNetwork);
    }
}
