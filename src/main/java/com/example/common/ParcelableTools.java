/*
 * Wraps a byte array and a Bitmap for passing as a Parcelable. Only the byte array is written and
 * read back, so a rebuilt instance has a null bitmap.
 */
package com.example.common;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableTools implements Parcelable
{
	private byte[] bytes;
	private Bitmap bitmap;
	
	public static final Parcelable.Creator CREATOR = new Creator()
	{
		
		@Override
		public ParcelableTools[] newArray(int size)
		{
			return new ParcelableTools[size];
		}
		
		@Override
		public ParcelableTools createFromParcel(Parcel in)
		{
			return new ParcelableTools(in);
		}


		
	};

	@Override
	public int describeContents()
	{
		return 0;
	}
	
	public byte[] getB()
	{
		return bytes;
	}
	
	public Bitmap getBitmap()
	{
		return bitmap;
	}
	
	public void setB(byte[] bytes)
	{
		this.bytes = bytes;
	}
	
	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}
	
	public ParcelableTools()
	{}

	ParcelableTools(Parcel in)
	{
		// Must read the same type in the same order that writeToParcel writes; CREATOR calls this
		// to rebuild instances.
		bytes = in.createByteArray();
	}
	

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeByteArray(bytes);
	}
	
	
}
