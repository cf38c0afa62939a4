// Stand-in for the cocos2d-android engine: a rectangle (origin, size) and its static helpers.
package org.cocos2d.types;

public class CGRect
{
	public CGPoint origin;
	public CGSize size;

	private CGRect(float x, float y, float w, float h)
	{
		origin = CGPoint.make(x, y);
		size = CGSize.make(w, h);
	}

	public static CGRect make(float x, float y, float w, float h)	{ return new CGRect(x, y, w, h); }
	public static CGRect make(CGRect r)	{ return new CGRect(r.origin.x, r.origin.y, r.size.width, r.size.height); }

	public static float minX(CGRect r)	{ return r.origin.x; }
	public static float minY(CGRect r)	{ return r.origin.y; }
	public static float maxX(CGRect r)	{ return r.origin.x + r.size.width; }
	public static float maxY(CGRect r)	{ return r.origin.y + r.size.height; }
	public static float midX(CGRect r)	{ return r.origin.x + r.size.width / 2; }
	public static float midY(CGRect r)	{ return r.origin.y + r.size.height / 2; }

	/** Half-open: the left and bottom edges are inside, the right and top edges are not. */
	public boolean contains(float x, float y)
	{
		return x >= minX(this) && x < maxX(this) && y >= minY(this) && y < maxY(this);
	}

	public static boolean containsPoint(CGRect r, CGPoint p)	{ return r.contains(p.x, p.y); }
}
