/*
 * Binds the scrolling day picker layout, rooted in a LinearLayout, to two text views and a
 * DateRecyclerView. inflate builds the tree from R.layout.date_picker_scroll_day and passes the
 * root to bind, which looks up the three children in order and throws naming the first one not
 * found.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.view.date.DateRecyclerView;

public final class DatePickerScrollDayBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView datePickerScrollDayFullDate;

  @NonNull
  public final TextView datePickerScrollDayMonth;

  /**
   * Must be a DateRecyclerView in the layout; the typed lookup casts to that class.
   */
  @NonNull
  public final DateRecyclerView datePickerScrollDayRecyclerView;

  private DatePickerScrollDayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView datePickerScrollDayFullDate,
      @NonNull TextView datePickerScrollDayMonth,
      @NonNull DateRecyclerView datePickerScrollDayRecyclerView) {
    this.rootView = rootView;
    this.datePickerScrollDayFullDate = datePickerScrollDayFullDate;
    this.datePickerScrollDayMonth = datePickerScrollDayMonth;
    this.datePickerScrollDayRecyclerView = datePickerScrollDayRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerScrollDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePickerScrollDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the LinearLayout root instead of the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.date_picker_scroll_day, parent, false);
    // When true, parent must not be null, since the root is added with a direct addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the full-date text, month text and recycler view in that order; if the month view is
   * missing, the message names date_picker_scroll_day_month even if the recycler view is missing
   * too.
   */
  @NonNull
  public static DatePickerScrollDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date_picker_scroll_day_full_date;
      TextView datePickerScrollDayFullDate = ViewBindings.findChildViewById(rootView, id);
      if (datePickerScrollDayFullDate == null) {
        break missingId;
      }

      id = R.id.date_picker_scroll_day_month;
      TextView datePickerScrollDayMonth = ViewBindings.findChildViewById(rootView, id);
      if (datePickerScrollDayMonth == null) {
        break missingId;
      }

      id = R.id.date_picker_scroll_day_recycler_view;
      DateRecyclerView datePickerScrollDayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (datePickerScrollDayRecyclerView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new DatePickerScrollDayBinding((LinearLayout) rootView, datePickerScrollDayFullDate,
          datePickerScrollDayMonth, datePickerScrollDayRecyclerView);
    }
    // id holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
