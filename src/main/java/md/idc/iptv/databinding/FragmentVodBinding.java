/*
 * Binds the fragment_vod layout, which has back and search icons, several titles, a default list,
 * a search list, a query field, a search container and a loading container. inflate creates the
 * view tree and passes its root to bind. bind resolves the twelve children by ID in field order
 * and casts each to its field type. The first missing ID ends bind with a NullPointerException
 * naming it; otherwise all twelve views go to the private constructor at once.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

public final class FragmentVodBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatTextView backTitle;

  @NonNull
  public final AppCompatTextView catalogTitle;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final AppCompatImageView iconSearch;

  /**
   * The default list is declared as HackyRecyclerView while the search list below is a plain
   * RecyclerView. The layout must use these exact classes or the casts in bind fail.
   */
  @NonNull
  public final HackyRecyclerView listDefault;

  @NonNull
  public final RecyclerView listSearch;

  @NonNull
  public final RelativeLayout loading;

  /**
   * Editable text field, declared as AppCompatEditText; the layout's element for query must be
   * that class or a subclass.
   */
  @NonNull
  public final AppCompatEditText query;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final AppCompatTextView searchTitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this, after all twelve lookups have succeeded.
   */
  private FragmentVodBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull AppCompatTextView backTitle,
      @NonNull AppCompatTextView catalogTitle, @NonNull AppCompatImageView iconBack,
      @NonNull AppCompatImageView iconSearch, @NonNull HackyRecyclerView listDefault,
      @NonNull RecyclerView listSearch, @NonNull RelativeLayout loading,
      @NonNull AppCompatEditText query, @NonNull RelativeLayout searchLayout,
      @NonNull AppCompatTextView searchTitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.backTitle = backTitle;
    this.catalogTitle = catalogTitle;
    this.iconBack = iconBack;
    this.iconSearch = iconSearch;
    this.listDefault = listDefault;
    this.listSearch = listSearch;
    this.loading = loading;
    this.query = query;
    this.searchLayout = searchLayout;
    this.searchTitle = searchTitle;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's LayoutParams and
    // still returns the root itself for bind to search.
    View root = inflater.inflate(R.layout.fragment_vod, parent, false);
    // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // A break leaves id set to the failed lookup. If iconSearch and query are both missing,
    // iconSearch is reported because it comes earlier in the sequence.
    missingId: {
      id = R.id.backIcon;
      AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.backTitle;
      AppCompatTextView backTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.catalogTitle;
      AppCompatTextView catalogTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (catalogTitle == null) {
        break missingId;
      }

      id = R.id.iconBack;
      AppCompatImageView iconBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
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

      id = R.id.query;
      AppCompatEditText query = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (query == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      RelativeLayout searchLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchTitle;
      AppCompatTextView searchTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view of the expected class.
      return new FragmentVodBinding((ConstraintLayout) rootView, backIcon, backTitle, catalogTitle,
          iconBack, iconSearch, listDefault, listSearch, loading, query, searchLayout, searchTitle,
          title);
    }
    // getResourceName turns the numeric ID into its full resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
