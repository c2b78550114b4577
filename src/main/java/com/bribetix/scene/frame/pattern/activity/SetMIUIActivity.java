package com.bribetix.scene.frame.pattern.activity;

import android.os.Bundle;
import android.view.View;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockview.MiuiHelper;

/**
 * MIUI guide, opened after saving on MIUI: the locker needs MIUI's permission to show over the
 * lock screen and to start on its own. Its buttons open the MIUI permission centre and this app's
 * details; SHOW_TITLE shows the heading.
 */
public class SetMIUIActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_miui);
        findViewById(R.id.miui_title).setVisibility(
                getIntent().getBooleanExtra("SHOW_TITLE", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.miui_permission).setOnClickListener(this);
        findViewById(R.id.miui_app_details).setOnClickListener(this);
        findViewById(R.id.miui_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.miui_permission:
                MiuiHelper.openPermissionCenter(this);
                break;
            case R.id.miui_app_details:
                MiuiHelper.openAppDetails(this, getPackageName());
                break;
            case R.id.miui_done:
                finish();
                break;
            default:
                break;
        }
    }
}
