/*
 * Checks profile editing and the avatar upload from the personal centre's user row. openEdit keeps
 * the main screen and its for-result request so the edit screen's result can be handed back. The
 * name edit is refused for one letter, then saved with a new sex while the intro is kept, and the
 * centre shows the new name. The avatar test first sees a camera-permission request. It then
 * grants the permission, writes an 80 by 60 JPEG where the camera intent asks, runs the cropper
 * and checks the stored avatar.
 */
package com.brarovia.csdvideo.controller;

import static com.brarovia.csdvideo.controller.PersonalCentreTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.brarovia.csdvideo.AppTestBase;
import com.brarovia.csdvideo.R;
import com.brarovia.csdvideo.controller.activity.*;
import com.brarovia.csdvideo.model.utils.SharePreUtil;
import com.soundcloud.android.crop.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Edit profile and avatar, from the personal centre's user row. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {

    /**
     * main and request are set by openEdit and used later to hand the edit screen's result back.
     */
    private MainActivity main;
    private IntentForResult request;

    private PersonalIntroActivity openEdit() throws Exception {
        main = openCentre();
        click(main, R.id.user_info);
        request = shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(PersonalIntroActivity.class, request.intent).setup().get();
    }

    /**
     * Taps the take-photo entry in the newest popup window, the one the avatar tap opened.
     */
    private static void takePhoto() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.take_photo).performClick();
    }

    @Test
    public void editProfileSavesAndTheCentreShowsTheNewName() throws Exception {
        PersonalIntroActivity edit = openEdit();
        EditText name = edit.findViewById(R.id.et_username);
        // The hint shows the current name, so an empty field means no change.
        assertEquals("张三", name.getHint().toString());
        // a one-letter name is refused before anything is sent
        name.setText("李");
        click(edit, R.id.title_right);
        assertEquals(edit.getString(R.string.user_not_match), ShadowToast.getTextOfLatestToast());
        // Index 0 of the account record is the name; the refused edit must not reach the server.
        assertEquals("张三", server.account("1")[0]);

        name.setText("李四");
        ((RadioButton) edit.findViewById(R.id.sex_woman)).setChecked(true);
        click(edit, R.id.title_right);
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.change_success), ShadowToast.getTextOfLatestToast());
        // the untouched intro is kept
        assertArrayEquals(new String[]{"李四", "2", "喜欢数学"}, Arrays.copyOf(server.account("1"), 3));

        // Passing the result back makes the centre show the saved name; no result intent is
        // needed.
        shadowOf(main).receiveResult(request.intent, shadowOf(edit).getResultCode(), null);
        assertEquals("李四", text(main, R.id.user_name));
    }

    @Test
    public void avatarFromTheCameraIsCroppedUploadedAndStored() throws Exception {
        PersonalIntroActivity edit = openEdit();
        click(edit, R.id.iv_avatar);
        takePhoto();
        // without the camera permission the tap only asks for it
        assertEquals(Manifest.permission.CAMERA, shadowOf(edit).getLastRequestedPermission().requestedPermissions[0]);
        // Clearing the queue makes the next for-result read return the camera intent.
        shadowOf(edit).clearNextStartedActivities();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(edit, R.id.iv_avatar);
        takePhoto();
        IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Stands in for the camera by writing an 80 by 60 JPEG to the EXTRA_OUTPUT path before
        // reporting RESULT_OK.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", new File(photo.getPath()));
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The camera result makes the edit screen start the cropper for a result.
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the cropper's wait dialog
        click(cropper, com.soundcloud.android.crop.R.id.btn_done);
        waitFor(cropper::isFinishing);
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> edit.getString(R.string.upload_avatar_success).equals(ShadowToast.getTextOfLatestToast()));

        // Index 3 of the account record holds the uploaded avatar, which must also be saved in the
        // app's preferences.
        String stored = server.account("1")[3];
        assertFalse(stored.isEmpty());
        assertEquals(stored, SharePreUtil.getUserAvatar(edit));
        // The 80 by 60 photo comes back square only because the cropper cut it.
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) edit.findViewById(R.id.iv_avatar)).getDrawable();
        assertEquals(shown.getBitmap().getWidth(), shown.getBitmap().getHeight()); // the square crop
    }
}
