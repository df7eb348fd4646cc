// Stand-in for the video core's GL "Brannan" colour filter: a shader program, not run on this host.
package com.jd.videocore.gpufilter.filter;

import com.jd.videocore.gpufilter.basefilter.GPUImageFilter;

public class MagicBrannanFilter extends GPUImageFilter {
}
