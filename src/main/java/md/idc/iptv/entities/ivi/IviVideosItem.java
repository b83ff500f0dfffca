/*
 * Response wrapper that holds the "result" array as a list of IviVodItem and is Parcelable so the
 * list can be passed between components. The list is written untyped, and the Parcel constructor
 * reads it back with IviVodItem's class loader into the list the field initializer already
 * created.
 */
package md.idc.iptv.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import md.idc.iptv.entities.BaseEntity;

public class IviVideosItem extends BaseEntity implements Parcelable
{
	/**
	 * The initializer runs before the Parcel constructor body, which gives readList an existing
	 * list to append into.
	 */
	@SerializedName( "result" )
	private ArrayList<IviVodItem> videos = new ArrayList<>();

	public ArrayList<IviVodItem> getVideos()
	{
		return videos;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeList( this.videos );
	}

	protected IviVideosItem( Parcel in )
	{
		in.readList( videos, IviVodItem.class.getClassLoader() );
	}

	public static final Parcelable.Creator<IviVideosItem> CREATOR = new Parcelable.Creator<IviVideosItem>()
	{
		@Override
		public IviVideosItem createFromParcel( Parcel source )
		{
			return new IviVideosItem( source );
		}

		@Override
		public IviVideosItem[] newArray( int size )
		{
			return new IviVideosItem[ size ];
		}
	};
}
