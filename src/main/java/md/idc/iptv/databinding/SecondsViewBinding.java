/*
 * Binds the seconds_view layout: a LinearLayoutCompat root containing three image views icon1 to
 * icon3, a LinearLayoutCompat triangleContainer and a tvSeconds text view. inflate builds the
 * tree, and bind checks all five children in a fixed order, returning a binding only when each is
 * present. The fields are final and public, so callers reach each child directly and the binding
 * keeps the same views for its lifetime.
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

public final class SecondsViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final LinearLayoutCompat triangleContainer;

  @NonNull
  public final AppCompatTextView tvSeconds;

  /**
   * Private so that every instance comes from bind, which has already checked that none of the
   * five views is null.
   */
  private SecondsViewBinding(@NonNull final LinearLayoutCompat rootView,
      @NonNull final AppCompatImageView icon1, @NonNull final AppCompatImageView icon2,
      @NonNull final AppCompatImageView icon3,
      @NonNull final LinearLayoutCompat triangleContainer,
      @NonNull final AppCompatTextView tvSeconds) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.triangleContainer = triangleContainer;
    this.tvSeconds = tvSeconds;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondsViewBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondsViewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Parent only supplies layout params during inflation; the row is attached afterward when
    // attachToParent is true, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.seconds_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondsViewBinding bind(@NonNull final View rootView) {
    int id;
    // The five lookups run icon_1, icon_2, icon_3, triangle_container, tv_seconds; id keeps the
    // one being checked, so if icon_3 were absent the message would name icon_3 even if later
    // views were missing too.
    missingId: {
      id = R.id.icon_1;
      final AppCompatImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      final AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      final AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.triangle_container;
      final LinearLayoutCompat triangleContainer = ViewBindings.findChildViewById(rootView, id);
      if (triangleContainer == null) {
        break missingId;
      }

      id = R.id.tv_seconds;
      final AppCompatTextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }

      // The root must itself be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new SecondsViewBinding((LinearLayoutCompat) rootView, icon1, icon2, icon3,
          triangleContainer, tvSeconds);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
