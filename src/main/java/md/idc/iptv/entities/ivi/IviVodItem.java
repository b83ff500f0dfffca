/*
 * Models one video from the catalog as parsed by Gson, with getters that substitute defaults for
 * missing data, and makes it Parcelable. The poster and thumbnail getters return the first image
 * path, or IdcApp.getHost() when there is none. The rating getters return " - " for null or empty
 * strings. The getters for additional data, seasons and years create and keep an empty list when
 * the field is null. writeToParcel and the Parcel constructor must list the fields in identical
 * order, including genresStr, which is set through setGenresStr rather than read from an annotated
 * JSON key.
 */
package md.idc.iptv.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import md.idc.iptv.IdcApp;
import md.idc.iptv.listeners.UniqueItem;

public class IviVodItem implements Parcelable, UniqueItem
{
	/**
	 * Text form of the genres, kept alongside the numeric genre ids and written to the Parcel as
	 * the last field.
	 */
	private String genresStr;

	@SerializedName( "id" )
	private int id;

	@SerializedName( "year" )
	private int year;

	@SerializedName( "years" )
	private ArrayList<Integer> years;

	@SerializedName( "country" )
	private int country;

	@SerializedName( "kind" )
	private int kind;

	@SerializedName( "total_contents" )
	private int totalContents;

	@SerializedName( "title" )
	private String title;

	@SerializedName( "description" )
	private String description;

	@SerializedName( "poster_originals" )
	private ArrayList<PosterItem> poster;

	@SerializedName( "thumb_originals" )
	private ArrayList<ThumbnailItem> thumbnail;

	@SerializedName( "imdb_rating" )
	private String imdbRating;

	@SerializedName( "ivi_rating" )
	private String iviRating;

	@SerializedName( "kp_rating" )
	private String kpRating;

	@SerializedName( "genres" )
	private ArrayList<Integer> genres;

	@SerializedName( "artists" )
	private ArrayList<String> artists;

	@SerializedName( "additional_data" )
	private ArrayList<IviAdditionalData> additionalData;

	@SerializedName( "seasons" )
	private ArrayList<Integer> seasons;

	/**
	 * Implements UniqueItem, so the numeric JSON id is what identifies this item.
	 */
	@Override
	public int getId()
	{
		return id;
	}

	public void setId( int id )
	{
		this.id = id;
	}

	public int getYear()
	{
		return year;
	}

	public void setYear( int year )
	{
		this.year = year;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription( String description )
	{
		this.description = description;
	}

	/**
	 * Uses only the first poster entry; for example, posters [a, b] give a's path. A missing or
	 * empty list falls back to the app host string.
	 */
	public String getPoster()
	{
		return poster != null && !poster.isEmpty() ? poster.get( 0 ).getPoster() : IdcApp.getHost();
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so a missing imdb_rating and an empty one both
	 * show as " - "; the other two rating getters work the same way.
	 */
	public String getImdbRating()
	{
		return TextUtils.isEmpty( imdbRating ) ? " - " : imdbRating;
	}

	public String getKpRating()
	{
		return TextUtils.isEmpty( kpRating ) ? " - " : kpRating;
	}

	public String getIviRating()
	{
		return TextUtils.isEmpty( iviRating ) ? " - " : iviRating;
	}

	public ArrayList<String> getArtists()
	{
		return artists;
	}

	public ArrayList<Integer> getGenres()
	{
		return genres;
	}

	public void setGenres( ArrayList<Integer> genres )
	{
		this.genres = genres;
	}

	public String getGenresStr()
	{
		return genresStr;
	}

	public void setGenresStr( String genresStr )
	{
		this.genresStr = genresStr;
	}

	/**
	 * The empty list is stored in the field, so later calls return that same instance and anything
	 * callers add to it is kept.
	 */
	public ArrayList<IviAdditionalData> getAdditionalData()
	{
		if( additionalData == null )
		{
			additionalData = new ArrayList<>();
		}

		return additionalData;
	}

	public int getKind()
	{
		return kind;
	}

	public void setKind( int kind )
	{
		this.kind = kind;
	}

	/**
	 * Same rule as getPoster, applied to the thumb_originals list: the first entry's path, or the
	 * app host string when there is none.
	 */
	public String getThumbnail()
	{
		return thumbnail != null && !thumbnail.isEmpty() ? thumbnail.get( 0 ).getPoster() : IdcApp.getHost();
	}

	/**
	 * Stores a new empty list when seasons is null, so callers can iterate without a null check.
	 */
	public ArrayList<Integer> getSeasons()
	{
		if( seasons == null )
		{
			seasons = new ArrayList<>();
		}

		return seasons;
	}

	public int getTotalContents()
	{
		return totalContents;
	}

	public int getCountry()
	{
		return country;
	}

	/**
	 * Same lazy creation as getSeasons, applied to the years list.
	 */
	public ArrayList<Integer> getYears()
	{
		if( years == null )
		{
			years = new ArrayList<>();
		}

		return years;
	}

	public IviVodItem()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * This field order is the wire format. The constructor below reads in exactly this sequence,
	 * so inserting or moving one write without the matching read shifts every later value.
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeInt( this.id );
		dest.writeInt( this.year );
		dest.writeList( this.years );
		dest.writeInt( this.country );
		dest.writeInt( this.kind );
		dest.writeInt( this.totalContents );
		dest.writeString( this.title );
		dest.writeString( this.description );
		dest.writeString( this.imdbRating );
		dest.writeString( this.iviRating );
		dest.writeString( this.kpRating );
		dest.writeList( this.genres );
		dest.writeStringList( this.artists );
		// Typed lists store no class names and must be read back with the matching CREATOR, as the
		// constructor does for IviAdditionalData, PosterItem and ThumbnailItem.
		dest.writeTypedList( this.additionalData );
		dest.writeList( this.seasons );
		dest.writeTypedList( this.poster );
		dest.writeTypedList( this.thumbnail );
		dest.writeString( this.genresStr );
	}

	protected IviVodItem( Parcel in )
	{
		this.id = in.readInt();
		this.year = in.readInt();

		// readList appends into an existing list, so each Integer list is created first. A list
		// written as null by writeList therefore comes back empty rather than null.
		this.years = new ArrayList<>();
		in.readList( this.years, Integer.class.getClassLoader() );

		this.country = in.readInt();
		this.kind = in.readInt();
		this.totalContents = in.readInt();
		this.title = in.readString();
		this.description = in.readString();
		this.imdbRating = in.readString();
		this.iviRating = in.readString();
		this.kpRating = in.readString();

		this.genres = new ArrayList<>();
		in.readList( this.genres, Integer.class.getClassLoader() );

		// createStringArrayList and createTypedArrayList allocate the list themselves and return
		// null when null was written.
		this.artists = in.createStringArrayList();
		this.additionalData = in.createTypedArrayList( IviAdditionalData.CREATOR );

		this.seasons = new ArrayList<>();
		in.readList( this.seasons, Integer.class.getClassLoader() );

		this.poster = in.createTypedArrayList( PosterItem.CREATOR );
		this.thumbnail = in.createTypedArrayList( ThumbnailItem.CREATOR );
		this.genresStr = in.readString();
	}

	/**
	 * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
	 * array of the requested size.
	 */
	public static final Parcelable.Creator<IviVodItem> CREATOR = new Parcelable.Creator<IviVodItem>()
	{
		@Override
		public IviVodItem createFromParcel( Parcel source )
		{
			return new IviVodItem( source );
		}

		@Override
		public IviVodItem[] newArray( int size )
		{
			return new IviVodItem[ size ];
		}
	};
}
