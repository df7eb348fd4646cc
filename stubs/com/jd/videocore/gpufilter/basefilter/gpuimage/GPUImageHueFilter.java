// Stand-in for the video core's GL hue adjust filter: a shader program, not run on this host.
package com.jd.videocore.gpufilter.basefilter.gpuimage;

import com.jd.videocore.gpufilter.basefilter.GPUImageFilter;

public class GPUImageHueFilter extends GPUImageFilter {
}
