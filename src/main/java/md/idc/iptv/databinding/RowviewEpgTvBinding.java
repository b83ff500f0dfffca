/*
 * Binds a rowview_epg_tv row to final fields: a RelativeLayout root holding a StyledImageView
 * border, two text views, an image view and a seek bar. inflate creates the row and hands it to
 * bind. bind resolves the five children in order and either returns a complete binding or throws
 * NullPointerException naming the first absent view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.StyledImageView;

public final class RowviewEpgTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StyledImageView border;

  @NonNull
  public final AppCompatTextView epg;

  @NonNull
  public final AppCompatImageView mode;

  @NonNull
  public final AppCompatTextView progname;

  @NonNull
  public final AppCompatSeekBar progress;

  /**
   * Called only by bind, once all five lookups have returned non-null.
   */
  private RowviewEpgTvBinding(@NonNull RelativeLayout rootView, @NonNull StyledImageView border,
      @NonNull AppCompatTextView epg, @NonNull AppCompatImageView mode,
      @NonNull AppCompatTextView progname, @NonNull AppCompatSeekBar progress) {
    this.rootView = rootView;
    this.border = border;
    this.epg = epg;
    this.mode = mode;
    this.progname = progname;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewEpgTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewEpgTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; attaching is done below with addView, and only
    // in that case is a non-null parent required.
    View root = inflater.inflate(R.layout.rowview_epg_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewEpgTvBinding bind(@NonNull View rootView) {
    // When control leaves the block, this holds the id of the lookup that failed.
    int id;
    missingId: {
      // Border is resolved first, so when it is missing it is the view reported, whatever else is
      // absent.
      id = R.id.border;
      StyledImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.epg;
      AppCompatTextView epg = ViewBindings.findChildViewById(rootView, id);
      if (epg == null) {
        break missingId;
      }

      id = R.id.mode;
      AppCompatImageView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.progname;
      AppCompatTextView progname = ViewBindings.findChildViewById(rootView, id);
      if (progname == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatSeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new RowviewEpgTvBinding((RelativeLayout) rootView, border, epg, mode, progname,
          progress);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
