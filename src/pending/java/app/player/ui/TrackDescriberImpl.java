/*
 * Describes an e3.t_2 value by choosing a kind in trackKind, then joining only the non-empty
 * labels for that kind. Every label text comes from the Resources fixed at construction. An
 * all-empty result falls back to an unknown-name string.
 */
package app.player.ui;

import android.content.res.Resources;
import android.text.TextUtils;

import h3.Q_2;

import java.util.Locale;

public class TrackDescriberImpl implements TrackDescriber
{
	private final Resources resources;
	
	public TrackDescriberImpl(Resources resources)
	{
		this.resources = h3.a_2.e(resources);
	}
	
	/**
	 * 1 gives mono, 2 stereo, 6 or 7 trackSurround51 and 8 trackSurround71; other positive counts
	 * give plain surround, and -1 or anything below 1 gives empty.
	 */
	private String typeLabel(e3.t_2 format)
	{
		int channelCount = format.E;
		if(channelCount != -1 && channelCount >= 1)
		{
			if(channelCount != 1)
			{
				if(channelCount != 2)
				{
					if(channelCount != 6 && channelCount != 7)
					{
						return channelCount != 8?resources.getString(MessagesManager.trackSurround):resources.getString(MessagesManager.trackSurround71);
					}
					else
					{
						return resources.getString(MessagesManager.trackSurround51);
					}
				}
				else
				{
					return resources.getString(MessagesManager.trackStereo);
				}
			}
			else
			{
				return resources.getString(MessagesManager.trackMono);
			}
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * A bitrate of 128000 becomes 0.128F in the trackBitrate format; -1 yields empty.
	 */
	private String bitrateLabel(e3.t_2 format)
	{
		int bitrate = format.j;
		return bitrate == -1?"":resources.getString(MessagesManager.trackBitrate, new Object[] {Float.valueOf((float)bitrate / 1000000.0F)});
	}
	
	private String plainTitle(e3.t_2 format)
	{
		return TextUtils.isEmpty(format.b)?"":format.b;
	}
	
	/**
	 * Uses format.b only when the language name and flag labels are both empty; plainTitle maps a
	 * null b to empty.
	 */
	private String titleText(e3.t_2 format)
	{
		String single = joinNonEmpty(languageName(format), flagLabels(format));
		return TextUtils.isEmpty(single)?plainTitle(format):single;
	}
	
	/**
	 * Empty or "und" gives empty; otherwise the first code point is uppercased in the display
	 * locale, so a French locale turns "anglais" into "Anglais".
	 */
	private String languageName(e3.t_2 format)
	{
		String lang = format.d;
		if(!TextUtils.isEmpty(lang) && !"und".equals(lang))
		{
			Locale l = Locale.forLanguageTag(lang);
			Locale dispLocale = Q_2.U();
			String langName = l.getDisplayName(dispLocale);
			if(TextUtils.isEmpty(langName))
			{
				return "";
			}
			else
			{
				try
				{
					int cp = langName.offsetByCodePoints(0, 1);
					langName = langName.substring(0, cp).toUpperCase(dispLocale) + langName.substring(cp);
					return langName;
				}
				catch(IndexOutOfBoundsException ignored)
				{
					return langName;
				}
			}
		}
		else
		{
			return "";
		}
	}
	
	private String resolutionLabel(e3.t_2 format)
	{
		int width = format.v;
		int height = format.w;
		return width != -1 && height != -1?resources.getString(MessagesManager.trackResolution, new Object[] {Integer.valueOf(width), Integer.valueOf(height)}):"";
	}
	
	/**
	 * Bits 2, 4 and 8 each add a label; mask 1088 tests bits 64 and 1024, so either one adds
	 * closed captions once.
	 */
	private String flagLabels(e3.t_2 format)
	{
		String result = (format.f & 2) != 0?resources.getString(MessagesManager.trackRoleAlternate):"";
		if((format.f & 4) != 0)
		{
			result = this.joinNonEmpty(result, resources.getString(MessagesManager.trackRoleSupplementary));
		}
		
		if((format.f & 8) != 0)
		{
			result = this.joinNonEmpty(result, resources.getString(MessagesManager.trackRoleCommentary));
		}
		
		if((format.f & 1088) != 0)
		{
			result = this.joinNonEmpty(result, resources.getString(MessagesManager.trackRoleClosedCaptions));
		}
		
		return result;
	}
	
	/**
	 * A non -1 result from e3.z_2.k wins, then z_2.m or z_2.c on format.k give 2 or 1. Last, v or
	 * w set gives 2, E or F set gives 1, else -1.
	 */
	private static int trackKind(e3.t_2 format)
	{
		int trackType = e3.z_2.k(format.o);
		if(trackType != -1)
		{
			return trackType;
		}
		else if(e3.z_2.m(format.k) != null)
		{
			return 2;
		}
		else if(e3.z_2.c(format.k) != null)
		{
			return 1;
		}
		else if(format.v == -1 && format.w == -1)
		{
			return format.E != -1 || format.F != -1?1:-1;
		}
		else
		{
			return 2;
		}
	}
	
	/**
	 * Nests parts through itemList, so A, B, C give itemList(itemList(A, B), C); zero-length parts
	 * are skipped, and a null part throws.
	 */
	private String joinNonEmpty(String... items)
	{
		String result = "";

		for (String s : items) {
			if (s.length() > 0) {
				if (TextUtils.isEmpty(result)) {
					result = s;
				} else {
					result = resources.getString(MessagesManager.itemList, new Object[]{result, s});
				}
			}
		}
		
		return result;
	}
	
	@Override
	public String describe(e3.t_2 format)
	{
		int trackKind = trackKind(format);
		String desc;
		if(trackKind == 2)
		{
			desc = this.joinNonEmpty(flagLabels(format), resolutionLabel(format), bitrateLabel(format));
		}
		else if(trackKind == 1)
		{
			desc = this.joinNonEmpty(titleText(format), typeLabel(format), bitrateLabel(format));
		}
		else
		{
			desc = titleText(format);
		}
		
		// Reads the raw format.d, so a lone "und" still yields trackUnknownName with "und"; a null
		// or blank d gives trackUnknown.
		if(desc.length() == 0)
		{
			String langText = format.d;
			return langText != null && !langText.trim().isEmpty()?resources.getString(MessagesManager.trackUnknownName, new Object[] {langText}):resources.getString(MessagesManager.trackUnknown);
		}
		else
		{
			return desc;
		}
	}
}
