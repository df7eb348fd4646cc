package com.jd.shortvideo.fragement;

/**
 * 本地视频管理
 */
public class LocalVideoManager {
}
