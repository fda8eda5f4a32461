package com.weltavia.hindinews.player;

import android.content.res.Resources;
import android.text.TextUtils;

import com.zeebusiness.news.R;

import e.c.a.c.l4.e_2;
import e.c.a.c.l4.p0;
import e.c.a.c.l4.z;
import e.c.a.c.m2;

import java.util.Locale;

/**
 * Provides names for tracks.
 */
public class TrackNameProvider {

  private final Resources resources;

  public TrackNameProvider(Resources resources) {
    e_2.e(resources);
    this.resources = resources;
  }

  /**
   * Video names join resolution and bitrate, audio names join language, channels and bitrate, and
   * other tracks use only the language.
   */
  public String getTrackName(m2 format) {
    String trackName;
    int trackType = getTrackType(format);
    // 2 = video, 1 = audio
    if (trackType == 2) {
      trackName =
          joinNonEmpty(
              getResolutionString(format), getBitrateString(format));
    } else if (trackType == 1) {
      trackName =
          joinNonEmpty(
              getLanguageString(format),
              getChannelString(format),
              getBitrateString(format));
    } else {
      trackName = getLanguageString(format);
    }
    // When every part is empty the generic unknown-track string is shown.
    return trackName.length() == 0 ? resources.getString(R.string.exo_track_unknown) : trackName;
  }

  private String getResolutionString(m2 format) {
    // Both width and height must be known (not -1) or no resolution is shown.
    return format.r == -1 || format.s == -1
        ? ""
        : resources.getString(R.string.exo_track_resolution, format.r, format.s);
  }

  private String getChannelString(m2 format) {
    // Counts below 1, including -1, give no channel text.
    if (format.z_2 == -1 || format.z_2< 1) {
      return "";
    }
    switch (format.z_2) {
      case 1:
        return resources.getString(R.string.exo_track_mono);
      case 2:
        return resources.getString(R.string.exo_track_stereo);
      // 6 and 7 channels are both labelled 5.1.
      case 6:
      case 7:
        return resources.getString(R.string.exo_track_surround_5_point_1);
      case 8:
        return resources.getString(R.string.exo_track_surround_7_point_1);
      // Counts such as 3 to 5 or above 8 get the generic surround label.
      default:
        return resources.getString(R.string.exo_track_surround);
    }
  }

  private String getBitrateString(m2 format) {
    // Bits per second are shown as megabits, e.g. 2500000 becomes 2.5f for the format string; -1
    // shows nothing.
    return format.i == -1
        ? ""
        : resources.getString(R.string.exo_track_bitrate, format.i / 1000000f);
  }

  private String getLanguageString(m2 format) {
    String language = format.d;
    // "und" is the ISO 639 code for an undetermined language, so it is treated like no language.
    return TextUtils.isEmpty(language) || "und".equals(language)
        ? ""
        : getLanguageDisplayName(language);
  }

  private String getLanguageDisplayName(String language) {
    // Locale.forLanguageTag parses full tags such as "en-US"; the Locale constructor takes the
    // whole string as a language code.
    Locale l = p0.a >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
    return l.getDisplayLanguage();
  }

  /**
   * Keeps the given order and skips empty items; a single item is returned as is, and no items
   * give "".
   */
  private String joinNonEmpty(String... items) {
    String combined = "";
    for (String item : items) {
      if (item.length() > 0) {
        combined = TextUtils.isEmpty(combined) ? item : resources.getString(R.string.exo_item_list, combined, item);
      }
    }
    return combined;
  }

  // Returns 2 for video, 1 for audio and -1 when the type cannot be told.
  private static int getTrackType(m2 format) {
    // The first check that decides wins; size fields are tested before channel fields, so a format
    // carrying both counts as video.
    int trackType = z.l(format.m);
    if (trackType != -1) {
      return trackType;
    }
    if (z.o(format.j) != null) {
      return 2;
    }
    if (z.c(format.j) != null) {
      return 1;
    }
    if (format.r != -1 || format.s != -1) {
      return 2;
    }
    if (format.z_2 != -1 || format.A != -1) {
      return 1;
    }
    return -1;
  }

}
