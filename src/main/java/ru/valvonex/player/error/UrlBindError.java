package ru.valvonex.player.error;

/** The video URL could not be bound to the player (bad or unresolvable URL). */
public class UrlBindError extends PlayerError {

    public static class UrlBindErrorType extends ErrorType {
        protected UrlBindErrorType(String text) {
            super(text);
        }
    }

    public static final UrlBindErrorType TYPE_URL_BIND = registerErrorType(new UrlBindErrorType("ANDROID_ERROR_URL_BIND"));

    public UrlBindError() {
        super(TYPE_URL_BIND);
    }
}
