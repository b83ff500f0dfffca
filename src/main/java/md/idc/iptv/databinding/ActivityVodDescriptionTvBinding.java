/*
 * Gives typed access to the child views of the activity_vod_description_tv layout, so callers do
 * not need their own findViewById calls. Either inflate overload builds the view tree and passes
 * its root to bind. bind finds all thirteen required children by ID and hands them, with the root,
 * to the private constructor. bind can also be called directly on a tree inflated elsewhere. The
 * root must be a RelativeLayout, and a missing child makes bind throw rather than return a partly
 * filled binding.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.StyledImageView;

public final class ActivityVodDescriptionTvBinding {
  /**
   * Private and reachable only through getRoot; it is the same view bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * One of three separate ListViews, under the IDs actors1, actors2 and actors3; bind needs all
   * three.
   */
  @NonNull
  public final ListView actors1;

  @NonNull
  public final ListView actors2;

  @NonNull
  public final ListView actors3;

  /**
   * Typed as the app's StyledImageView, so the view under R.id.back must be that class; otherwise
   * the unchecked generic lookup fails with a ClassCastException at this assignment.
   */
  @NonNull
  public final StyledImageView back;

  @NonNull
  public final AppCompatImageView backgroundPoster;

  @NonNull
  public final AppCompatTextView countries;

  @NonNull
  public final ListView creators;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView genres;

  @NonNull
  public final AppCompatImageView next;

  @NonNull
  public final ListView producers;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView year;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private ActivityVodDescriptionTvBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView actors1, @NonNull ListView actors2, @NonNull ListView actors3,
      @NonNull StyledImageView back, @NonNull AppCompatImageView backgroundPoster,
      @NonNull AppCompatTextView countries, @NonNull ListView creators,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView genres,
      @NonNull AppCompatImageView next, @NonNull ListView producers,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView year) {
    this.rootView = rootView;
    this.actors1 = actors1;
    this.actors2 = actors2;
    this.actors3 = actors3;
    this.back = back;
    this.backgroundPoster = backgroundPoster;
    this.countries = countries;
    this.creators = creators;
    this.description = description;
    this.genres = genres;
    this.next = next;
    this.producers = producers;
    this.title = title;
    this.year = year;
  }

  /**
   * The children held in the fields all sit beneath this root, so attaching it shows the whole
   * screen.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the root's XML layout parameters, and nothing is
   * attached.
   */
  @NonNull
  public static ActivityVodDescriptionTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodDescriptionTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. A non-null parent still lets the XML layout parameters be built; the root is
    // then added by hand if requested.
    View root = inflater.inflate(R.layout.activity_vod_description_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodDescriptionTvBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks past the return to the throw below, with id still holding the ID
    // that was not found.
    missingId: {
      id = R.id.actors1;
      ListView actors1 = ViewBindings.findChildViewById(rootView, id);
      if (actors1 == null) {
        break missingId;
      }

      id = R.id.actors2;
      ListView actors2 = ViewBindings.findChildViewById(rootView, id);
      if (actors2 == null) {
        break missingId;
      }

      id = R.id.actors3;
      ListView actors3 = ViewBindings.findChildViewById(rootView, id);
      if (actors3 == null) {
        break missingId;
      }

      id = R.id.back;
      StyledImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backgroundPoster;
      AppCompatImageView backgroundPoster = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPoster == null) {
        break missingId;
      }

      id = R.id.countries;
      AppCompatTextView countries = ViewBindings.findChildViewById(rootView, id);
      if (countries == null) {
        break missingId;
      }

      id = R.id.creators;
      ListView creators = ViewBindings.findChildViewById(rootView, id);
      if (creators == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.genres;
      AppCompatTextView genres = ViewBindings.findChildViewById(rootView, id);
      if (genres == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.producers;
      ListView producers = ViewBindings.findChildViewById(rootView, id);
      if (producers == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.year;
      AppCompatTextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new ActivityVodDescriptionTvBinding((RelativeLayout) rootView, actors1, actors2,
          actors3, back, backgroundPoster, countries, creators, description, genres, next, producers,
          title, year);
    }
    // getResourceName returns the full package:type/entry name, so if only year is absent the
    // message ends in id/year.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
