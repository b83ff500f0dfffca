/*
 * Gives typed access to the twenty-four required child views of the activity_vod_info_tv layout.
 * The inflate overloads create the tree and pass its root to bind. bind resolves each child by ID
 * in declaration order and then calls the private constructor, which stores them in final fields.
 * Because bind either returns a fully populated binding or throws, every public field can be used
 * without null checks. The field types fix what each XML element must be: a mismatch surfaces as a
 * ClassCastException while bind runs, not later.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.StyledImageView;

public final class ActivityVodInfoTvBinding {
  /**
   * The screen's root, reachable only through getRoot; bind obtains it by casting its argument to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The several LinearLayoutCompat fields (actionLayout, favoriteLayout, infoLayout, playLayout,
   * rateLayout, seriesLayout) are separate containers, each found under its own ID.
   */
  @NonNull
  public final LinearLayoutCompat actionLayout;

  /**
   * Must be the app's StyledImageView in the XML, since the generic lookup result is cast to this
   * declared type on assignment.
   */
  @NonNull
  public final StyledImageView back;

  @NonNull
  public final AppCompatImageView backgroundPoster;

  @NonNull
  public final AppCompatTextView countries;

  /**
   * favorite, play, series, loading and rateAgeLayout are typed as RelativeLayout containers, not
   * as image or text views. Code that needs their inner widgets goes through other fields, such as
   * favoriteIcon here.
   */
  @NonNull
  public final RelativeLayout favorite;

  @NonNull
  public final AppCompatImageView favoriteIcon;

  @NonNull
  public final LinearLayoutCompat favoriteLayout;

  @NonNull
  public final AppCompatTextView genres;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  /**
   * Held as a plain View, so only View methods are available unless the caller casts it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final AppCompatImageView next;

  @NonNull
  public final RelativeLayout play;

  @NonNull
  public final LinearLayoutCompat playLayout;

  @NonNull
  public final AppCompatImageView poster;

  @NonNull
  public final AppCompatTextView rateAge;

  @NonNull
  public final RelativeLayout rateAgeLayout;

  /**
   * rateIMDB and rateKinopoisk are two independent text views; both must exist in the layout even
   * when a screen leaves one empty.
   */
  @NonNull
  public final AppCompatTextView rateIMDB;

  @NonNull
  public final AppCompatTextView rateKinopoisk;

  @NonNull
  public final LinearLayoutCompat rateLayout;

  @NonNull
  public final RelativeLayout series;

  @NonNull
  public final LinearLayoutCompat seriesLayout;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Takes the root plus the twenty-four children in the same order bind finds them; the argument
   * order must match that sequence, because several arguments share a type and a swap would still
   * compile.
   */
  private ActivityVodInfoTvBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat actionLayout, @NonNull StyledImageView back,
      @NonNull AppCompatImageView backgroundPoster, @NonNull AppCompatTextView countries,
      @NonNull RelativeLayout favorite, @NonNull AppCompatImageView favoriteIcon,
      @NonNull LinearLayoutCompat favoriteLayout, @NonNull AppCompatTextView genres,
      @NonNull LinearLayoutCompat infoLayout, @NonNull View line, @NonNull RelativeLayout loading,
      @NonNull AppCompatImageView next, @NonNull RelativeLayout play,
      @NonNull LinearLayoutCompat playLayout, @NonNull AppCompatImageView poster,
      @NonNull AppCompatTextView rateAge, @NonNull RelativeLayout rateAgeLayout,
      @NonNull AppCompatTextView rateIMDB, @NonNull AppCompatTextView rateKinopoisk,
      @NonNull LinearLayoutCompat rateLayout, @NonNull RelativeLayout series,
      @NonNull LinearLayoutCompat seriesLayout, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.back = back;
    this.backgroundPoster = backgroundPoster;
    this.countries = countries;
    this.favorite = favorite;
    this.favoriteIcon = favoriteIcon;
    this.favoriteLayout = favoriteLayout;
    this.genres = genres;
    this.infoLayout = infoLayout;
    this.line = line;
    this.loading = loading;
    this.next = next;
    this.play = play;
    this.playLayout = playLayout;
    this.poster = poster;
    this.rateAge = rateAge;
    this.rateAgeLayout = rateAgeLayout;
    this.rateIMDB = rateIMDB;
    this.rateKinopoisk = rateKinopoisk;
    this.rateLayout = rateLayout;
    this.series = series;
    this.seriesLayout = seriesLayout;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * All public fields are descendants of this root, so showing it shows every bound view.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no container; the root then keeps no layout parameters from its
   * XML.
   */
  @NonNull
  public static ActivityVodInfoTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodInfoTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added to parent afterwards
    // instead, so the binding's root is always the layout's own top view.
    View root = inflater.inflate(R.layout.activity_vod_info_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on any tree that contains these IDs, for example one inflated by the caller; only the
   * first missing ID is reported, even if several are absent.
   */
  @NonNull
  public static ActivityVodInfoTvBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from this label skips the return and falls through to the throw, with id left at the
    // lookup that failed.
    missingId: {
      id = R.id.actionLayout;
      LinearLayoutCompat actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.back;
      StyledImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backgroundPoster;
      AppCompatImageView backgroundPoster = ViewBindings.findChildViewById(rootView, id);
      if (backgroundPoster == null) {
        break missingId;
      }

      id = R.id.countries;
      AppCompatTextView countries = ViewBindings.findChildViewById(rootView, id);
      if (countries == null) {
        break missingId;
      }

      id = R.id.favorite;
      RelativeLayout favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.favoriteIcon;
      AppCompatImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.favoriteLayout;
      LinearLayoutCompat favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = R.id.genres;
      AppCompatTextView genres = ViewBindings.findChildViewById(rootView, id);
      if (genres == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.line;
      // The lookup for line is untyped beyond View, so any element type under R.id.line passes
      // this check.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play;
      RelativeLayout play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.playLayout;
      LinearLayoutCompat playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.poster;
      AppCompatImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.rateAge;
      AppCompatTextView rateAge = ViewBindings.findChildViewById(rootView, id);
      if (rateAge == null) {
        break missingId;
      }

      id = R.id.rateAgeLayout;
      RelativeLayout rateAgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateAgeLayout == null) {
        break missingId;
      }

      id = R.id.rateIMDB;
      AppCompatTextView rateIMDB = ViewBindings.findChildViewById(rootView, id);
      if (rateIMDB == null) {
        break missingId;
      }

      id = R.id.rateKinopoisk;
      AppCompatTextView rateKinopoisk = ViewBindings.findChildViewById(rootView, id);
      if (rateKinopoisk == null) {
        break missingId;
      }

      id = R.id.rateLayout;
      LinearLayoutCompat rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.series;
      RelativeLayout series = ViewBindings.findChildViewById(rootView, id);
      if (series == null) {
        break missingId;
      }

      id = R.id.seriesLayout;
      LinearLayoutCompat seriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (seriesLayout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only when all twenty-four lookups returned non-null; the RelativeLayout cast is the
      // one remaining way for bind to fail here.
      return new ActivityVodInfoTvBinding((RelativeLayout) rootView, actionLayout, back,
          backgroundPoster, countries, favorite, favoriteIcon, favoriteLayout, genres, infoLayout,
          line, loading, next, play, playLayout, poster, rateAge, rateAgeLayout, rateIMDB,
          rateKinopoisk, rateLayout, series, seriesLayout, subtitle, title);
    }
    // If, say, only seriesLayout is missing, id still equals R.id.seriesLayout, and the message
    // ends with its id/seriesLayout resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
