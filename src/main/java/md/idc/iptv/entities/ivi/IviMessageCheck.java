/*
 * Response wrapper that reads the "result" JSON value as a boolean; it stays false when the key is
 * absent.
 */
package md.idc.iptv.entities.ivi;

import com.google.gson.annotations.SerializedName;

import md.idc.iptv.entities.BaseEntity;

public class IviMessageCheck extends BaseEntity
{
	@SerializedName( "result" )
	private boolean result;

	public boolean getResult()
	{
		return result;
	}
}
