/*
 * Shared settings for gesture and 3D model handling: directory names, numeric mode and flag
 * constants, a mutable default input image format and rotation codes.
 */
package liveapp.gesture;

/**
 * 模型配置
 */
public class ModelConfig {
  /**
   * 手势模型目录
   */
  public static final String GESTURE_MODELS_DIR = "gestureModels";

  /**
   * 三维模型目录
   */
  public static final String THREED_MODELS_DIR = "threedModels";

  public static class TypeFlags {
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
  }

  /**
   * bit1 = 2
   */
  public static int FLAG_BIT_2 = 1 << 1;

  /**
   * bit2 = 4
   */
  public static int FLAG_BIT_4 = 1 << 2;

  /**
   * bit3 = 8
   */
  public static int FLAG_BIT_8 = 1 << 3;

  /**
   * bit4 = 16
   */
  public static int FLAG_BIT_16 = 1 << 4;

  /**
   * bit5 = 32
   */
  public static int FLAG_BIT_32 = 1 << 5;

  /**
   * 所有标志位: 2 | 4 | 8 | 16 | 32
   */
  public static int FLAG_ALL;

  /**
   * 默认标志位: 2 | 4 | 32
   */
  public static int FLAG_DEFAULT;

  static {
    // These are computed once at class load: FLAG_ALL = 2|4|8|16|32 = 62 and FLAG_DEFAULT = 2|4|32
    // = 38. The bit fields are not final, but reassigning them later leaves these totals
    // unchanged.
    FLAG_ALL = FLAG_BIT_2 | FLAG_BIT_4 | FLAG_BIT_8 | FLAG_BIT_16 | FLAG_BIT_32;
    FLAG_DEFAULT = FLAG_BIT_2 | FLAG_BIT_4 | FLAG_BIT_32;
  }

  /**
   * 图像格式
   */
  public static ImageFormat format = ImageFormat.YUV;

  /**
   * 输入图像格式
   */
  public enum ImageFormat {
    /**
     * Each code equals the constant's declaration position, from 0 for YUV to 3 for YUV420.
     */
    YUV(0), TEXTURE(1), RGB(2), YUV420(3);

    public int code = 0;

    private ImageFormat(int code) {
      this.code = code;
    }
  }

  /**
   * 图像的旋转角度
   */
  public enum  RotateAngle {
    /**
     * 顺时针旋转 0度
     */
    CLOCKWISE_ROTATE_0(0),

    /**
     * 顺时针旋转 90度
     */
    CLOCKWISE_ROTATE_90(1),

    /**
     * 顺时针旋转 180度
     */
    CLOCKWISE_ROTATE_180(2),

    /**
     * 顺时针旋转 270度
     */
    CLOCKWISE_ROTATE_270(3);

    /**
     * value counts quarter turns, not degrees: CLOCKWISE_ROTATE_270 carries 3.
     */
    public int value = 0;

    private RotateAngle(int value) {
      this.value = value;
    }
  }
}
