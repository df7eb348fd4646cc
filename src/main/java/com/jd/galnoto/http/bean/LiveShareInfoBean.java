/*
 * Holds the share-image layout settings for a live room and the share and QR-code addresses that
 * go with them. The settings say whether sharing is configured, whether an image or badges are
 * added, their size and count, and which of them are required. Each boolean field keeps its "is"
 * prefix in the field name, while its setter drops it. setConfig writes isConfig, setAddImage
 * writes isAddImage, and so on. The getters keep the field name, for example isConfig(). All flags
 * default to false and the numbers to 0 until set.
 */
package com.jd.galnoto.http.bean;

public class LiveShareInfoBean {
    //分享构图设置 json
    //是否配置
    public boolean isConfig;
    //是否添加图片
    public boolean isAddImage;
    //图片构图
    public int imageWidth;
    /**
     * Paired with imageWidth to give the required image size. Both are plain ints that are never
     * checked, so 0 means "not provided" rather than a real size.
     */
    public int imageHeight;
    //是否必填
    public boolean isImageMust;
    //是否添加工牌
    public boolean isAddPaperWork;
    //工牌个数
    public int paperWorkNum;
    //工牌是否必填
    public boolean isPaperWorkMust;
    //默认工牌
    public String defaultPaperWork;
    //分享出去，二维码的地址
    public String shareLink;
    //分享出去的二维码
    public String qrCodeLink;

    public boolean isConfig() {
        return isConfig;
    }

    /**
     * Follows the JavaBean naming for a boolean property called "config", while the field it
     * writes is isConfig.
     */
    public void setConfig(boolean config) {
        isConfig = config;
    }

    public boolean isAddImage() {
        return isAddImage;
    }

    public void setAddImage(boolean addImage) {
        isAddImage = addImage;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public boolean isImageMust() {
        return isImageMust;
    }

    public void setImageMust(boolean imageMust) {
        isImageMust = imageMust;
    }

    public boolean isAddPaperWork() {
        return isAddPaperWork;
    }

    public void setAddPaperWork(boolean addPaperWork) {
        isAddPaperWork = addPaperWork;
    }

    public int getPaperWorkNum() {
        return paperWorkNum;
    }

    public void setPaperWorkNum(int paperWorkNum) {
        this.paperWorkNum = paperWorkNum;
    }

    public boolean isPaperWorkMust() {
        return isPaperWorkMust;
    }

    public void setPaperWorkMust(boolean paperWorkMust) {
        isPaperWorkMust = paperWorkMust;
    }

    public String getDefaultPaperWork() {
        return defaultPaperWork;
    }

    public void setDefaultPaperWork(String defaultPaperWork) {
        this.defaultPaperWork = defaultPaperWork;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getQrCodeLink() {
        return qrCodeLink;
    }

    public void setQrCodeLink(String qrCodeLink) {
        this.qrCodeLink = qrCodeLink;
    }
}
