/*
 * Carries a byte array and a Map through Java serialization; setters store the given references as
 * they are.
 */
package com.example.common;

import java.io.Serializable;
import java.util.Map;

public class SerializableTools implements Serializable
{
	private byte[] b;
	private Map mapObject;
	
	public byte[] getB()
	{
		return b;
	}
	
	public Map getMapObject()
	{
		return mapObject;
	}
	
	public void setB(byte[] b)
	{
		this.b = b;
	}
	
	public void setMapObject(Map map)
	{
		this.mapObject = map;
	}
	
}
