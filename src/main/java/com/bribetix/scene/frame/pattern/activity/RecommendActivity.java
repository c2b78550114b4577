package com.bribetix.scene.frame.pattern.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetix.scene.frame.hearbeart.R;
import com.renbetix.ads.AdManager;
import com.renbetix.ads.ad.NativeAd;

/**
 * Shown after the lock style is saved: recommends the DIY locker app and, once one loads, shows a
 * native ad below it.
 */
public class RecommendActivity extends BaseActivity {
    AdManager adLoader;
    boolean adLoaded;
    NativeAd nativeAd;
    private View adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        setTitle(R.string.recommend_title);
        findViewById(R.id.recommend_get_locker).setOnClickListener(new RecommendClickListener(this));
        adLayout = findViewById(R.id.layout_ad);
        adLoader = new AdManager(this, 1060, 1480, "YOUR_PLACEMENT_ID", true);
        adLoader.setListener(new RecommendAdListener(this));
        adLoader.loadNextAd();
    }

    final void showNativeAd() {
        if (!adLoaded || isFinishing()) {
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(nativeAd.getTitle());
        ((TextView) findViewById(R.id.content)).setText(nativeAd.getDescription());
        Button action = (Button) findViewById(R.id.button_apply);
        action.setText(nativeAd.getCallToAction());
        ImageView cover = (ImageView) findViewById(R.id.ad_image);
        nativeAd.loadCover(cover);
        adLayout.setVisibility(View.VISIBLE);
        adLoader.registerAdView(adLayout);
    }

    @Override
    protected void onDestroy() {
        if (adLoader != null) {
            adLoader.release();
            adLoader = null;
        }
        super.onDestroy();
    }
}
