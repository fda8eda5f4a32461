/*
 * Builds a readable label for a media track from its ExoPlayer Format, using string resources for
 * every part. getTrackName classifies the format as video, audio or other and gathers the
 * resolution, language, channel layout and bitrate pieces that apply. Empty pieces are dropped and
 * the rest are joined through the exo_item_list pattern, with exo_track_unknown used when nothing
 * remains.
 */
package com.weltavia.hindinews.player;

import android.content.res.Resources;
import android.text.TextUtils;

import com.zeebusiness.news.R;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.Format;

import java.util.Locale;

/**
 * Provides names for tracks.
 */
public class TrackNameProvider {

  private final Resources resources;

  public TrackNameProvider(Resources resources) {
    Assertions.checkNotNull(resources);
    this.resources = resources;
  }

  public String getTrackName(Format format) {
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
    // Used when every piece was empty, for example a track with no language and no known size or
    // bitrate.
    return trackName.length() == 0 ? resources.getString(R.string.exo_track_unknown) : trackName;
  }

  private String getResolutionString(Format format) {
    return format.width == -1 || format.height == -1
        ? ""
        : resources.getString(R.string.exo_track_resolution, format.width, format.height);
  }

  private String getChannelString(Format format) {
    // -1 marks an unset channel count, and counts below 1 also give no channel text.
    if (format.channelCount == -1 || format.channelCount< 1) {
      return "";
    }
    switch (format.channelCount) {
      case 1:
        return resources.getString(R.string.exo_track_mono);
      case 2:
        return resources.getString(R.string.exo_track_stereo);
      // 6 or 7 channels read as 5.1 and 8 as 7.1; counts such as 3 to 5, or above 8, fall to the
      // generic surround label.
      case 6:
      case 7:
        return resources.getString(R.string.exo_track_surround_5_point_1);
      case 8:
        return resources.getString(R.string.exo_track_surround_7_point_1);
      default:
        return resources.getString(R.string.exo_track_surround);
    }
  }

  private String getBitrateString(Format format) {
    // The bitrate is in bits per second, so 2500000 is shown as 2.5 through the exo_track_bitrate
    // format.
    return format.bitrate == -1
        ? ""
        : resources.getString(R.string.exo_track_bitrate, format.bitrate / 1000000f);
  }

  private String getLanguageString(Format format) {
    String language = format.language;
    // und is the language tag for an undetermined language, so it is treated the same as no
    // language.
    return TextUtils.isEmpty(language) || "und".equals(language)
        ? ""
        : getLanguageDisplayName(language);
  }

  private String getLanguageDisplayName(String language) {
    // Locale.forLanguageTag needs API 21; older devices use the Locale constructor with the raw
    // code.
    Locale l = Util.SDK_INT >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
    return l.getDisplayLanguage();
  }

  private String joinNonEmpty(String... items) {
    String combined = "";
    for (String item : items) {
      if (item.length() > 0) {
        // The first non-empty piece is used as is and each later one is joined to it: English,
        // Stereo and an empty bitrate give the exo_item_list join of English and Stereo.
        combined = TextUtils.isEmpty(combined) ? item : resources.getString(R.string.exo_item_list, combined, item);
      }
    }
    return combined;
  }

  // Returns 2 for video, 1 for audio and -1 when the type cannot be told.
  private static int getTrackType(Format format) {
    // Checks in order: the sample MIME type, then video or audio codecs, then any width or height,
    // then any channel count or sample rate.
    int trackType = MimeTypes.getTrackType(format.sampleMimeType);
    if (trackType != -1) {
      return trackType;
    }
    if (MimeTypes.getVideoMediaMimeType(format.codecs) != null) {
      return 2;
    }
    if (MimeTypes.getAudioMediaMimeType(format.codecs) != null) {
      return 1;
    }
    if (format.width != -1 || format.height != -1) {
      return 2;
    }
    if (format.channelCount != -1 || format.sampleRate != -1) {
      return 1;
    }
    return -1;
  }

}
