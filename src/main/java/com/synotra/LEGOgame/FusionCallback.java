package com.synotra.LEGOgame;

import android.util.Log;

import java.util.Locale;

class FusionCallback
{
    private static String TAG = "TTF-FusionCallbacks";
    
    /**
     * Returns the default locale's Locale.toString form, for example "en_US", even when the
     * debug logging below throws.
     */
    public static String GetCurrentLanguageCountryCode()
    {
        /************************************************
         Get current locale
         ************************************************/
        String languageCountryCode = "";
        try
        {
            Locale locale = Locale.getDefault();
            Log.d(TAG, "Locale getDefault() = " + Locale.getDefault());
            Log.d(TAG, "Locale toString() = " + locale.toString());
            // getISO3Language and getISO3Country can throw MissingResourceException, so the code is
            // taken before them.
            languageCountryCode = locale.toString();
            Log.d(TAG, "Locale getISO3Language() = " + locale.getISO3Language());
            Log.d(TAG, "Locale getISO3Country() = " + locale.getISO3Country());
        }
        catch (Exception e)
        {
            Log.d(TAG, "Locale Exception!!!");
        }
        return languageCountryCode;
    }

}
