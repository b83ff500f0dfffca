/*
 * Builds UdtDataSource instances for ExoPlayer, passing each one the optional transfer listener
 * given at construction.
 */
package com.google.android.exoplayer2.ext.udt;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import org.jetbrains.annotations.Nullable;

/** {@link DataSource.Factory} for {@link UdtDataSource} instances. */
public final class UdtDataSourceFactory implements DataSource.Factory {

  private final @Nullable TransferListener listener;

  /** Creates UdtDataSourceFactory. */
  public UdtDataSourceFactory() {
    this(/* listener= */ null);
  }

  /**
   * @param listener An optional listener.
   */
    public UdtDataSourceFactory(@Nullable TransferListener listener) {
      this.listener = listener;
    }

    @Override
    public DataSource createDataSource() {
      // Each call returns a new source, and every source shares the same listener.
      return new UdtDataSource(listener);
    }

}
