// Stand-in for the JD AR face-tracking SDK (com.jd.arvrlib.facetracker; not available): the
// result of one face detection (no tracker runs on this host, so results hold no faces).
package com.jd.arvrlib.facetracker.bean;

import com.jd.aibdp.jface.bean.FaceInfo;

public class FaceResult {
    /** The detection packed as bytes for the effect engine. */
    public byte[] byteFaceInfo;
    /** One entry per tracked face. */
    public FaceInfo[] faceInfos;
}
