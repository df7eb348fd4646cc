/*
 * Turns a MagicFilterType into a newly built GPU filter, either a preset look or one of the
 * adjustment filters, and records the requested type in a static field. Every call builds a new
 * object, so two calls with the same type give two separate filters. Any type without a case here,
 * NONE included, gives null, so callers must check the result. The instance getter reads the same
 * static field, so it reports the type from the latest initFilters call made by any caller,
 * whichever instance it is called on.
 */
package com.jd.videocore.gpufilter.helper;

import com.jd.videocore.gpufilter.basefilter.GPUImageFilter;
import com.jd.videocore.gpufilter.basefilter.gpuimage.GPUImageBrightnessFilter;
import com.jd.videocore.gpufilter.basefilter.gpuimage.GPUImageContrastFilter;
import com.jd.videocore.gpufilter.basefilter.gpuimage.GPUImageExposureFilter;
import com.jd.videocore.gpufilter.basefilter.gpuimage.GPUImageHueFilter;
import com.jd.videocore.gpufilter.basefilter.gpuimage.GPUImageSaturationFilter;
import com.jd.videocore.gpufilter.basefilter.gpuimage.GPUImageSharpenFilter;
import com.jd.videocore.gpufilter.filter.MagicAmaroFilter;
import com.jd.videocore.gpufilter.filter.MagicAntiqueFilter;
import com.jd.videocore.gpufilter.filter.MagicBlackCatFilter;
import com.jd.videocore.gpufilter.filter.MagicBrannanFilter;
import com.jd.videocore.gpufilter.filter.MagicCalmFilter;
import com.jd.videocore.gpufilter.filter.MagicCoolFilter;
import com.jd.videocore.gpufilter.filter.MagicCrayonFilter;
import com.jd.videocore.gpufilter.filter.MagicEarlyBirdFilter;
import com.jd.videocore.gpufilter.filter.MagicEmeraldFilter;
import com.jd.videocore.gpufilter.filter.MagicEvergreenFilter;
import com.jd.videocore.gpufilter.filter.MagicImageAdjustFilter;
import com.jd.videocore.gpufilter.filter.MagicInkwellFilter;
import com.jd.videocore.gpufilter.filter.MagicKevinFilter;
import com.jd.videocore.gpufilter.filter.MagicLatteFilter;
import com.jd.videocore.gpufilter.filter.MagicLomoFilter;
import com.jd.videocore.gpufilter.filter.MagicN1977Filter;
import com.jd.videocore.gpufilter.filter.MagicNashvilleFilter;
import com.jd.videocore.gpufilter.filter.MagicNostalgiaFilter;
import com.jd.videocore.gpufilter.filter.MagicPixarFilter;
import com.jd.videocore.gpufilter.filter.MagicRomanceFilter;
import com.jd.videocore.gpufilter.filter.MagicSakuraFilter;
import com.jd.videocore.gpufilter.filter.MagicSketchFilter;
import com.jd.videocore.gpufilter.filter.MagicSkinWhitenFilter;
import com.jd.videocore.gpufilter.filter.MagicSunsetFilter;
import com.jd.videocore.gpufilter.filter.MagicSweetsFilter;
import com.jd.videocore.gpufilter.filter.MagicTenderFilter;
import com.jd.videocore.gpufilter.filter.MagicValenciaFilter;
import com.jd.videocore.gpufilter.filter.MagicWaldenFilter;
import com.jd.videocore.gpufilter.filter.MagicWarmFilter;
import com.jd.videocore.gpufilter.filter.MagicWhiteCatFilter;
import com.jd.videocore.gpufilter.filter.MagicXproIIFilter;

public class MagicFilterFactory {
	// 当前滤镜的类型
    private static MagicFilterType filterType = MagicFilterType.NONE;

    /**
     * 指定要初始化的滤镜
     */
    public static GPUImageFilter initFilters(MagicFilterType type) {
    	// Set before the switch, so the recorded type changes even when the result is null; a null
    	// argument is stored here and then the switch throws NullPointerException.
    	filterType = type;
        // Each case returns a fresh instance, and the caller owns it; nothing is cached or reused
        // between calls.
        switch (type) {
            // 暖色
			case WARM:
				return new MagicWarmFilter();
			// 冷色
			case COOL:
				return new MagicCoolFilter();
			// 经典
			case LOMO:
				return new MagicLomoFilter();
			// 鬼动
            case EVERGREEN:
                return new MagicEvergreenFilter();
            // 复古
			case ANTIQUE:
				return new MagicAntiqueFilter();
			// 黑猫
			case BLACKCAT:
				return new MagicBlackCatFilter();
			// 萌白
			case WHITECAT:
				return new MagicWhiteCatFilter();
			// 清澈
			case SKINWHITEN:
				return new MagicSkinWhitenFilter();
			// 浪漫
			case ROMANCE:
				return new MagicRomanceFilter();
			// 樱花
			case SAKURA:
				return new MagicSakuraFilter();
			// 温柔
			case TENDER:
				return new MagicTenderFilter();
			// 清新
			case WALDEN:
				return new MagicWaldenFilter();
			// 翡翠
			case EMERALD:
				return new MagicEmeraldFilter();
			// 美味
			case LATTE:
				return new MagicLatteFilter();
			// 素描
			case SKETCH:
				return new MagicSketchFilter();
            // 酥软
			case SWEETS:
				return new MagicSweetsFilter();
			// 怀旧
			case NOSTALGIA:
				return new MagicNostalgiaFilter();
			// 日落
			case SUNSET:
				return new MagicSunsetFilter();
			// 蜡笔
			case CRAYON:
				return new MagicCrayonFilter();
			// 苹果
			case AMARO:
				return new MagicAmaroFilter();
			// 洛杉矶
			case BRANNAN:
				return new MagicBrannanFilter();
			// 北京
			case CALM:
				return new MagicCalmFilter();
			// 上海
			case EARLYBIRD:
				return new MagicEarlyBirdFilter();
			// 纽约
			case INKWELL:
				return new MagicInkwellFilter();
			// 深圳
			case KEVIN:
				return new MagicKevinFilter();
			// 姿态
			case N1977:
				return new MagicN1977Filter();
			// 旧金山
			case NASHVILLE:
				return new MagicNashvilleFilter();
			 // 初恋
			case PIXAR:
				return new MagicPixarFilter();
			// 法国
			case VALENCIA:
				return new MagicValenciaFilter();
			// 香港
            case XPROII:
                return new MagicXproIIFilter();

            //亮度
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            //对比度
            case CONTRAST:
                return new GPUImageContrastFilter();
            //曝光度
            case EXPOSURE:
                return new GPUImageExposureFilter();
            //色调
            case HUE:
                return new GPUImageHueFilter();
            //饱和度
            case SATURATION:
                return new GPUImageSaturationFilter();
            //锐度（清晰度）
            case SHARPEN:
                return new GPUImageSharpenFilter();

            // 调节
			case IMAGE_ADJUST:
				return new MagicImageAdjustFilter();
            // 无效果
			default:
				return null;
		}
	}

    /**
     * 获取当前的类型
     */
    public MagicFilterType getCurrentFilterType() {
    	// Reads the static field, so the answer is not tied to this object but to the most recent
    	// initFilters call anywhere.
    	return filterType;
    }	
}
