// Stand-in for the JD AR business SDK (com.jd.arbusiness; not available): the resource beans and
// callbacks the beauty boards and ArSdkManager exchange.
package com.jd.arbusiness.bean;

/** What the device supports: face count, and whether props (1) and gestures (1) are on. */
public class DeviceSupportInfo {
    public int faceNum;
    public int propSt;
    public int gestureSt;
    public String content;
    public String localPath;
    public String lua;
}
