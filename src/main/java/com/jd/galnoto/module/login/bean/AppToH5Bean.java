/*
 * Serializable options for opening an H5 page: target URL and title, whether a jump token must be
 * fetched first, navigation bar and close-button visibility, refresh behaviour, and integer type
 * and from codes. Defaults are an empty url and title, no token, refresh and close button on, type
 * 0 and from -1.
 */
package com.jd.galnoto.module.login.bean;

import java.io.Serializable;

/**
 * 用于和H5交互，传递数据
 */
public class AppToH5Bean implements Serializable {
    public String url = "";
    public String title = "";
    public String clsTag;
    public boolean needJumpToken = false;
    public boolean hideNavigation;
    public boolean refresh = true;
    public boolean showCloseBtn = true;

    public int type = 0;
    public int from = -1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClsTag() {
        return clsTag;
    }

    public void setClsTag(String clsTag) {
        this.clsTag = clsTag;
    }

    public boolean needJumpToken() {
        return needJumpToken;
    }

    public void setNeedJumpToken(boolean needJumpToken) {
        this.needJumpToken = needJumpToken;
    }

    /**
     * 是否隐藏标题栏导航
     */
    public void setHideNavigation(boolean hideNavigation) {
        this.hideNavigation = hideNavigation;
    }
    public boolean isHideNavigation() {
        return hideNavigation;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Trims surrounding whitespace, so " a " is stored as "a"; writing the public url field
     * directly skips the trim.
     */
    public void setUrl(String url) { this.url = url.trim(); }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * 是否显示关闭按钮
     */
    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }
    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
