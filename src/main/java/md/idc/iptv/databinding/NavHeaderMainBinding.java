/*
 * Holds the views of the nav_header_main layout: a LinearLayoutCompat root with the AppCompat
 * views extLink and headerLogo. Construction always passes through bind, whether the caller
 * inflates through the inflate overloads or already owns the inflated root.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class NavHeaderMainBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView extLink;

  @NonNull
  public final AppCompatImageView headerLogo;

  private NavHeaderMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView extLink, @NonNull AppCompatImageView headerLogo) {
    this.rootView = rootView;
    this.extLink = extLink;
    this.headerLogo = headerLogo;
  }

  /**
   * Returns the same LinearLayoutCompat object that bind received. The caller adds it to a
   * container itself when inflate was not asked to attach it.
   */
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ext_link;
      // The cast requires an AppCompatTextView. A plain TextView under ext_link would pass the
      // lookup but throw ClassCastException here instead of producing the missing-view error, and
      // the same holds for headerLogo below.
      AppCompatTextView extLink = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (extLink == null) {
        break missingId;
      }

      id = R.id.header_logo;
      AppCompatImageView headerLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      // This line is reached only after both lookups have returned non-null views.
      return new NavHeaderMainBinding((LinearLayoutCompat) rootView, extLink, headerLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
