// Stand-in for the JD AR business SDK (com.jd.arbusiness; not available): the resource beans and
// callbacks the beauty boards and ArSdkManager exchange.
package com.jd.arbusiness.bean;

/** One downloadable AR resource (sticker, gesture or 3D model) as the resource list returns it. */
public class ModelsInfo {
    public int modelID;
    public int type;
    public String name;
    public String logo;
    public String content;
    public String localPath;
    public String lua;
    public int gestureType;
    public int gestureNum;
    public String gifUrl;
    public String prompt_text;
}
