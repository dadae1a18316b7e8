/*
 * Lenient parsing: colors fall back to gray or a caller default, and ints fall back to 0 on empty
 * or unparsable input, printing the stack trace instead of throwing.
 */
package com.selrevio.poststorebase.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ParseUtils
{

	public static int parseColor(String colorStr)
	{
		int color=Color.GRAY;
		try
		{
			color=Color.parseColor(colorStr);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return color;
	}

	public static int parseColor(String colorStr,int defaultColor)
	{
		int color=defaultColor;
		try
		{
			color=Color.parseColor(colorStr);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return color;
	}

	public static int parseInt(String str)
	{
		// Empty or null input returns 0 before any parse is tried.
		if(TextUtils.isEmpty(str))
			return 0;

		int out=0;
		try
		{
			out=Integer.parseInt(str);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return out;
	}

}
