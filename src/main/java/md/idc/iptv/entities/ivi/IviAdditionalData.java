/*
 * Describes one extra data entry of a video: a numeric id, a type string and a title, filled by
 * Gson from the annotated JSON keys. It is Parcelable, and IviVodItem rebuilds lists of it through
 * CREATOR. writeToParcel and the Parcel constructor must handle the fields in the same order
 * (dataId, dataType, title), because a Parcel has no field names.
 */
package md.idc.iptv.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IviAdditionalData implements Parcelable
{
	@SerializedName( "additional_data_id" )
	private int dataId;

	@SerializedName( "data_type" )
	private String dataType;

	@SerializedName( "title" )
	private String title;

	public int getDataId()
	{
		return dataId;
	}

	public String getDataType()
	{
		return dataType;
	}

	public String getTitle()
	{
		return title;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		// Writes dataId, then dataType, then title; the Parcel constructor reads them in this same
		// order, so the two must change together.
		dest.writeInt( this.dataId );
		dest.writeString( this.dataType );
		dest.writeString( this.title );
	}

	/**
	 * Public no-arg constructor for creating an instance without a Parcel.
	 */
	public IviAdditionalData()
	{
	}

	protected IviAdditionalData( Parcel in )
	{
		this.dataId = in.readInt();
		this.dataType = in.readString();
		this.title = in.readString();
	}

	public static final Parcelable.Creator<IviAdditionalData> CREATOR = new Parcelable.Creator<IviAdditionalData>()
	{
		@Override
		public IviAdditionalData createFromParcel( Parcel source )
		{
			return new IviAdditionalData( source );
		}

		@Override
		public IviAdditionalData[] newArray( int size )
		{
			return new IviAdditionalData[ size ];
		}
	};
}
