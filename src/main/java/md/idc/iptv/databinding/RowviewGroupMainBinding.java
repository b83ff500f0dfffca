/*
 * Wraps the rowview_group_main layout in typed fields: a LinearLayoutCompat root holding a
 * HackyRecyclerView listDefault and a name text view. Calls flow from either inflate overload to
 * bind, which resolves both children or throws. The single-argument inflate produces a detached
 * root that the caller must add to a parent itself.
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

public final class RowviewGroupMainBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final HackyRecyclerView listDefault;

  @NonNull
  public final AppCompatTextView name;

  private RowviewGroupMainBinding(@NonNull final LinearLayoutCompat rootView,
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
  public static RowviewGroupMainBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewGroupMainBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach false gives the row parent-derived layout params while the
    // returned view is the row, not parent; attachToParent true needs a non-null parent for
    // addView.
    final View root = inflater.inflate(R.layout.rowview_group_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewGroupMainBinding bind(@NonNull final View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set, so the message below reports
    // that view's resource name; a null from ViewBindings means no view under rootView carries the
    // ID.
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

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayoutCompat.
      return new RowviewGroupMainBinding((LinearLayoutCompat) rootView, listDefault, name);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
