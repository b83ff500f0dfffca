/*
 * Binds a rowview_channel_tv row to final typed fields: a RelativeLayout root holding a
 * StyledImageView border, two image views, two text views and a seek bar. inflate creates the row
 * and passes it to bind. Only bind resolves the children, in a fixed order, and it builds the
 * binding only once all six have been found.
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

public final class RowviewChannelTvBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the ConstraintLayout root of the mobile channel row, so
   * getRoot returns a RelativeLayout here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StyledImageView border;

  @NonNull
  public final AppCompatImageView favorite;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView progname;

  @NonNull
  public final AppCompatSeekBar progress;

  /**
   * Reached only from bind, which has already checked that none of the arguments is null.
   */
  private RowviewChannelTvBinding(@NonNull RelativeLayout rootView,
      @NonNull StyledImageView border, @NonNull AppCompatImageView favorite,
      @NonNull AppCompatImageView logo, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView progname, @NonNull AppCompatSeekBar progress) {
    this.rootView = rootView;
    this.border = border;
    this.favorite = favorite;
    this.logo = logo;
    this.name = name;
    this.progname = progname;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewChannelTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, yielding a root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewChannelTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true the root is added
    // with parent.addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.rowview_channel_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewChannelTvBinding bind(@NonNull View rootView) {
    // Records which id is being resolved, so the error after the block can name it.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several views are absent: with both border
      // and name missing, the message names border.
      id = R.id.border;
      StyledImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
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

      // Casting throws ClassCastException when rootView is not a RelativeLayout.
      return new RowviewChannelTvBinding((RelativeLayout) rootView, border, favorite, logo, name,
          progname, progress);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
