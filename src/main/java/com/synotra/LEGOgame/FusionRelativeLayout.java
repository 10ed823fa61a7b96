package com.synotra.LEGOgame;

import android.content.Context;
import android.os.IBinder;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FusionRelativeLayout extends RelativeLayout
{
	// This class exists to add a listener when the RelativeLayout is attached to the window.
	// By default, the getWindowToken does not work in the constructor. 
	
	public IBinder mWindowToken = null;
	
	public interface WindowListener
	{
		public void windowAttached(IBinder token);
		public void windowDetached();
	}
	/**
	 * There is only one listener. Set it before the view is attached, or windowAttached is never
	 * delivered.
	 */
	public WindowListener mWindowListener = null;
	
	public FusionRelativeLayout(Context context)
	{
		super(context, null);
	}

	public FusionRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0 /*defStyle*/);
	}

	public FusionRelativeLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow()
	{
		// Super runs first, so getWindowToken already returns the attached token.
		super.onAttachedToWindow();
		if (mWindowListener != null)
		{
			mWindowListener.windowAttached(getWindowToken());
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		// The listener is told before super detaches, while the window token is still valid.
		if (mWindowListener != null)
		{
			mWindowListener.windowDetached();
		}
		super.onDetachedFromWindow();
	}
}
