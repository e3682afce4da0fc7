/*
 * Splash screen that waits one second, then scales the entry image up by 15 percent over two
 * seconds. When that animation ends, it opens MainActivity and finishes itself. The Back key is
 * swallowed meanwhile, so the user leaves only through this sequence. The image view is filled in
 * by ButterKnife.bind before the timer starts.
 */
package com.garvatec.bluetooth.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.activity.MainActivity;
import com.garvatec.bluetooth.utils.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WelcomeActivity extends Activity {

    private static final float  SCALE_END = 1.15F;
    private static final int ANIM_TIME = 2000;
    /**
     * Package-private so the view binder can assign it. It is null until ButterKnife.bind runs in
     * onCreate.
     */
    ImageView mIVEntry;
    private final static int[] Imgs = {
            R.drawable.welcomimg1
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SharedPreferencesUtil.getBoolean(WelcomeActivity.this, SharedPreferencesUtil.FIRST_OPEN, true);

        setContentView(R.layout.activity_welcome);
        // Must follow setContentView, because the binder looks up iv_entry in the inflated layout.
        // startAnim later animates this view.
        ButterKnife.bind(this);

        startMainActivity();


    }

    /**
     * 进入App
     */
    private void startMainActivity() {
        // The timer emits once after 1000 ms on a background scheduler. observeOn moves the
        // callback to the main thread, since ObjectAnimator needs a Looper thread to run.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        startAnim();

                    }
                });
    }

    /**
     * 增加启动动画
     */
    private void startAnim() {

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mIVEntry, "scaleX", 1.0F, SCALE_END);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mIVEntry, "scaleY", 1.0F, SCALE_END);

        AnimatorSet     animSet  = new AnimatorSet();
        // Both axes animate together for ANIM_TIME, so the image grows from scale 1.0 to 1.15 over
        // 2000 ms. With the one-second delay, the splash lasts about 3 seconds.
        animSet.setDuration(ANIM_TIME).play(animatorX).with(animatorY);
        animSet.start();

        animSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                WelcomeActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the splash cannot be dismissed early. Every other key
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
