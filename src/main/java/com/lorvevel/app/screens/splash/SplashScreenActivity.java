/*
 * Splash screen that plays the logo's animated vector drawable and opens the home screen once the
 * animation ends. The move happens only inside the animation-end callback: if the logo's drawable
 * is not an AnimatedVectorDrawable, no animation runs and this screen stays shown.
 */
package com.lorvevel.app.screens.splash;

import android.content.Intent;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvevel.app.R;
import com.lorvevel.app.screens.home.HomeActivity;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        performLogoAnimation();
    }

    void performLogoAnimation() {
        ImageView imageView = findViewById(R.id.logo);
        if (imageView.getDrawable() != null && imageView.getDrawable() instanceof AnimatedVectorDrawable) {
            AnimatedVectorDrawable animatedVectorDrawable = (AnimatedVectorDrawable) imageView.getDrawable();
            animatedVectorDrawable.registerAnimationCallback(new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    // The callback is removed before leaving, so it cannot fire again for this
                    // drawable.
                    animatedVectorDrawable.clearAnimationCallbacks();
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so pressing back on the
                    // home screen does not return here.
                    finish();
                }
            });
            animatedVectorDrawable.start();
        }
    }
}
