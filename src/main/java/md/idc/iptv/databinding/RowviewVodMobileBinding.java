/*
 * Resolves the rowview_vod_mobile layout into a binding with a LinearLayoutCompat root, a
 * StyledImageView icon and a title text view. inflate creates the tree and bind validates it.
 * Every path to a binding goes through bind, so both children are present when the private
 * constructor runs.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.StyledImageView;

public final class RowviewVodMobileBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final StyledImageView icon;

  @NonNull
  public final AppCompatTextView title;

  private RowviewVodMobileBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final StyledImageView icon, @NonNull final AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewVodMobileBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewVodMobileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The row comes back detached unless attachToParent is true, in which case parent must be
    // non-null for addView.
    final View root = inflater.inflate(R.layout.rowview_vod_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewVodMobileBinding bind(@NonNull final View rootView) {
    int id;
    // ViewBindings searches among rootView's children and their descendants, so icon and title
    // must sit below the root.
    missingId: {
      id = R.id.icon;
      final StyledImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      final AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for any other root type.
      return new RowviewVodMobileBinding((LinearLayoutCompat) rootView, icon, title);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
