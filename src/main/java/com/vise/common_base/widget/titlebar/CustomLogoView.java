/*
 * Builds a horizontal logo strip for a title bar: an icon, a single-line label and a second icon,
 * laid out left to right and centered. The constructors call init, which creates all three
 * children hidden, so the strip shows nothing until something is set. The nested Builder owns one
 * instance and changes it in place; each setter that touches a child also makes that child
 * visible. build hands back that same instance.
 */
package com.vise.common_base.widget.titlebar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Must be created with an Activity context, because init casts the context to Activity and any
 * other context throws ClassCastException.
 */
public class CustomLogoView extends LinearLayout {
    /**
     * Every instance gets this same id in init, so two strips in one hierarchy share it.
     */
    public int mLogoViewID = 0x00000002;
    public LayoutInflater mInflater;
    private Activity mActivity;

    private TextView mlogoText;
    private ImageView mRightImg;
    private ImageView mLeftImg;

    public CustomLogoView(Context context) {
        super(context);
        init(context);
    }

    public CustomLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomLogoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Fills the parent until a parent's layout params or Builder.setLogoHeight replace these.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mActivity = (Activity) context;

        this.setOrientation(HORIZONTAL);
        this.setId(mLogoViewID);

        // Padding is in pixels, not dp.
        this.setPadding(5, 0, 5, 0);
        this.setGravity(Gravity.CENTER);

        mInflater = LayoutInflater.from(context);

        // 中间文本,默认隐藏
        mlogoText = new TextView(context);
        mlogoText.setTextColor(Color.WHITE);
        // The single-argument setTextSize reads the value as scaled pixels (sp).
        mlogoText.setTextSize(16);
        mlogoText.setPadding(5, 0, 5, 0);
        mlogoText.setGravity(Gravity.CENTER_VERTICAL);
        mlogoText.setBackgroundDrawable(null);
        mlogoText.setSingleLine();

        // Hidden with GONE rather than INVISIBLE, so it takes no space and the icons sit together
        // until text is set.
        mlogoText.setVisibility(View.GONE);

        // 左右两侧图标,默认隐藏
        mLeftImg = new ImageView(context);
        mLeftImg.setVisibility(View.GONE);

        mRightImg = new ImageView(context);
        mRightImg.setVisibility(View.GONE);

