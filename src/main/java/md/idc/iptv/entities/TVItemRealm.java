/*
 * Realm snapshot of a TVItem's groups, stamped with the time from TimeController when it is built.
 */
package md.idc.iptv.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import md.idc.iptv.controlles.TimeController;

public class TVItemRealm extends RealmObject
{
	@PrimaryKey
	private long id;

	private RealmList<Group> groups;
	private long dateAdded;

	public TVItemRealm()
	{
	}

	public TVItemRealm( TVItem tvItem )
	{
		// Every snapshot built here gets id 0, so all of them share one primary key value.
		this.id = 0;
		this.dateAdded = TimeController.getTime();
		this.groups = new RealmList<>();
		this.groups.addAll( tvItem.getGroups() );
	}

	/**
	 * Creates an empty list when the field is null, as it is after the no-arg constructor, so
	 * callers never receive null.
	 */
	public RealmList<Group> getGroups()
	{
		if( groups == null )
		{
			this.groups = new RealmList<>();
		}

		return groups;
	}

	/**
	 * Copies the groups into a plain ArrayList; adding to or removing from the copy leaves the
	 * Realm list unchanged.
	 */
	public ArrayList<Group> getGroupsArray()
	{
		ArrayList<Group> groups = new ArrayList<>();
		groups.addAll( getGroups() );
		return groups;
	}

	public long getDateAdded()
	{
		return this.dateAdded;
	}
}
