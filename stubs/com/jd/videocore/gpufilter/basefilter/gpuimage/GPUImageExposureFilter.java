// Stand-in for the video core's GL exposure adjust filter: a shader program, not run on this host.
package com.jd.videocore.gpufilter.basefilter.gpuimage;

import com.jd.videocore.gpufilter.basefilter.GPUImageFilter;

public class GPUImageExposureFilter extends GPUImageFilter {
}
