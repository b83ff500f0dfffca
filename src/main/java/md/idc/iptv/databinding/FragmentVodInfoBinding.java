/*
 * Binds the views of the fragment_vod_info layout to typed final fields for a screen with a
 * poster, ratings, a play button, favourite and back controls, a loading panel and an episode
 * list. The inflate overloads create the layout and route its root through bind. bind resolves all
 * seventeen child views and constructs the instance only when every one exists. The binding is a
 * plain holder of view references with no behaviour, so any logic that fills or shows these views
 * lives with its callers.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import md.idc.iptv.R;

public final class FragmentVodInfoBinding {
    /**
     * Each public field refers to a descendant of the root that was found by ID. None of them can
     * be the root itself, since lookups only search the root's children and their subtrees.
     */
    @NonNull public final AppCompatImageView back;

    /**
     * Declared as LinearLayoutCompat. If the view under this ID has another class, bind fails with
     * ClassCastException when it assigns the lookup result, not with the missing-view exception.
     */
    @NonNull public final LinearLayoutCompat backLayout;

    @NonNull public final AppCompatTextView description;

    @NonNull public final RecyclerView episodeList;

    @NonNull public final AppCompatImageView favorite;

    @NonNull public final LinearLayoutCompat favoriteLayout;

    /**
     * A RelativeLayout that bind treats like any other required view. Whether it is visible is
     * left to callers.
     */
    @NonNull public final RelativeLayout loading;

    @NonNull public final MaterialButton play;

    @NonNull public final AppCompatImageView poster;

    @NonNull public final ConstraintLayout posterLayout;

    @NonNull public final AppCompatTextView rateAge;

    @NonNull public final RelativeLayout rateAgeLayout;

    @NonNull public final AppCompatTextView rateIMDB;

    @NonNull public final AppCompatTextView rateKinopoisk;

    @NonNull public final LinearLayoutCompat seriesLayout;

    @NonNull public final AppCompatTextView subtitle;

    @NonNull public final AppCompatTextView title;

    /**
     * Private and final, reachable only through getRoot. bind supplies it by casting the view it
     * was given to RelativeLayout.
     */
    @NonNull private final RelativeLayout rootView;

    /**
     * Private so that bind is the only way to build an instance. bind passes the arguments in
     * field order, each already checked against null.
     */
    private FragmentVodInfoBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView back,
                                   @NonNull LinearLayoutCompat backLayout, @NonNull AppCompatTextView description,
                                   @NonNull RecyclerView episodeList, @NonNull AppCompatImageView favorite,
                                   @NonNull LinearLayoutCompat favoriteLayout, @NonNull RelativeLayout loading,
                                   @NonNull MaterialButton play, @NonNull AppCompatImageView poster,
                                   @NonNull ConstraintLayout posterLayout, @NonNull AppCompatTextView rateAge,
                                   @NonNull RelativeLayout rateAgeLayout, @NonNull AppCompatTextView rateIMDB,
                                   @NonNull AppCompatTextView rateKinopoisk, @NonNull LinearLayoutCompat seriesLayout,
                                   @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.back = back;
        this.backLayout = backLayout;
        this.description = description;
        this.episodeList = episodeList;
        this.favorite = favorite;
        this.favoriteLayout = favoriteLayout;
        this.loading = loading;
        this.play = play;
        this.poster = poster;
        this.posterLayout = posterLayout;
        this.rateAge = rateAge;
        this.rateAgeLayout = rateAgeLayout;
        this.rateIMDB = rateIMDB;
        this.rateKinopoisk = rateKinopoisk;
        this.seriesLayout = seriesLayout;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Returns the exact view passed to bind. When inflate created the binding, this is the
     * inflated layout root and never the parent container.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as calling the three-argument overload with a null parent and false: the root is
     * inflated without container layout parameters and is not attached anywhere.
     */
    @NonNull
    public static FragmentVodInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVodInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            parent, boolean attachToParent) {
        // The layout is never attached by the inflater itself. parent, when given, only shapes the
        // root's layout parameters, so the returned root stays the layout's own top view.
        View root = inflater.inflate(R.layout.fragment_vod_info, parent, false);
        // Attaching by hand after inflation keeps the binding rooted at the inflated view. A true
        // flag with a null parent throws on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVodInfoBinding bind(@NonNull View rootView) {
        // Seventeen views are checked in field order. id tracks the current one so the exception
        // after the block names the first that is missing. A null from findChildViewById is the only
        // condition treated as missing. Views that exist but are hidden still bind.
        int id;
        // The label is never broken to; a failed check falls through the closing braces to the
        // exception below. id keeps the ID of the failed lookup, as the comment above describes.
        missingId: {
            id = R.id.back;
            AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back != null) {
                id = R.id.backLayout;
                LinearLayoutCompat backLayout = ViewBindings.findChildViewById(rootView, id);
                if (backLayout != null) {
                    id = R.id.description;
                    AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
                    if (description != null) {
                        id = R.id.episodeList;
                        // Only the RecyclerView itself is bound. Its adapter and layout manager
                        // are not touched here.
                        RecyclerView episodeList = ViewBindings.findChildViewById(rootView, id);
                        if (episodeList != null) {
                            id = R.id.favorite;
                            AppCompatImageView favorite = ViewBindings.findChildViewById(rootView, id);
                            if (favorite != null) {
                                id = R.id.favoriteLayout;
                                LinearLayoutCompat favoriteLayout = ViewBindings.findChildViewById(rootView, id);
                                if (favoriteLayout != null) {
                                    id = R.id.loading;
                                    RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
                                    if (loading != null) {
                                        id = R.id.play;
                                        MaterialButton play = ViewBindings.findChildViewById(rootView, id);
                                        if (play != null) {
                                            id = R.id.poster;
                                            AppCompatImageView poster = ViewBindings.findChildViewById(rootView, id);
                                            if (poster != null) {
                                                id = R.id.posterLayout;
                                                ConstraintLayout posterLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (posterLayout != null) {
                                                    id = R.id.rateAge;
                                                    AppCompatTextView rateAge = ViewBindings.findChildViewById(rootView, id);
                                                    if (rateAge != null) {
                                                        id = R.id.rateAgeLayout;
                                                        RelativeLayout rateAgeLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (rateAgeLayout != null) {
                                                            id = R.id.rateIMDB;
                                                            AppCompatTextView rateIMDB = ViewBindings.findChildViewById(rootView, id);
                                                            if (rateIMDB != null) {
                                                                id = R.id.rateKinopoisk;
                                                                AppCompatTextView rateKinopoisk = ViewBindings.findChildViewById(rootView, id);
                                                                if (rateKinopoisk != null) {
                                                                    id = R.id.seriesLayout;
                                                                    LinearLayoutCompat seriesLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (seriesLayout != null) {
                                                                        id = R.id.subtitle;
                                                                        AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                                                                        if (subtitle != null) {
                                                                            id = R.id.title;
                                                                            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
                                                                            if (title != null) {
                                                                                // Runs only after all seventeen lookups are
                                                                                // non-null. The cast requires a RelativeLayout root
                                                                                // and throws ClassCastException for any other root
                                                                                // type.
                                                                                return new FragmentVodInfoBinding((RelativeLayout) rootView,
                                                                                        back, backLayout, description, episodeList, favorite,
                                                                                        favoriteLayout, loading, play, poster, posterLayout,
                                                                                        rateAge, rateAgeLayout, rateIMDB, rateKinopoisk,
                                                                                        seriesLayout, subtitle, title);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if episodeList and everything before it resolve but favorite is missing, id
        // holds R.id.favorite, and the message reports the resource name of favorite.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
