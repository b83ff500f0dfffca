/*
 * Binds a rowview_episode_tv row to final fields: a RelativeLayout root with a StyledImageView
 * border and a name text view. inflate creates the row and defers to bind. bind resolves border,
 * then name, and throws NullPointerException naming the first one missing.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.StyledImageView;

public final class RowviewEpisodeTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StyledImageView border;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Private; bind creates instances only after both lookups succeed.
   */
  private RowviewEpisodeTvBinding(@NonNull RelativeLayout rootView,
      @NonNull StyledImageView border, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.border = border;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewEpisodeTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewEpisodeTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the next step attaches only on request, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.rowview_episode_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewEpisodeTvBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the message after the block names the one that failed.
    int id;
    missingId: {
      id = R.id.border;
      StyledImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a RelativeLayout.
      return new RowviewEpisodeTvBinding((RelativeLayout) rootView, border, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
