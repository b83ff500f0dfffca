/*
 * Binds the fragment_epg layout: a RelativeLayout root with seven required children, namely the
 * TextViews date and empty, a ListView, a DayScrollDatePicker, a LinearLayout header, a
 * RecyclerView and a ProgressBar. The inflate overloads inflate the layout and hand the root to
 * bind. bind resolves each child by id in a fixed order and either builds the holder or throws,
 * naming the first child it could not find. The fields are final and set once in the private
 * constructor, so a holder keeps the views of the one root that was passed to bind.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.date.DayScrollDatePicker;

public final class FragmentEpgBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ListView dateList;

  @NonNull
  public final DayScrollDatePicker datePicker;

  @NonNull
  public final TextView empty;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loading;

  private FragmentEpgBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull ListView dateList, @NonNull DayScrollDatePicker datePicker, @NonNull TextView empty,
      @NonNull LinearLayout header, @NonNull RecyclerView list, @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.date = date;
    this.dateList = dateList;
    this.datePicker = datePicker;
    this.empty = empty;
    this.header = header;
    this.list = list;
    this.loading = loading;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated detached and without layout params derived from a
    // parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_epg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.date;
      TextView date = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_list;
      ListView dateList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (dateList == null) {
        break missingId;
      }

      id = R.id.date_picker;
      // The cast assumes the view carrying date_picker is a DayScrollDatePicker. A view of another
      // class under that id makes this line throw ClassCastException rather than the missing-view
      // error.
      DayScrollDatePicker datePicker = (DayScrollDatePicker) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new FragmentEpgBinding((RelativeLayout) rootView, date, dateList, datePicker, empty,
          header, list, loading);
    }
    // Example: if date, date_list and date_picker are found but empty is absent, id still holds
    // R.id.empty here, and the message ends with that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
