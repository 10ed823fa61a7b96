package com.synotra.LEGOgame;

import android.util.Log;

import java.util.Locale;

class FusionCallback
{
    private static String TAG = "TTF-FusionCallbacks";
    
    /**
     * Returns the Locale.toString form, for example "en_US", or an empty string on any exception.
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
            // getISO3Language and getISO3Country can throw MissingResourceException. That would
            // skip the assignment below and return an empty string.
            Log.d(TAG, "Locale getISO3Language() = " + locale.getISO3Language());
            Log.d(TAG, "Locale getISO3Country() = " + locale.getISO3Country());
            languageCountryCode = locale.toString();
        }
        catch (Exception e)
        {
            Log.d(TAG, "Locale Exception!!!");
        }
        return languageCountryCode;
    }

}
