/*
 * Stand-in for com.airbnb.lottie.LottieAnimationView (served only as an AAR): an ImageView that
 * renders no animation. setAnimation opens the named asset, so a missing asset fails with an
 * IllegalStateException as the real view's default failure handling does; loop and
 * playAnimation have nothing to play.
 */
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class LottieAnimationView extends ImageView {

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String assetName) {
        try {
            getContext().getAssets().open(assetName).close();
        } catch (IOException e) {
            throw new IllegalStateException("Unable to parse composition", e);
        }
    }

    @Deprecated
    public void loop(boolean loop) {
    }

    public void playAnimation() {
    }
}
