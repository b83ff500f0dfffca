/*
 * Immutable pair of an integer resize mode and the text shown for it; both are set once in the
 * constructor and only read afterwards.
 */
package md.idc.iptv.entities;

public class ResizeModeValue
{
	private int resizeMode;
	private String text;

	public ResizeModeValue( int resizeMode, String text )
	{
		this.resizeMode = resizeMode;
		this.text = text;
	}

	public int getResizeMode()
	{
		return this.resizeMode;
	}

	public String getText()
	{
		return this.text;
	}
}
