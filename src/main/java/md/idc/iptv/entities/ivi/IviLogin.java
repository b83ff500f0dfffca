/*
 * Response wrapper that unwraps the nested "result" object to its session string.
 */
package md.idc.iptv.entities.ivi;

import com.google.gson.annotations.SerializedName;

import md.idc.iptv.entities.BaseEntity;

public class IviLogin extends BaseEntity
{
	@SerializedName( "result" )
	private IviLoginResult result;

	/**
	 * If "result" was absent from the JSON, result is null and this call throws
	 * NullPointerException.
	 */
	public String getResult()
	{
		return result.getSession();
	}
}
