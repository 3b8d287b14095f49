/*
 * String helpers: separator joins for arrays and lists, a quoted comma list, an order-sensitive
 * hash of strings returned as decimal text, lowercase hex of bytes, and email validation through
 * the platform pattern.
 */
package net.calnovan;

import android.util.Patterns;

import java.util.Collection;
import java.util.Formatter;
import java.util.List;

public final class StringUtils
{
	public static <T> String join(T[] arr, String sep)
	{
		StringBuilder bldr = new StringBuilder("");

		for (int i = 0; i < arr.length; i++)
		{
			bldr.append(arr[i].toString());
			if (i < arr.length - 1)
			{
				bldr.append(sep);
			}
		}

		return bldr.toString();
	}

	public static <T> String join(List<T> arr, String sep)
	{
		StringBuilder bldr = new StringBuilder("");

		for (int i = 0; i < arr.size(); i++)
		{
			bldr.append(arr.get(i).toString());
			if (i < arr.size() - 1)
			{
				bldr.append(sep);
			}
		}

		return bldr.toString();
	}

	/**
	 * Hash a collection of strings.
	 */
	public static String hashStrings(final Collection<String> strings) {
		int hash = 1;
		for (final String str : strings) {
			final int prime = 31;
			// Order matters: ["a","b"] gives (31*1+97)*31+98 = 4066 while ["b","a"] gives 4096; an
			// empty collection gives "1", and overflow wraps.
			hash = (prime * hash) + str.hashCode();
		}
		return String.valueOf(hash);
	}

	public static String toHex(byte[] bytes) {
		Formatter f = new Formatter();
		for(byte b : bytes) {
			// Formatter treats a Byte as unsigned for %x, so -1 prints as ff and 10 as 0a; each
			// byte gives exactly two digits.
			f.format("%02x", b);
		}
		return f.toString();
	}

	public static String quoteJoin(List<String> strings) {
		StringBuilder builder = new StringBuilder();
		for(int i=0;i<strings.size();i++)
		{
			builder.append("'" + strings.get(i) + "'");
			if(i<strings.size() - 1)
			{
				builder.append(", ");
			}
		}
		return builder.toString();
	}

	/**
	 * Validate a String email value
	 * @return true if valid, otherwise false
	 */
	public static boolean isEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
}
