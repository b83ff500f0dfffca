/*
 * Wraps one image path taken from the JSON "path" key of a thumb_originals entry;
 * IviVodItem.getThumbnail reads it from the first entry. It has the same shape as PosterItem, with
 * the path parcelled as one string and CREATOR used by IviVodItem's createTypedArrayList to
 * rebuild the list.
 */
package md.idc.iptv.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ThumbnailItem implements Parcelable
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
	protected ThumbnailItem( Parcel in )
	{
		this.poster = in.readString();
	}

	public static final Parcelable.Creator<ThumbnailItem> CREATOR = new Parcelable.Creator<ThumbnailItem>()
	{
		@Override
		public ThumbnailItem createFromParcel( Parcel source )
		{
			return new ThumbnailItem( source );
		}

		@Override
		public ThumbnailItem[] newArray( int size )
		{
			return new ThumbnailItem[ size ];
		}
	};
}
