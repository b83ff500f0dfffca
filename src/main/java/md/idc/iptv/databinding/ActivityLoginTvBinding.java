/*
 * Binds the activity_login_tv layout to one object holding a typed reference for each of its
 * twenty required child views plus the ConstraintLayout root. A caller either inflates the layout
 * through inflate, which then calls bind, or passes an already inflated root straight to bind.
 * bind resolves every view in a fixed order and, at the first id it cannot find, throws a
 * NullPointerException naming that id, so a returned binding never carries a null field. After
 * construction the object only holds these references and never looks views up again.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.StyledImageView;

public final class ActivityLoginTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iLogo;

  @NonNull
  public final AppCompatImageView iconBack;

  @NonNull
  public final AppCompatImageView iconEnter;

  @NonNull
  public final AppCompatTextView lCompanyName;

  @NonNull
  public final AppCompatTextView lTv;

  @NonNull
  public final RelativeLayout loading;

  /**
   * The ten views num0 to num9 are looked up in ascending order, so if several are absent the
   * error names the lowest-numbered one.
   */
  @NonNull
  public final StyledImageView num0;

  @NonNull
  public final StyledImageView num1;

  @NonNull
  public final StyledImageView num2;

  @NonNull
  public final StyledImageView num3;

  @NonNull
  public final StyledImageView num4;

  @NonNull
  public final StyledImageView num5;

  @NonNull
  public final StyledImageView num6;

  @NonNull
  public final StyledImageView num7;

  @NonNull
  public final StyledImageView num8;

  @NonNull
  public final StyledImageView num9;

  /**
   * numBack and numEnter are bound only as plain View, so callers need a cast to reach any
   * subclass methods on them.
   */
  @NonNull
  public final View numBack;

  @NonNull
  public final View numEnter;

  @NonNull
  public final AppCompatTextView password;

  @NonNull
  public final AppCompatTextView username;

  /**
   * Private, so instances come only from bind, and only after every argument has been found
   * non-null.
   */
  private ActivityLoginTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iLogo, @NonNull AppCompatImageView iconBack,
      @NonNull AppCompatImageView iconEnter, @NonNull AppCompatTextView lCompanyName,
      @NonNull AppCompatTextView lTv, @NonNull RelativeLayout loading, @NonNull StyledImageView num0,
      @NonNull StyledImageView num1, @NonNull StyledImageView num2, @NonNull StyledImageView num3,
      @NonNull StyledImageView num4, @NonNull StyledImageView num5, @NonNull StyledImageView num6,
      @NonNull StyledImageView num7, @NonNull StyledImageView num8, @NonNull StyledImageView num9,
      @NonNull View numBack, @NonNull View numEnter, @NonNull AppCompatTextView password,
      @NonNull AppCompatTextView username) {
    this.rootView = rootView;
    this.iLogo = iLogo;
    this.iconBack = iconBack;
    this.iconEnter = iconEnter;
    this.lCompanyName = lCompanyName;
    this.lTv = lTv;
    this.loading = loading;
    this.num0 = num0;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.num6 = num6;
    this.num7 = num7;
    this.num8 = num8;
    this.num9 = num9;
    this.numBack = numBack;
    this.numEnter = numEnter;
    this.password = password;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent LayoutParams to build, so the root's own layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the call returns the inflated root rather than parent; when parent is
    // given it still supplies LayoutParams, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_login_tv, parent, false);
    if (attachToParent) {
      // parent is @Nullable, but attachToParent true with a null parent throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view fails with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginTvBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below with id still holding the
    // failing id; only complete success reaches the return inside.
    missingId: {
      id = R.id.i_logo;
      // findChildViewById searches the views under rootView and returns null when none has the id;
      // the result's class is not checked, so a view of another type under this id fails with
      // ClassCastException.
      AppCompatImageView iLogo = ViewBindings.findChildViewById(rootView, id);
      if (iLogo == null) {
        break missingId;
      }

      id = R.id.iconBack;
      AppCompatImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.iconEnter;
      AppCompatImageView iconEnter = ViewBindings.findChildViewById(rootView, id);
      if (iconEnter == null) {
        break missingId;
      }

      id = R.id.l_company_name;
      AppCompatTextView lCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (lCompanyName == null) {
        break missingId;
      }

      id = R.id.l_tv;
      AppCompatTextView lTv = ViewBindings.findChildViewById(rootView, id);
      if (lTv == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.num0;
      StyledImageView num0 = ViewBindings.findChildViewById(rootView, id);
      if (num0 == null) {
        break missingId;
      }

      id = R.id.num1;
      StyledImageView num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      StyledImageView num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      StyledImageView num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      StyledImageView num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num5;
      StyledImageView num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.num6;
      StyledImageView num6 = ViewBindings.findChildViewById(rootView, id);
      if (num6 == null) {
        break missingId;
      }

      id = R.id.num7;
      StyledImageView num7 = ViewBindings.findChildViewById(rootView, id);
      if (num7 == null) {
        break missingId;
      }

      id = R.id.num8;
      StyledImageView num8 = ViewBindings.findChildViewById(rootView, id);
      if (num8 == null) {
        break missingId;
      }

      id = R.id.num9;
      StyledImageView num9 = ViewBindings.findChildViewById(rootView, id);
      if (num9 == null) {
        break missingId;
      }

      id = R.id.numBack;
      View numBack = ViewBindings.findChildViewById(rootView, id);
      if (numBack == null) {
        break missingId;
      }

      id = R.id.numEnter;
      View numEnter = ViewBindings.findChildViewById(rootView, id);
      if (numEnter == null) {
        break missingId;
      }

      id = R.id.password;
      AppCompatTextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatTextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new ActivityLoginTvBinding((ConstraintLayout) rootView, iLogo, iconBack, iconEnter,
          lCompanyName, lTv, loading, num0, num1, num2, num3, num4, num5, num6, num7, num8, num9,
          numBack, numEnter, password, username);
    }
    // getResourceName turns the int id into its package:type/name form for the message; an id with
    // no resource entry throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
