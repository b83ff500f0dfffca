package ru.valvonex.utils;

import java.io.InputStream;

/** An unsynchronized ByteArrayInputStream. */
public class FasterByteArrayInputStream extends InputStream {
    private final byte[] mBuf;
    private int mPos;

    public FasterByteArrayInputStream(byte[] buf) {
        mBuf = buf;
    }

    @Override
    public int read() {
        return mPos < mBuf.length ? mBuf[mPos++] & 0xFF : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (mPos >= mBuf.length) return -1;
        final int n = Math.min(len, mBuf.length - mPos);
        System.arraycopy(mBuf, mPos, b, off, n);
        mPos += n;
        return n;
    }

    @Override
    public int available() {
        return mBuf.length - mPos;
    }
}
