/*
 * Binds the fragment_channels layout, which holds an expandable channel list, a loading container
 * and a swipe-to-refresh container, each exposed as a final field. Inflating always goes through
 * bind. bind looks up the three children by ID in that order and throws a NullPointerException
 * naming the first one it cannot find. The binding is constructed only when all three exist.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class FragmentChannelsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableListView channels;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final SwipeRefreshLayout refresher;

  private FragmentChannelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableListView channels, @NonNull RelativeLayout loading,
      @NonNull SwipeRefreshLayout refresher) {
    this.rootView = rootView;
    this.channels = channels;
    this.loading = loading;
    this.refresher = refresher;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's LayoutParams, but attaching is left to the next step so that
    // inflate returns the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_channels, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // With loading and refresher both absent, the break happens at loading, so that ID is the one
    // reported.
    missingId: {
      id = R.id.channels;
      ExpandableListView channels = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (channels == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeRefreshLayout refresher = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; any other root class fails this cast.
      return new FragmentChannelsBinding((ConstraintLayout) rootView, channels, loading, refresher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
