/*
 * Decrypts a local AES/CTR file as ExoPlayer reads it. open builds a fresh cipher from the stored
 * key and IV and wraps the file in a CipherInputStream. It then reaches the requested position by
 * decrypting and discarding, and returns how many bytes remain. read hands out at most that many
 * bytes, and close releases the stream.
 */
package ru.valvonex.player.adapter;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Reads a downloaded file encrypted with AES/CTR (key and IV as stored for the offline copy). */
class EncryptedFileDataSource extends BaseDataSource {
    private final byte[] mKey;
    private final byte[] mIv;
    private InputStream mStream;
    private Uri mUri;
    /**
     * Bytes still owed for the current open; read clamps each request to it and reports end of
     * input once it reaches zero.
     */
    private long mBytesRemaining;

    EncryptedFileDataSource(byte[] key, byte[] iv, TransferListener listener) {
        // false marks this as a non-network source for the transfer listeners.
        super(false);
        mKey = key;
        mIv = iv;
        if (listener != null) {
            addTransferListener(listener);
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        mUri = dataSpec.uri;
        transferInitializing(dataSpec);
        // Only the URI's path is used, so the scheme is ignored and the path is opened as a local
        // file.
        final File file = new File(dataSpec.uri.getPath());
        try {
            final Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(mKey, "AES"), new IvParameterSpec(mIv));
            mStream = new CipherInputStream(new FileInputStream(file), cipher);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        // The counter starts at the file's beginning, so reaching a position means decrypting
        // everything before it; e.g. position 20000 reads 8192, 8192, then 3616 bytes.
        long skip = dataSpec.position;
        final byte[] scratch = new byte[8192];
        while (skip > 0) {
            final int skipped = mStream.read(scratch, 0, (int) Math.min(skip, scratch.length));
            // A stream that ends before the position fails open, rather than handing out bytes
            // from the wrong offset.
            if (skipped <= 0) throw new IOException("Cannot seek to " + dataSpec.position);
            skip -= skipped;
        }
        // With CTR and no padding the ciphertext and plaintext lengths match, so an unset length
        // becomes the file length minus the start position.
        mBytesRemaining = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : file.length() - dataSpec.position;
        transferStarted(dataSpec);
        return mBytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) return 0;
        if (mBytesRemaining == 0) return C.RESULT_END_OF_INPUT;
        final int read = mStream.read(buffer, offset, (int) Math.min(length, mBytesRemaining));
        if (read == -1) return C.RESULT_END_OF_INPUT;
        mBytesRemaining -= read;
        bytesTransferred(read);
        return read;
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public void close() throws IOException {
        mUri = null;
        if (mStream != null) {
            mStream.close();
            mStream = null;
            // Pairs with the open that created the stream; a second close finds no stream and
            // reports nothing.
            transferEnded();
        }
    }
}
