/*
 * Binds the overlay layout, a ConstraintLayout root holding a CircleClipTapView and a SecondsView.
 * The inflate overloads create the layout and pass its root to bind. bind looks up the two child
 * views and exposes the root twice, once as rootConstraintLayout and once through getRoot. Both
 * are the same object, so either reference reaches the root.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.CircleClipTapView;
import md.idc.iptv.ui.view.SecondsView;

public final class OverlayBinding {
    @NonNull public final CircleClipTapView circleClipTapView;

    /**
     * Holds the root itself, not a descendant, so it is never looked up and never reported as
     * missing.
     */
    @NonNull public final ConstraintLayout rootConstraintLayout;

    @NonNull public final SecondsView secondsView;

    @NonNull private final ConstraintLayout rootView;

    private OverlayBinding(@NonNull ConstraintLayout rootView, @NonNull CircleClipTapView circleClipTapView,
                           @NonNull ConstraintLayout rootConstraintLayout, @NonNull SecondsView secondsView) {
        this.rootView = rootView;
        this.circleClipTapView = circleClipTapView;
        this.rootConstraintLayout = rootConstraintLayout;
        this.secondsView = secondsView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            parent, boolean attachToParent) {
        // attachToRoot is false; the addView call below attaches the root when attachToParent is
        // true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverlayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.circle_clip_tap_view;
            CircleClipTapView circleClipTapView = ViewBindings.findChildViewById(rootView, id);
            if (circleClipTapView != null) {
                // Taken from the cast root with no lookup and no change to id. A wrong root type
                // throws ClassCastException here instead of the missing-view exception.
                ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;
                id = R.id.seconds_view;
                SecondsView secondsView = ViewBindings.findChildViewById(rootView, id);
                if (secondsView != null) {
                    // Reached only when both child lookups succeed. The root is cast again for the
                    // private field, so the same object fills two constructor arguments.
                    return new OverlayBinding((ConstraintLayout) rootView, circleClipTapView, rootConstraintLayout,
                            secondsView);
                }
            }
        }
        // If circle_clip_tap_view is missing, id still holds its ID; if only seconds_view is
        // missing, the message names seconds_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
