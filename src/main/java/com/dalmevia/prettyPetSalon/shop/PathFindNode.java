/*
 * A grid cell for path searching, holding its coordinates, cost and a parent link for tracing
 * back.
 */
package com.dalmevia.prettyPetSalon.shop;

import com.velvovan.iPhoneToAndroid.NSObject;

public class PathFindNode extends NSObject
{
	public int nodeX;
	public int nodeY;
	public float cost;
	public PathFindNode parentNode;
	
	public static PathFindNode node(){
		PathFindNode p = new PathFindNode();
		return p;
	}
}
