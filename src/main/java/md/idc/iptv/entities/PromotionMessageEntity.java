/*
 * Holds one PromotionMessage read from the "message" JSON key and makes it Parcelable so it can
 * pass between Android components. writeToParcel stores the nested message as a single parcelable.
 * The protected constructor, reached through CREATOR, reads it back with PromotionMessage's class
 * loader so the concrete type can be resolved.
 */
package md.idc.iptv.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PromotionMessageEntity extends BaseEntity implements Parcelable
{
	@SerializedName( "message" )
	private PromotionMessage message;

	public PromotionMessage getMessage()
	{
		return message;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeParcelable( this.message, flags );
	}

	/**
	 * Reads exactly what writeToParcel wrote; a null message written there comes back as null.
	 */
	protected PromotionMessageEntity( Parcel in )
	{
		this.message = in.readParcelable( PromotionMessage.class.getClassLoader() );
	}

	public static final Parcelable.Creator<PromotionMessageEntity> CREATOR = new Parcelable.Creator<PromotionMessageEntity>()
	{
		@Override
		public PromotionMessageEntity createFromParcel( Parcel source )
		{
			return new PromotionMessageEntity( source );
		}

		@Override
		public PromotionMessageEntity[] newArray( int size )
		{
			return new PromotionMessageEntity[ size ];
		}
	};
}
