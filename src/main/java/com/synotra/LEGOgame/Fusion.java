/*
 * Declares the Java side of a JNI interface. Its static native methods pass the asset manager,
 * file paths, command line, device strings, touch, controller and back-button input, dialog
 * answers, audio buffer size, service flags, consumed item ids and zip entry tables into native
 * code. A small immutable value class carries one zip entry's location.
 */
package com.synotra.LEGOgame;

import android.content.res.AssetManager;

// Wrapper for native library 

public final class Fusion
{
	/**
	 * All fields are final and set once in the constructor, so an array of these reaches native
	 * code as fixed records of name, offset and length.
	 */
	public static final class APKZipFileEntry
	{
		public final String fileName;
		public final long offset;
		public final long length;
		
		public APKZipFileEntry(String fileName, long offset, long length)
		{
			this.fileName = fileName;
			this.offset = offset;
			this.length = length;
		}
	}
	
	/**
	 * Each native method needs a matching symbol in a library already loaded with
	 * System.loadLibrary, or the first call throws UnsatisfiedLinkError.
	 */
	public static native void nativeInitializeAssetManager(AssetManager assetManager);
	public static native void nativeSetCommandLine(String commandLine);
	public static native void nativeSetSavePath(String path);
	public static native void nativeSetWritePath(String path);
	public static native void nativeSetCachePath(String path);
	public static native void nativeSetGameCircleEnabled(boolean isEnabled);
	public static native void nativeSetGameCircleReady(boolean isReady);
	public static native void nativeSetDeviceStrings(String deviceId, String deviceModel, String androidVersion, String browser);
	/**
	 * fingerId ties the down, move and up events of one pointer together so that native code can
	 * follow several touches at once.
	 */
	public static native void nativeTouchEventDown(int fingerId, float normalizedX, float normalizedY, float pressure);
	public static native void nativeTouchEventUp(int fingerId, float normalizedX, float normalizedY, float pressure);
	public static native void nativeTouchEventMove(int fingerId, float normalizedX, float normalizedY, float pressure);
	public static native void nativeTouchEventGestureStart(int fingerId,
			float offScreenPointNormalizedX, float offScreenPointNormalizedY,
			float fingerSplayOffset);
	public static native void nativeTouchEventGestureEnd(int fingerId,
			float offScreenPointNormalizedX, float offScreenPointNormalizedY,
			float fingerSplayOffset);
	public static native void nativeTouchEventCancelAll();
	public static native boolean nativeSetAlertDialogResponse(int val);
	public static native boolean nativeBackButtonPressed();
	
	// Controller data
	public static native void nativeControllerSetData(int playerIndex, int data, float x, float y);
	
	// Audio related 
	public static native void nativeSetAudioOutputBufferSize(int size);
	
	// Adds a single APK entry to fusion.
	public static native void addAPKEntry(String fusionPath, String zipPath, long offset, long length);
	
	// Adds the entries of an OBB file to fusion.
	public static native void addOBBEntriesToFusion(String obbFilePath, APKZipFileEntry[] zipEntries);
	
	// Sets the items array in c++
	public static native void nativeSetConsumedItems(int[] itemArray);
}
