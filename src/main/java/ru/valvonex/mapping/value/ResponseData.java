/*
 * Reads the whole stream into a byte array inside the constructor and closes the stream even when
 * a read throws. It keeps the body together with the given URL.
 */
package ru.valvonex.mapping.value;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** A server answer: its body, read whole, and the URL it came from. */
public class ResponseData {
    private final byte[] mData;
    private final String mUrl;

    public ResponseData(InputStream in, String url) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        mData = out.toByteArray();
        mUrl = url;
    }

    public byte[] getData() {
        return mData;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        // Decodes the bytes with the platform default charset, so text outside ASCII depends on
        // the device's setting.
        return new String(mData);
    }
}
