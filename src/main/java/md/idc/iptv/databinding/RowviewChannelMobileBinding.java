/*
 * Wraps one inflated rowview_channel_mobile row as typed, final references: a ConstraintLayout
 * root holding three text views, three image views and a seek bar. Callers either inflate a fresh
 * row through inflate, which hands the new root to bind, or pass an already inflated root straight
 * to bind. bind looks up every child once and fails fast if any is absent, so the fields of a
 * returned binding are never null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class RowviewChannelMobileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView epg;

  @NonNull
  public final AppCompatImageView favorite;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatImageView mode;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView progname;

  @NonNull
  public final AppCompatSeekBar progress;

  /**
   * Private so that instances come only from bind, after every reference has been found.
   */
  private RowviewChannelMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView epg, @NonNull AppCompatImageView favorite,
      @NonNull AppCompatImageView logo, @NonNull AppCompatImageView mode,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView progname,
      @NonNull AppCompatSeekBar progress) {
    this.rootView = rootView;
    this.epg = epg;
    this.favorite = favorite;
    this.logo = logo;
    this.mode = mode;
    this.name = name;
    this.progname = progname;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewChannelMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewChannelMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the parent supply layout params while
    // adding stays under this method's control; attachToParent true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.rowview_channel_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewChannelMobileBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a failed lookup it still names the
    // missing view.
    int id;
    // Each missing view breaks out of this labelled block to the throw below; reaching the return
    // means all seven were found.
    missingId: {
      id = R.id.epg;
      AppCompatTextView epg = ViewBindings.findChildViewById(rootView, id);
      if (epg == null) {
        break missingId;
      }

      id = R.id.favorite;
      AppCompatImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.mode;
      AppCompatImageView mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new RowviewChannelMobileBinding((ConstraintLayout) rootView, epg, favorite, logo,
          mode, name, progname, progress);
    }
    // If epg and favorite are found but logo is not, id still holds R.id.logo, and the message
    // names the logo view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
