// Stand-in for the JD AR face-tracking SDK (com.jd.arvrlib.facetracker; not available): one detected hand.
package com.jd.arvrlib.facetracker.bean;

public class HandInfo {
    public int handType;
}
