/*
 * Binds the rowview_playlist layout, a FrameLayout root that the holder exposes both as the
 * private rootView and as the public container, with one required TextView, tName. The inflate
 * overloads inflate the layout and call bind. bind casts the root, looks up t_name, and either
 * builds the holder or throws.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class RowviewPlaylistBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tName;

  private RowviewPlaylistBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView tName) {
    this.rootView = rootView;
    this.container = container;
    this.tName = tName;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rowview_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewPlaylistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself serves as the container.
      FrameLayout container = (FrameLayout) rootView;

      // t_name is the only id looked up, so any missing-view error from this bind names t_name.
      id = R.id.t_name;
      TextView tName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tName == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails earlier, at the container cast, with
      // ClassCastException rather than the missing-view message.
      return new RowviewPlaylistBinding((FrameLayout) rootView, container, tName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
