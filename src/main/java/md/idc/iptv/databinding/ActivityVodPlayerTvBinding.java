/*
 * Gives typed access to the sixteen required child views of the activity_vod_player_tv layout,
 * including an ExoPlayer PlayerView. Inflating goes through inflate, which passes the new root to
 * bind. bind finds each child under its ID and fails fast if one is missing. The private
 * constructor only copies the found views into final public fields. The binding therefore always
 * matches one inflated tree, and a fresh inflate or bind is needed for another.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import md.idc.iptv.R;

public final class ActivityVodPlayerTvBinding {
  /**
   * Exposed only through getRoot; bind casts its argument to this type once all children are
   * found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final AppCompatImageView buffering;

  /**
   * A ConstraintLayout, so the XML element under R.id.controlLayout must be a ConstraintLayout or
   * subclass, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout controlLayout;

  @NonNull
  public final AppCompatTextView currentPosition;

  @NonNull
  public final AppCompatTextView description;

  /**
   * The same R.id.favorite ID is bound as a RelativeLayout in ActivityVodInfoTvBinding; each
   * binding searches only its own tree, so the types can differ per layout.
   */
  @NonNull
  public final AppCompatImageView favorite;

  @NonNull
  public final AppCompatImageView forward;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Found under R.id.player_view: the Java field name is camel-cased while the layout keeps the
   * underscore form.
   */
  @NonNull
  public final PlayerView playerView;

  /**
   * An AppCompatSeekBar, so seek-bar methods are available on it directly without a cast.
   */
  @NonNull
  public final AppCompatSeekBar progress;

  @NonNull
  public final AppCompatImageView rewind;

  @NonNull
  public final LinearLayoutCompat seekLayout;

  @NonNull
  public final AppCompatTextView seekTime;

  @NonNull
  public final AppCompatImageView status;

  /**
   * Typed only as View, so the lookup accepts any element carrying R.id.view.
   */
  @NonNull
  public final View view;

  /**
   * Arguments follow bind's lookup order; many share a type (five AppCompatImageView, four
   * AppCompatTextView), so a reordering would compile but wire views to the wrong fields.
   */
  private ActivityVodPlayerTvBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat bottomLayout, @NonNull AppCompatImageView buffering,
      @NonNull ConstraintLayout controlLayout, @NonNull AppCompatTextView currentPosition,
      @NonNull AppCompatTextView description, @NonNull AppCompatImageView favorite,
      @NonNull AppCompatImageView forward, @NonNull LinearLayoutCompat infoLayout,
      @NonNull AppCompatTextView name, @NonNull PlayerView playerView,
      @NonNull AppCompatSeekBar progress, @NonNull AppCompatImageView rewind,
      @NonNull LinearLayoutCompat seekLayout, @NonNull AppCompatTextView seekTime,
      @NonNull AppCompatImageView status, @NonNull View view) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.buffering = buffering;
    this.controlLayout = controlLayout;
    this.currentPosition = currentPosition;
    this.description = description;
    this.favorite = favorite;
    this.forward = forward;
    this.infoLayout = infoLayout;
    this.name = name;
    this.playerView = playerView;
    this.progress = progress;
    this.rewind = rewind;
    this.seekLayout = seekLayout;
    this.seekTime = seekTime;
    this.status = status;
    this.view = view;
  }

  /**
   * Every bound child sits beneath this root; it is what gets attached or set as content.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's XML layout parameters are dropped and nothing is
   * attached.
   */
  @NonNull
  public static ActivityVodPlayerTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodPlayerTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the explicit addView keeps the returned root
    // equal to the layout's top view while parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_vod_player_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodPlayerTvBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this label to the throw, skipping the constructor, with id
    // holding the failing ID.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.buffering;
      AppCompatImageView buffering = ViewBindings.findChildViewById(rootView, id);
      if (buffering == null) {
        break missingId;
      }

      id = R.id.controlLayout;
      ConstraintLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.currentPosition;
      AppCompatTextView currentPosition = ViewBindings.findChildViewById(rootView, id);
      if (currentPosition == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.favorite;
      AppCompatImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.forward;
      AppCompatImageView forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The only lookup whose ID differs from its local variable name; renaming the XML ID
      // requires changing this line, not the field.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatSeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rewind;
      AppCompatImageView rewind = ViewBindings.findChildViewById(rootView, id);
      if (rewind == null) {
        break missingId;
      }

      id = R.id.seekLayout;
      LinearLayoutCompat seekLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout == null) {
        break missingId;
      }

      id = R.id.seekTime;
      AppCompatTextView seekTime = ViewBindings.findChildViewById(rootView, id);
      if (seekTime == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatImageView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all sixteen children were found; a root that is not a RelativeLayout
      // still fails here with ClassCastException.
      return new ActivityVodPlayerTvBinding((RelativeLayout) rootView, bottomLayout, buffering,
          controlLayout, currentPosition, description, favorite, forward, infoLayout, name,
          playerView, progress, rewind, seekLayout, seekTime, status, view);
    }
    // The message carries the full resource name of the first missing ID in lookup order; if
    // bottomLayout and view are both absent, only bottomLayout is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
