package com.bribetix.scene.frame.pattern.custom;

import static com.bribetix.scene.frame.pattern.custom.CropBackgroundActivityTest.png;
import static com.bribetix.scene.frame.pattern.custom.CropBackgroundActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.lockstyle.LockMyNameStyleActivity;
import com.bribetix.scene.frame.pattern.util.LockerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropPictureActivityTest {

    @Test
    public void myNamePhotoIsPickedCroppedToASquareAndSavedWhereTheLockScreenReadsIt() throws Exception {
        final byte[] image = png(300, 200);
        Uri uri = Uri.parse("content://media/external/images/media/9");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(image));
        LockMyNameStyleActivity style = Robolectric.buildActivity(LockMyNameStyleActivity.class).setup().get();
        style.findViewById(R.id.myname).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(style).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(16, pick.requestCode);

        // The picker answers with the picture's uri; the style screen hands it to the crop screen.
        shadowOf(style).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowActivity.IntentForResult crop = shadowOf(style).getNextStartedActivityForResult();
        assertEquals(CropPictureActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(uri, crop.intent.getData());
        assertEquals(1, crop.requestCode);
        final CropPictureActivity activity = Robolectric.buildActivity(CropPictureActivity.class, crop.intent)
                .setup().get();

        waitFor(() -> activity.cropOverlay != null);
        // The starting area is the centred square of the shorter side, capped at the saved size.
        int side = Math.min(200, activity.cropSize);
        assertEquals(side, activity.cropOverlay.getCropRect().width());
        assertEquals((300 - side) / 2, activity.cropOverlay.getCropRect().left);

        activity.findViewById(R.id.button_save).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(LockerUtils.getMyPhotoMaskPath(activity));
        assertEquals(activity.cropSize, saved.getWidth());
        assertEquals(activity.cropSize, saved.getHeight());

        shadowOf(style).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertTrue(style.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(style).getResultCode());
    }
}
