// Stand-in for the cocos2d-android engine: an object pool that simply allocates on every get().
package org.cocos2d.utils.pool;

import java.util.function.Supplier;

public class OneClassPool<T>
{
	private final Supplier<T> allocator;

	public OneClassPool(Supplier<T> allocator)	{ this.allocator = allocator; }
	public T get()	{ return allocator.get(); }
	public void free(T object)	{ }
}
