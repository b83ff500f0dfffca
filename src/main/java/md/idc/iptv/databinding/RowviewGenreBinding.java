/*
 * Binds a rowview_genre row to final fields: a RelativeLayout root with a name text view and a
 * selected image view. inflate creates the row and calls bind, which looks up name, then selected.
 * bind throws NullPointerException naming the first view it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class RowviewGenreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView selected;

  /**
   * Reached only through bind, with both views already verified non-null.
   */
  private RowviewGenreBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView name,
      @NonNull AppCompatImageView selected) {
    this.rootView = rootView;
    this.name = name;
    this.selected = selected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewGenreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; if attachToParent is true the root is added below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.rowview_genre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewGenreBinding bind(@NonNull View rootView) {
    // Keeps the id being resolved, so a failure can report which view was missing.
    int id;
    missingId: {
      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selected;
      AppCompatImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new RowviewGenreBinding((RelativeLayout) rootView, name, selected);
    }
    // For example, a missing selected view leaves id at R.id.selected, which is then named in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
