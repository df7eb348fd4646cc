// Stand-in for the JD AR face-tracking SDK (com.jd.arvrlib.facetracker; not available): the hands found in a frame.
package com.jd.arvrlib.facetracker.bean;

public class HandResult {
    public HandInfo[] handInfos;
}
