/*
 * Builds a new black or white fade filter for a TransFilterType, passing through whether to fade
 * in at the start and out at the end. It stores the requested type in a static field, which the
 * getter returns. NONE and any other type give null.
 */
package com.jd.videocore.gpufilter.helper;

import com.jd.videocore.gpufilter.transition.TransBlackFilter;
import com.jd.videocore.gpufilter.transition.TransFilterBase;
import com.jd.videocore.gpufilter.transition.TransWhiteFilter;

public class TransFilterFactory {
	// 当前滤镜的类型
	private static TransFilterType filterType = TransFilterType.NONE;

	/**
	 * 指定要初始化的滤镜
	 */
	public static TransFilterBase initFilters(TransFilterType type, boolean transB, boolean transE) {
		filterType = type;
		switch (type) {
		// 白色转场
		case WHITE:
			return new TransWhiteFilter(transB, transE);
		// 黑色转场
		case BLACK:
			return new TransBlackFilter(transB, transE);

		case NONE:
			return null;
		// 无效果
		default:
			return null;
		}
	}

	/**
	 * 获取当前的类型
	 */
	public TransFilterType getCurrentFilterType() {
		return filterType;
	}
}
