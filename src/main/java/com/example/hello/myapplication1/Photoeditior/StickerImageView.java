/*
 * Builds a sticker in code as a FrameLayout that holds a 100 dp ImageView and a 24 dp red "X"
 * handle. The image is inset by half the handle on every side so the handle overlaps its top-left
 * corner. A MultiTouchListener on the whole view moves, scales and turns it. setControlItemsHidden
 * switches the border and the handle together, so the sticker can be drawn with or without them.
 */
package com.example.hello.myapplication1.Photoeditior;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hello.myapplication1.R;
import com.thuytrinh.android.collageviews.MultiTouchListener;

/**
 * A sticker on the photo: it moves, scales and turns under MultiTouchListener, and shows a border
 * and a delete handle until its control items are hidden.
 */
public class StickerImageView extends FrameLayout {

    private final ImageView image;
    private final TextView delete;

    public StickerImageView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // 24 dp in pixels; at density 1 the handle is 24 px and the image margin 12 px on each
        // side.
        int handle = (int) (24 * density);

        image = new ImageView(context);
        LayoutParams imageParams = new LayoutParams((int) (100 * density), (int) (100 * density));
        imageParams.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(image, imageParams);

        delete = new TextView(context);
        delete.setText("X");
        delete.setGravity(Gravity.CENTER);
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(Color.RED);
        // Added after the image so it draws on top; with default gravity it sits at the top-left
        // corner.
        addView(delete, new LayoutParams(handle, handle));
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerImageView.this);
            }
        });

        // A new sticker starts with its border and handle shown.
        setControlItemsHidden(false);
        setOnTouchListener(new MultiTouchListener());
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    public void setControlItemsHidden(boolean hidden) {
        // A resource id of 0 clears the background, which removes the border.
        image.setBackgroundResource(hidden ? 0 : R.drawable.sticker_border);
        delete.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
