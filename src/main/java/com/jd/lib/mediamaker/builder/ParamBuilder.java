/*
 * Fluent builder base that fills a BaseParam subclass held in mParam; each setter writes one or
 * two fields and returns the builder field so calls can be chained. The constructor only stores
 * the param, so a subclass must assign builder before any chaining, or the setters return null.
 * getParam hands back the same object the setters have been changing, and copy replays every
 * BaseParam field of another param through these setters.
 */
package com.jd.lib.mediamaker.builder;

import android.graphics.Bitmap;

import com.jd.lib.mediamaker.base.BaseParam;
import com.jd.lib.mediamaker.editer.photo.clip.CutImageType;
import com.jd.lib.mediamaker.editer.video.Resolution;
import com.jd.lib.mediamaker.pub.Size;

import java.util.List;

public abstract class ParamBuilder<Builder, Data extends BaseParam> {

    /**
     * Fixed at construction; setters change this object in place rather than making new ones.
     */
    public final Data mParam;

    /**
     * Value returned by every setter; not set here, so each subclass supplies it.
     */
    public Builder builder;

    public ParamBuilder(Data data) {
        mParam = data;
    }

    /**
     * 设置是否展示贴纸功能
     *
     * @param show
     * @return
     */
    public Builder showDecals(boolean show) {
        mParam.showDecals = show;
        return builder;
    }

    /**
     * 设置是否展示滤镜功能
     *
     * @param show
     * @return
     */
    public Builder showFilter(boolean show) {
        mParam.showFilter = show;
        return builder;
    }

    /**
     * 设置是否支持跟拍
     *
     * @param show
     * @return
     */
    public Builder showFollowTake(boolean show) {
        mParam.showFollowTake = show;
        return builder;
    }

    /**
     * 设置是否支持道具
     *
     * @param show
     * @return
     */
    public Builder showProps(boolean show) {
        mParam.showProps = show;
        return builder;
    }

    /*
     * 添加频道名
     *
     * @param channel
     * @return
     */
    public Builder channel(String channel) {
        // Stored as given, including null; no default replaces it here.
        mParam.mChannel = channel;
        return builder;
    }

    /**
     * 设置是否支持音乐
     *
     * @param show
     * @return
     */
    public Builder showMusic(boolean show) {
        mParam.showMusic = show;
        return builder;
    }

    /**
     * 设置是否支持封面
     *
     * @param show
     * @return
     */
    public Builder showCover(boolean show) {
        mParam.showCover = show;
        return builder;
    }

    /**
     * 设置是否支持添加文字
     *
     * @param show
     * @return
     */
    public Builder showFont(boolean show) {
        mParam.showFont = show;
        return builder;
    }

    /**
     * 设置是否支持裁剪图片
     *
     * @param show
     * @return
     */
    public Builder showClip(boolean show) {
        // Sets showCutImage, the image crop switch; showCut below sets the video one.
        mParam.showCutImage = show;
        return builder;
    }

    /**
     * 设置是否支持裁剪视频
     *
     * @param show
     * @return
     */
    public Builder showCut(boolean show) {
        // Sets showClipVideo, the video switch.
        mParam.showClipVideo = show;
        return builder;
    }

    /**
     * 设置视频分辨率
     *
     * @param resolution
     * @return
     */
    public Builder resolution(Resolution resolution) {
        // Null is allowed; BaseParam parcels it as -1 and reads it back as null.
        mParam.resolution = resolution;
        return builder;
    }

    /**
     * 录制/编辑后是否保存到相册
     *
     * @param isSavePhotoToAlbum
     * @param isSaveVideoToAlbum
     * @return
     */
    public Builder enableSaveToAlbum(boolean isSavePhotoToAlbum, boolean isSaveVideoToAlbum) {
        // Both album flags are set in one call; there is no setter for only one of them.
        mParam.isSavePhotoToAlbum = isSavePhotoToAlbum;
        mParam.isSaveVideoToAlbum = isSaveVideoToAlbum;
        return builder;
    }

    /**
     * 业务三级id
     *
     * @param cate3Id
     * @return
     */
    public Builder cate3Id(String cate3Id) {
        mParam.cate3Id = cate3Id;
        return builder;
    }


