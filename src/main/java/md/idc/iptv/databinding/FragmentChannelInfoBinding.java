/*
 * Wraps the fragment_channel_info layout so callers reach its player, overlay, visualizer, EPG
 * lists, favourite controls, info texts and guidelines through typed fields instead of repeated ID
 * lookups. Either inflate overload builds the view tree and passes its root to bind. bind looks up
 * each required child by ID, casts it to its field type and hands all of them to the private
 * constructor in one call. A binding exists only once all nineteen children have been found; the
 * first lookup that fails ends bind with a NullPointerException naming that ID.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.DoubleTapPlayerView;
import md.idc.iptv.ui.view.HackyRecyclerView;
import md.idc.iptv.ui.view.YouTubeOverlay;
import md.idc.iptv.ui.view.audiovisualizer.visualizer.HiFiVisualizer;

public final class FragmentChannelInfoBinding {
  /**
   * Root of the inflated tree, cast to ConstraintLayout in bind and read only through getRoot;
   * every public field is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView buffering;

  @NonNull
  public final HackyRecyclerView calendar;

  @NonNull
  public final HackyRecyclerView epg;

  @NonNull
  public final AppCompatTextView epgCurrent;

  @NonNull
  public final AppCompatImageView extraAction;

  @NonNull
  public final AppCompatTextView extraValue;

  @NonNull
  public final AppCompatImageView favorite;

  @NonNull
  public final LinearLayoutCompat favoriteLayout;

  @NonNull
  public final ConstraintLayout info;

  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line6;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final ConstraintLayout playerLayout;

  /**
   * Bound from the layout ID player_view. It is the one child here whose ID is spelled differently
   * from its field name, so renaming the field does not change the lookup.
   */
  @NonNull
  public final DoubleTapPlayerView playerView;

  @NonNull
  public final AppCompatTextView progname;

  @NonNull
  public final AppCompatSeekBar progressExtra;

  @NonNull
  public final HiFiVisualizer visualizer;

  @NonNull
  public final YouTubeOverlay ytOverlay;

  private FragmentChannelInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView buffering, @NonNull HackyRecyclerView calendar,
      @NonNull HackyRecyclerView epg, @NonNull AppCompatTextView epgCurrent,
      @NonNull AppCompatImageView extraAction, @NonNull AppCompatTextView extraValue,
      @NonNull AppCompatImageView favorite, @NonNull LinearLayoutCompat favoriteLayout,
      @NonNull ConstraintLayout info, @NonNull Guideline line1, @NonNull Guideline line6,
      @NonNull AppCompatImageView logo, @NonNull AppCompatTextView name,
      @NonNull ConstraintLayout playerLayout, @NonNull DoubleTapPlayerView playerView,
      @NonNull AppCompatTextView progname, @NonNull AppCompatSeekBar progressExtra,
      @NonNull HiFiVisualizer visualizer, @NonNull YouTubeOverlay ytOverlay) {
    this.rootView = rootView;
    this.buffering = buffering;
    this.calendar = calendar;
    this.epg = epg;
    this.epgCurrent = epgCurrent;
    this.extraAction = extraAction;
    this.extraValue = extraValue;
    this.favorite = favorite;
    this.favoriteLayout = favoriteLayout;
    this.info = info;
    this.line1 = line1;
    this.line6 = line6;
    this.logo = logo;
    this.name = name;
    this.playerLayout = playerLayout;
    this.playerView = playerView;
    this.progname = progname;
    this.progressExtra = progressExtra;
    this.visualizer = visualizer;
    this.ytOverlay = ytOverlay;
  }

  /**
   * Returns the view that was passed to bind, which is the top of the tree all fields belong to.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling inflate not to attach lets the parent build the root's
    // LayoutParams but still returns the root itself. Attaching at this point would make inflate
    // return parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.fragment_channel_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelInfoBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Labeled block: each break skips the constructor and falls through to the error path, with id
    // still set to the lookup that failed. Lookups run in field order, so if both epg and logo are
    // missing the message names epg, which is checked first.
    missingId: {
      id = R.id.buffering;
      AppCompatImageView buffering = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (buffering == null) {
        break missingId;
      }

      id = R.id.calendar;
      HackyRecyclerView calendar = (HackyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.epg;
      HackyRecyclerView epg = (HackyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (epg == null) {
        break missingId;
      }

      id = R.id.epgCurrent;
      AppCompatTextView epgCurrent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (epgCurrent == null) {
        break missingId;
      }

      id = R.id.extraAction;
      AppCompatImageView extraAction = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (extraAction == null) {
        break missingId;
      }

      id = R.id.extraValue;
      AppCompatTextView extraValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (extraValue == null) {
        break missingId;
      }

      id = R.id.favorite;
      AppCompatImageView favorite = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.favoriteLayout;
      LinearLayoutCompat favoriteLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.info;
      ConstraintLayout info = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.line1;
      // Guidelines are bound like any other view, so a layout that drops line1 or line6 fails
      // binding just as one missing a list would.
      Guideline line1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line6;
      Guideline line6 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.playerLayout;
      ConstraintLayout playerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (playerLayout == null) {
        break missingId;
      }

      id = R.id.player_view;
      DoubleTapPlayerView playerView = (DoubleTapPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progname;
      AppCompatTextView progname = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (progname == null) {
        break missingId;
      }

      id = R.id.progressExtra;
      AppCompatSeekBar progressExtra = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progressExtra == null) {
        break missingId;
      }

      id = R.id.visualizer;
      HiFiVisualizer visualizer = (HiFiVisualizer) ViewBindings.findChildViewById(rootView, id);
      if (visualizer == null) {
        break missingId;
      }

      id = R.id.ytOverlay;
      YouTubeOverlay ytOverlay = (YouTubeOverlay) ViewBindings.findChildViewById(rootView, id);
      if (ytOverlay == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new FragmentChannelInfoBinding((ConstraintLayout) rootView, buffering, calendar, epg,
          epgCurrent, extraAction, extraValue, favorite, favoriteLayout, info, line1, line6, logo,
          name, playerLayout, playerView, progname, progressExtra, visualizer, ytOverlay);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
