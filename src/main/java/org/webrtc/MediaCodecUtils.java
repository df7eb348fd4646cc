/*
 * Static tables that say which hardware video codecs may be used on the running Android device,
 * grouped by codec type. Each nested class (H264, VP8, VP9, H265) returns encoder entries as
 * MediaCodecProperties (name prefix, minimum SDK, bitrate mode) and decoder entries as bare name
 * prefixes. Each list is built anew on every call. Every list is empty when IsOldMediaCodec()
 * holds, and the H.264 encoder lists are also empty for device models named in its exception
 * lists.
 */
package org.webrtc;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Container class for static constants and helpers used with hardware video HW acceleration. */
@SuppressWarnings("deprecation")
public class MediaCodecUtils {
  private static final String TAG = "MediaCodecUtils";

  // Prefix of Exynos video codecs.
  static final String EXYNOS_PREFIX = "OMX.Exynos.";
  // Prefix of Intel video codecs.
  static final String INTEL_PREFIX = "OMX.Intel.";
  // Prefix of NVIDIA video codecs.
  static final String NVIDIA_PREFIX = "OMX.Nvidia.";
  // Prefix of qualcomm video codecs.
  static final String QCOM_PREFIX = "OMX.qcom.";

  // Prefix of MTK video codecs.
  static final String MTK_PREFIX = "OMX.MTK.";

  // Prefix of hisi video codecs.
  static final String HISI_PREFIX = "OMX.hisi.";

  // Prefix of IMG video codecs.
  static final String IMG_PREFIX = "OMX.IMG.";

  // Prefix of GOOGLE video codecs.
  static final String GOOGLE_PREFIX = "OMX.google";

  // Prefix of sprd video codecs.
  static final String SPRD_PREFIX = "OMX.sprd";

  /**
   * API level 27 written as a plain number; it is passed as minSdk for entries that need that
   * level.
   */
  private static final int ANDROID_VERSION_O_MR1 = 27;

  /**
   * True only below KitKat (API 19): on API 18 every list method in this class returns an empty
   * array, while API 19 passes this check.
   */
  static boolean IsOldMediaCodec()
  {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
  }

  static class H264 {
    static final String MIME_TYPE = "video/avc";
    // Devices whose H.264 HW encoder is black listed.
    private static final List<String> HW_EXCEPTION_MODELS = new ArrayList<String>(Arrays.asList(
        new String[] {
            "SAMSUNG-SGH-I337",
            "Nexus 7",
            "Nexus 4"
        }));

    // Devices whose H.264 high profile HW encoder is black listed.
    private static final List<String> HW_EXCEPTION_MODELS_FOR_HIGHPROGILE = new ArrayList<String>(Arrays.asList(
        new String[] {
            "MP1718",
            "MI 6X",
            "1807-A01",
        }));

    /**
     * Logs a warning on every call that matches, so callers that check repeatedly also log
     * repeatedly.
     */
    static boolean IsBlackHw() {
      if(HW_EXCEPTION_MODELS.contains(Build.MODEL)){
        Logging.w(TAG, "Model: " + Build.MODEL + " has black listed H.264 encoder.");
        return true;
      }
      return false;
    }

    /**
     * Uses the same exact-match rule as IsBlackHw, but against the separate high-profile model
     * list.
     */
    static boolean IsBlackHighProgileHw() {
      if(HW_EXCEPTION_MODELS_FOR_HIGHPROGILE.contains(Build.MODEL)){
        Logging.w(TAG, "Model: " + Build.MODEL + " has black listed H.264 high profile encoder.");
        return true;
      }
      return false;
    }

