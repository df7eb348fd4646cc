package com.jd.lib.mediamaker.editer.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jd.lib.mediamaker.MmTestKit.idle;
import static com.jd.lib.mediamaker.MmTestKit.seed;
import static com.jd.lib.mediamaker.MmTestKit.tapFirst;
import static com.jd.lib.mediamaker.MmTestKit.uploadPicture;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.mediamaker.MmTestKit;
import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.cutphoto.CutPhotoLauncher;
import com.jd.lib.mediamaker.editer.PhotoEditer;
import com.jd.lib.mediamaker.editer.photo.paste.decals.DecalsDialogFragment;
import com.jd.lib.mediamaker.editer.photo.paste.view.FontView;
import com.jd.lib.mediamaker.editer.photo.paste.view.PasteLayout;
import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.pub.MmType;
import com.jd.lib.mediamaker.pub.filter.FilterDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import backend.standin.BackendStandIn;

/** The photo editor and the cropper, opened through PhotoEditer / CutPhotoLauncher as the app's callers do. */
@RunWith(RobolectricTestRunner.class)
public class JdmmPhotoEditActivityTest {

    /**
     * The plain activity that launches the editor or cropper; onePhoto sets it, so every test
     * calls onePhoto before reading started intents or files directories from it.
     */
    private Activity caller;

    /** The app's start (its AppInitializer installs the host), the backend, a caller screen and one photo on disk. */
    private ArrayList<LocalMedia> onePhoto(boolean exists) throws Exception {
        // The app's HTTP clients are built once, with the backend set at that time.
        BackendStandIn.shared().reset();
        Application app = RuntimeEnvironment.getApplication();
        // Signs in an anchor and installs the media maker's host through the app's own start,
        // before any editor is opened.
        MmTestKit.appStart();
        // Both storage permissions are granted up front, as the screens opened later work on
        // files.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        File f = new File(app.getFilesDir(), "in.jpg");
        // With exists false the path is still handed out but no file is written there; the
        // missing-photo test relies on this to make the cropper close.
        if (exists) {
            // A small non-square blue bitmap, saved as a JPEG at quality 90.
            Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.BLUE);
            try (FileOutputStream o = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
        }
        // Besides its image/jpeg type the entry is flagged as a picture before it goes into the
        // list handed to the builders.
        LocalMedia m = new LocalMedia(f.getPath(), 0, false, "image/jpeg");
        m.setPicture(true);
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        return list;
    }

    private static Activity open(Intent intent) throws Exception {
        // The intent carries only the component's class name, so the class is loaded by name and
        // the activity is built with that same intent and its extras.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void waitFinish(Activity a) throws Exception {
        // Returns once the activity is finishing or after idle's limit of about 20 s; the
        // assertions that follow catch the timeout case.
        idle(a::isFinishing);
    }

    private static String resultPath(Activity a) {
        // The result carries the edited photos under KEY_PARAM; each test here edits one photo, so
        // exactly one entry is expected.
        ArrayList<LocalMedia> r = shadowOf(a).getResultIntent().getParcelableArrayListExtra("KEY_PARAM");
        assertEquals(1, r.size());
        return r.get(0).getPath();
    }

