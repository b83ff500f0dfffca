/*
 * Gson target for the login result object; it carries only the session string.
 */
package md.idc.iptv.entities.ivi;

import com.google.gson.annotations.SerializedName;

public class IviLoginResult
{
	@SerializedName( "session" )
	private String session;

	public String getSession()
	{
		return session;
	}
}
