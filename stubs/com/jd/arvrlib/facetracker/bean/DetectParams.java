// Stand-in for the JD AR face-tracking SDK (com.jd.arvrlib.facetracker; not available): one camera
// frame handed to the detector.
package com.jd.arvrlib.facetracker.bean;

public class DetectParams {
    public byte[] data;
    public int pixFormat;
    public int rotation;
    public int displayOrientation;
    /** 0 back camera, 1 front direct, 2 front mirrored. */
    public int isFront;
    public int detectFace;
    public int detectHand;

    public DetectParams(byte[] data, int pixFormat, int rotation, int displayOrientation, int isFront,
                        int detectFace, int detectHand) {
        this.data = data;
        this.pixFormat = pixFormat;
        this.rotation = rotation;
        this.displayOrientation = displayOrientation;
        this.isFront = isFront;
        this.detectFace = detectFace;
        this.detectHand = detectHand;
    }
}
