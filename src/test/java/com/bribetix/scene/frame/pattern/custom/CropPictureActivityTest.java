package com.bribetix.scene.frame.pattern.custom;

import static com.bribetix.scene.frame.pattern.custom.CropBackgroundActivityTest.png;
import static com.bribetix.scene.frame.pattern.custom.CropBackgroundActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropPictureActivityTest {

    @Test
    public void pickedPictureIsSavedAsASquareWhereThePatternCellReadsIt() throws Exception {
        final byte[] image = png(300, 200);
        Uri uri = Uri.parse("content://media/external/images/media/9");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropPictureActivity.class).setData(uri);
        intent.putExtra("UNLOCK_BITMAP_PATH", "ptnormal.png");
        final CropPictureActivity activity = Robolectric.buildActivity(CropPictureActivity.class, intent)
                .setup().get();

        waitFor(() -> activity.cropOverlay != null);
        // The starting area is the centred square of the shorter side, capped at the saved size.
        int side = Math.min(200, activity.cropSize);
        assertEquals(side, activity.cropOverlay.getCropRect().width());
        assertEquals((300 - side) / 2, activity.cropOverlay.getCropRect().left);

        activity.findViewById(R.id.button_save).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = LockerUtils.decodeBitmapWithFallback("PATTERN_OUT_APP",
                LockerUtils.getPtInNormalPath(activity), LockerUtils.getPtNormalPath(activity));
        assertEquals(activity.cropSize, saved.getWidth());
        assertEquals(activity.cropSize, saved.getHeight());
    }
}
