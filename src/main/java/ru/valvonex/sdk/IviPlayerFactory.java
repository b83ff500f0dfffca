package ru.valvonex.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Creates players. Both overloads reject a null layout before any IviPlayerImpl is built.
 */
public final class IviPlayerFactory {

	/**
	 * Stream playback
	 *
	 * @param activity      parent activity
	 * @param playerLayout where player will be placed
	 * @param flags         player flags
	 * @param listener      listener for player events
	 * @return new player
	 */
	public static IviPlayer getPlayer(Activity activity, FrameLayout playerLayout, int flags,
									  IviPlayerListener listener) {
		if (playerLayout == null) {
			// Checked here so that a missing layout fails at once with a clear message, rather
			// than inside the player.
			throw new IllegalArgumentException("playerLayout must not be null!");
		}
		return new IviPlayerImpl(activity, playerLayout, flags, listener);
	}

	/**
	 * Stream playback
	 *
	 * @param activity      parent activity
	 * @param playerLayout where player will be placed
	 * @param listener      listener for player events
	 * @return new player
	 */
	public static IviPlayer getPlayer(Activity activity, FrameLayout playerLayout,
									  IviPlayerListener listener) {
		if (playerLayout == null) {
			throw new IllegalArgumentException("playerLayout must not be null!");
		}
		// This overload passes null in place of flags, so IviPlayerImpl receives no flags value.
		return new IviPlayerImpl(activity, playerLayout, null, listener);
	}

}
