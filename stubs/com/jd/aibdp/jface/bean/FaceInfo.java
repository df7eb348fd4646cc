// Stand-in for the face-tracking SDK (FaceInfo): no tracker runs on this host.
package com.jd.aibdp.jface.bean;

/**
 * Stand-in for the face-tracking SDK (com.jd.aibdp): one tracked face.
 */
public class FaceInfo {
}
