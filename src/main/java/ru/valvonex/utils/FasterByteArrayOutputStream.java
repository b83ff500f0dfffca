package ru.valvonex.utils;

import java.io.ByteArrayOutputStream;

/** An unsynchronized ByteArrayOutputStream. */
public class FasterByteArrayOutputStream extends ByteArrayOutputStream {
    public FasterByteArrayOutputStream(int size) {
        super(Math.max(size, 32));
    }

    @Override
    public void write(int b) {
        ensure(1);
        buf[count++] = (byte) b;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        ensure(len);
        System.arraycopy(b, off, buf, count, len);
        count += len;
    }

    @Override
    public byte[] toByteArray() {
        return java.util.Arrays.copyOf(buf, count);
    }

    private void ensure(int extra) {
        if (count + extra > buf.length) {
            buf = java.util.Arrays.copyOf(buf, Math.max(buf.length * 2, count + extra));
        }
    }
}
