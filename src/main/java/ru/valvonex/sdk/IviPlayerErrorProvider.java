/*
 * Converts three kinds of failure into IviPlayerError values tagged with the matching ErrorType: a
 * MAPI error container, a JSON-RPC error object and a PlayerError. A null source still yields an
 * error of that type, either with no code or message, or for JSON-RPC with code 0 and the caller's
 * message.
 */
package ru.valvonex.sdk;

import org.json.JSONObject;

import ru.valvonex.player.error.PlayerError;
import ru.valvonex.tools.retrier.RequestRetrier;

/* package */class IviPlayerErrorProvider {

	/* package */
	static IviPlayerError from(RequestRetrier.MapiErrorContainer mapiErrorContainer) {
		if (mapiErrorContainer == null) {
			return new IviPlayerError(IviPlayerError.ErrorType.MAPI);
		} else {
			RequestRetrier.MapiError errorType = mapiErrorContainer.getErrorCode();
			return new IviPlayerError(IviPlayerError.ErrorType.MAPI,
									  errorType.ErrorCode,
									  mapiErrorContainer.getMessage());
		}
	}

	/* package */
	static IviPlayerError from(JSONObject jsonRpcError, String errorMessage) {
		if (jsonRpcError == null) {
			return new IviPlayerError(IviPlayerError.ErrorType.JSON_RPC, 0, errorMessage);
		} else {
			// optInt gives 0 and optString an empty string when the server object lacks error_code
			// or message.
			return new IviPlayerError(IviPlayerError.ErrorType.JSON_RPC,
									  jsonRpcError.optInt("error_code"),
									  jsonRpcError.optString("message"));
		}
	}

	/* package */
	static IviPlayerError from(PlayerError playerError) {
		if (playerError == null) {
			return new IviPlayerError(IviPlayerError.ErrorType.PLAYER);
		} else {
			return new IviPlayerError(IviPlayerError.ErrorType.PLAYER,
									  playerError.Id,
									  playerError.toString());
		}
	}
}
