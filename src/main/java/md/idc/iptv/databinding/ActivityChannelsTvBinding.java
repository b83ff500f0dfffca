package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.HackyRecyclerView;
import md.idc.iptv.ui.view.LeftMenuView;
import md.idc.iptv.ui.view.StyledImageView;
import md.idc.iptv.ui.view.audiovisualizer.visualizer.HiFiVisualizer;

/**
 * Holds direct references to the views of R.layout.activity_channels_tv. Instances are built only
 * through bind, which either fills every field with a non-null view or throws, so there is never a
 * partly filled binding. The layout's root must be a ConstraintLayout.
 */
public final class ActivityChannelsTvBinding
		implements ViewBinding {
	
	/** Root View. */
	private final ConstraintLayout rootView;
	
	/** Border image view. */
    public final StyledImageView border;
    
    /** Bottom layout view. */
    public final LinearLayoutCompat bottomLayout;
    
    /** Buffering image view. */
    public final AppCompatImageView buffering;
	
    /** Calendar recycler view. */
    public final HackyRecyclerView calendar;
    
    /** Center layout view. */
    public final ConstraintLayout centerLayout;
    
    /** Channels recycler view. */
    public final HackyRecyclerView channels;
    
    /** Control layout view. */
    public final ConstraintLayout controlLayout;
    
    /** Current datetime clock view. */
    public final TextClock currentDatetime;
    
    /** Current position text view. */
    public final AppCompatTextView currentPosition;
    
    /** Day epg current text view. */
    public final AppCompatTextView dayEpgCurrent;
    
    /** Channel description text view. */
    public final AppCompatTextView description;
    
    /** Channel epg recycler view. */
    public final HackyRecyclerView epg;
    
    /** Epg end time text view. */
    public final AppCompatTextView epgEnd;
    
    /** Epg layout view. */
    public final ConstraintLayout epgLayout;
    
    /** Next epg recycler view. */
    public final HackyRecyclerView epgNext;
    
    /** Epg start time text view. */
    public final AppCompatTextView epgStart;
    
    /** Epg time text view. */
    public final AppCompatTextView epgTime;
    
    /** Favorite image view. */    
    public final AppCompatImageView favorite;
    
    /** Forward image view. */    
    public final AppCompatImageView forward;
    
    /** Groups recycler view. */
    public final HackyRecyclerView groups;
    
    /** Info layout view. */
    public final LinearLayoutCompat infoLayout;
    
    /** Guideline 1 view. */
    public final Guideline line1;
    
    /** Guideline 2 view. */
    public final Guideline line2;
    
    /** Guideline 3 view. */
    public final Guideline line3;
    
    /** Live text view. */
    public final AppCompatTextView live;
    
    /** Channel logo image view. */
    public final AppCompatImageView logo;
    
    /** Left menu view. */
    public final LeftMenuView menu;
    
    /** Channel name text view. */
    public final AppCompatTextView name;
    
    /** Main player view container. */
    public final PlayerView playerView;
    
    /** EPG program name view. */
    public final AppCompatTextView progname;
    
    /** EPG program progress view. */
    public final AppCompatSeekBar progress;
    
    /** Rec text view. */
    public final AppCompatTextView rec;
    
    /** Rewind image view. */    
    public final AppCompatImageView rewind;
    
    /** Seek layout view. */
    public final LinearLayoutCompat seekLayout;
    
    /** Seek time text view. */
    public final AppCompatTextView seekTime;
    
    /** Status icon image view. */    
    public final AppCompatImageView status;
    
    /** Plain view. */
    public final View view;
    
    /** Visualizer view. */
    public final HiFiVisualizer visualizer;
	
	/** 
	 * Instantiates a new activity channels tv binding.
	 *
	 * @param rootView the root view
	 * @param border the border image view
	 * @param bottomLayout the bottom layout view
	 * @param buffering the buffering image view
	 * @param calendar the calendar recycler view
	 * @param centerLayout the center layout view
	 * @param channels the channels recycler view
	 * @param controlLayout the control layout view
	 * @param currentDatetime the current date time clock view
	 * @param currentPosition the current position text view
	 * @param dayEpgCurrent the day epg current text view
	 * @param description the channel description text view
	 * @param epg the channel epg recycler view
	 * @param epgEnd the epg end time text view
	 * @param epgLayout the epg layout view
	 * @param epgNext the next epg recycler view
	 * @param epgStart the epg start time text view
	 * @param epgTime the epg time text view
	 * @param favorite the favorite image view
	 * @param forward the forward image view
	 * @param groups the groups recycler view
	 * @param infoLayout the info layout view
	 * @param line1 the guideline 1 view
	 * @param line2 the guideline 2 view
	 * @param line3 the guideline 3 view
	 * @param live the live text view
	 * @param logo the channel logo image view
	 * @param menu the left menu view
	 * @param name the channel name text view
	 * @param playerView the main player view
	 * @param progname the program name view
	 * @param progress the program progress view
	 * @param rec the rec text view
	 * @param rewind the rewind image view
	 * @param seekLayout the seek layout view
	 * @param seekTime the seek time text view
	 * @param status the status image view
	 * @param view the plain view
	 * @param visualizer the visualizer view
	 */
	private ActivityChannelsTvBinding(final ConstraintLayout rootView, 
												final StyledImageView border, 
												final LinearLayoutCompat bottomLayout, 
												final AppCompatImageView buffering, 
												final HackyRecyclerView calendar, 
												final ConstraintLayout centerLayout, 
												final HackyRecyclerView channels, 
												final ConstraintLayout controlLayout, 
												final TextClock currentDatetime, 
												final AppCompatTextView currentPosition, 
												final AppCompatTextView dayEpgCurrent, 
												final AppCompatTextView description, 
												final HackyRecyclerView epg, 
												final AppCompatTextView epgEnd, 
												final ConstraintLayout epgLayout, 
												final HackyRecyclerView epgNext, 
												final AppCompatTextView epgStart, 
												final AppCompatTextView epgTime, 
												final AppCompatImageView favorite, 
												final AppCompatImageView forward, 
												final HackyRecyclerView groups, 
												final LinearLayoutCompat infoLayout, 
												final Guideline line1,
												final Guideline line2,
												final Guideline line3,
												final AppCompatTextView live, 
												final AppCompatImageView logo, 
												final LeftMenuView menu, 
												final AppCompatTextView name, 
												final PlayerView playerView, 
												final AppCompatTextView progname, 
												final AppCompatSeekBar progress, 
												final AppCompatTextView rec, 
												final AppCompatImageView rewind, 
												final LinearLayoutCompat seekLayout, 
												final AppCompatTextView seekTime, 
												final AppCompatImageView status, 
												final View view, 
												final HiFiVisualizer visualizer) {
		// Every field is final and set only here. The binding keeps references and no state of its
		// own, so it is valid for as long as the views it was built from.
		this.rootView = rootView;
		this.border = border;
		this.bottomLayout = bottomLayout;
		this.buffering = buffering;
		this.calendar = calendar;
		this.centerLayout = centerLayout;
		this.channels = channels;
		this.controlLayout = controlLayout;
		this.currentDatetime = currentDatetime;
		this.currentPosition = currentPosition;
		this.dayEpgCurrent = dayEpgCurrent;
		this.description = description;
		this.epg = epg;
		this.epgEnd = epgEnd;
		this.epgLayout = epgLayout;
		this.epgNext = epgNext;
		this.epgStart = epgStart;
		this.epgTime = epgTime;
		this.favorite = favorite;
		this.forward = forward;
		this.groups = groups;
		this.infoLayout = infoLayout;
		this.line1 = line1;
		this.line2 = line2;
		this.line3 = line3;
		this.live = live;
		this.logo = logo;
		this.menu = menu;
		this.name = name;
		this.playerView = playerView;
		this.progname = progname;
		this.progress = progress;
		this.rec = rec;
		this.rewind = rewind;
		this.seekLayout = seekLayout;
		this.seekTime = seekTime;
		this.status = status;
		this.view = view;
		this.visualizer = visualizer;
	}
	
    /**
     * Returns the view that was passed to bind, which is the inflated layout itself. It is not the
     * parent given to inflate, even when attachToRoot was true.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    /**
     * Inflates the root view and the {@link ActivityChannelsTvBinding} inside it.
     *
     * @param inflater The inflater to use to inflate the layout. Must not be {@code null}.
     * @return The inflated {@link ActivityChannelsTvBinding}.
     */
    public static ActivityChannelsTvBinding inflate(final LayoutInflater inflater) {
        // With no parent, the inflater has no ViewGroup to create LayoutParams from. The layout_
        // size attributes on the layout's root element therefore take no effect until the caller
        // adds the view to a parent.
        return inflate(inflater, null, false);
    }
    
    /**
     * Inflates another layout and sets the root of the {@link ActivityChannelsTvBinding} to it.
     *
     * @param inflater The inflater to use to inflate the layout. Must not be {@code null}.
     * @param root The root to use to infer the additional view's root.
     * @param attachToRoot {@code true} to attach the newly inflated view to the root view. {@code false} to leave the
     *                     newly inflated view unattached to the root.
     * @return The inflated {@link ActivityChannelsTvBinding}.
     */
    public static ActivityChannelsTvBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // false is passed here even when attachToRoot is true. With true, LayoutInflater.inflate
        // returns the parent, and bind would then search the parent and cast it to
        // ConstraintLayout. Passing root still lets the inflater give the new view LayoutParams
        // from that parent.
        final View layoutView = inflater.inflate(R.layout.activity_channels_tv, root, false);
        if (attachToRoot) {
            // Attaching is done here, after inflation. When attachToRoot is true, root must not be
            // null or this line throws NullPointerException.
            root.addView(layoutView);
        }
        
        // Binding runs after the view has been added. If a required view is missing, the method
        // throws but the layout stays attached to root.
        return bind(layoutView);
    }
    
    /**
     * Binds the {@link ActivityChannelsTvBinding} to the passed {@link View}.
     *
     * @param root The view to bind
     * @return The constructed {@link ActivityChannelsTvBinding}.
     */
    public static ActivityChannelsTvBinding bind(final View root) {
        // Every view below is required. The lookups run in this fixed order and the first null
        // ends the method, so only the first missing ID is reported. A view found under an ID but
        // of another class fails its cast with ClassCastException, not NullPointerException. The
        // root is cast to ConstraintLayout only at the end, after all lookups pass.
        StyledImageView border;
        LinearLayoutCompat bottomLayout;
        AppCompatImageView buffering;
        HackyRecyclerView calendar;
        ConstraintLayout centerLayout;
        HackyRecyclerView channels;
        ConstraintLayout controlLayout;
        TextClock currentDatetime;
        AppCompatTextView currentPosition;
        AppCompatTextView dayEpgCurrent;
        AppCompatTextView description;
        HackyRecyclerView epg;
        AppCompatTextView epgEnd;
        ConstraintLayout epgLayout;
        HackyRecyclerView epgNext;
        AppCompatTextView epgStart;
        AppCompatTextView epgTime;
        AppCompatImageView favorite;
        AppCompatImageView forward;
        HackyRecyclerView groups;
        LinearLayoutCompat infoLayout;
        Guideline line1, line2, line3;
        AppCompatTextView live;
        AppCompatImageView logo;
        LeftMenuView menu;
        AppCompatTextView name;
        PlayerView playerView;
        AppCompatTextView progname;
        AppCompatSeekBar progress;
        AppCompatTextView rec;
        AppCompatImageView rewind;
        LinearLayoutCompat seekLayout;
        AppCompatTextView seekTime;
        AppCompatImageView status;
        View view;
        HiFiVisualizer visualizer;

	    // 1. Resolve view 'border'
	    final int idBorder = R.id.border;
	    border = (StyledImageView) ViewBindings.findChildViewById(root, idBorder);
	    // A null result becomes a NullPointerException that names the ID's resource in
	    // package:type/entry form. A layout edit that drops or renames an ID therefore fails at
	    // bind time rather than at first use of the field.
	    if (border == null) {
	        throw new NullPointerException("Missing required view with ID: "
	                        .concat(root.getResources().getResourceName(idBorder)));
	    }
	    
        // 2. Resolve view 'bottomLayout'
	    final int idBottomLayout = R.id.bottomLayout;
	    bottomLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(root, idBottomLayout);
	    if (bottomLayout == null) {
	        throw new NullPointerException("Missing required view with ID: "
	                        .concat(root.getResources().getResourceName(idBottomLayout)));
	    }
	    
        // 3. Resolve view 'buffering'
	    final int idBuffering = R.id.buffering;
	    buffering = (AppCompatImageView) ViewBindings.findChildViewById(root, idBuffering);
	    if (buffering == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idBuffering)));
	    }
	    
        // 4. Resolve view 'calendar'
	    final int idCalendar = R.id.calendar;
	    calendar = (HackyRecyclerView) ViewBindings.findChildViewById(root, idCalendar);
	    if (calendar == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idCalendar)));
	    }
	    
        // 5. Resolve view 'centerLayout'
	    final int idCenterLayout = R.id.centerLayout;
	    centerLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, idCenterLayout);
	    if (centerLayout == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idCenterLayout)));
	    }
        
        // 6. Resolve view 'channels'
	    final int idChannels = R.id.channels;
	    channels = (HackyRecyclerView) ViewBindings.findChildViewById(root, idChannels);
	    if (channels == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idChannels)));
	    }
	    
        // 7. Resolve view 'controlLayout'
	    final int idControlLayout = R.id.controlLayout;
	    controlLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, idControlLayout);
	    if (controlLayout == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idControlLayout)));
	    }
	    
        // 8. Resolve view 'currentDatetime'
	    final int idCurrentDatetime = R.id.current_datetime;
	    // The resource ID is snake case while the field is camel case. Only this constant ties
	    // them together, so renaming either one means changing this line.
	    currentDatetime = (TextClock) ViewBindings.findChildViewById(root, idCurrentDatetime);
	    if (currentDatetime == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idCurrentDatetime)));
	    }
	    
        // 9. Resolve view 'currentPosition'
	    final int idCurrentPosition = R.id.currentPosition;
	    currentPosition = (AppCompatTextView) ViewBindings.findChildViewById(root, idCurrentPosition);
	    if (currentPosition == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idCurrentPosition)));
	    }

        // 10. Resolve view 'dayEpgCurrent'
	    final int idDayEpgCurrent = R.id.dayEpgCurrent;
	    dayEpgCurrent = (AppCompatTextView) ViewBindings.findChildViewById(root, idDayEpgCurrent);
	    if (dayEpgCurrent == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idDayEpgCurrent)));
	    }

        // 11. Resolve view 'description'        
	    final int idDescription = R.id.description;
	    description = (AppCompatTextView) ViewBindings.findChildViewById(root, idDescription);
	    if (description == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idDescription)));
	    }
	    
        // 12. Resolve view 'epg'
	    final int idEpg = R.id.epg;
	    epg = (HackyRecyclerView) ViewBindings.findChildViewById(root, idEpg);
	    if (epg == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idEpg)));
	    }

        // 13. Resolve view 'epgEnd'
	    final int idEpgEnd = R.id.epgEnd;
	    epgEnd = (AppCompatTextView) ViewBindings.findChildViewById(root, idEpgEnd);
	    if (epgEnd == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idEpgEnd)));
	    }
	    
        // 14. Resolve view 'epgLayout'
	    final int idEpgLayout = R.id.epgLayout;
	    epgLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, idEpgLayout);
	    if (epgLayout == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idEpgLayout)));
	    }
	    
        // 15. Resolve view 'epgNext'
	    final int idEpgNext = R.id.epgNext;
	    epgNext = (HackyRecyclerView) ViewBindings.findChildViewById(root, idEpgNext);
	    if (epgNext == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idEpgNext)));
	    }
	    
        // 16. Resolve view 'epgStart'
	    final int idEpgStart = R.id.epgStart;
	    epgStart = (AppCompatTextView) ViewBindings.findChildViewById(root, idEpgStart);
	    if (epgStart == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idEpgStart)));
	    }

        // 17. Resolve view 'epgTime'
	    final int idEpgTime = R.id.epg_time;
	    // As with current_datetime, the ID epg_time and the field epgTime are linked only by this
	    // constant.
	    epgTime = (AppCompatTextView) ViewBindings.findChildViewById(root, idEpgTime);
	    if (epgTime == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idEpgTime)));
	    }
	    
        // 18. Resolve view 'favorite'
	    final int idFavorite = R.id.favorite;
	    favorite = (AppCompatImageView) ViewBindings.findChildViewById(root, idFavorite);
	    if (favorite == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idFavorite)));
	    }

        // 19. Resolve view 'forward'
	    final int idForward = R.id.forward;
	    forward = (AppCompatImageView) ViewBindings.findChildViewById(root, idForward);
	    if (forward == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idForward)));
	    }

        // 20. Resolve view 'groups'
	    final int idGroups = R.id.groups;
	    groups = (HackyRecyclerView) ViewBindings.findChildViewById(root, idGroups);
	    if (groups == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idGroups)));
	    }

        // 21. Resolve view 'infoLayout'
	    final int idInfoLayout = R.id.infoLayout;
	    infoLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(root, idInfoLayout);
	    if (infoLayout == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idInfoLayout)));
	    }
	    
        // 22. Resolve view 'line1'
	    final int idLine1 = R.id.line1;
	    // Guidelines are required even though they only position other views. Removing one from
	    // the layout makes bind fail for the whole screen.
	    line1 = (Guideline) ViewBindings.findChildViewById(root, idLine1);
	    if (line1 == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idLine1)));
	    }
	    
        // 23. Resolve view 'line2'
	    final int idLine2 = R.id.line2;
	    line2 = (Guideline) ViewBindings.findChildViewById(root, idLine2);
	    if (line2 == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idLine2)));
	    }
	    
        // 24. Resolve view 'line3'
	    final int idLine3 = R.id.line3;
	    line3 = (Guideline) ViewBindings.findChildViewById(root, idLine3);
	    if (line3 == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idLine3)));
	    }
	    
        // 25. Resolve view 'live'
	    final int idLive = R.id.live;
	    live = (AppCompatTextView) ViewBindings.findChildViewById(root, idLive);
	    if (live == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idLive)));
	    }
	    
        // 26. Resolve view 'logo'
	    final int idLogo = R.id.logo;
	    logo = (AppCompatImageView) ViewBindings.findChildViewById(root, idLogo);
	    if (logo == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idLogo)));
	    }
	    
        // 27. Resolve view 'menu'
	    final int idMenu = R.id.menu;
	    menu = (LeftMenuView) ViewBindings.findChildViewById(root, idMenu);
	    if (menu == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idMenu)));
	    }
	    
        // 28. Resolve view 'name'
	    final int idName = R.id.name;
	    name = (AppCompatTextView) ViewBindings.findChildViewById(root, idName);
	    if (name == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idName)));
	    }
	    
        // 29. Resolve view 'playerView'
	    final int idPlayerView = R.id.player_view;
	    // The ID player_view and the field playerView are linked only by this constant.
	    playerView = (PlayerView) ViewBindings.findChildViewById(root, idPlayerView);
	    if (playerView == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idPlayerView)));
	    }

        // 30. Resolve view 'progname'
	    final int idProgName = R.id.progname;
	    progname = (AppCompatTextView) ViewBindings.findChildViewById(root, idProgName);
	    if (progname == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idProgName)));
	    }

        // 31. Resolve view 'progress'
	    final int idProgress = R.id.progress;
	    progress = (AppCompatSeekBar) ViewBindings.findChildViewById(root, idProgress);
	    if (progress == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idProgress)));
	    }
	    
        // 32. Resolve view 'rec'
	    final int idRec = R.id.rec;
	    rec = (AppCompatTextView) ViewBindings.findChildViewById(root, idRec);
	    if (rec == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idRec)));
	    }

        // 33. Resolve view 'rewind'
	    final int idRewind = R.id.rewind;
	    rewind = (AppCompatImageView) ViewBindings.findChildViewById(root, idRewind);
	    if (rewind == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idRewind)));
	    }

        // 34. Resolve view 'seekLayout'
	    final int idSeekLayout = R.id.seekLayout;
	    seekLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(root, idSeekLayout);
	    if (seekLayout == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idSeekLayout)));
	    }

        // 35. Resolve view 'seekTime'
	    final int idSeekTime = R.id.seekTime;
	    seekTime = (AppCompatTextView) ViewBindings.findChildViewById(root, idSeekTime);
	    if (seekTime == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idSeekTime)));
	    }
	    
        // 36. Resolve view 'status'
	    final int idStatus = R.id.status;
	    status = (AppCompatImageView) ViewBindings.findChildViewById(root, idStatus);
	    if (status == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idStatus)));
	    }

        // 37. Resolve view 'view'
	    final int idView = R.id.view;
	    // There is no cast, so any View subclass with this ID is accepted. Only its presence is
	    // checked.
	    view = ViewBindings.findChildViewById(root, idView);
	    if (view == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idView)));
	    }

        // 38. Resolve view 'visualizer'
	    final int idVisualizer = R.id.visualizer;
	    // This is the last lookup. Once it passes, every local above is non-null, so callers can
	    // use the binding's fields without null checks.
	    visualizer = (HiFiVisualizer) ViewBindings.findChildViewById(root, idVisualizer);
	    if (visualizer == null) {
	        throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(idVisualizer)));
	    }
	    
	    // 39. Return binding
		return new ActivityChannelsTvBinding((ConstraintLayout) root, 
														border, 
														bottomLayout, 
														buffering, 
														calendar, 
														centerLayout, 
														channels, 
														controlLayout, 
														currentDatetime, 
														currentPosition, 
														dayEpgCurrent, 
														description, 
														epg, 
														epgEnd, 
														epgLayout, 
														epgNext, 
														epgStart, 
														epgTime, 
														favorite, 
														forward, 
														groups, 
														infoLayout, 
														line1,
														line2,
														line3,
														live, 
														logo, 
														menu, 
														name, 
														playerView, 
														progname, 
														progress, 
														rec, 
														rewind, 
														seekLayout, 
														seekTime, 
														status,
														view, 
														visualizer);
    }
}
