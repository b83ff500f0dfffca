/*
 * Wraps a single String in a Realm object so that plain strings can be persisted by Realm.
 */
package md.idc.iptv.entities;

import io.realm.RealmObject;

public class RealmString extends RealmObject
{
	private String string;

	/**
	 * Realm needs this empty constructor to create managed instances.
	 */
	public RealmString()
	{
	}

	public RealmString( String string )
	{
		this.string = string;
	}

	public String getValue()
	{
		return this.string;
	}
}
