// Stand-in for the video core's GL "SkinWhiten" colour filter: a shader program, not run on this host.
package com.jd.videocore.gpufilter.filter;

import com.jd.videocore.gpufilter.basefilter.GPUImageFilter;

public class MagicSkinWhitenFilter extends GPUImageFilter {
}
