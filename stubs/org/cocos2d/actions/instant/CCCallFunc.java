// Stand-in for the cocos2d-android engine: calls public void selector() on an object, by name.
package org.cocos2d.actions.instant;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CCCallFunc extends CCInstantAction
{
	private final Object object;
	private final String selector;

	private CCCallFunc(Object object, String selector)
	{
		this.object = object;
		this.selector = selector;
	}

	public static CCCallFunc action(Object object, String selector)	{ return new CCCallFunc(object, selector); }

	/** A selector that names no method is logged and skipped. */
	public void update(float t)
	{
		try
		{
			Method m = object.getClass().getMethod(selector);
			m.setAccessible(true);
			m.invoke(object);
		}
		catch(InvocationTargetException e)
		{
			throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
		}
		catch(ReflectiveOperationException e)
		{
			Log.e("cocos2d", "CCCallFunc: no method public void " + selector + "() in " + object.getClass().getName());
		}
	}
}