    /**
     * 从已有参数复制全部设置
     *
     * @param baseParam
     * @return
     */
    public Builder copy(BaseParam baseParam) {
        // Goes through the setters rather than assigning fields, so any rule a setter applies,
        // such as the 1080 clamp in cutImageMinPx, also applies to copied values. The list and
        // Size objects are shared with the source, not duplicated, so the clamp changes the
        // source's Size too. Fields declared only in a subclass of BaseParam are not copied.
        showFilter(baseParam.showFilter);
        showDecals(baseParam.showDecals);
        showFollowTake(baseParam.showFollowTake);
        showProps(baseParam.showProps);
        channel(baseParam.mChannel);
        showMusic(baseParam.showMusic);
        showCover(baseParam.showCover);
        showFont(baseParam.showFont);
        showClip(baseParam.showCutImage);
        showCut(baseParam.showClipVideo);
        resolution(baseParam.resolution);
        enableSaveToAlbum(baseParam.isSavePhotoToAlbum, baseParam.isSaveVideoToAlbum);
        cate3Id(baseParam.cate3Id);
        needEditorMedia(baseParam.needEditorMedia);
        openFollowTakeUI(baseParam.openFollowTakeUi);
        isUseSystemAlbum(baseParam.isUseSystemAlbum);
        cutImageTypes(baseParam.cutImageTypes);
        cutImageRectDrag(baseParam.isImageCutRectDrag);
        cutImageMinPx(baseParam.cutMinImageSize);
        cutCustomImageRate(baseParam.cutCustomImageRate);
        needImageCut(baseParam.needImageCut);
        showCutImageRotate(baseParam.showCutRotate);
        showCutImageReset(baseParam.showCutReset);
        saveBitmapFormat(baseParam.bitmapFormat);
        return builder;
    }

    /**
     * Returns mParam itself, so setters called later still change what the caller holds.
     */
    public Data getParam() {
        return mParam;
    }

    /**
     * 是否需要编辑媒体文件
     *
     * @param needEditorMedia
     * @return
     */
    public Builder needEditorMedia(boolean needEditorMedia) {
        mParam.needEditorMedia = needEditorMedia;
        return builder;
    }

    /**
     * 添加图片裁剪比例标记类型
     *
     * @param cutImageTypes
     * @return
     */
    public Builder cutImageTypes(List<CutImageType> cutImageTypes) {
        // Keeps the caller's list reference; later changes to that list show up in the param.
        mParam.cutImageTypes = cutImageTypes;
        return builder;
    }

    /**
     * 设置图片保存格式
     *
     * @param saveBitmapFormat 图片保存格式
     * @return
     */
    public Builder saveBitmapFormat(Bitmap.CompressFormat saveBitmapFormat) {
        // Null is allowed and is written to a parcel as -1.
        mParam.bitmapFormat = saveBitmapFormat;
        return builder;
    }

    /**
     * 图片可以拖拽裁剪
     *
     * @param isImageCutRectDrag
     * @return
     */
    public Builder cutImageRectDrag(boolean isImageCutRectDrag) {
        mParam.isImageCutRectDrag = isImageCutRectDrag;
        return builder;
    }

    /**
     * 设置图片裁剪最小像素
     *
     * @param cutMinSize 宽高均不超过1080
     * @return
     */
    public Builder cutImageMinPx(Size cutMinSize) {
        // Null skips the clamp and clears the field. Example: 1920 x 800 becomes 1080 x 800, while
        // 600 x 600 is left as is. The clamp edits the passed Size in place.
        if (cutMinSize != null) {
            cutMinSize.width = cutMinSize.width > 1080 ? 1080 : cutMinSize.width;
            cutMinSize.height = cutMinSize.height > 1080 ? 1080 : cutMinSize.height;
        }
        mParam.cutMinImageSize = cutMinSize;
        return builder;
    }

    /**
     * 设置自定义图片裁剪比例
     *
     * @param cutCustomRatio 自定义裁剪图片比例
     * @return
     */
    public Builder cutCustomImageRate(Size cutCustomRatio) {
        // No range check here, unlike cutImageMinPx.
        mParam.cutCustomImageRate = cutCustomRatio;
        return builder;
    }

    /**
     * 是否需要打开系统相册;
     *
     * @param isUseSystem
     * @return
     */
    public Builder isUseSystemAlbum(boolean isUseSystem) {
        mParam.isUseSystemAlbum = isUseSystem;
        return builder;
    }

    /**
     * 是否需要打开跟拍相机
     *
     * @param openFollowTakeUi
     * @return
     */
    public Builder openFollowTakeUI(boolean openFollowTakeUi) {
        mParam.openFollowTakeUi = openFollowTakeUi;
        return builder;
    }

    /**
     * 是否需要裁剪图片
     *
     * @param needImageCut
     * @return
     */
    public Builder needImageCut(boolean needImageCut) {
        // Stored independently of showClip; neither setter changes the other.
        mParam.needImageCut = needImageCut;
        return builder;
    }

    /**
     * 图片是否支持旋转
     */
    public Builder showCutImageRotate(boolean showRotate) {
        // Stored in showCutRotate; default true in BaseParam.
        mParam.showCutRotate = showRotate;
        return builder;
    }

    /**
     * 图片是否可还原
     */
    public Builder showCutImageReset(boolean reset) {
        // Stored in showCutReset; default true in BaseParam.
        mParam.showCutReset = reset;
        return builder;
    }
}
