/*
 * Static helpers for Android views cover several jobs: showing, hiding and animating views,
 * resizing and measuring them, driving the soft keyboard, updating text and progress, saving
 * scroll positions in a Bundle, and converting units. Several setters skip the work when the value
 * is already current. When called off the main looper, they post the change to the view's own
 * queue so the view is touched on the main thread. Size callbacks first try the laid-out size and
 * then an unconstrained measure. Only after that do they wait for a global layout pass or a posted
 * runnable. Scroll positions are stored under keys that join a shared prefix to the view id, so
 * they can be restored once or cleared together.
 */
package ru.valvonex.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;

public final class ViewUtils {

    /**
     * Checked by asyncRequestFocus when its delayed runnable runs, not when it is scheduled;
     * passing null means focus is always requested.
     */
    public interface FocusChecker {
        boolean hasFocus();
    }

    /**
     * Receives the raw URL of a tapped link from the spans that makeLinkClickable installs.
     */
    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }


    /**
     * Common prefix of the X and Y keys below, so resetScrollPositions can find both with one
     * startsWith test.
     */
    private static final String KEY_SCROLL_POSITION_ = "key_scroll_position_";
    private static final String KEY_SCROLL_POSITION_X_ = "key_scroll_position_x_";
    private static final String KEY_SCROLL_POSITION_Y_ = "key_scroll_position_y_";

    /**
     * Always starts from full opacity, whatever the current alpha, and hides the view with GONE
     * once the fade ends. The end listener stays set on the view's shared ViewPropertyAnimator,
     * which is why fadeIn and slideInUp clear it.
     */
    public static void fadeOut(@NonNull final View view, final long interval) {
        view.setAlpha(1.0f);
        view.animate()
                .alpha(0f)
                .setDuration(interval)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        hideView(view);
                    }
                })
                .start();
    }

    /**
     * The view is shown before its alpha is set to 0 and animated up. setListener(null) drops any
     * end callback left by fadeOut; otherwise that callback would hide the view again when this
     * fade ends.
     */
    public static void fadeIn(@NonNull final View view, final long interval) {
        showView(view);
        view.setAlpha(0f);
        view.animate()
                .setListener(null)
                .alpha(1f)
                .setDuration(interval)
                .start();
    }

    public static void showView(@NonNull final View s) {
        setViewVisible(s, true);
    }

    /**
     * Hides with GONE, so the view also gives up its layout space.
     */
    public static void hideView(@Nullable final View s) {
        setViewVisible(s, false);
    }

    /**
     * INVISIBLE and GONE both count as not visible here.
     */
    public static boolean isVisible(@NonNull final View s) {
        return s != null && s.getVisibility() == View.VISIBLE;
    }

    /**
     * Only VISIBLE versus not VISIBLE is compared. A view that is INVISIBLE and asked to hide with
     * GONE is left INVISIBLE, because both states count as hidden.
     */
    public static void setViewVisible(@Nullable final View s, final boolean visible, final int invisibleState) {
        if (s != null) {
            final boolean isSetToVisible = s.getVisibility() == View.VISIBLE;
            if (visible != isSetToVisible) {
                // On the main thread the change is applied at once. From any other thread it is
                // posted to the view, so it runs later on the UI thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    final int visibility = visible ? View.VISIBLE : invisibleState;
                    s.setVisibility(visibility);
                } else {
                    s.post(() -> {
                        final int visibility2 = visible ? View.VISIBLE : invisibleState;
                        s.setVisibility(visibility2);
                    });
                }
            }
        }
    }

    public static void setViewVisible(@Nullable final View s, final boolean visible) {
        ViewUtils.setViewVisible(s, visible, View.GONE);
    }

    /**
     * setBackgroundResource can replace the padding with the new drawable's own padding, so all
     * four values are read first and written back afterwards.
     */
    public static void setViewBackgroundWithoutResettingPadding(final View view, final int backgroundResId) {
        final int paddingBottom = view.getPaddingBottom();
        final int paddingLeft = view.getPaddingLeft();
        final int paddingRight = view.getPaddingRight();
        final int paddingTop = view.getPaddingTop();
        view.setBackgroundResource(backgroundResId);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }


    /**
     * Called with a view's width and height by measureView and measureViewPost. The last fallback
     * in measureViewPost may pass zero sizes.
     */
    public interface ViewMeasuredListener {
        void onViewMeasured(View view, int width, int height);
    }

    /**
     * Finds the view with the given id under dest_parent and copies src's visibility onto it. The
     * found view is returned even when src is null and nothing was copied.
     */
    public static <T extends View> T reinitViewVisibility(View dest_parent, T src, int id){
        final T dest_t = ViewUtils.findView(dest_parent, id);
        if(dest_t != null && src != null){
            final int visibility = src.getVisibility();
            dest_t.setVisibility(visibility);
        }
        return dest_t;
    }

    /**
     * Same as reinitViewVisibility, but the text is copied before the visibility.
     */
    public static <T extends android.widget.TextView> T reinitTextView(View dest_parent, T src, int id){
        final T dest_t = ViewUtils.findView(dest_parent, id);
        if(dest_t != null && src != null){
            final CharSequence text = src.getText();
            dest_t.setText(text);
            final int visibility = src.getVisibility();
            dest_t.setVisibility(visibility);
        }
        return dest_t;
    }
    

    /**
     * V is inferred from the caller's assignment, so a view of another type fails with
     * ClassCastException at the call site, not here.
     */
    @Nullable
    public static <V extends View> V findView(@NonNull final View view, @IdRes final int resId) {
        return view.findViewById(resId);
    }

    @Nullable
    public static <V extends View> V findViewNullable(@Nullable final View view, @IdRes final int resId) {
        if (view != null) {
            return view.findViewById(resId);
        }
        return null;
    }

    /**
     * The value read through ReflectUtils is cast to TextView, and the typeface is applied only
     * when that value is non-null.
     */
    public static void applyToolbarStyle(final Toolbar toolbar, final Typeface typeface) {
        final TextView titleTextView = (TextView) ReflectUtils.readField(toolbar, TOOLBAR_FIELD_M_TITLE_TEXT_VIEW);

        if (titleTextView != null) {
            titleTextView.setTypeface(typeface);
        }
    }

    private static final String TOOLBAR_FIELD_M_TITLE_TEXT_VIEW = "mTitleTextView";
    private static final String TOOLBAR_FIELD_M_NAV_BUTTON_VIEW = "mNavButtonView";


    /**
     * Only runs below Lollipop. mutate() gives this bar its own drawable state, so the colour
     * filter does not tint other users of the same drawable.
     */
    public static void colorProgressBarOldApi(final ProgressBar pb, final Resources res, final int colorId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final Drawable indeterminateDrawable = pb.getIndeterminateDrawable();
            if (indeterminateDrawable != null) {
                final Drawable wrapped = indeterminateDrawable.mutate();
                wrapped.setColorFilter(res.getColor(colorId), PorterDuff.Mode.MULTIPLY);
                pb.setIndeterminateDrawable(wrapped);
                pb.setIndeterminate(true);
            }
        }
    }

    /**
     * Measures with the current measured width as an AT_MOST bound and an UNSPECIFIED height.
     * getMeasuredHeight then reports the natural height at that width, which expandOrCollapse uses
     * as its full height.
     */
    public static void measureView(final View view) {
        if (null != view) {

            int measuredWidth = view.getMeasuredWidth();

            final int widthSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.AT_MOST);
            final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
        }
    }

    /**
     * Swaps a URLSpan for a ClickableSpan over the same range with the same flags, so a tap goes
     * to the listener and not to the default URL handling. With a null listener or a null URL the
     * original span is kept.
     */
    public static void makeLinkClickable(final Spannable strBuilder, final URLSpan span,
                                         final OnLinkClickListener listener) {

        if (listener != null) {
            final String url = span.getURL();

            if (url != null) {
                // Start, end and flags must be read while the old span is still attached, because
                // they cannot be read from it once it has been removed.
                final int start = strBuilder.getSpanStart(span);
                final int end = strBuilder.getSpanEnd(span);
                final int flags = strBuilder.getSpanFlags(span);
                final ClickableSpan clickable = new ClickableSpan() {
                    public void onClick(final View view) {
                        listener.onLinkClick(url);
                    }
                };
                strBuilder.setSpan(clickable, start, end, flags);
                strBuilder.removeSpan(span);
            }
        }
    }

    public static void setTextViewHtml(final TextView view, final String html,
                                       final OnLinkClickListener linkClickListener) {

        if (view == null) {
            return;
        }
        final CharSequence sequence = Html.fromHtml(html);
        final SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Collects every URLSpan over the whole text. Each one is replaced in turn on the same
        // builder that is then set on the view.
        final URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, linkClickListener);
        }
        view.setText(strBuilder, TextView.BufferType.SPANNABLE);
        // ClickableSpan.onClick only fires when the TextView has LinkMovementMethod, so this line
        // is what makes the links respond.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Waits 500 ms before requesting focus. The checker is asked at that moment, so focus is
     * skipped if it has moved on in the meantime, and any Throwable from requestFocus is
     * swallowed.
     */
    public static void asyncRequestFocus(final View view, final FocusChecker focusChecker) {
        if (view != null) {
            view.postDelayed(() -> {
                if (focusChecker == null || focusChecker.hasFocus()) {
                    try {
                        view.requestFocus();
                    } catch (final Throwable t) {
                        // ignored
                    }
                }

            }, 500);
        }
    }

    /**
     * Measures the natural height, makes the view visible, and then animates layoutParams.height
     * between 0 and that height. A collapse ends with the view GONE.
     */
    public static void expandOrCollapse(final View view, final boolean isExpand) {

        measureView(view);

        ViewUtils.setViewVisible(view, true);

        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (isExpand) {
            // An expansion starts from a 1-pixel height, not from the view's current height.
            layoutParams.height = 1;
        }

        // Captured once before the animation starts. With 200 px and interpolatedTime 0.25, an
        // expand sets 50 px and a collapse sets 150 px.
        final int measuredHeight = view.getMeasuredHeight();

        final Animation anim = new Animation() {

            @Override
            protected void applyTransformation(final float interpolatedTime,
                                               final Transformation transformation) {
                // When a collapse reaches its last frame, the view is hidden with GONE at the same
                // time as its height reaches 0.
                if (interpolatedTime == 1 && !isExpand) {
                    ViewUtils.setViewVisible(view, false);
                }
                layoutParams.height = isExpand
                        ? (int) (measuredHeight * interpolatedTime)
                        : (int) (measuredHeight * (1 - interpolatedTime));
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        anim.setDuration(EXPAND_COLLAPSE_ANIMATION_DURATION_MILLIS);

        view.startAnimation(anim);
    }

    private static final long EXPAND_COLLAPSE_ANIMATION_DURATION_MILLIS = 500;


    /**
     * Tints the background through the AppCompat API for AppCompat buttons and through the
     * platform API on Lollipop and later. Older releases wrap the current background drawable with
     * DrawableCompat and set it back.
     */
    public static void setColorStateListBackground(final View view,
                                                   @ColorRes final int colorRes) {

        final ColorStateList colorStateList = ContextCompat.getColorStateList(view.getContext(),
                colorRes);
        if (view instanceof AppCompatButton) {
            final AppCompatButton aButton = (AppCompatButton) view;
            // use implementation from AppCompat library
            aButton.setSupportBackgroundTintList(colorStateList);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            view.setBackgroundTintList(colorStateList);
        } else {
            // compatibility implementation
            Drawable drawable = view.getBackground();
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(drawable, colorStateList);
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Inside a posted runnable, replaces the layout params with LinearLayout params (MATCH_PARENT
     * width, WRAP_CONTENT height), sets the background and shows the view.
     */
    public static void applyUnderline(final View view, final int drawable) {
        view.post(() -> {
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            view.setBackgroundResource(drawable);
            ViewUtils.setViewVisible(view, true);
        });
    }

    /**
     * The scroll runs 500 ms later through smoothScrollTo, which smooth-scrolls on Honeycomb and
     * later and otherwise jumps with setSelection.
     */
    public static void smoothScroll(final ListView listView, final int position) {
        if (listView != null) {
            // wait before scrolling
            listView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ViewUtils.smoothScrollTo(listView, position);
                }

            }, 500);
        }
    }

    /**
     * @param v вью
     * @param t y (px)
     * @param r градусы
     * @param d продолжительность (msec)
     */
    public static void slideOutDown(final View v, final int t, final int r, final long d) {

        // Only acts on a visible view. ViewPropertyAnimator starts on its own, so no start() call
        // is needed. With t = 100 the view moves down by 100 px, is then hidden, and is left at
        // translation -100 and rotation -r.
        if (v != null && ViewUtils.isVisible(v)) {
            v.animate().setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(final Animator animation) {
                                super.onAnimationEnd(animation);
                                ViewUtils.hideView(v);
                                v.setTranslationY(-t);
                                v.setRotation(-r);
                            }
                        }).translationYBy(t).rotationBy(r).setDuration(d);
        }
    }

    /**
     *
     * @param v вью
     * @param t y(px)
     * @param r градусы
     * @param d продолжительность (msec)
     */
    public static void slideInUp(final View v, final int t, final int r, final long d) {

        // Only acts on a hidden view. With t = 100 it starts 100 px down, rotated by r, and
        // animates back to offset 0 and rotation 0. Clearing the listener stops slideOutDown's end
        // callback from hiding it again.
        if (v != null && !ViewUtils.isVisible(v)) {
            ViewUtils.showView(v);
            v.setTranslationY(t);
            v.setRotation(r);
            v.animate().setListener(null).translationYBy(-t).rotationBy(-r).setDuration(d);
        }
    }

    /**
     * Only a parent that implements ViewManager can remove the view; any other parent is left
     * untouched.
     */
    public static void removeView(final View view) {
        if (view != null) {
            final ViewParent parent = view.getParent();
            if (parent instanceof ViewManager) {
                final ViewManager parentViewGroup = (ViewGroup) parent;
                if (parentViewGroup != null) {
                    parentViewGroup.removeView(view);
                }
            }
        }
    }

    /**
     * Posted so the new height is applied on the UI thread after pending work. A view without
     * layout params is skipped.
     */
    public static void applyViewHeight(final View view, final int height) {
        if (view != null) {
            view.post(() -> {
                final ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null) {
                    lp.height = height;
                    view.requestLayout();
                }
            });
        }
    }

    public static void applyViewSizes(final View view, final int width, final int height) {
        if (view != null) {
            view.post(() -> {
                final ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp != null) {
                    lp.width = width;
                    lp.height = height;
                    view.requestLayout();
                }
            });
        }
    }

    /**
     * Any non-null parent is cast to ViewGroup, so this needs a ViewGroup parent.
     */
    public static void removeViewParent(final View view) {
        if (view != null) {
            final ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    public static void hideSoftKeyboard(final View view) {
        if (view != null) {
            hideSoftKeyboard(view.getContext(), view.getWindowToken());
        }
    }

    /**
     * The context must be non-null. The token says which window's input the InputMethodManager
     * hides.
     */
    public static void hideSoftKeyboard(final Context context, final IBinder windowToken) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Uses the decor view's window token, so the keyboard is hidden whichever view in the activity
     * has focus.
     */
    public static void hideSoftKeyboard(final Activity activity) {
        if (activity != null) {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * When forced is true, SHOW_FORCED is passed; otherwise the flags are 0.
     */
    public static void showSoftKeyboard(final View view, final boolean forced) {
        if (view != null) {
            final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, forced ? InputMethodManager.SHOW_FORCED : 0);
        }
    }

    public static void toggleSoftKeyboard(final View view) {
        if (view != null) {
            toggleSoftKeyboard(view.getContext());
        }
    }

    /**
     * Toggles with SHOW_FORCED: the keyboard opens if it is closed and closes if it is open.
     */
    public static void toggleSoftKeyboard(final Context context) {
        if (context != null) {
            final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * TextUtils.equals compares characters only. New text with the same characters but different
     * spans is treated as unchanged and not applied.
     */
    public static void applyText(final TextView view, CharSequence text) {
        if (view != null && !TextUtils.equals(text, view.getText())) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                view.setText(text);
            } else {
                view.post(() -> view.setText(text));
            }
        }
    }

    /**
     * Unlike the CharSequence overload, this one sets the resource every time without comparing.
     */
    public static void applyText(final TextView view, @StringRes final int resId) {
        if (view != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                view.setText(resId);
            } else {
                view.post(() -> view.setText(resId));
            }
        }
    }

    public static void applyBackgroundColor(final View view, @ColorRes final int resId) {
        if (view != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                view.setBackgroundResource(resId);
            } else {
                view.post(() -> view.setBackgroundResource(resId));
            }
        }
    }

    /**
     * Skips the call when the bar already shows this progress. Otherwise it sets it directly on
     * the main thread or posts it from any other thread.
     */
    public static void applyProgress(final ProgressBar bar, final int progress) {
        if (bar != null && bar.getProgress() != progress) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                bar.setProgress(progress);
            } else {
                bar.post(() -> bar.setProgress(progress));
            }
        }
    }

    public static void applySecondaryProgress(final ProgressBar progressBar, final int progress) {
        if (progressBar != null && progressBar.getSecondaryProgress() != progress) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                progressBar.setSecondaryProgress(progress);
            } else {
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setSecondaryProgress(progress);
                    }
                });
            }
        }
    }

    /**
     * Изменить отступы; значение -1 оставляет отступ без изменений
     */
    public static void setMargins(final View v, final int left, final int top, final int right, final int bottom) {
        // Only MarginLayoutParams can hold margins; other layout params are left as they are.
        if (v != null) {
            final ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lp;
                if (left != -1) {
                    p.leftMargin = left;
                }
                if (top != -1) {
                    p.topMargin = top;
                }
                if (right != -1) {
                    p.rightMargin = right;
                }
                if (bottom != -1) {
                    p.bottomMargin = bottom;
                }
            }
        }
    }

    private static void smoothScrollTo(final ListView listView, final int position) {
        if (listView != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                listView.smoothScrollToPositionFromTop(position, 0);
            } else {
                listView.setSelection(position);
            }
        }
    }

    /**
     * The listener is installed before requestFocus, so if focus is gained right away the toggle
     * opens the keyboard. Any earlier focus-change listener on the view is replaced.
     */
    public static void focusViewAndOpenKeyboard(final View view) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                    ViewUtils.toggleSoftKeyboard(v);
                }
            }
        });

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * The || short-circuits, so the listener fires at most once: from the laid-out size if it is
     * usable, and otherwise from an unconstrained measure.
     */
    private static boolean checkViewSizesSync(final View view, final ViewMeasuredListener vml) {
        return checkViewSizes(view, vml) || checkMeasuredSizes(view, vml);
    }

    /**
     * Measures with UNSPECIFIED in both directions, which gives the view's wanted size with no
     * bounds. Exceptions from measure are ignored, and whatever measured size the view then holds
     * is checked.
     */
    private static boolean checkMeasuredSizes(final View view, final ViewMeasuredListener vml) {
        if (view != null) {
            try {
                final int wspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(wspec, wspec);
            } catch (final Exception ex) {}
            if (checkSizes(view, view.getMeasuredWidth(), view.getMeasuredHeight(), vml)) {
                return true;
            }
        }
        return false;
    }

    private static boolean checkViewSizes(final View view, final ViewMeasuredListener vml) {
        return view != null && checkSizes(view, view.getWidth(), view.getHeight(), vml);
    }

    /**
     * Both sides must be positive. For example, 0x50 is rejected and the listener is not called.
     */
    private static boolean checkSizes(final View view, final int width, final int height, final ViewMeasuredListener vml) {
        if (width > 0 && height > 0) {
            vml.onViewMeasured(view, width, height);
            return true;
        }
        return false;
    }

    /**
     * Calls the listener right away when a size is already known. Otherwise it hands over to
     * measureViewPost to wait for layout.
     */
    public static void measureView(final View view, @NonNull final ViewMeasuredListener vml) {
        Assert.assertNotNull(vml);
        if (view != null && !checkViewSizesSync(view, vml)) {
            measureViewPost(view, vml);
        }
    }

    /**
     * Records the current size, forces a new layout, and then waits on two triggers: a global
     * layout listener and a posted runnable. Both share the Observer's counter.
     */
    public static void measureViewPost(final View view, final ViewMeasuredListener vml) {
        if (view != null && vml != null) {
            final int currVw = view.getWidth();
            final int currVh = view.getHeight();
            view.invalidate();
            view.requestLayout();
            // counts holds the number of triggers still pending. A successful check sets it to -1,
            // so later triggers go negative and can never reach 0 again. The trigger that brings
            // it to 0 calls the listener with the raw, possibly zero, size.
            class Observer {
                volatile int counts;
                void check() {
                    if (counts > 0 && checkViewSizesSync(view, vml)) {
                        counts = -1;
                        return;
                    }
                    counts--;
                    if (counts == 0) {
                        vml.onViewMeasured(view, view.getWidth(), view.getHeight());
                    }
                }
            }
            final Observer observer = new Observer();
            final ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto.isAlive()) {
                // With a live tree there are two triggers. If the posted check fails, counts drops
                // from 2 to 1. If the global layout check also fails, counts reaches 0 and the
                // fallback fires. If either check succeeds, the listener fires once with the good
                // size.
                observer.counts++;
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        final ViewTreeObserver vto = view.getViewTreeObserver();
                        // When the tree is no longer alive, the listener still removes itself and
                        // runs the check instead of waiting.
                        if (vto.isAlive() && (view.getWidth() == currVw || view.getHeight() == currVh)) {
                            // wait until both sizes change
                            return;
                        }
                        vto.removeOnGlobalLayoutListener(this);
                        observer.check();
                    }
                });
            }
            observer.counts++;
            view.post(new Runnable() {
                @Override
                public void run() {
                    observer.check();
                }
            });
        }
    }

    /**
     * Below KitKat, a view counts as laid out when both its width and its height are positive.
     */
    public static boolean isLaidOut(final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isLaidOut();
        }
        return view.getWidth() > 0 && view.getHeight() > 0;
    }

    /**
     * Runs the runnable at once if the view is laid out; otherwise it runs once after the next
     * global layout. The observer captured here may have died by then, and in that case the
     * listener is removed from the view's current observer.
     */
    public static void onLaidOut(final View view, final Runnable runnable) {
        if (isLaidOut(view)) {
            runnable.run();
        } else {
            final ViewTreeObserver observer = view.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final ViewTreeObserver vto = observer.isAlive() ? observer : view.getViewTreeObserver();
                    vto.removeOnGlobalLayoutListener(this);
                    runnable.run();
                }
            });
        }
    }

    /**
     * Waits for the next layout change, removes the listener so it fires only once, and then
     * starts the reveal. requestLayout makes sure such a layout pass happens.
     */
    public static void circleAnimate(final View view, final int cx, final int cy, final long duration) {
        if (view != null) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
                    v.removeOnLayoutChangeListener(this);
                    ViewUtils.circleAnimateImmediately(v, cx, cy, duration);
                }
            });
            view.requestLayout();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void circleAnimateImmediately(final View view, final int cx, final int cy, final long duration) {
        ViewUtils.circleAnimateImmediately(view, cx, cy, duration, true, null);
    }

    /**
     *
     * @param view вью
     * @param cx x (px)
     * @param cy y (px)
     * @param duration продолжительность (msec)
     * @param appear true - появление, false - исчезновение
     * @param l слушатель анимации
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void circleAnimateImmediately(final View view, final int cx, final int cy,
                                                final long duration, final boolean appear, final Animator.AnimatorListener l) {

        // When no animator can be built (null view, below Lollipop, or not attached), the listener
        // still gets onAnimationEnd(null) at once, so completion code runs either way.
        final Animator animator = ViewUtils.createCircleAnimator(view, cx, cy, duration, appear);
        if (animator != null) {
            if (l != null) {
                animator.addListener(l);
            }
            animator.start();
        } else if (l != null) {
            l.onAnimationEnd(null);
        }
    }

    /**
     *
     * @param view вью
     * @param cx x (px)
     * @param cy y (px)
     * @param duration продолжительность (msec)
     * @param appear true - появление, false - исчезновение
     * @return аниматор или null
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    public static Animator createCircleAnimator(final View view, final int cx, final int cy, final long duration, final boolean appear) {
        if (view != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && view.isAttachedToWindow()) {
            final Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);

            final int rectWidth = rect.width();
            final int rectHeight = rect.height();

            // The radius is the larger side plus the larger distance from the centre to the far
            // edges. For a visible rect of 400x300 with cx=100 and cy=50: 400 + max(300, 250) =
            // 700. A view clipped on screen gives a smaller rect and so a smaller radius.
            final float startRadius = appear ? 0 : Math.max(rectWidth, rectHeight) + Math.max(rectWidth - cx, rectHeight - cy);
            final float finishRadius = !appear ? 0 : Math.max(rectWidth, rectHeight) + Math.max(rectWidth - cx, rectHeight - cy);

            final Animator animator = ViewAnimationUtils.createCircularReveal(view,
                    cx, cy,
                    startRadius, finishRadius);
            animator.setDuration(duration);
            return animator;
        }
        return null;
    }

    /**
     * For a view with id 42 this gives "key_scroll_position_x_42". Views without an id all share
     * the keys ending in -1.
     */
    private static String getScrollPositionXKey(final View view) {
        return KEY_SCROLL_POSITION_X_ + view.getId();
    }

    private static String getScrollPositionYKey(final View view) {
        return KEY_SCROLL_POSITION_Y_ + view.getId();
    }

    public static void saveScrollPosition(@Nullable final View view, @Nullable final Bundle bundle) {
        if (view != null && bundle != null) {
            bundle.putInt(getScrollPositionXKey(view), view.getScrollX());
            bundle.putInt(getScrollPositionYKey(view), view.getScrollY());
        }
    }

    /**
     * getInt returns 0 for a missing key. A saved position of (0,0) therefore looks the same as no
     * saved position, and in that case the view is not scrolled and the keys stay in the bundle.
     */
    public static void restoreScrollPosition(@Nullable final View view, @Nullable final Bundle bundle) {
        if (view != null && bundle != null) {
            final String scrollPosXKey = getScrollPositionXKey(view);
            final String scrollPosYKey = getScrollPositionYKey(view);

            final int x = bundle.getInt(scrollPosXKey);
            final int y = bundle.getInt(scrollPosYKey);

            // ключи удаляются, чтобы позиция восстанавливалась только один раз
            if (x > 0 || y > 0) {
                view.scrollTo(x, y);
                bundle.remove(scrollPosXKey);
                bundle.remove(scrollPosYKey);
            }
        }
    }

    /**
     * The keys are copied into a list first, and matches are collected before any are removed, so
     * the bundle is never changed while its own key set is being iterated.
     */
    public static void resetScrollPositions(@Nullable final Bundle bundle) {
        if (bundle != null) {
            final Iterable<String> bundleKeys = new ArrayList<>(bundle.keySet());
            final Collection<String> scrollKeys = new ArrayList<>();

            for (final String k: bundleKeys) {
                if (k != null && k.startsWith(KEY_SCROLL_POSITION_)) {
                    scrollKeys.add(k);
                }
            }

            for (final String k: scrollKeys) {
                bundle.remove(k);
            }
        }
    }

    /**
     * During the delay, every scroll change snaps the view back to the saved position. Afterwards
     * the listener is set to null, which also removes any listener set before this call. new
     * Handler() binds to the calling thread's looper, so that thread needs one.
     */
    public static void lockScrollViewPositionForDelay(final NestedScrollView scrollView, final long delay) {
        final int positionX = scrollView.getScrollX();
        final int positionY = scrollView.getScrollY();
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener)
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> v.scrollTo(positionX, positionY));
        new Handler().postDelayed(() -> scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null), delay);
    }


    /**
     * Assumes the first child of the TabLayout is a ViewGroup whose children are ViewGroups too.
     * Each direct TextView child of those tab views gets the typeface.
     */
    public static void setTabLayoutTitlesTypeface(final TabLayout tabLayout,
                                                  final Typeface typeface) {

        if (typeface != null && tabLayout != null && tabLayout.getChildCount() > 0) {
            final ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
            final int slidingTabStripChildCount = slidingTabStrip.getChildCount();
            for (int i = 0; i < slidingTabStripChildCount; i++) {
                final ViewGroup slidingTabStripChild = (ViewGroup) slidingTabStrip.getChildAt(i);
                final int slidingTabStripChildChildCount = slidingTabStripChild.getChildCount();
                for (int j = 0; j < slidingTabStripChildChildCount; j++) {
                    final View tabTextView = slidingTabStripChild.getChildAt(j);
                    if (tabTextView instanceof TextView) {
                        ((TextView) tabTextView).setTypeface(typeface);
                    }
                }
            }
        }
    }

    public static void applyToolbarTitle(final Toolbar toolbar, final CharSequence title, final int inset) {
        toolbar.setTitle(title);
    }

    /**
     * Titles of 1 to 4 characters, and empty or null titles, are returned unchanged. Otherwise the
     * limit is maxLen - inset*3: with maxLen 20 and inset 2 the limit is 14, so a 20-character
     * title becomes its first 14 characters plus "…". When the limit is 0 or below, only "…" is
     * returned.
     */
    public static CharSequence trimToolbarTitle(final int inset, String title, final int maxLen){
        if(TextUtils.isEmpty(title) || title.length() >= 5) {
            if (!TextUtils.isEmpty(title)) {
                final int len = maxLen - inset * 3;
                if (title.length() < len) {
                    return title;
                }
                if(len > 0){
                    title = title.substring(0, len) + "\u2026";
                }else{
                    title = "\u2026";
                }
            }
        }
        return title;
    }

    /**
     * The product is truncated, not rounded: 10 dp at density 2.75 gives 27, not 28.
     */
    public static int pxFromDp(
            final Resources resources,
            final float dp) {

        return (int) (dp * resources.getDisplayMetrics().density);
    }

    /**
     *
     * @param context контекст
     * @param value значение в dp
     * @return значение в пикселях
     */
    public static int dp(Context context, int value){
        // applyDimension converts using the display density, and the int cast truncates the
        // result.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     *
     * @param context контекст
     * @param dpInValue значение в sp
     * @return значение в пикселях
     */
    public static int sp(Context context, int dpInValue) {
        // COMPLEX_UNIT_SP uses the scaled density, so the result also follows the user's font size
        // setting.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dpInValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns -1 when there is no theme or no attribute with that name in the app's package.
     * Otherwise it returns the raw data of the resolved value, which is interpreted according to
     * the attribute's type, and stays 0 if the theme does not resolve it.
     */
    public  static int themeIntAttr(Context context, String s){
        final int default_i = -1;
        final Resources.Theme theme = context.getTheme();
        if(theme == null){
            return default_i;
        }
        final TypedValue outValue = new TypedValue();
        final int attrId = context.getResources().getIdentifier(s, "attr", context.getPackageName());
        if(attrId == 0){
            return default_i;
        }
        theme.resolveAttribute(attrId, outValue, true);
        return outValue.data;
    }

    public static int getColor(Context context, int r) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return context.getColor(r);
        } else {
            return context.getResources().getColor(r);
        }
    }

    public static void translateViewWithAnimation(final View translateView, final int fromY, final int toY, final int endVisibleState, final int duration) {
        // TranslateAnimation only moves the drawing. fillAfter keeps the view drawn at toY after
        // the end, while its layout position and touch area stay where they were.
        final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromY, toY);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
                translateView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                translateView.setVisibility(endVisibleState);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        });

        translateView.startAnimation(translateAnimation);
    }

    /**
     * Animates layoutParams.height from the current height to the target, slowing down towards the
     * end, and returns the animator so the caller can cancel or listen to it. The view must
     * already have layout params.
     */
    public static Animator expand(final View v, final long duration, final int targetHeight) {
        int prevHeight  = v.getHeight();
        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(animation -> {
            v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
            v.requestLayout();
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
        return valueAnimator;
    }

    /**
     * Becomes INVISIBLE only when a frame lands exactly on targetHeight. INVISIBLE keeps the
     * view's space at that height in the layout.
     */
    public static Animator collapse(final View v,  final long duration, final int targetHeight) {
        int prevHeight  = v.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
            v.requestLayout();
            if ((Integer) animation.getAnimatedValue() == targetHeight) {
                v.setVisibility(View.INVISIBLE);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
        return valueAnimator;
    }

    /**
     * alpha is clamped to the range 0..1 and multiplies the colour's existing alpha, while the RGB
     * bits are kept. For 0x80FF0000 with alpha 0.5: 128*0.5 = 64, giving 0x40FF0000. The >>> shift
     * reads the top byte as 0..255 rather than as a negative number.
     */
    public static int setAlpha(final int color, float alpha) {
        if (alpha > 1) {
            alpha = 1;
        } else if ( alpha <= 0) {
            alpha = 0;
        }

        final int alphaAsInt = (int) ((color >>> 24) * alpha);
        return (alphaAsInt << 24) | (color & 0x00ffffff);
    }

}
