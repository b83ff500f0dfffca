/*
 * Wraps one image path taken from the JSON "path" key of a poster_originals entry;
 * IviVodItem.getPoster reads it from the first entry. The single field is parcelled as one string,
 * and IviVodItem's createTypedArrayList uses CREATOR to rebuild its poster list.
 */
package md.idc.iptv.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PosterItem implements Parcelable
{
	@SerializedName( "path" )
	private String poster;

	public String getPoster()
	{
		return poster;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeString( this.poster );
	}

	/**
	 * Reads back the one string that writeToParcel wrote; a null path stays null.
	 */
	protected PosterItem( Parcel in )
	{
		this.poster = in.readString();
	}

	public static final Parcelable.Creator<PosterItem> CREATOR = new Parcelable.Creator<PosterItem>()
	{
		@Override
		public PosterItem createFromParcel( Parcel source )
		{
			return new PosterItem( source );
		}

		@Override
		public PosterItem[] newArray( int size )
		{
			return new PosterItem[ size ];
		}
	};
}
