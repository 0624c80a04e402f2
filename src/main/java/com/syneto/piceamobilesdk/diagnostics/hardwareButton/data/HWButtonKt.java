/*
 * Holds the model lists that HWButton.isSupported matches against Build.MODEL; both arrays are
 * package-private, so only code in this package reaches them.
 */
package com.syneto.piceamobilesdk.diagnostics.hardwareButton.data;

import org.jetbrains.annotations.NotNull;

public final class HWButtonKt {
	/**
	 * These are OnePlus models for which isSupported returns false. Each is matched against
	 * Build.MODEL through StringsKt.equals with ignoreCase set to true.
	 */
	@NotNull
	static final String[] ONEPLUS_HAS_NO_MUTE_IDENTIFIERS = {
			"BE2028",
			"BE2025",
			"BE2026",
			"BE2029",
			"DE2117",
			"DE2118",
			"IV2203",
			"IV2201",
			"CPH2663",
			"CPH2621",
			"CPH2491",
			"CPH2493",
			"CPH2515",
			"CPH2467",
			"CPH2465",
			"CPH2389",
			"CPH2469",
			"CPH2399",
			"CPH2401",
			"GN2200",
			"CPH2459",
			"CPH2381",
			"CPH2409",
			"DN2101",
			"DN2103",
			"EB2101",
			"EB2103",
			"BE2013",
			"BE2015",
			"BE2011",
			"BE2012",
			"AC2001",
			"AC2003",
			"LE2101",
			"LE2100",
			"CPH2411"
	};
	/**
	 * These are Asus models for which isSupported returns true. An entry must equal Build.MODEL in
	 * full, ignoring case, so a model with an extra suffix matches only if that longer form is
	 * listed, as with both ZS673KS and ZS673KS-1B063IN. A name listed more than once changes
	 * nothing, because the loop returns on the first match.
	 */
	@NotNull
	static final String[] ASUS_HAS_MUTE_IDENTIFIERS = {
			"AI2401",
			"AI2401_A",
			"AI2401",
			"AI2401_A",
			"AI2205_C",
			"AI2203",
			"AI2203-3E010EU",
			"AI2203",
			"AI2203_D",
			"AI2203_C",
			"AI2201_D",
			"AI2201_C",
			"AI2201_F",
			"AI2201-1A030EU",
			"AI2201_A",
			"AI2201-1A029EU",
			"ZS676KS",
			"ZS673KS",
			"ZS673KS-1B063IN",
			"I005DC",
			"ZS673KS",
			"ZS673KS-1A079IN",
			"ZS673KS",
			"ZS673KS-1B048IN",
			"ASUS_I005DB",
			"ASUS_I005DA",
			"I005DA",
			"I005DB",
			"ASUS_I003D",
			"ZS661KS",
			"I003DD",
			"I003D",
			"ASUS_I003DD",
			"ASUS_I001D",
			"I001DA",
			"I001DE",
			"I001DC",
			"I001DB",
			"I001D",
			"I001DD"
	};
}
