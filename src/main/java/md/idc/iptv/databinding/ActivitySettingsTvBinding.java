/*
 * Binds the activity_settings_tv layout to its ConstraintLayout root and five required children,
 * two of them separate HackyRecyclerViews. inflate builds the tree and calls bind; bind resolves
 * each id in turn and throws a NullPointerException naming the first missing one, so a returned
 * binding has no null fields.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.HackyRecyclerView;
import md.idc.iptv.ui.view.LeftMenuView;

public final class ActivitySettingsTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextClock, resolved and checked like any other child.
   */
  @NonNull
  public final TextClock currentDatetime;

  /**
   * groups and items are distinct ids of the same class, each looked up and null-checked on its
   * own.
   */
  @NonNull
  public final HackyRecyclerView groups;

  @NonNull
  public final HackyRecyclerView items;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final LeftMenuView menu;

  private ActivitySettingsTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextClock currentDatetime, @NonNull HackyRecyclerView groups,
      @NonNull HackyRecyclerView items, @NonNull RelativeLayout loading,
      @NonNull LeftMenuView menu) {
    this.rootView = rootView;
    this.currentDatetime = currentDatetime;
    this.groups = groups;
    this.items = items;
    this.loading = loading;
    this.menu = menu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsTvBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes get no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root itself because attaching is always left to the step below.
    View root = inflater.inflate(R.layout.activity_settings_tv, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsTvBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // The first null lookup breaks here to the throw, with id naming that view.
    missingId: {
      id = R.id.current_datetime;
      TextClock currentDatetime = ViewBindings.findChildViewById(rootView, id);
      if (currentDatetime == null) {
        break missingId;
      }

      id = R.id.groups;
      HackyRecyclerView groups = ViewBindings.findChildViewById(rootView, id);
      if (groups == null) {
        break missingId;
      }

      id = R.id.items;
      HackyRecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.menu;
      LeftMenuView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivitySettingsTvBinding((ConstraintLayout) rootView, currentDatetime, groups,
          items, loading, menu);
    }
    // Reports the missing view by resource name rather than raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
