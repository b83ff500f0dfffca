/*
 * Realm record that stores an integer resize mode for each id. Because id is the primary key,
 * there is at most one record per id, and only resizeMode can change after construction.
 */
package md.idc.iptv.entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class SizeChannel extends RealmObject
{
	@PrimaryKey
	private int id;
	private int resizeMode;

	/**
	 * Realm needs this empty constructor to create managed instances.
	 */
	public SizeChannel()
	{
	}

	public SizeChannel( int id, int resizeMode )
	{
		this.id = id;
		this.resizeMode = resizeMode;
	}

	public int getId()
	{
		return this.id;
	}

	public int getResizeMode()
	{
		return this.resizeMode;
	}

	public void setResizeMode( int resizeMode )
	{
		this.resizeMode = resizeMode;
	}
}
