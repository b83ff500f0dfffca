/*
 * Binds the VOD list screen, whose root is a HackyDrawerLayout, to typed fields for the navigation
 * drawer, list, spinner, pull-to-refresh container and toolbar. inflate builds the tree from
 * R.layout.activity_vod_mobile, optionally attaches it to a parent, and passes the root to bind.
 * bind checks the five required children in order and throws naming the first missing id.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.HackyDrawerLayout;

public final class ActivityVodMobileBinding {
  @NonNull
  private final HackyDrawerLayout rootView;

  /**
   * Refers to the same object as rootView; the layout's root doubles as the drawer.
   */
  @NonNull
  public final HackyDrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatSpinner spinner;

  /**
   * The pull-to-refresh wrapper is resolved separately from rvList, so both must carry their own
   * ids in the layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityVodMobileBinding(@NonNull HackyDrawerLayout rootView,
      @NonNull HackyDrawerLayout drawerLayout, @NonNull NavigationView navView,
      @NonNull RecyclerView rvList, @NonNull AppCompatSpinner spinner,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.rvList = rvList;
    this.spinner = spinner;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public HackyDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so the returned view is the layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_vod_mobile, parent, false);
    // parent must be non-null when this flag is true, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodMobileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a HackyDrawerLayout fails
      // with ClassCastException; it can never reach the missing-view error with id unset.
      HackyDrawerLayout drawerLayout = (HackyDrawerLayout) rootView;

      // First real lookup; from here on id always holds the id of the most recent lookup, which
      // the error path relies on.
      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four child lookups returned non-null by this point, so the constructor receives no
      // null.
      return new ActivityVodMobileBinding((HackyDrawerLayout) rootView, drawerLayout, navView,
          rvList, spinner, swipeContainer, toolbar);
    }
    // Reached only through a break, by which time id has been assigned at least once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
