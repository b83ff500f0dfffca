/*
 * Stand-in for androidx.mediarouter's MediaRouteButton (the library is not in the build's
 * registry): a plain button, for the cast code that sets one up.
 */
package androidx.mediarouter.app;

import android.content.Context;
import android.view.View;

public class MediaRouteButton extends View {
    public MediaRouteButton(Context context) {
        super(context);
    }
}
