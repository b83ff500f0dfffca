/*
 * Wraps the fragment_channel layout, a LinearLayout root holding the group TextView and the list
 * RecyclerView, which are exposed as public final fields. Inflation runs inflate(inflater), then
 * inflate(inflater, null, false), then bind, and bind fails fast if either child is absent.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class FragmentChannelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView group;

  @NonNull
  public final RecyclerView list;

  private FragmentChannelBinding(@NonNull LinearLayout rootView, @NonNull TextView group,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.group = group;
    this.list = list;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block stands in for nested ifs. Each lookup first stores its id, so a break leaves
    // id holding exactly the view that was not found, and the code after the block turns that id
    // into a readable error. Views are checked in order, so if both are missing only group is
    // reported.
    missingId: {
      id = R.id.group;
      TextView group = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new FragmentChannelBinding((LinearLayout) rootView, group, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
