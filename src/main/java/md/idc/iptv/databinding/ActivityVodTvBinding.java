/*
 * Wraps the views of the activity_vod_tv layout in one object, so callers reach each child through
 * a typed field instead of repeated lookups. Both inflate overloads end in bind. bind finds ten
 * required children under the given root, casts each one to its declared type and throws if any is
 * absent, so a returned object has every field set. The one-argument inflate builds a detached
 * tree, and the three-argument form can also add it to a parent. getRoot returns the top
 * ConstraintLayout that holds all of these views.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.HackyRecyclerView;
import md.idc.iptv.ui.view.LeftMenuView;
import md.idc.iptv.ui.view.StyledImageView;

public final class ActivityVodTvBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextClock currentDatetime;

  @NonNull
  public final StyledImageView filter;

  @NonNull
  public final AppCompatTextView filterName;

  @NonNull
  public final AppCompatImageView iconSearch;

  @NonNull
  public final HackyRecyclerView listDefault;

  @NonNull
  public final RecyclerView listSearch;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final LeftMenuView menu;

  @NonNull
  public final AppCompatEditText query;

  @NonNull
  public final StyledImageView searchBorder;

  private ActivityVodTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextClock currentDatetime, @NonNull StyledImageView filter,
      @NonNull AppCompatTextView filterName, @NonNull AppCompatImageView iconSearch,
      @NonNull HackyRecyclerView listDefault, @NonNull RecyclerView listSearch,
      @NonNull RelativeLayout loading, @NonNull LeftMenuView menu, @NonNull AppCompatEditText query,
      @NonNull StyledImageView searchBorder) {
    this.rootView = rootView;
    this.currentDatetime = currentDatetime;
    this.filter = filter;
    this.filterName = filterName;
    this.iconSearch = iconSearch;
    this.listDefault = listDefault;
    this.listSearch = listSearch;
    this.loading = loading;
    this.menu = menu;
    this.query = query;
    this.searchBorder = searchBorder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree gets no parent layout params and stays detached
    // from any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, while
    // a non-null parent still supplies layout params; the root is attached by hand below so that
    // bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_vod_tv, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVodTvBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this fixed order, so if both filter and query are absent the exception names
      // filter, the earlier of the two.
      id = R.id.current_datetime;
      // findChildViewById searches the root's descendants, not the root itself; if a view has the
      // right id but another class, this cast throws ClassCastException instead of taking the
      // missing-view path.
      TextClock currentDatetime = (TextClock) ViewBindings.findChildViewById(rootView, id);
      if (currentDatetime == null) {
        break missingId;
      }

      id = R.id.filter;
      StyledImageView filter = (StyledImageView) ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filterName;
      AppCompatTextView filterName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      AppCompatImageView iconSearch = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.listDefault;
      HackyRecyclerView listDefault = (HackyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listDefault == null) {
        break missingId;
      }

      id = R.id.listSearch;
      RecyclerView listSearch = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.menu;
      LeftMenuView menu = (LeftMenuView) ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.query;
      AppCompatEditText query = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      id = R.id.searchBorder;
      StyledImageView searchBorder = (StyledImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchBorder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type throws
      // ClassCastException here even when all ten children were found.
      return new ActivityVodTvBinding((ConstraintLayout) rootView, currentDatetime, filter,
          filterName, iconSearch, listDefault, listSearch, loading, menu, query, searchBorder);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the layout resource rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as this exception, never as a null field in the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