        // The order of addView fixes the left-to-right order: left icon, label, right icon.
        this.addView(mLeftImg);
        this.addView(mlogoText);
        this.addView(mRightImg);
    }

    /**
     * Each setter changes the wrapped view at once and returns the builder for chaining. Calls
     * after build still change the view already returned.
     */
    public static class Builder {
        private CustomLogoView mLogoView;
        private Context mContext;

        public Builder(Context context) {
            mLogoView = new CustomLogoView(context);
            mContext = context;
            // Starts with 5 px padding on every side, which setLogoPadding replaces.
            this.setLogoPadding(5, 5, 5, 5);
        }

        /**
         * Returns the same instance on every call; it never creates a new view.
         */
        public CustomLogoView build() {
            return mLogoView;
        }

        public Builder setLogoBackground(int id) {
            mLogoView.setBackgroundResource(id);
            return this;
        }

        public Builder setLogoBackgroundDrawable(Drawable drawable) {
            mLogoView.setBackgroundDrawable(drawable);
            return this;
        }

        public Builder setLogoHeight(int height) {
            // Swaps the layout params for full width and the given height in pixels. This drops
            // any params set before it.
            mLogoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setLogoPadding(int left, int top, int right, int bottom) {
            mLogoView.setPadding(left, top, right, bottom);
            return this;
        }

        public Builder setLogoBackgroundColor(int color) {
            mLogoView.setBackgroundColor(color);
            return this;
        }

        /**
         * Has the same effect as setLogoBackgroundColor; the color becomes the strip's own
         * background, not the label's text color.
         */
        public Builder setLogoColor(int color) {
            mLogoView.setBackgroundColor(color);
            return this;
        }

        /**
         * 设置文本内边距并显示文本
         */
        public Builder setTextPadding(int left, int top, int right, int bottom) {
            mLogoView.mlogoText.setVisibility(View.VISIBLE);
            mLogoView.mlogoText.setPadding(left, top, right, bottom);
            return this;
        }

        /**
         * 设置文本字号并显示文本
         *
         * @param size
         */
        public Builder setTextSize(int size) {
            mLogoView.mlogoText.setVisibility(View.VISIBLE);
            mLogoView.mlogoText.setTextSize(size);
            return this;
        }

        /**
         * 直接设置文本
         *
         * @param resid
         */
        public Builder setText(int resid) {
            // Looks up the string in the builder's context resources, then passes it to
            // setText(String) so the label is shown the same way.
            return setText(mContext.getResources().getString(resid));
        }

        /**
         * 直接设置文本
         *
         * @param text
         */
        public Builder setText(String text) {
            mLogoView.mlogoText.setVisibility(View.VISIBLE);
            mLogoView.mlogoText.setText(text);
            return this;
        }

        /**
         * 设置左侧图标背景
         *
         * @param img
         */
        @SuppressLint("NewApi")
        public Builder setLeftLogoImg(Drawable img) {
            mLogoView.mLeftImg.setVisibility(View.VISIBLE);
            // Sets the drawable as the background, so it is stretched to the image view's bounds.
            // setLeftLogoSrc sets the image content instead.
            mLogoView.mLeftImg.setBackgroundDrawable(img);
            return this;
        }

        /**
         * 设置左侧图标背景
         *
         * @param resId
         */
        public Builder setLeftLogoImg(int resId) {
            mLogoView.mLeftImg.setVisibility(View.VISIBLE);
            mLogoView.mLeftImg.setBackgroundResource(resId);
            return this;
        }

        /**
         * 设置左侧图标图片
         *
         * @param resId
         */
        public Builder setLeftLogoSrc(int resId) {
            mLogoView.mLeftImg.setVisibility(View.VISIBLE);
            // CENTER_INSIDE centers the image and only scales it down when it is larger than the
            // view, never up. For example, a 48 px image in a 32 px view is drawn at 32 px.
            mLogoView.mLeftImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mLogoView.mLeftImg.setImageResource(resId);
            return this;
        }

        /**
         * 设置左侧图标内边距
         */
        @SuppressWarnings("deprecation")
        public Builder setLeftLogoSrc(int left, int top, int right, int bottom) {
            // Despite the name, this overload sets no image. It only shows the left icon and sets
            // its padding, which shrinks the area left for the image.
            mLogoView.mLeftImg.setVisibility(View.VISIBLE);
            mLogoView.mLeftImg.setPadding(left, top, right, bottom);
            return this;
        }

        /**
         * 设置右侧图标背景
         *
         * @param img
         */
        @SuppressLint("NewApi")
        public Builder setRightLogoImg(Drawable img) {
            mLogoView.mRightImg.setVisibility(View.VISIBLE);
            // Mirrors setLeftLogoImg(Drawable): the drawable fills the right icon's bounds as its
            // background.
            mLogoView.mRightImg.setBackgroundDrawable(img);
            return this;
        }

        /**
         * 设置右侧图标背景
         *
         * @param resId
         */
        public Builder setRightLogoImg(int resId) {
            mLogoView.mRightImg.setVisibility(View.VISIBLE);
            mLogoView.mRightImg.setBackgroundResource(resId);
            return this;
        }

        /**
         * 设置右侧图标图片
         *
         * @param resId
         */
        public Builder setRightLogoSrc(int resId) {
            mLogoView.mRightImg.setVisibility(View.VISIBLE);
            // Uses the same CENTER_INSIDE rule as the left icon, so both sides scale their images
            // the same way.
            mLogoView.mRightImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mLogoView.mRightImg.setImageResource(resId);
            return this;
        }

        /**
         * 设置右侧图标内边距
         */
        @SuppressWarnings("deprecation")
        public Builder setRightLogoSrc(int left, int top, int right, int bottom) {
            mLogoView.mRightImg.setVisibility(View.VISIBLE);
            // Like the left overload, this shows the right icon and changes only its padding.
            mLogoView.mRightImg.setPadding(left, top, right, bottom);
            return this;
        }

    }

}
