package com.velvovan.iPhoneToAndroid;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Resolves a public method by reflection once at construction and calls it on run, so it can be
 * handed to anything that takes a Runnable.
 */
public class NSInvocationOperation extends NSObject implements Runnable
{
    public Object target = null;
    public Method method = null;
    public Object[] arguments = null;


    public NSInvocationOperation( Class aClass, String name, Class[] parameterTypes, Object[] arguments )
    {
        this.arguments = arguments;
        // A null argument list becomes an empty array, so a no-argument method can be called
        // without the caller building one.
        if ( this.arguments == null )
        {
            this.arguments = new Object[0];
        }

        try
        {
            // getMethod finds only public methods. A missing method is rethrown unchecked; if
            // the lookup is denied, method stays null and invoke silently does nothing.
            method = aClass.getMethod( name, parameterTypes );
        }
        catch ( SecurityException e )
        {
            e.printStackTrace();  
        }
        catch ( NoSuchMethodException e )
        {
            throw new RuntimeException( e );
        }

    }

    /**
     * Uses each argument's runtime class, so a method declared with primitive or supertype
     * parameters (e.g. int when passed an Integer) is not found. A null list means no arguments;
     * a null argument in it throws NullPointerException.
     */
    static public Class[] getParameterClasses( Object[] arguments )
    {
        if ( arguments == null )
            return new Class[0];
        Class[] parameterClasses = new Class[arguments.length];
        for ( int i = 0; i < arguments.length; ++i )
        {
            parameterClasses[i] = arguments[i].getClass();
        }
        return parameterClasses;
    }

    public NSInvocationOperation( Object target, String methodSelector, Object[] arguments )
    {
        this( target, methodSelector, getParameterClasses( arguments ), arguments );
    }

    public NSInvocationOperation( Object target, String selector, Class[] parameterTypes, Object[] arguments )
    {
        this( target.getClass(), selector, parameterTypes, arguments );
        // Assigned after lookup; with the Class-only constructor target stays null, which suits
        // static methods alone.
        this.target = target;
    }

    public void invoke()
    {
        if ( method != null )
        {
            try
            {
                method.invoke( target, arguments );
            }
            catch ( IllegalArgumentException e )
            {
                throw e;
            }
            catch ( IllegalAccessException e )
            {
                throw new RuntimeException( e );
            }
            catch ( InvocationTargetException e )
            {
                // An exception thrown inside the called method is rethrown unchecked with its
                // original cause; argument and access errors are rethrown unchecked as well.
                throw new RuntimeException( e.getCause() );
            }
        }
    }

    public void run()
    {
            invoke();
    }
}
