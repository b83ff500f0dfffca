/*
 * Binds the rowview_item_list layout, whose root is itself a single AppCompatTextView, so rootView
 * and text1 are the same object. inflate feeds bind, which does no child lookup and only casts the
 * root.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import md.idc.iptv.R;

public final class RowviewItemListBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text1;

  private RowviewItemListBinding(@NonNull final AppCompatTextView rootView,
      @NonNull final AppCompatTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewItemListBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewItemListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.rowview_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewItemListBinding bind(@NonNull final View rootView) {
    // Casting null would succeed silently, so this check makes a null root fail here rather than
    // later through text1.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new RowviewItemListBinding((AppCompatTextView) rootView, (AppCompatTextView) rootView);
  }
}
