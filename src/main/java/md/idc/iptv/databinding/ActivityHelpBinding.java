package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

/**
 * Binding for R.layout.activity_help. Its only referenced view is banner, and the root must be a
 * ConstraintLayout.
 */
public final class ActivityHelpBinding
        implements ViewBinding {
    
    private final ConstraintLayout rootView;
    
    /** Banner image view. */
    public final AppCompatImageView banner;
    
    /**
     * Instantiates a new activity help binding.
     * 
     * @param rootView the root view
     * @param banner the banner image view
     */
    private ActivityHelpBinding(final ConstraintLayout rootView, final AppCompatImageView banner) {
        this.rootView = rootView;
        this.banner = banner;
    }
    
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    /**
     * Inflates the root view and the {@link ActivityHelpBinding} inside it.
     *
     * @param inflater The inflater to use to inflate the layout. Must not be {@code null}.
     * @return The inflated {@link ActivityHelpBinding}.
     */
    public static ActivityHelpBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * Inflates another layout and sets the root of the {@link ActivityHelpBinding} to it.
     *
     * @param inflater The inflater to use to inflate the layout. Must not be {@code null}.
     * @param root The root to use to infer the additional view's root.
     * @param attachToRoot {@code true} to attach the newly inflated view to the root view. {@code false} to leave the newly
     *                     inflated view unattached to the root.
     * @return The inflated {@link ActivityHelpBinding}.
     */
    public static ActivityHelpBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // false is passed so that the returned view is the layout and not the parent. When
        // attachToRoot is true, root must be non-null, and the view stays attached even if bind
        // throws.
        final View layoutView = inflater.inflate(R.layout.activity_help, root, false);
        if (attachToRoot) {
            root.addView(layoutView);
        }
        
        return bind(layoutView);
    }
    
    /**
     * Binds the {@link ActivityHelpBinding} to the passed {@link View}.
     *
     * @param root The view to bind
     * @return The constructed {@link ActivityHelpBinding}.
     */
    public static ActivityHelpBinding bind(final View root) {
        final int idBanner = R.id.banner;
        final AppCompatImageView banner = (AppCompatImageView) ViewBindings.findChildViewById(root, idBanner);
        // A missing banner throws NullPointerException naming the ID, so the layout and this class
        // must keep the same ID.
        if (banner == null) {
            throw new NullPointerException("Missing required view with ID: "
                            .concat(root.getResources().getResourceName(idBanner)));
        }
        
        // The root is cast only after banner is found. A root of another type throws
        // ClassCastException here.
        return new ActivityHelpBinding((ConstraintLayout) root, banner);
    }
    
}
