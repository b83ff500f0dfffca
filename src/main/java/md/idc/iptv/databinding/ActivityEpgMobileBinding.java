/*
 * Holds typed references to the views of activity_epg_mobile: the date picker, the programme list
 * and its swipe-to-refresh container. Both inflate methods end in bind, which looks up each
 * required id in turn. bind fails with the missing view's resource name if any id is not found, so
 * a binding always has all three views.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.date.DayScrollDatePicker;

/**
 * Binding for activity_epg_mobile (ui/mobile/epg/EpgActivity): the day picker over the programme
 * list in its swipe-to-refresh container.
 */
public final class ActivityEpgMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DayScrollDatePicker datePicker;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private ActivityEpgMobileBinding(@NonNull LinearLayout rootView,
      @NonNull DayScrollDatePicker datePicker, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.list = list;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpgMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpgMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's root view is the one passed to bind. It is then
    // added to the parent by hand.
    View root = inflater.inflate(R.layout.activity_epg_mobile, parent, false);
    if (attachToParent) {
      // With attachToParent true, a parent is required: a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpgMobileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A failed lookup breaks out of the block, and the
    // id that was not found is then used to build the error message.
    missingId: {
      id = R.id.date_picker;
      DayScrollDatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type fails with ClassCastException.
      return new ActivityEpgMobileBinding((LinearLayout) rootView, datePicker, list, swipeContainer);
    }
    // Only the first missing id is reported, since the block stops at the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
