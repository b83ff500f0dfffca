/*
 * Holds typed references to the views of the player screen layout, so callers read fields instead
 * of repeating id lookups. The two inflate methods build the view tree from
 * R.layout.activity_player and optionally add it to a parent, then hand the root to bind. bind
 * resolves each of the 26 required child views by id, in a fixed order, and either builds the
 * binding or throws an exception naming the first id it could not find. Every field is final and
 * set once in the private constructor, so one binding always describes exactly one view tree,
 * whose top-level RelativeLayout getRoot returns.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * a binding therefore exists only when every required view was found.
 */
public final class ActivityPlayerBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * RelativeLayout, so a layout whose root is another type fails in bind with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottom;

  @NonNull
  public final ImageView btnFwd;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPause;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final AppCompatImageView btnPrev;

  @NonNull
  public final ImageView btnRewind;

  @NonNull
  public final LinearLayoutCompat controls;

  @NonNull
  public final LinearLayout lCenterText;

  @NonNull
  public final LinearLayoutCompat lRoot;

  @NonNull
  public final RelativeLayout middle;

  @NonNull
  public final TextView playerInfoDescription;

  @NonNull
  public final AppCompatImageView playerInfoIcon;

  @NonNull
  public final TextView playerInfoMode;

  @NonNull
  public final AppCompatTextView playerInfoName;

  @NonNull
  public final AppCompatTextView playerNow;

  @NonNull
  public final TextView playerOverlayD;

  @NonNull
  public final TextView playerOverlayLength;

  @NonNull
  public final SeekBar playerOverlaySeekbar;

  @NonNull
  public final TextView playerOverlayTime;

  /**
   * Typed as the ExoPlayer UI PlayerView, so the layout's player_view element must be that class
   * or a subclass for the cast inside findChildViewById to succeed.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tCenterText;

  @NonNull
  public final TextView tEnterNums;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Only stores references and does no lookups or checks; the NonNull contract is kept by bind,
   * which never calls this constructor with a null argument.
   */
  private ActivityPlayerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayoutCompat bottom,
      @NonNull ImageView btnFwd, @NonNull AppCompatImageView btnMore, @NonNull ImageView btnNext,
      @NonNull ImageView btnPause, @NonNull ImageView btnPlay, @NonNull AppCompatImageView btnPrev,
      @NonNull ImageView btnRewind, @NonNull LinearLayoutCompat controls,
      @NonNull LinearLayout lCenterText, @NonNull LinearLayoutCompat lRoot,
      @NonNull RelativeLayout middle, @NonNull TextView playerInfoDescription,
      @NonNull AppCompatImageView playerInfoIcon, @NonNull TextView playerInfoMode,
      @NonNull AppCompatTextView playerInfoName, @NonNull AppCompatTextView playerNow,
      @NonNull TextView playerOverlayD, @NonNull TextView playerOverlayLength,
      @NonNull SeekBar playerOverlaySeekbar, @NonNull TextView playerOverlayTime,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressBar,
      @NonNull TextView tCenterText, @NonNull TextView tEnterNums, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.btnFwd = btnFwd;
    this.btnMore = btnMore;
    this.btnNext = btnNext;
    this.btnPause = btnPause;
    this.btnPlay = btnPlay;
    this.btnPrev = btnPrev;
    this.btnRewind = btnRewind;
    this.controls = controls;
    this.lCenterText = lCenterText;
    this.lRoot = lRoot;
    this.middle = middle;
    this.playerInfoDescription = playerInfoDescription;
    this.playerInfoIcon = playerInfoIcon;
    this.playerInfoMode = playerInfoMode;
    this.playerInfoName = playerInfoName;
    this.playerNow = playerNow;
    this.playerOverlayD = playerOverlayD;
    this.playerOverlayLength = playerOverlayLength;
    this.playerOverlaySeekbar = playerOverlaySeekbar;
    this.playerOverlayTime = playerOverlayTime;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.tCenterText = tCenterText;
    this.tEnterNums = tEnterNums;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; the root's layout parameters are then not resolved against
   * any container, so the caller must attach it itself, for example as the activity content.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView rather than by the inflater.
   */
  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root itself; passing true would return the
    // parent instead, and bind would then search the wrong view. The parent is still supplied so
    // the root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share one code path, so an inflated layout goes through the same
    // missing-view check as a view bound directly.
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order; the first lookup returning null ends the search, so
   * if bottom and btn_fwd were both absent, only bottom would be reported.
   */
  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup is still readable after
    // break leaves the block.
    int id;
    // The labeled block replaces a chain of nested ifs: any break jumps straight to the error path
    // below, and only a full pass reaches the return.
    missingId: {
      // Each id is stored before its lookup; this ordering is what lets the error path name the
      // exact view that was missing.
      id = R.id.bottom;
      LinearLayoutCompat bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.btn_fwd;
      ImageView btnFwd = ViewBindings.findChildViewById(rootView, id);
      if (btnFwd == null) {
        break missingId;
      }

      id = R.id.btn_more;
      AppCompatImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      ImageView btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_play;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      AppCompatImageView btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.btn_rewind;
      ImageView btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.controls;
      LinearLayoutCompat controls = ViewBindings.findChildViewById(rootView, id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.l_center_text;
      LinearLayout lCenterText = ViewBindings.findChildViewById(rootView, id);
      if (lCenterText == null) {
        break missingId;
      }

      id = R.id.l_root;
      LinearLayoutCompat lRoot = ViewBindings.findChildViewById(rootView, id);
      if (lRoot == null) {
        break missingId;
      }

      id = R.id.middle;
      RelativeLayout middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.player_info_description;
      TextView playerInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoDescription == null) {
        break missingId;
      }

      id = R.id.player_info_icon;
      AppCompatImageView playerInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoIcon == null) {
        break missingId;
      }

      id = R.id.player_info_mode;
      TextView playerInfoMode = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoMode == null) {
        break missingId;
      }

      id = R.id.player_info_name;
      AppCompatTextView playerInfoName = ViewBindings.findChildViewById(rootView, id);
      if (playerInfoName == null) {
        break missingId;
      }

      id = R.id.player_now;
      AppCompatTextView playerNow = ViewBindings.findChildViewById(rootView, id);
      if (playerNow == null) {
        break missingId;
      }

      id = R.id.player_overlay_d;
      TextView playerOverlayD = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayD == null) {
        break missingId;
      }

      id = R.id.player_overlay_length;
      TextView playerOverlayLength = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayLength == null) {
        break missingId;
      }

      id = R.id.player_overlay_seekbar;
      SeekBar playerOverlaySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlaySeekbar == null) {
        break missingId;
      }

      id = R.id.player_overlay_time;
      TextView playerOverlayTime = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayTime == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.t_center_text;
      TextView tCenterText = ViewBindings.findChildViewById(rootView, id);
      if (tCenterText == null) {
        break missingId;
      }

      id = R.id.t_enter_nums;
      TextView tEnterNums = ViewBindings.findChildViewById(rootView, id);
      if (tEnterNums == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned non-null, so every argument meets the
      // constructor's NonNull contract.
      return new ActivityPlayerBinding((RelativeLayout) rootView, bottom, btnFwd, btnMore, btnNext,
          btnPause, btnPlay, btnPrev, btnRewind, controls, lCenterText, lRoot, middle,
          playerInfoDescription, playerInfoIcon, playerInfoMode, playerInfoName, playerNow,
          playerOverlayD, playerOverlayLength, playerOverlaySeekbar, playerOverlayTime, playerView,
          progressBar, tCenterText, tEnterNums, viewPager);
    }
    // Turns the numeric id into its full resource name so the message is readable; this resolves
    // through the root's Resources and relies on the id being defined there.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is treated as a broken layout and surfaces immediately as an unchecked
    // exception instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
