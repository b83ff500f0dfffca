/*
 * Response wrapper that exposes the "result" JSON value as a string, which is null when the key is
 * absent.
 */
package md.idc.iptv.entities.ivi;

import com.google.gson.annotations.SerializedName;

import md.idc.iptv.entities.BaseEntity;

public class IviMessage extends BaseEntity
{
	@SerializedName( "result" )
	private String result;

	public String getResult()
	{
		return result;
	}
}
