/*
 * Vertical button that inflates an image above a text and configures both from custom XML
 * attributes (image, text, colors, image size, spacing). updateColors switches both children
 * between a dark and a light look, inverting the image's colors for dark, unless the attributes
 * turned that off. The selection methods pass the selected state to the children, one of them
 * showing it through image alpha.
 */
package com.jd.lib.mediamaker.maker.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.mediamaker.R;

/**
 * Button with an image and a text
 */
public class ColorButtom extends LinearLayout {

    /**
     * Kept so updateColors can set the image again before filtering it. It is 0 when no source
     * attribute was given.
     */
    public int imageResId;
    public String text;
    public ColorStateList textColors;
    public ImageView imageView;
    public TextView textView;

    /**
     * Read from attributes. false makes updateColors leave that child alone.
     */
    public boolean changeImage = true;
    public boolean changeText = true;

    public ColorButtom(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ColorButtom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ColorButtom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        // Attached to this layout. The inflated layout must contain mImage and mText.
        LayoutInflater.from(context).inflate(R.layout.mm_v_color_button, this, true);
        imageView = (ImageView) findViewById(R.id.mImage);
        textView = (TextView) findViewById(R.id.mText);
        // Any failure while reading attributes is printed, and the children keep what had been set
        // so far.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorButtom);
            imageResId = typedArray.getResourceId(R.styleable.ColorButtom_mmcb_src, 0);
            text = typedArray.getString(R.styleable.ColorButtom_mmcb_text);
            textColors = typedArray.getColorStateList(R.styleable.ColorButtom_mmcb_color);
            changeImage = typedArray.getBoolean(R.styleable.ColorButtom_mmcb_change_image, true);
            changeText = typedArray.getBoolean(R.styleable.ColorButtom_mmcb_change_text, true);
            if (imageResId != 0) {
                imageView.setImageResource(imageResId);
            }
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
            if (textColors != null) {
                textView.setTextColor(textColors);
            }
            // Dimensions are 0 when the attribute is absent, and only positive values override the
            // layout.
            float mWidth = typedArray.getDimension(R.styleable.ColorButtom_mmcb_img_w, 0);
            float mHeight = typedArray.getDimension(R.styleable.ColorButtom_mmcb_img_h, 0);
            float mTextSpace = typedArray.getDimension(R.styleable.ColorButtom_mmcb_view_interval, 0);
            typedArray.recycle();
            if (mWidth > 0) {
                imageView.getLayoutParams().width = (int) mWidth;
            }
            if (mHeight > 0) {
                imageView.getLayoutParams().height = (int) mHeight;
            }
            if (mTextSpace > 0) {
                // LayoutParams resolves to LinearLayout.LayoutParams. If the text view's parent
                // gives another type, the cast throws and is caught above.
                LayoutParams textViewLp = (LayoutParams) textView.getLayoutParams();
                textViewLp.topMargin = (int) mTextSpace;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateColors(boolean dark) {
        if (imageView != null && changeImage) {
            // The image is reset before the filter so the result always starts from the original
            // resource.
            imageView.setImageResource(imageResId);
            ColorMatrixColorFilter colorFilter = buildColorFilter(dark);
            imageView.setColorFilter(colorFilter);
        }
        if (textView != null && changeText) {
            // Dark gives black text with a transparent shadow. Light gives white text with a 3px
            // shadow in semi-transparent black (alpha 0x99).
            textView.setTextColor(dark ? Color.BLACK : Color.WHITE);
            float radius = 3f;//阴影半径
            float dx = 0f;//阴影横向偏移
            float dy = 0f;//阴影纵向偏移
            int color = dark ? Color.TRANSPARENT : 0x99000000;//阴影色
            textView.setShadowLayer(radius, dx, dy, color);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Passes selection to both children so their selectors and color state lists follow the
        // button.
        super.setSelected(selected);
        if (imageView != null) {
            imageView.setSelected(selected);
        }
        if (textView != null) {
            textView.setSelected(selected);
        }
    }

    /**
     * 选中时图片不透明，未选中时半透明
     *
     * @param selected
     */
    public void setSelectedWithAlpha(boolean selected) {
        // The button is marked selected (the beauty panel's slider applies to the selected one), and
        // the image shows it by its alpha.
        super.setSelected(selected);
        if (imageView != null) {
            // Selected shows the image fully opaque, unselected at half alpha.
            imageView.setAlpha(selected ? 1f : 0.5f);
        }
        if (textView != null) {
            textView.setSelected(selected);
        }
    }

    /**
     * 用于底色+图片的配置改变颜色
     */
    public static ColorMatrixColorFilter buildColorFilter(boolean dark) {
        ColorMatrixColorFilter colorFilter;
        // Each RGB channel becomes 255 minus its value and alpha is unchanged. For example white
        // 255 becomes 0, and 200 becomes 55. The else branch's identity matrix leaves colors as
        // they are.
        if (dark) {//反色
            colorFilter = new ColorMatrixColorFilter(new float[]{
                    -1, 0, 0, 0, 255,
                    0, -1, 0, 0, 255,
                    0, 0, -1, 0, 255,
                    0, 0, 0, 1, 0});
        } else {//原色
            ColorMatrix matrix = new ColorMatrix();
            colorFilter = new ColorMatrixColorFilter(matrix);
        }
        return colorFilter;
    }
}