    @Test
    public void addsATextAndReturnsTheSavedPhoto() throws Exception {
        ArrayList<LocalMedia> photos = onePhoto(true);
        String in = photos.get(0).getPath();
        // The builder only records the intent on the caller under request code 1; open then builds
        // the editor from it.
        PhotoEditer.builder().setPaths(photos).setFrom(MmType.FROM_TYPE.ALBUM).start(caller, 1);
        Activity editor = open(shadowOf(caller).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        // Adds a text sticker, which the save draws onto the photo.
        editor.findViewById(R.id.mBtnFonts).performClick();
        // The buttons take one click per half second.
        Thread.sleep(600);
        // Runs the main-looper tasks queued during the wait, so the finish click lands after the
        // text has been added.
        ShadowLooper.idleMainLooper();
        editor.findViewById(R.id.btn_finish).performClick();
        waitFinish(editor);

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        String out = resultPath(editor);
        // The saved photo is a new, non-empty file rather than the input path.
        assertNotEquals(in, out);
        assertTrue(new File(out).length() > 0);
    }

    @Test
    public void cropsAPhotoToARatioAndReturnsTheCroppedFile() throws Exception {
        ArrayList<LocalMedia> photos = onePhoto(true);
        String in = photos.get(0).getPath();
        // Request code 2 starts the cropper with the same one-photo list.
        CutPhotoLauncher.createBuilder().setPhotoPath(photos).start(caller, 2);
        Activity cropper = open(shadowOf(caller).getNextStartedActivity());
        // The bitmap is decoded off the main thread once the crop view has a size.
        assertTrue(idle(() -> ((com.jd.lib.mediamaker.editer.photo.clip.CutImageView) cropper.findViewById(R.id.mCutImageView)).bitmap != null));
        // The ratio button iv_cut_11 is chosen before confirming.
        cropper.findViewById(R.id.iv_cut_11).performClick();
        // The crop frame draws over the photo.
        View cut = cropper.findViewById(R.id.mCutImageView);
        // The bitmap takes the view's laid-out size; a zero width or height would make
        // createBitmap throw.
        cut.draw(new Canvas(Bitmap.createBitmap(cut.getWidth(), cut.getHeight(), Bitmap.Config.ARGB_8888)));
        cropper.findViewById(R.id.tv_sure).performClick();
        waitFinish(cropper);

        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        String out = resultPath(cropper);
        assertNotEquals(in, out);
        assertTrue(new File(out).length() > 0);
    }

    @Test
    public void cropperClosesWithoutAResultWhenThePhotoIsMissing() throws Exception {
        CutPhotoLauncher.createBuilder().setPhotoPath(onePhoto(false)).start(caller, 2);
        Activity cropper = open(shadowOf(caller).getNextStartedActivity());
        // The missing file makes the cropper finish during setup itself, so no idling is needed;
        // RESULT_CANCELED is the activity default when no result is set.
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
    }

    @Test
    public void addsADecalAndATextAppliesAFilterFromTheBackendListsAndSaves() throws Exception {
        ArrayList<LocalMedia> photos = onePhoto(true);
        File in = new File(photos.get(0).getPath());
        // Room on the device for the downloads.
        ShadowStatFs.registerStats(caller.getExternalFilesDir(null), 100000, 100000, 100000);
        // The backend keeps one filter group (resource type 2, a red lookup table) and one decal group (type 3),
        // and one font and one style for the text tool.
        String lut = uploadPicture("lut.png", 512, Color.RED);
        String decal = uploadPicture("decal.png", 16, Color.GREEN);
        // Pictures are uploaded first so their URLs can go into the seed; tag_id ties each content
        // record to its group's id, and the single font and style records match the adapter counts
        // of 1 asserted below.
        seed("{\"vd_api_geticonbyappid\":[{\"id\":\"g1\",\"name\":\"色调\",\"resType\":\"2\"},"
                + "{\"id\":\"g2\",\"name\":\"贴纸\",\"resType\":\"3\"}],\"content_by_tag_id\":["
                + "{\"id\":\"f1\",\"name\":\"红\",\"tag_id\":\"g1\",\"contentFile\":\"" + lut + "\"},"
                + "{\"id\":\"d1\",\"name\":\"星\",\"tag_id\":\"g2\",\"contentFile\":\"" + decal + "\"}],"
                + "\"vd_api_font\":[{\"fid\":\"t1\"}],\"vd_api_style\":[{\"sid\":\"s1\"}]}");
        PhotoEditer.builder().setPaths(photos).setFrom(MmType.FROM_TYPE.ALBUM).start(caller, 1);
        JdmmPhotoEditActivity editor = (JdmmPhotoEditActivity) open(shadowOf(caller).getNextStartedActivity());
        // Lets the editor load its first page before the toolbar is used.
        idle(200);

        editor.findViewById(R.id.mBtnDecals).performClick();
        idle(100);
        DecalsDialogFragment decals = (DecalsDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("DecalsDialogFragment");
        assertTrue(idle(() -> decals.mVpDecals.getChildAt(0) != null));
        // Id 0 makes tapFirst click the whole first row of the decal list.
        tapFirst((RecyclerView) decals.mVpDecals.getChildAt(0), 0);
        // Waits 600 ms first so the click window is past, then up to about 20 s for the decal to
        // be pasted.
        idle(600, () -> editor.getPasteLayout().getChildCount() > 0);
        assertEquals(1, editor.getPasteLayout().getChildCount());
        decals.getView().findViewById(R.id.mTvConfirm).performClick();
        editor.findViewById(R.id.mBtnFonts).performClick();
        idle(100);
        // The paste layout now holds the decal and the new text.
        assertEquals(2, editor.getPasteLayout().getChildCount());
        assertEquals(1, editor.fontToolBar.mFontAdapter.getItemCount());
        assertEquals(1, editor.fontToolBar.mStyleAdapter.getItemCount());
        // The buttons take one click per half second.
        idle(500);

        editor.findViewById(R.id.mBtnFilter).performClick();
        idle(100);
        FilterDialogFragment filter = (FilterDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment");
        assertTrue(idle(() -> filter.mViewPager.getChildAt(0) != null));
        tapFirst((RecyclerView) filter.mViewPager.getChildAt(0), R.id.mImageView);
        idle(600, () -> editor.getCurrentMedia().rFilterBean != null);
        // f1 is the seeded red lookup-table record, so the filter applied is the backend's one.
        assertEquals("f1", editor.getCurrentMedia().rFilterBean.id);
        filter.getView().findViewById(R.id.mTvConfirm).performClick();
        editor.findViewById(R.id.btn_finish).performClick();
        waitFinish(editor);

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The output bytes differ from the input's, so the save wrote a changed image rather than
        // a copy.
        assertFalse(Arrays.equals(Files.readAllBytes(in.toPath()),
                Files.readAllBytes(new File(resultPath(editor)).toPath())));
    }

    /** A filter whose download failed is fetched again, and applied, when the user taps it again. */
    @Test
    public void aFilterWhoseDownloadFailedIsDownloadedOnTheNextTap() throws Exception {
        ArrayList<LocalMedia> photos = onePhoto(true);
        ShadowStatFs.registerStats(caller.getExternalFilesDir(null), 100000, 100000, 100000);
        // The lookup table is not on the backend yet, so the first download fails.
        seed("{\"vd_api_geticonbyappid\":[{\"id\":\"g1\",\"name\":\"色调\",\"resType\":\"2\"}],\"content_by_tag_id\":["
                + "{\"id\":\"f1\",\"name\":\"红\",\"tag_id\":\"g1\",\"contentFile\":\""
                + BackendStandIn.shared().baseUrl() + "/_files/late.png\"}]}");
        PhotoEditer.builder().setPaths(photos).setFrom(MmType.FROM_TYPE.ALBUM).start(caller, 1);
        JdmmPhotoEditActivity editor = (JdmmPhotoEditActivity) open(shadowOf(caller).getNextStartedActivity());
        idle(200);
        editor.findViewById(R.id.mBtnFilter).performClick();
        idle(100);
        FilterDialogFragment filter = (FilterDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment");
        assertTrue(idle(() -> filter.mViewPager.getChildAt(0) != null));
        RecyclerView list = (RecyclerView) filter.mViewPager.getChildAt(0);
        tapFirst(list, R.id.mImageView);
        // The failed download shows a toast and leaves no filter on the photo.
        assertTrue(idle(() -> ShadowToast.shownToastCount() > 0));
        assertNull(editor.getCurrentMedia().rFilterBean);

        // Uploading late.png now makes the seeded URL serve a lookup table; the 600 ms wait passes
        // the click window before the second tap.
        uploadPicture("late.png", 512, Color.RED);
        idle(600);
        // The same list is tapped again, so the retry comes from the row's click and not from a
        // reopened dialog.
        tapFirst(list, R.id.mImageView);
        assertTrue(idle(() -> editor.getCurrentMedia().rFilterBean != null));
        assertEquals("f1", editor.getCurrentMedia().rFilterBean.id);
    }

    /** A text removed from a photo stays removed when the user leaves the photo and comes back. */
    @Test
    public void aRemovedTextStaysRemovedWhenThePhotoIsShownAgain() throws Exception {
        ArrayList<LocalMedia> photos = onePhoto(true);
        // Two copies of the photo make three pages, so the pager can move two pages away from the
        // first.
        for (String name : new String[]{"b.jpg", "c.jpg"}) {
            File f = new File(caller.getFilesDir(), name);
            Files.copy(new File(photos.get(0).getPath()).toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
            LocalMedia m = new LocalMedia(f.getPath(), 0, false, "image/jpeg");
            m.setPicture(true);
            photos.add(m);
        }
        PhotoEditer.builder().setPaths(photos).setFrom(MmType.FROM_TYPE.ALBUM).start(caller, 1);
        JdmmPhotoEditActivity editor = (JdmmPhotoEditActivity) open(shadowOf(caller).getNextStartedActivity());
        idle(200);
        editor.findViewById(R.id.mBtnFonts).performClick();
        // A single text is added to the first photo.
        assertEquals(1, editor.getPasteLayout().getChildCount());
        // Going to the third photo drops the first one's page; back on it, its text is shown again.
        editor.viewPager.setCurrentItem(2, false);
        editor.viewPager.setCurrentItem(0, false);
        // The page view is looked up again from the adapter, since the earlier one was dropped.
        PasteLayout page = editor.editAdapter.getView(0).findViewById(R.id.mPasteLayout);
        // Waits until the text is restored onto the rebuilt page before it is removed.
        assertTrue(idle(() -> page.getChildCount() == 1));
        ((FontView) page.getChildAt(0)).removeSelf();

        editor.viewPager.setCurrentItem(2, false);
        editor.viewPager.setCurrentItem(0, false);
        PasteLayout again = editor.editAdapter.getView(0).findViewById(R.id.mPasteLayout);
        // The child count is read only once the rebuilt page has its listener set.
        assertTrue(idle(() -> again.listener != null));
        assertEquals(0, again.getChildCount());
    }
}
