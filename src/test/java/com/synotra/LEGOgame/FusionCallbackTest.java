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
			// A language with no three-letter code throws inside, and the answer is empty.
			Locale.setDefault(new Locale("xx", "YY"));
			assertEquals("", FusionCallback.GetCurrentLanguageCountryCode());
		}
		finally
		{
			Locale.setDefault(saved);
		}
	}
}
