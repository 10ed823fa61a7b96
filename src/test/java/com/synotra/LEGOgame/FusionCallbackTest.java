/*
 * Checks that FusionCallback.GetCurrentLanguageCountryCode builds language_country from the
 * default locale, e.g. FRANCE gives fr_FR. It restores the previous default so later tests see it
 * unchanged.
 */
package com.synotra.LEGOgame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FusionCallbackTest
{
	@Test
	public void languageCountryCodeIsTheDefaultLocale()
	{
		Locale saved = Locale.getDefault();
		try
		{
			Locale.setDefault(Locale.FRANCE);
			assertEquals("fr_FR", FusionCallback.GetCurrentLanguageCountryCode());
			// A language with no three-letter code throws inside, after the code is taken.
			Locale.setDefault(new Locale("xx", "YY"));
			assertEquals("xx_YY", FusionCallback.GetCurrentLanguageCountryCode());
		}
		finally
		{
			Locale.setDefault(saved);
		}
	}
}
