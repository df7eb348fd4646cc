/*
 * Kinds of transition; NONE makes TransFilterFactory return no filter.
 */
package com.jd.videocore.gpufilter.helper;

public enum TransFilterType {

	NONE,
	// 黑色转场
	BLACK,
	// 白色转场
	WHITE,
	;
}
