/*
 * Binds the views of the fragment_vod_player layout, a ConstraintLayout holding a
 * DoubleTapPlayerView, a YouTubeOverlay, two image views, a text view and a Guideline. The inflate
 * overloads inflate the layout without attaching it, optionally add it to a parent, and pass the
 * root to bind. bind looks up the six children in order and throws on the first one missing.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.DoubleTapPlayerView;
import md.idc.iptv.ui.view.YouTubeOverlay;

public final class FragmentVodPlayerBinding {
    @NonNull public final AppCompatImageView buffering;

    @NonNull public final AppCompatImageView extraAction;

    @NonNull public final AppCompatTextView extraValue;

    @NonNull public final Guideline line6;

    @NonNull public final DoubleTapPlayerView playerView;

    @NonNull public final YouTubeOverlay ytOverlay;

    /**
     * bind casts the root to ConstraintLayout, so the layout must use that root type.
     */
    @NonNull private final ConstraintLayout rootView;

    private FragmentVodPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView buffering,
                                     @NonNull AppCompatImageView extraAction, @NonNull AppCompatTextView extraValue,
                                     @NonNull Guideline line6, @NonNull DoubleTapPlayerView playerView,
                                     @NonNull YouTubeOverlay ytOverlay) {
        this.rootView = rootView;
        this.buffering = buffering;
        this.extraAction = extraAction;
        this.extraValue = extraValue;
        this.line6 = line6;
        this.playerView = playerView;
        this.ytOverlay = ytOverlay;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVodPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVodPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            parent, boolean attachToParent) {
        // attachToRoot is false; parent only contributes layout parameters, and the addView call
        // below does the attaching.
        View root = inflater.inflate(R.layout.fragment_vod_player, parent, false);
        // parent must be non-null when this flag is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVodPlayerBinding bind(@NonNull View rootView) {
        // id follows the current lookup, so the exception after the block names the first view
        // that was not found.
        int id;
        missingId: {
            id = R.id.buffering;
            AppCompatImageView buffering = ViewBindings.findChildViewById(rootView, id);
            if (buffering != null) {
                id = R.id.extraAction;
                AppCompatImageView extraAction = ViewBindings.findChildViewById(rootView, id);
                if (extraAction != null) {
                    id = R.id.extraValue;
                    AppCompatTextView extraValue = ViewBindings.findChildViewById(rootView, id);
                    if (extraValue != null) {
                        id = R.id.line6;
                        // A Guideline is bound like any other view and must exist in the tree, or
                        // bind throws.
                        Guideline line6 = ViewBindings.findChildViewById(rootView, id);
                        if (line6 != null) {
                            // The resource ID is player_view while the field is playerView. A
                            // missing view is reported under the resource name, not the field
                            // name.
                            id = R.id.player_view;
                            DoubleTapPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
                            if (playerView != null) {
                                id = R.id.ytOverlay;
                                YouTubeOverlay ytOverlay = ViewBindings.findChildViewById(rootView, id);
                                if (ytOverlay != null) {
                                    // Reached only when all six lookups succeeded, with the root
                                    // cast to ConstraintLayout.
                                    return new FragmentVodPlayerBinding((ConstraintLayout) rootView, buffering, extraAction,
                                            extraValue, line6, playerView, ytOverlay);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if buffering is found but extraAction is absent, id holds R.id.extraAction, and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
