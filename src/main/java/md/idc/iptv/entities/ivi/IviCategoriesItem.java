/*
 * Response wrapper whose "result" JSON array becomes a list of IviCategory; it is Parcelable so
 * the list can be handed between components. writeToParcel uses an untyped list, which records
 * each element's class. For that reason the Parcel constructor has to supply IviCategory's class
 * loader when it reads the list back.
 */
package md.idc.iptv.entities.ivi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import md.idc.iptv.entities.BaseEntity;

public class IviCategoriesItem extends BaseEntity implements Parcelable
{
	@SerializedName( "result" )
	private ArrayList<IviCategory> categories;

	public ArrayList<IviCategory> getCategories()
	{
		return categories;
	}

	public void setCategories( ArrayList<IviCategory> categories )
	{
		this.categories = categories;
	}

	public IviCategoriesItem()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		// writeList stores each element's class with its data, so the reader needs a class loader
		// that can find IviCategory.
		dest.writeList( this.categories );
	}

	protected IviCategoriesItem( Parcel in )
	{
		// readList only appends into an existing list, so the list must be created before it is
		// called.
		this.categories = new ArrayList<IviCategory>();
		in.readList( this.categories, IviCategory.class.getClassLoader() );
	}

	public static final Parcelable.Creator<IviCategoriesItem> CREATOR = new Parcelable.Creator<IviCategoriesItem>()
	{
		@Override
		public IviCategoriesItem createFromParcel( Parcel source )
		{
			return new IviCategoriesItem( source );
		}

		@Override
		public IviCategoriesItem[] newArray( int size )
		{
			return new IviCategoriesItem[ size ];
		}
	};
}
