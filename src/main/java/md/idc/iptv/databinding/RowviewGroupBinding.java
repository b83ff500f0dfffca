/*
 * Binds a rowview_group row: a ConstraintLayout root that also fills the container field, plus
 * expanded and name child views. inflate creates the row and calls bind. bind casts the root
 * first, then looks up only the two children by id. It throws NullPointerException naming
 * whichever child is missing first.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class RowviewGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so container and getRoot() always return one instance,
   * and no lookup by id is done for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView expanded;

  @NonNull
  public final AppCompatTextView name;

  private RowviewGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView expanded,
      @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.container = container;
    this.expanded = expanded;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.rowview_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewGroupBinding bind(@NonNull View rootView) {
    // The root view doubles as the container.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // The container cast above runs first, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing-view check.
    int id;
    missingId: {
      id = R.id.expanded;
      AppCompatImageView expanded = ViewBindings.findChildViewById(rootView, id);
      if (expanded == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // This cast repeats the one already done for container and cannot fail here.
      return new RowviewGroupBinding((ConstraintLayout) rootView, container, expanded, name);
    }
    // With expanded found and name absent, id is R.id.name, so the message names the name view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