    /**
     * Returns seven entries in a fixed order, or none on old platforms or excepted models. Each
     * entry's minSdk is only stored here and is not compared with the running SDK, so an API 19
     * device still gets back the LOLLIPOP-level entries.
     */
    static MediaCodecProperties[] encoderHwList() {
      if(IsOldMediaCodec() || IsBlackHw()){
        return new MediaCodecProperties[0];
      }

      ArrayList<MediaCodecProperties> encoder = new ArrayList<>();
      encoder.add(new MediaCodecProperties(QCOM_PREFIX, Build.VERSION_CODES.KITKAT, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(EXYNOS_PREFIX, Build.VERSION_CODES.LOLLIPOP, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(MTK_PREFIX, Build.VERSION_CODES.LOLLIPOP, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(HISI_PREFIX, Build.VERSION_CODES.LOLLIPOP, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(IMG_PREFIX, Build.VERSION_CODES.LOLLIPOP, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(SPRD_PREFIX, Build.VERSION_CODES.LOLLIPOP, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(GOOGLE_PREFIX, Build.VERSION_CODES.LOLLIPOP, BitrateAdjustmentType.NO_ADJUSTMENT));

      // The list and the array are new on each call, so a caller that changes the returned array
      // does not affect later calls.
      return encoder.toArray(new MediaCodecProperties[encoder.size()]);
    }

    static MediaCodecProperties[] encoderHighProfileHwList() {
      // The checks short-circuit, so a model in HW_EXCEPTION_MODELS logs only the first warning. A
      // model listed only for high profile still gets entries from encoderHwList().
      if(IsOldMediaCodec() || IsBlackHw() || IsBlackHighProgileHw()){
        return new MediaCodecProperties[0];
      }

      ArrayList<MediaCodecProperties> encoder = new ArrayList<>();
      encoder.add(new MediaCodecProperties(EXYNOS_PREFIX, Build.VERSION_CODES.M, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(HISI_PREFIX, ANDROID_VERSION_O_MR1, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(MTK_PREFIX, ANDROID_VERSION_O_MR1, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(IMG_PREFIX, ANDROID_VERSION_O_MR1, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(SPRD_PREFIX, ANDROID_VERSION_O_MR1, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(GOOGLE_PREFIX, ANDROID_VERSION_O_MR1, BitrateAdjustmentType.NO_ADJUSTMENT));

      return encoder.toArray(new MediaCodecProperties[encoder.size()]);
    }

    /**
     * Decoder entries carry no SDK level or bitrate mode, only prefixes: eight entries on API 19
     * and up.
     */
    static String[] decoderHwList() {
      if(IsOldMediaCodec()){
        return new String[0];
      }

      ArrayList<String> decoder = new ArrayList<>();

      decoder.add(QCOM_PREFIX);
      decoder.add(EXYNOS_PREFIX);
      decoder.add(INTEL_PREFIX);
      decoder.add(MTK_PREFIX);
      decoder.add(HISI_PREFIX);
      decoder.add(IMG_PREFIX);
      decoder.add(SPRD_PREFIX);
      decoder.add(GOOGLE_PREFIX);

      return decoder.toArray(new String[decoder.size()]);
    }

    /**
     * Unlike the encoder lists, this method filters by SDK itself. API 19–20 gives an empty array,
     * API 21–22 gives only QCOM_PREFIX, and API 23 and up gives nine entries, with QCOM_PREFIX
     * both first and fifth.
     */
    static String[] decoderHighProfileHwList() {
      if(IsOldMediaCodec()){
        return new String[0];
      }

      ArrayList<String> decoder = new ArrayList<>();

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        decoder.add(QCOM_PREFIX);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
      {
        decoder.add(EXYNOS_PREFIX);
        decoder.add(MTK_PREFIX);
        decoder.add(HISI_PREFIX);
        decoder.add(IMG_PREFIX);
        decoder.add(QCOM_PREFIX);
        decoder.add(INTEL_PREFIX);
        decoder.add(SPRD_PREFIX);
        decoder.add(GOOGLE_PREFIX);
      }
      return decoder.toArray(new String[decoder.size()]);
    }
  }

  static class VP8 {
    static final String MIME_TYPE = "video/x-vnd.on2.vp8";
    /**
     * 25 000 ms here and 15 000 ms on the next line.
     */
    static final long QCOM_KEY_FRAME_INTERVAL_ANDROID_M_MS = 1000 * 25;
    static final long QCOM_KEY_FRAME_INTERVAL_ANDROID_N_MS = 1000 * 15;

    /**
     * Four entries on API 19 and up; unlike H264, there is no device model exception check.
     */
    static MediaCodecProperties[] encoderHwList() {
      if(IsOldMediaCodec()){
        return new MediaCodecProperties[0];
      }

      ArrayList<MediaCodecProperties> encoder = new ArrayList<>();

      encoder.add(new MediaCodecProperties(QCOM_PREFIX, Build.VERSION_CODES.KITKAT, BitrateAdjustmentType.NO_ADJUSTMENT));
      // This is the only entry in this file with DYNAMIC_ADJUSTMENT; every other encoder entry
      // uses NO_ADJUSTMENT.
      encoder.add(new MediaCodecProperties(EXYNOS_PREFIX, Build.VERSION_CODES.M, BitrateAdjustmentType.DYNAMIC_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(INTEL_PREFIX, Build.VERSION_CODES.LOLLIPOP, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(HISI_PREFIX, Build.VERSION_CODES.M, BitrateAdjustmentType.NO_ADJUSTMENT));

      return encoder.toArray(new MediaCodecProperties[encoder.size()]);
    }

    static String[] decoderHwList() {
      if(IsOldMediaCodec()){
        return new String[0];
      }

      ArrayList<String> decoder = new ArrayList<>();

      decoder.add(QCOM_PREFIX);
      // NVIDIA_PREFIX appears only in this decoder list.
      decoder.add(NVIDIA_PREFIX);
      decoder.add(EXYNOS_PREFIX);
      decoder.add(INTEL_PREFIX);
      decoder.add(MTK_PREFIX);
      decoder.add(HISI_PREFIX);

      return decoder.toArray(new String[decoder.size()]);
    }
  }

  static class VP9 {
    static final String MIME_TYPE = "video/x-vnd.on2.vp9";

    /**
     * Two entries, QCOM_PREFIX at KitKat and EXYNOS_PREFIX at M, with no model exception check.
     */
    static MediaCodecProperties[] encoderHwList() {
      if(IsOldMediaCodec()){
        return new MediaCodecProperties[0];
      }

      ArrayList<MediaCodecProperties> encoder = new ArrayList<>();

      encoder.add(new MediaCodecProperties(QCOM_PREFIX, Build.VERSION_CODES.KITKAT, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(EXYNOS_PREFIX, Build.VERSION_CODES.M, BitrateAdjustmentType.NO_ADJUSTMENT));

      return encoder.toArray(new MediaCodecProperties[encoder.size()]);
    }

    static String[] decoderHwList() {
      if(IsOldMediaCodec()){
        return new String[0];
      }

      ArrayList<String> decoder = new ArrayList<>();

      decoder.add(QCOM_PREFIX);
      decoder.add(EXYNOS_PREFIX);

      return decoder.toArray(new String[decoder.size()]);
    }
  }

  static class H265 {
    static final String MIME_TYPE = "video/hevc";

    /**
     * Five entries, none below M. QCOM_PREFIX needs level 27 here, although its H.264, VP8 and VP9
     * encoder entries need only KitKat.
     */
    static MediaCodecProperties[] encoderHwList() {
      if(IsOldMediaCodec()){
        return new MediaCodecProperties[0];
      }

      ArrayList<MediaCodecProperties> encoder = new ArrayList<>();
      encoder.add(new MediaCodecProperties(EXYNOS_PREFIX, Build.VERSION_CODES.M, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(MTK_PREFIX, ANDROID_VERSION_O_MR1, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(HISI_PREFIX, ANDROID_VERSION_O_MR1, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(IMG_PREFIX, ANDROID_VERSION_O_MR1, BitrateAdjustmentType.NO_ADJUSTMENT));
      encoder.add(new MediaCodecProperties(QCOM_PREFIX, ANDROID_VERSION_O_MR1, BitrateAdjustmentType.NO_ADJUSTMENT));

      return encoder.toArray(new MediaCodecProperties[encoder.size()]);
    }

    /**
     * Six prefixes. Apart from the KitKat check there is no SDK filtering.
     */
    static String[] decoderHwList() {
      if(IsOldMediaCodec()){
        return new String[0];
      }

      ArrayList<String> decoder = new ArrayList<>();
      decoder.add(QCOM_PREFIX);
      decoder.add(EXYNOS_PREFIX);
      decoder.add(INTEL_PREFIX);
      decoder.add(MTK_PREFIX);
      decoder.add(HISI_PREFIX);
      decoder.add(IMG_PREFIX);
      return decoder.toArray(new String[decoder.size()]);
    }
  }

  /**
   * The mode stored per encoder entry in MediaCodecProperties.bitrateAdjustmentType.
   */
  public enum BitrateAdjustmentType {
    NO_ADJUSTMENT,
    FRAMERATE_ADJUSTMENT,
    DYNAMIC_ADJUSTMENT,
  }

  /**
   * An immutable triple describing one encoder entry. The constructor stores the values as given,
   * with no null or range checks.
   */
  static class MediaCodecProperties {

    MediaCodecProperties(String codecPrefix, int minSdk, BitrateAdjustmentType bitrateAdjustmentType) {
      this.codecPrefix = codecPrefix;
      this.minSdk = minSdk;
      this.bitrateAdjustmentType = bitrateAdjustmentType;
    }

    /**
     * In every entry built in this file, this is one of the *_PREFIX constants.
     */
    public final String codecPrefix;
    // Minimum Android SDK required for this codec to be used.
    public final int minSdk;
    
    // How the encoder's bitrate is adjusted.
    public final BitrateAdjustmentType bitrateAdjustmentType;
  }
}
