// Stand-in for the JD AR face-tracking SDK (com.jd.arvrlib.facetracker; not available): the
// green-screen mask of one frame, one alpha byte per pixel.
package com.jd.arvrlib.facetracker.bean;

public class GreenSegmentInfo {
    public byte[] data;
}
