/*
 * Binds the exo_playback_control_view layout: image buttons, a position text, a title, a seek bar
 * and two Guidelines under a ConstraintLayout root. bind looks up ten required children in order
 * and throws at the first one that is absent. exoControlsRoot is not looked up; it is the root
 * view itself, so it and getRoot return the same object. inflate creates the tree and delegates to
 * bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class ExoPlaybackControlViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView channel;

  @NonNull
  public final AppCompatTextView currentPosition;

  /**
   * Refers to the same object as rootView, since bind takes it from the root rather than searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout exoControlsRoot;

  @NonNull
  public final AppCompatImageView expand;

  /**
   * Guidelines are views too, so line2 and line3 are found by id like the buttons and must be
   * present, or binding fails.
   */
  @NonNull
  public final Guideline line2;

  @NonNull
  public final Guideline line3;

  @NonNull
  public final AppCompatImageView next;

  @NonNull
  public final AppCompatImageView playpause;

  @NonNull
  public final AppCompatImageView prev;

  @NonNull
  public final AppCompatSeekBar progress;

  @NonNull
  public final AppCompatTextView title;

  private ExoPlaybackControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView channel, @NonNull AppCompatTextView currentPosition,
      @NonNull ConstraintLayout exoControlsRoot, @NonNull AppCompatImageView expand,
      @NonNull Guideline line2, @NonNull Guideline line3, @NonNull AppCompatImageView next,
      @NonNull AppCompatImageView playpause, @NonNull AppCompatImageView prev,
      @NonNull AppCompatSeekBar progress, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.channel = channel;
    this.currentPosition = currentPosition;
    this.exoControlsRoot = exoControlsRoot;
    this.expand = expand;
    this.line2 = line2;
    this.line3 = line3;
    this.next = next;
    this.playpause = playpause;
    this.prev = prev;
    this.progress = progress;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own ConstraintLayout root, which bind
    // needs both as rootView and as exoControlsRoot.
    View root = inflater.inflate(R.layout.exo_playback_control_view, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup and keeps the id of the failing one on break; the controls-root
    // step sets no id because it cannot fail.
    int id;
    missingId: {
      id = R.id.channel;
      // findChildViewById searches below the root only, which is why the controls root is taken
      // straight from rootView instead of being looked up.
      AppCompatImageView channel = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.currentPosition;
      AppCompatTextView currentPosition = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (currentPosition == null) {
        break missingId;
      }

      // The root view itself is the controls root.
      ConstraintLayout exoControlsRoot = (ConstraintLayout) rootView;

      // Checks resume after the controls-root step; if expand and title are both absent, the
      // exception names expand.
      id = R.id.expand;
      AppCompatImageView expand = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.line2;
      // A view with this id that is not a Guideline throws ClassCastException rather than the
      // missing-view exception.
      Guideline line2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      Guideline line3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatImageView next = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.playpause;
      AppCompatImageView playpause = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playpause == null) {
        break missingId;
      }

      id = R.id.prev;
      AppCompatImageView prev = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatSeekBar progress = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and exoControlsRoot are passed as the same reference, both cast to
      // ConstraintLayout; a root of another type throws ClassCastException earlier, at the
      // controls-root step.
      return new ExoPlaybackControlViewBinding((ConstraintLayout) rootView, channel, currentPosition,
          exoControlsRoot, expand, line2, line3, next, playpause, prev, progress, title);
    }
    // The failing id is turned into its full resource name so that the message identifies the
    // absent control.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
