/*
 * Stores values in a byte array that grows on write, and reads them back from a cursor, so a
 * reader must issue the same typed reads in the same order as the writer. Writes append at mSize
 * and reads advance mPos, which is never allowed past mSize.
 */
package ru.valvonex.mapping;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A growable byte buffer with sequential typed writes and reads (big-endian). Serializer drives it
 * through the ObjectMaps; each read must mirror the write at the same place.
 */
public final class Parcel {
    private byte[] mData;
    private int mSize;
    private int mPos;

    public Parcel() {
        mData = new byte[256];
    }

    /**
     * Wraps the given array without copying and marks all of it readable; reads start at offset 0.
     */
    public Parcel(byte[] data) {
        mData = data;
        mSize = data.length;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(mData, mSize);
    }

    private void ensure(int n) {
        if (mSize + n > mData.length) {
            // Doubles the capacity, or grows to the exact need if that is larger: 256 bytes
            // holding 250 and needing 10 more becomes 512.
            mData = Arrays.copyOf(mData, Math.max(mData.length * 2, mSize + n));
        }
    }

    private int next(int n) {
        // Bounds are checked against the written size, not the capacity, so the spare bytes past
        // mSize are never read.
        if (mPos + n > mSize) {
            throw new IllegalStateException("Parcel: read past the end (" + mPos + "+" + n + " > " + mSize + ")");
        }
        final int p = mPos;
        mPos += n;
        return p;
    }

    public void writeByte(byte b) {
        ensure(1);
        mData[mSize++] = b;
    }

    public byte readByte() {
        return mData[next(1)];
    }

    public void writeInt(int v) {
        ensure(4);
        // Most significant byte first: 0x01020304 is written as 01 02 03 04.
        for (int s = 24; s >= 0; s -= 8) {
            mData[mSize++] = (byte) (v >>> s);
        }
    }

    public int readInt() {
        final int p = next(4);
        return (mData[p] & 0xff) << 24 | (mData[p + 1] & 0xff) << 16 | (mData[p + 2] & 0xff) << 8 | mData[p + 3] & 0xff;
    }

    public void writeLong(long v) {
        writeInt((int) (v >>> 32));
        writeInt((int) v);
    }

    public long readLong() {
        // The high half is read first. The low half is masked because readInt sign-extends: a low
        // half of 0xFFFFFFFF must add 4294967295, not -1.
        return (long) readInt() << 32 | readInt() & 0xffffffffL;
    }

    public void writeFloat(float v) {
        writeInt(Float.floatToIntBits(v));
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    /** Length-prefixed bytes; -1 is null. */
    public void writeBytes(byte[] b) {
        if (b == null) {
            writeInt(-1);
            return;
        }
        writeInt(b.length);
        ensure(b.length);
        System.arraycopy(b, 0, mData, mSize, b.length);
        mSize += b.length;
    }

    public byte[] readBytes() {
        final int n = readInt();
        // next(n) runs before mPos is read, so the copy spans exactly the n bytes just consumed. A
        // length of 0 gives an empty array, which stays distinct from null.
        return n < 0 ? null : Arrays.copyOfRange(mData, next(n), mPos);
    }

    public void writeString(String s) {
        writeBytes(s == null ? null : s.getBytes(StandardCharsets.UTF_8));
    }

    public String readString() {
        final byte[] b = readBytes();
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }
}
