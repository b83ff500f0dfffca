/*
 * Binds a rowview_epg_mobile row to final typed fields: a RelativeLayout root with a
 * StyledImageView border, three text views, two image views and a seek bar. inflate produces a
 * root and passes it to bind, which resolves the seven children in a fixed order. The constructor
 * is reached only when all of them were found, so no field of a returned binding is null.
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

public final class RowviewEpgMobileBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the only field that is not public.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StyledImageView border;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView epg;

  @NonNull
  public final AppCompatImageView expand;

  @NonNull
  public final AppCompatImageView mode;

  @NonNull
  public final AppCompatTextView progname;

  @NonNull
  public final AppCompatSeekBar progress;

  /**
   * Private, so bind is the only way to build an instance.
   */
  private RowviewEpgMobileBinding(@NonNull RelativeLayout rootView,
      @NonNull StyledImageView border, @NonNull AppCompatTextView description,
      @NonNull AppCompatTextView epg, @NonNull AppCompatImageView expand,
      @NonNull AppCompatImageView mode, @NonNull AppCompatTextView progname,
      @NonNull AppCompatSeekBar progress) {
    this.rootView = rootView;
    this.border = border;
    this.description = description;
    this.epg = epg;
    this.expand = expand;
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
  public static RowviewEpgMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewEpgMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent but never attached by the inflater; the branch below adds
    // it only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.rowview_epg_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewEpgMobileBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved; after a break, its last value names the missing view.
    int id;
    // A break anywhere in this block skips the return and lands on the throw.
    missingId: {
      id = R.id.border;
      StyledImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      // A layout without the description view fails here, at bind time, not when the field is
      // first used.
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.epg;
      AppCompatTextView epg = ViewBindings.findChildViewById(rootView, id);
      if (epg == null) {
        break missingId;
      }

      id = R.id.expand;
      AppCompatImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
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

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new RowviewEpgMobileBinding((RelativeLayout) rootView, border, description, epg,
          expand, mode, progname, progress);
    }
    // If description is found and epg is missing, id is R.id.epg and the message names epg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
