package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Facebook SDK's ProfilePictureView: the app only logs under its TAG.
 */
public class ProfilePictureView extends FrameLayout {
    public static final String TAG = ProfilePictureView.class.getSimpleName();

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
