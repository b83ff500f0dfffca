/*
 * Binds a rowview_episode_mobile row to typed fields: a ConstraintLayout root with a name text
 * view and a nested ConstraintLayout. inflate inflates the layout and calls bind, which finds both
 * children or throws NullPointerException naming the missing one.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class RowviewEpisodeMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView name;

  /**
   * A nested ConstraintLayout found by id, separate from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout nameLayout;

  private RowviewEpisodeMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView name, @NonNull ConstraintLayout nameLayout) {
    this.rootView = rootView;
    this.name = name;
    this.nameLayout = nameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewEpisodeMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewEpisodeMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.rowview_episode_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewEpisodeMobileBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up so the error can name it.
    int id;
    missingId: {
      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // If name was found but nameLayout is absent, id holds R.id.nameLayout, and that name is
      // reported.
      id = R.id.nameLayout;
      ConstraintLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      // ClassCastException is thrown if rootView is not a ConstraintLayout.
      return new RowviewEpisodeMobileBinding((ConstraintLayout) rootView, name, nameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
