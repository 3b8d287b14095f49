/*
 * Null-tolerant equality plus a hash combiner: addHash multiplies the running hash by 37 and adds
 * the object's hash, or 0 for null.
 */
package net.calnovan;

public final class HashUtils
{
	public static boolean equalsSafe(Object a, Object b)
	{
		return (a == b) || (a != null && a.equals(b));
	}

	public static int combineHash(int previous, int next)
	{
		int prime = 37;
		return previous * prime + next;
	}

	public static int addHash(int previous, Object o)
	{
		return combineHash(previous, o != null ? o.hashCode() : 0);
	}
}
