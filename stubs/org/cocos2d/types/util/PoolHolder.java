// Stand-in for the cocos2d-android engine: holder of the shared object pools.
package org.cocos2d.types.util;

import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.pool.OneClassPool;

public class PoolHolder
{
	private static final PoolHolder instance = new PoolHolder();
	private final OneClassPool<CGPoint> points = new OneClassPool<CGPoint>(CGPoint::zero);

	public static PoolHolder getInstance()	{ return instance; }
	public OneClassPool<CGPoint> getCGPointPool()	{ return points; }
}
