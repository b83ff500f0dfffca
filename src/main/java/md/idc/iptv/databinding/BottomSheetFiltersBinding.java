/*
 * Binds the six required children of the bottom_sheet_filters layout, whose root is a
 * RelativeLayout, into typed fields. inflate builds the tree and hands it to bind. bind resolves
 * back, clear, genres, header, line and title in that order and throws, naming the first one that
 * is absent, so every field of a returned object is non-null. The line field is kept as a plain
 * View, so a view of any class with that id is accepted.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class BottomSheetFiltersBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat back;

  @NonNull
  public final AppCompatTextView clear;

  @NonNull
  public final RecyclerView genres;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView title;

  private BottomSheetFiltersBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat back, @NonNull AppCompatTextView clear,
      @NonNull RecyclerView genres, @NonNull RelativeLayout header, @NonNull View line,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.clear = clear;
    this.genres = genres;
    this.header = header;
    this.line = line;
    this.title = title;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated layout root, not the parent, is returned and
    // passed to bind; parent is used only for layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_filters, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFiltersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow the declared order: if clear and title are both absent, the exception names
      // clear.
      id = R.id.back;
      LinearLayoutCompat back = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clear;
      AppCompatTextView clear = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.genres;
      RecyclerView genres = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (genres == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast is applied, so any View subclass with this id passes; only its absence fails.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all six
      // lookups have succeeded.
      return new BottomSheetFiltersBinding((RelativeLayout) rootView, back, clear, genres, header,
          line, title);
    }
    // The full resource name of the failing id goes into the message, which makes the absent view
    // identifiable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
