/*
 * Binds the settings screen layout, whose root is a HackyDrawerLayout, to typed fields for its
 * content frame, navigation drawer, overlay, spinner and toolbar. inflate builds the tree from
 * R.layout.activity_settings_mobile and passes the root to bind, which checks the required
 * children in order and throws naming the first missing id. The drawer layout field and the root
 * are the same object.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.HackyDrawerLayout;

public final class ActivitySettingsMobileBinding {
  @NonNull
  private final HackyDrawerLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final HackyDrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives the root twice, once as rootView and once as drawerLayout; both names refer to the
   * same instance.
   */
  private ActivitySettingsMobileBinding(@NonNull HackyDrawerLayout rootView,
      @NonNull FrameLayout content, @NonNull HackyDrawerLayout drawerLayout,
      @NonNull NavigationView navView, @NonNull FrameLayout overlay, @NonNull AppCompatSpinner spinner,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.overlay = overlay;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }

  @NonNull
  public HackyDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach the view, so the returned View is the layout root that
    // bind expects rather than the parent.
    View root = inflater.inflate(R.layout.activity_settings_mobile, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required views in order and builds the binding; on the first null lookup it falls
   * through to the exception below.
   */
  @NonNull
  public static ActivitySettingsMobileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The drawer is the root itself, so no lookup or id assignment happens here; if the root is
      // not a HackyDrawerLayout this cast throws ClassCastException rather than the missing-view
      // error.
      HackyDrawerLayout drawerLayout = (HackyDrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all four child lookups succeeded.
      return new ActivitySettingsMobileBinding((HackyDrawerLayout) rootView, content, drawerLayout,
          navView, overlay, spinner, toolbar);
    }
    // id still holds the id of the lookup that failed, because each assignment comes right before
    // its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
