/*
 * Binds the views of the fragment_vod_description layout to typed final fields, so callers need no
 * ID lookups of their own. Each inflate overload creates the layout and hands its root to bind.
 * bind can also be called directly on a view tree that was inflated elsewhere. bind looks up the
 * eleven child views in field order and builds the instance through the private constructor. An
 * instance therefore holds every view or is never created, and it keeps no state beyond these
 * references.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class FragmentVodDescriptionBinding {
    @NonNull public final AppCompatTextView actors;

    @NonNull public final AppCompatImageView back;

    @NonNull public final ConstraintLayout backLayout;

    @NonNull public final AppCompatTextView countries;

    @NonNull public final AppCompatTextView creators;

    @NonNull public final AppCompatTextView description;

    @NonNull public final AppCompatTextView genres;

    @NonNull public final NestedScrollView list;

    @NonNull public final AppCompatTextView producers;

    @NonNull public final AppCompatTextView title;

    @NonNull public final AppCompatTextView year;

    /**
     * Exposed only through getRoot. bind casts the root to RelativeLayout, so a layout with a
     * different root type fails with ClassCastException instead of binding.
     */
    @NonNull private final RelativeLayout rootView;

    /**
     * Called only from bind, after every argument has passed its null check; that check is what
     * backs the NonNull annotations on the public fields.
     */
    private FragmentVodDescriptionBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView actors,
                                          @NonNull AppCompatImageView back, @NonNull ConstraintLayout backLayout, @NonNull
                                          AppCompatTextView countries, @NonNull AppCompatTextView creators, @NonNull
                                          AppCompatTextView description, @NonNull AppCompatTextView genres, @NonNull
                                          NestedScrollView list, @NonNull AppCompatTextView producers, @NonNull
                                          AppCompatTextView title, @NonNull AppCompatTextView year) {
        this.rootView = rootView;
        this.actors = actors;
        this.back = back;
        this.backLayout = backLayout;
        this.countries = countries;
        this.creators = creators;
        this.description = description;
        this.genres = genres;
        this.list = list;
        this.producers = producers;
        this.title = title;
        this.year = year;
    }

    /**
     * Returns the same view bind received, typed as the RelativeLayout it was cast to.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout parameters from a container and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static FragmentVodDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVodDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout parameters. Attaching
        // is left to addView below, which keeps the root of the returned binding equal to the
        // inflated view rather than to the parent.
        View root = inflater.inflate(R.layout.fragment_vod_description, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVodDescriptionBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup. When a check fails, id still names the view that
        // was not found.
        int id;
        // Nothing breaks to this label. A failed null check falls out of the nested ifs to the
        // code after the block, and only a chain in which every check succeeds returns.
        missingId: {
            id = R.id.actors;
            AppCompatTextView actors = ViewBindings.findChildViewById(rootView, id);
            if (actors != null) {
                id = R.id.back;
                AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
                if (back != null) {
                    id = R.id.backLayout;
                    ConstraintLayout backLayout = ViewBindings.findChildViewById(rootView, id);
                    if (backLayout != null) {
                        id = R.id.countries;
                        AppCompatTextView countries = ViewBindings.findChildViewById(rootView, id);
                        if (countries != null) {
                            id = R.id.creators;
                            AppCompatTextView creators = ViewBindings.findChildViewById(rootView, id);
                            if (creators != null) {
                                id = R.id.description;
                                AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
                                if (description != null) {
                                    id = R.id.genres;
                                    AppCompatTextView genres = ViewBindings.findChildViewById(rootView, id);
                                    if (genres != null) {
                                        id = R.id.list;
                                        NestedScrollView list = ViewBindings.findChildViewById(rootView, id);
                                        if (list != null) {
                                            id = R.id.producers;
                                            AppCompatTextView producers = ViewBindings.findChildViewById(rootView, id);
                                            if (producers != null) {
                                                id = R.id.title;
                                                AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
                                                if (title != null) {
                                                    id = R.id.year;
                                                    AppCompatTextView year = ViewBindings.findChildViewById(rootView, id);
                                                    if (year != null) {
                                                        // Reached only when all eleven lookups found a view.
                                                        // The cast requires the root to be a RelativeLayout.
                                                        return new FragmentVodDescriptionBinding((RelativeLayout) rootView,
                                                                actors, back, backLayout, countries, creators, description,
                                                                genres, list, producers, title, year);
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
        // Example: if actors is found but back is not, id still holds R.id.back. The message then
        // carries back's resource name, and none of the later views is looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
