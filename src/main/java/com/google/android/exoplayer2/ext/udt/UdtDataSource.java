/*
 * Streams an HTTP-style GET request over a UDT connection, made through native calls, as an
 * ExoPlayer DataSource. open() connects and sends the request, with a Range header when needed. It
 * then reads the first response chunk, checks the status, takes Content-Length, and keeps any body
 * bytes that came with the headers in tmpBuffer. read() hands out those leftover bytes before
 * receiving more from the socket. close() reports the end of the transfer and releases the native
 * handle.
 */
package com.google.android.exoplayer2.ext.udt;

import android.net.Uri;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UdtDataSource
    implements DataSource {

  static { System.loadLibrary("udt"); ExoPlayerLibraryInfo.registerModule("goog.exo.udt"); }

  private @Nullable
  TransferListener listener;
  private DataSpec dataSpec;
  /**
   * Native socket handle returned by socket() and passed to send, recv and close; a negative value
   * fails open.
   */
  private int handle;
  private static final int READ_LENGTH = 9400;
  private Uri uri;
  /**
   * Body bytes that arrived in the same chunk as the response header; null once read() has used
   * them up, or after close.
   */
  private byte []tmpBuffer;

  public UdtDataSource() {
      this(null);
  }
    public UdtDataSource(@Nullable TransferListener listener) {
        this.listener = listener;
    }
  public native int startup();

  public native int socket();

  public native int connect(int handle, String host, int port);

  public native int send(int handle, byte[] data, int offset, int length, int mode);

  public native int recv(int handle, byte[] data, int offset, int length, int mode);

  public native int close(int handle);

  public native int cleanup();


    @Override
  public long open(DataSpec dataSpec) throws IOException {
      // The native calls run in this order: startup, then socket, then connect on the returned
      // handle. A negative handle or connect result fails the open.
      startup();
      handle = socket();
      if (handle < 0 || connect(handle, dataSpec.uri.getHost(), dataSpec.uri.getPort()) < 0) {
          throw new IOException("UDT connection to " + dataSpec.uri.getHost() + " failed");
      }
      // Construct the command to be sent to the server
      final Matcher matcher = Pattern.compile("(httpudt://)([^:^/]*)(:\\d*)?(.*)?").matcher(dataSpec.uri.toString());
      matcher.find();
      String command = "GET " + matcher.group(4) + " HTTP/1.1";
      command += "\r\nHost: " + dataSpec.uri.getHost();

      long position = dataSpec.position;
      long length = dataSpec.length;

      boolean allowGzip = dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP);

      // A Range header is sent only for a nonzero start or a bounded length: position 100 with
      // length 50 gives bytes=100-149, and position 100 with no length gives bytes=100-.
      if (position != 0 || length != C.LENGTH_UNSET) {
          String rangeRequest = "Range: bytes=";
          rangeRequest += position + "-";
          if (length != C.LENGTH_UNSET) {
              rangeRequest += (position + length - 1);
          }
          command += "\r\n" + rangeRequest;
      }

      // Without FLAG_ALLOW_GZIP the server is asked for an unencoded body, so byte positions match
      // the media.
      if (!allowGzip) {
          command += "\r\nAccept-Encoding: identity";
      }
      command += "\r\n\r\n";
      byte[] data = command.getBytes();
      int total = data.length;
      int u = 0;
      // send may accept fewer bytes than asked. The loop keeps sending from the new offset until
      // the whole request is out or send fails.
      while (u != total) {
          int sent = send(handle, data, u, total - u, 0);
          if (sent < 0)
              break;
          u += sent;
      }




      uri = dataSpec.uri;
      this.dataSpec = dataSpec;

      if (listener != null) {
          listener.onTransferStart(this, dataSpec, /* isNetwork= */ true);
      }
      long bytesToRead = C.LENGTH_UNSET;
      boolean partialContent = false;

      final byte[] response = new byte[READ_LENGTH];
      int responseLength = 0;
      // The first chunk goes through read(); while no leftover bytes are held, it comes straight
      // from recv and is reported to the listener.
      int read = read(response, 0, response.length);
      if (read == C.RESULT_END_OF_INPUT) {
          // Nothing was received; the next read() reports end of input.
          return C.LENGTH_UNSET;
      }
      responseLength += read;
      String responseString = new String(response);

      // Headers end at the first blank line; a chunk without one is treated wholly as body.
      final int contentBoundary = responseString.indexOf("\r\n\r\n");

      if (contentBoundary > 0) {
          String responseHeader = responseString.substring(0, Math.min(contentBoundary, responseString.length()));
          String[] responseHeaderLines = responseHeader.split("\r\n");
          String[] statusParts = responseHeaderLines[0].split(" ");
          // Any status code not starting with 2 fails the open.
          if (statusParts.length < 2 || !statusParts[1].startsWith("2")) {
              throw new IllegalStateException("Unexpected response status: " + responseHeaderLines[0]);
          }
          // A 206 reply means the range was honoured, so Content-Length already counts only the
          // requested bytes.
          partialContent = statusParts[1].equals("206");
          for (String line : responseHeaderLines) {
              // Split the header into it's key/value sets
              int delimit = line.indexOf(':');
              if (delimit > 0) {
                  String key = line.substring(0, Math.min(delimit, line.length())).trim();
                  String value = line.substring(Math.min(delimit, line.length()) + 1).trim();

                  // Dispatch the known header keys
                  switch (key.toLowerCase(Locale.US)) {
                      case "content-length": {
                          bytesToRead = Long.parseLong(value);
                          break;
                      }
                  }
              }
          }

          // Skips the four separator bytes; the rest of the chunk is body kept for read().
          tmpBuffer = Arrays.copyOfRange(response, contentBoundary + 4, responseLength);
      } else {
          tmpBuffer = Arrays.copyOfRange(response, 0, responseLength);
      }
      // For a full reply to a ranged request the start offset is subtracted: Content-Length 1000
      // at position 100 returns 900.
      if ( bytesToRead != C.LENGTH_UNSET && !partialContent)
        bytesToRead = bytesToRead - (position != 0 ? position : 0);
      return bytesToRead;
    }

  /**
   * Fills the buffer from tmpBuffer first, then from the socket, and returns RESULT_END_OF_INPUT
   * when recv gives -1 and nothing was copied.
   */
  @Override
  public int read(byte[] buffer, int offset, int length) {
      int bytesRead = 0;
      if (this.tmpBuffer != null) {
          // Bytes left over from the response header read are served first.
          int endTempOffset = length;
          // Example: 300 leftover bytes and length 1000 copies all 300, then asks recv for up to
          // 700 more at offset plus 300.
          if (endTempOffset >= this.tmpBuffer.length) {
              endTempOffset = this.tmpBuffer.length;
              for (int bufferOffset = offset, tempOffset = 0; tempOffset < endTempOffset; tempOffset++) {
                  buffer[bufferOffset++] = this.tmpBuffer[tempOffset];
              }


              bytesRead = this.tmpBuffer.length;
              length -= tmpBuffer.length;

              if (length > 0) {
                  int received = recv(handle, buffer, offset + this.tmpBuffer.length, length, 0);
                  // recv returning -1 ends the input once the copied leftover bytes are returned.
                  if (received == -1) {
                      this.tmpBuffer = null;
                      return bytesRead > 0 ? bytesRead : C.RESULT_END_OF_INPUT;
                  }

                  if (listener != null) {
                      listener.onBytesTransferred(this, dataSpec, /* isNetwork= */ true, received);
                  }
                  bytesRead += received;
              }
              this.tmpBuffer = null;
          } else {
              // With a smaller length, for example 100 of 300, only 100 bytes are copied and the
              // remaining 200 stay in tmpBuffer for the next call.
              for (int bufferOffset = offset, tempOffset = 0; tempOffset < endTempOffset; tempOffset++) {
                  buffer[bufferOffset++] = this.tmpBuffer[tempOffset];
              }
              bytesRead = endTempOffset;
              this.tmpBuffer = Arrays.copyOfRange(this.tmpBuffer, bytesRead, this.tmpBuffer.length);
          }
      } else {
          bytesRead = recv(handle, buffer, offset, length, 0);
          if (bytesRead == -1)
              return C.RESULT_END_OF_INPUT;

          if (listener != null) {
              listener.onBytesTransferred(this, dataSpec, /* isNetwork= */ true, bytesRead);
          }
      }
      return bytesRead;

  }


  @Override
  public void addTransferListener(TransferListener transferListener) {
    listener = transferListener;
  }

  @Override
  public Uri getUri() {
    return uri;
  }



  @Override
  public void close() {
      // onTransferEnd fires only if open got as far as setting uri, and only once, because uri is
      // cleared here.
      if (uri != null) {
          uri = null;
          if (listener != null) {
              listener.onTransferEnd(this, dataSpec, /* isNetwork= */ true);
          }
      }
      tmpBuffer = null;
      // The native socket is closed, then cleanup runs as the counterpart of the startup call made
      // in open.
      close(handle);
      cleanup();

  }

}
