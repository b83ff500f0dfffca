package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import md.idc.iptv.R;

/**
 * Binding for R.layout.activity_login_mobile. Its root is a RelativeLayout, not a ConstraintLayout
 * like the other screens, so getRoot and the cast in bind use that type. All ten views are
 * required.
 */
public final class ActivityLoginMobileBinding
		implements ViewBinding {
	
	/** Root View. */
	private final RelativeLayout rootView;

	/** Login input layout. */
	public final TextInputLayout lLogin;
	
	/** Password input layout. */
	public final TextInputLayout lPassword;
	
	/** Loading layout. */
	public final RelativeLayout loading;
	
	/** Login edit text. */
	public final AppCompatEditText login;
	
	/** Logo layout. */
	public final ConstraintLayout logo;
	
	/** Logo image view. */
	public final AppCompatImageView logoSplash;
	
	/** Next button. */
	public final MaterialButton next;
	
	/** Password edit text. */
	public final AppCompatEditText password;
	
	/** Save password check box. */
	public final AppCompatCheckBox savePassword;
	
	/** Test view. */
	public final View test;
	
	/**
	 * Instantiates a new activity login mobile binding.
	 * 
	 * @param rootView the root layout
	 * @param lLogin the login input layout
	 * @param lPassword the password input layout
	 * @param loading the loading layout
	 * @param login the login edit text
	 * @param logo the logo view
	 * @param logoSplash the splash logo view
	 * @param next the next button
	 * @param password the password edit text
	 * @param savePassword the save password check box
	 * @param test the test view
	 */
	private ActivityLoginMobileBinding(final RelativeLayout rootView, 
			final TextInputLayout lLogin, 
			final TextInputLayout lPassword, 
			final RelativeLayout loading, 
			final AppCompatEditText login, 
			final ConstraintLayout logo, 
			final AppCompatImageView logoSplash, 
			final MaterialButton next, 
			final AppCompatEditText password, 
			final AppCompatCheckBox savePassword,
			final View test) {
		this.rootView = rootView;
		this.lLogin = lLogin;
		this.lPassword = lPassword;
		this.loading = loading;
		this.login = login;
		this.logo = logo;
		this.logoSplash = logoSplash;
		this.next = next;
		this.password = password;
		this.savePassword = savePassword;
		this.test = test;
	}
	
    /**
     * Returns the view that was passed to bind, the inflated layout, and never a parent given to
     * inflate.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    /**
     * Inflates the root view and the {@link ActivityLoginMobileBinding} inside it.
     *
     * @param inflater The inflater to use to inflate the layout. Must not be {@code null}.
     * @return The inflated {@link ActivityLoginMobileBinding}.
     */
    public static ActivityLoginMobileBinding inflate(final LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the root element are not applied until the
        // caller adds the view to a parent.
        return inflate(inflater, null, false);
    }
    
    /**
     * Inflates another layout and sets the root of the {@link ActivityLoginMobileBinding} to it.
     *
     * @param inflater The inflater to use to inflate the layout. Must not be {@code null}.
     * @param root The root to use to infer the additional view's root.
     * @param attachToRoot {@code true} to attach the newly inflated view to the root view. {@code false} to leave the newly
     *                     inflated view unattached to the root.
     * @return The inflated {@link ActivityLoginMobileBinding}.
     */
    public static ActivityLoginMobileBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // false is passed here because inflating with attach set to true would return the parent,
        // which bind would then cast to RelativeLayout. The parent still supplies the
        // LayoutParams.
        final View layoutView = inflater.inflate(R.layout.activity_login_mobile, root, false);
        if (attachToRoot) {
            // root must be non-null when attachToRoot is true. The view is attached before bind
            // runs, so it stays attached if bind throws.
            root.addView(layoutView);
        }
        
        return bind(layoutView);
    }
    
    /**
     * Binds the {@link ActivityLoginMobileBinding} to the passed {@link View}.
     *
     * @param root The view to bind
     * @return The constructed {@link ActivityLoginMobileBinding}.
     */
    public static ActivityLoginMobileBinding bind(final View root) {
    	// Each view is looked up in the order below. The first missing ID throws
    	// NullPointerException with its resource name, and a view of the wrong class throws
    	// ClassCastException.
    	TextInputLayout lLogin;
    	TextInputLayout lPassword;
    	RelativeLayout loading;
    	AppCompatEditText login;
    	ConstraintLayout logo;
        AppCompatImageView logoSplash;
        MaterialButton next;
        AppCompatEditText password;
        AppCompatCheckBox savePassword;
        View test;
        
        // 1. Resolve view 'lLogin'
	    final int idLLogin = R.id.l_login;
	    // The ID l_login and the field lLogin differ in form and are linked only by this constant.
	    lLogin = (TextInputLayout) ViewBindings.findChildViewById(root, idLLogin);
	    if (lLogin == null) {
	        throw new NullPointerException("Missing required view with ID: "
	                        .concat(root.getResources().getResourceName(idLLogin)));
	    }
	    
	    // 2. Resolve view 'lPassword'
	    final int idLPassword = R.id.l_password;
	    lPassword = (TextInputLayout) ViewBindings.findChildViewById(root, idLPassword);
	    if (lPassword == null) {
	        throw new NullPointerException("Missing required view with ID: "
	                        .concat(root.getResources().getResourceName(idLPassword)));
	    }
	    
	    // 3. Resolve view 'loading'
	    final int idLoading = R.id.loading;
	    loading = (RelativeLayout) ViewBindings.findChildViewById(root, idLoading);
	    if (loading == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idLoading)));
	    }
	    
	    // 4. Resolve view 'login'
	    final int idlogin = R.id.login;
	    // login and l_login are separate IDs with different types: the edit text and the
	    // TextInputLayout. Swapping them makes the cast fail.
	    login = (AppCompatEditText) ViewBindings.findChildViewById(root, idlogin);
	    if (login == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idlogin)));
	    }
	    
	    // 5. Resolve view 'logo'
	    final int idLogo = R.id.logo;
	    // R.id.logo is also used in the channels layout, where it is an AppCompatImageView. Here
	    // the same ID must be a ConstraintLayout, so the expected type depends on the layout, not
	    // on the ID.
	    logo = (ConstraintLayout) ViewBindings.findChildViewById(root, idLogo);
	    if (logo == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idLogo)));
	    }
	    
	    // 6. Resolve view 'logoSplash'
	    final int idLogoSplash = R.id.logo_splash;
	    logoSplash = (AppCompatImageView) ViewBindings.findChildViewById(root, idLogoSplash);
	    if (logoSplash == null) {
	        throw new NullPointerException("Missing required view with ID: "
	                        .concat(root.getResources().getResourceName(idLogoSplash)));
	    }
	    
	    // 7. Resolve view 'next'
	    final int idNext = R.id.next;
	    next = (MaterialButton) ViewBindings.findChildViewById(root, idNext);
	    if (next == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idNext)));
	    }
	    
	    // 8. Resolve view 'password'
	    final int idPassword = R.id.password;
	    password = (AppCompatEditText) ViewBindings.findChildViewById(root, idPassword);
	    if (password == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idPassword)));
	    }
	    
	    // 9. Resolve view 'savePassword'
	    final int idSavePassword = R.id.savePassword;
	    savePassword = (AppCompatCheckBox) ViewBindings.findChildViewById(root, idSavePassword);
	    if (savePassword == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idSavePassword)));
	    }

	    // 10. Resolve view 'test'
	    final int idTest = R.id.test;
	    // There is no cast, so test may be any View type. Only its presence is checked.
	    test = ViewBindings.findChildViewById(root, idTest);
	    if (test == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idTest)));
	    }
	    
	    // 11. Return binding
		return new ActivityLoginMobileBinding((RelativeLayout) root, 
													lLogin, 
													lPassword, 
													loading, 
													login, 
													logo, 
													logoSplash, 
													next, 
													password,
													savePassword, 
													test);
    }
}
