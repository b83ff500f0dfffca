/*
 * Binds the rowview_epg layout, whose FrameLayout root also serves as the container field,
 * together with four required children: the TextViews mode, name and start and the LinearLayout
 * timeLayout. The inflate overloads inflate the layout and delegate to bind. bind takes container
 * from the root without a lookup, then resolves the other four children by id in order and throws
 * for the first one that is absent.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class RowviewEpgBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is always the same object as rootView, so getRoot() and container can be used
   * interchangeably.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView start;

  @NonNull
  public final LinearLayout timeLayout;

  private RowviewEpgBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView mode, @NonNull TextView name, @NonNull TextView start,
      @NonNull LinearLayout timeLayout) {
    this.rootView = rootView;
    this.container = container;
    this.mode = mode;
    this.name = name;
    this.start = start;
    this.timeLayout = timeLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewEpgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rowview_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewEpgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself serves as the container.
      FrameLayout container = (FrameLayout) rootView;

      // Because container comes from a cast rather than a lookup, it can never trigger the
      // missing-view break. Only the four ids below can.
      id = R.id.mode;
      TextView mode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      LinearLayout timeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      // rootView is cast again here and passed twice, once as the root and once as container, so
      // both fields refer to one view.
      return new RowviewEpgBinding((FrameLayout) rootView, container, mode, name, start, timeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
