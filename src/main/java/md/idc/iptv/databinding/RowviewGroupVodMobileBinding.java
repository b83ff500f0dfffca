/*
 * Resolves the rowview_group_vod_mobile layout into a binding with a LinearLayoutCompat root, a
 * HackyRecyclerView listDefault and a name text view. Inflation and binding are split, so an
 * existing view tree, such as a recycled row, can be passed straight to bind. Both inflate
 * overloads also end there.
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
import md.idc.iptv.ui.view.HackyRecyclerView;

public final class RowviewGroupVodMobileBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final HackyRecyclerView listDefault;

  @NonNull
  public final AppCompatTextView name;

  private RowviewGroupVodMobileBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final HackyRecyclerView listDefault, @NonNull final AppCompatTextView name) {
    this.rootView = rootView;
    this.listDefault = listDefault;
    this.name = name;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewGroupVodMobileBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewGroupVodMobileBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The row gets layout params from parent but stays detached until the optional addView, so the
    // binding's root is the row and never parent.
    final View root = inflater.inflate(R.layout.rowview_group_vod_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewGroupVodMobileBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path; listDefault is
    // checked first, so if both children are missing only listDefault is named.
    missingId: {
      id = R.id.listDefault;
      final HackyRecyclerView listDefault = ViewBindings.findChildViewById(rootView, id);
      if (listDefault == null) {
        break missingId;
      }

      id = R.id.name;
      final AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new RowviewGroupVodMobileBinding((LinearLayoutCompat) rootView, listDefault, name);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
