/*
 * Mutable integer width and height with value equality on both fields and a readable toString.
 */
package net.calnovan;

public class Size
{
	public int width;

	public int height;

	public Size(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public int getHeight()
	{
		return height;
	}

	public int getWidth()
	{
		return width;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
		{
			return false;
		}
		if (this == o)
		{
			return true;
		}
		if (o instanceof Size)
		{
			Size lhs = (Size) o;
			return width == lhs.width && height == lhs.height;
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Rotates width by 16 bits and XORs it with itself; height does not enter, so width 1
		// gives 1 ^ 65536 = 65537 for any height.
		return width ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
	}

	@Override
	public String toString()
	{
		return "Size{" +
				"width=" + width +
				", height=" + height +
				'}';
	}
}
