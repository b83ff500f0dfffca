/*
 * Gives typed access to the four required children of the activity_vod_series_tv layout. inflate
 * creates the tree and passes its root to bind. bind checks back, backgroundPoster, list and title
 * in that order and constructs the binding only if all four exist.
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

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.HackyRecyclerView;
import md.idc.iptv.ui.view.StyledImageView;

public final class ActivityVodSeriesTvBinding {
  /**
   * Kept private, returned by getRoot, and taken from bind's argument by a RelativeLayout cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StyledImageView back;

  @NonNull
  public final AppCompatImageView backgroundPoster;

  /**
   * The view under R.id.list must be a HackyRecyclerView, or the typed lookup throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final HackyRecyclerView list;

  @NonNull
  public final AppCompatTextView title;

  private ActivityVodSeriesTvBinding(@NonNull RelativeLayout rootView,
      @NonNull StyledImageView back, @NonNull AppCompatImageView backgroundPoster,
      @NonNull HackyRecyclerView list, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.backgroundPoster = backgroundPoster;
    this.list = list;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodSeriesTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true; the inflater itself is always
   * told not to attach.
   */
  @NonNull
  public static ActivityVodSeriesTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vod_series_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodSeriesTvBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this label jumps past the return, so the code below runs with id set to the
    // absent view's ID.
    missingId: {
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

      id = R.id.list;
      HackyRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached once all four lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new ActivityVodSeriesTvBinding((RelativeLayout) rootView, back, backgroundPoster, list,
          title);
    }
    // If only title is absent, the message names the title resource as package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
