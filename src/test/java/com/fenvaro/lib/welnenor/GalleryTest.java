/*
 * End-to-end Robolectric tests walk the gallery's screens as a user would reach them: the
 * permission flow, timeline, albums, viewer, recycle bin, favorites, the private folder with its
 * PIN and mailed recovery, camera capture, copying to an album, and the host app's home screen.
 * setUp registers a media provider under the "media" authority, writes and scans four 32-byte
 * photos in two folders, and resets the DataRepository, MediaStoreSynchro and WelneNor statics, so
 * each test builds its data layer afresh. The data layer works on other threads, so tests poll
 * with await while idling the main looper. cell lays out lists by hand once another activity has
 * been built. Assertions read adapter counts and the files on external storage, in the recycle bin
 * and in the private folder.
 */
package com.fenvaro.lib.welnenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.fenvaro.lib.welnenor.widget.SlideShowViewPager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.fenvaro.lib.welnenor.activitys.PermissionActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorActivity;
import com.fenvaro.lib.welnenor.activitys.WelneNorDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.core.AdHelper;
import app.mail.MailSender;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import app.gallery.data.DataRepository;
import app.gallery.data.MediaStoreSynchro;
import app.gallery.util.StoragePaths;
import host.media.MediaStoreProvider;
import kx.photo.editor.effect.R;

/** The gallery's screens as a user reaches them, over the media store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The permission tests grant or deny both storage permissions together, and their result
     * arrays hold one entry per permission.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    Application app;

    static File media(String path) throws Exception {
        // Creates the file with 32 zero bytes, making parent folders first, then scans it into the
        // provider so it appears as a media row.
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[32]);
        }
        MediaStoreProvider.scanFile(RuntimeEnvironment.getApplication(), f);
        return f;
    }

    /** Runs the main looper until the condition holds (the data layer works on its own threads). */
    static void await(java.util.function.BooleanSupplier done) throws Exception {
        // Up to 1500 rounds of a 20 ms sleep and a 20 ms main looper idle, roughly 30 seconds of
        // wall time. The final assertTrue fails the test if the condition never holds.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Two folders with two photos each make two albums. All four photos share one day, so the
        // timeline is one header plus four cells.
        media("DCIM/Camera/p1.jpg");
        media("DCIM/Camera/p2.jpg");
        media("Pictures/Trips/t1.jpg");
        media("Pictures/Trips/t2.jpg");
        // These singletons are cleared so a new data layer reads this test's provider, and
        // clearing initialized lets initialize run again.
        DataRepository.instance = null;
        MediaStoreSynchro.instance = null;
        WelneNor.initialized = false;
    }

    static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Returns 0 while the list has no adapter yet, so await can poll before the screen is
        // filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void grantedPermissionOpensTheGalleryHomeWithTheTimelineAndBackShowsTheExitDialog() throws Exception {
        Activity permission = Robolectric.buildActivity(PermissionActivity.class,
                new Intent("welnenor.intent.action.APP")).setup().get();
        // Request code 1 is the code the tests answer with in onRequestPermissionsResult.
        assertEquals(1, shadowOf(permission).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(STORAGE);
        permission.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(permission).getNextStartedActivity();
        // With both permissions granted, the prompt starts the gallery home and finishes.
        assertEquals(WelneNorActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(permission.isFinishing());

        WelneNorActivity home = Robolectric.buildActivity(WelneNorActivity.class, next).setup().get();
        // Four photos of one day: a day header and four cells.
        await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 5);

        home.onBackPressed();
        // Back on the home screen shows the rate dialog from AdHelper.
        assertTrue(AdHelper.getRateDialog().isShowing());
    }

    @Test
    public void aSimpleGalleryLaunchWithoutPermissionOpensTheSimpleGalleryOnceGranted() {
        Activity gallery = Robolectric.buildActivity(WelneNorActivity.class,
                new Intent("welnenor.intent.action.Simple")).setup().get();
        // Without permission the gallery first starts PermissionActivity.
        Intent asked = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        Activity permission = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        shadowOf(app).grantPermissions(STORAGE);
        permission.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(permission).getNextStartedActivity();
        assertEquals(WelneNorActivity.class.getName(), next.getComponent().getClassName());
        // The Simple action travels through the permission screen, so the simple gallery is the
        // one opened.
        assertEquals("welnenor.intent.action.Simple", next.getAction());
    }

    @Test
    public void aPermanentDenialOffersTheAppSettings() {
        Activity permission = Robolectric.buildActivity(PermissionActivity.class,
                new Intent("welnenor.intent.action.APP")).setup().get();
        permission.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // After a denial, confirming the dialog starts the app details settings for a result.
        confirm();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(permission).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void anInterruptedPermissionRequestOpensNothing() {
        Activity permission = Robolectric.buildActivity(PermissionActivity.class,
                new Intent("welnenor.intent.action.APP")).setup().get();
        // An interrupted request answers with empty arrays.
        permission.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Only the permission prompt was started, no gallery screen.
        for (Intent started; (started = shadowOf(permission).getNextStartedActivity()) != null; ) {
            // Every started intent must have no component; a gallery screen would be started by
            // explicit class.
            assertEquals(null, started.getComponent());
        }
        // Even with nothing granted the prompt closes.
        assertTrue(permission.isFinishing());
    }

    WelneNorActivity home() throws Exception {
        // Grants storage and initializes the library before building home, so the gallery skips
        // the permission screen.
        shadowOf(app).grantPermissions(STORAGE);
        WelneNor.initialize(app);
        return Robolectric.buildActivity(WelneNorActivity.class, new Intent("welnenor.intent.action.Default")).setup().get();
    }

    static android.view.View cell(Activity activity, int listId, int position) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        // The host's window gets no traversals once another activity is built: the screen added
        // over it is laid out here, in its container's size.
        await(() -> {
            android.view.View top = list;
            while (((android.view.View) top.getParent()).getHeight() == 0) {
                top = (android.view.View) top.getParent();
            }
            android.view.View box = (android.view.View) top.getParent();
            if (list.isLayoutRequested()) {
                for (android.view.View v = list; v != box; v = (android.view.View) v.getParent()) {
                    v.forceLayout();
                }
                top.measure(android.view.View.MeasureSpec.makeMeasureSpec(box.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                        android.view.View.MeasureSpec.makeMeasureSpec(box.getHeight(), android.view.View.MeasureSpec.EXACTLY));
                top.layout(0, 0, box.getWidth(), box.getHeight());
            }
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(Activity activity, int listId, int position) throws Exception {
        // Apart, as the grids drop a tap within 500 ms of the last (by the wall clock).
        Thread.sleep(510);
        cell(activity, listId, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the first of the two albums; its two photos are listed. */
    static void openFirstAlbum(WelneNorActivity home) throws Exception {
        // Both albums must be listed before the first can be tapped.
        await(() -> count(home, R.id.welnenor_album_recycler_view) == 2);
        tap(home, R.id.welnenor_album_recycler_view, 0);
        await(() -> home.findViewById(R.id.welnenor_album_children_recyclerView) != null
                && count(home, R.id.welnenor_album_children_recyclerView) == 2);
    }

    /** Waits for the copy of one photo, then checks that the four photos are still in place. */
    static void awaitOneCopyBesideTheOriginals() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Four originals plus one copy make five files across the two folders.
        await(() -> new File(root, "DCIM/Camera").list().length + new File(root, "Pictures/Trips").list().length == 5);
        for (String name : new String[]{"DCIM/Camera/p1.jpg", "DCIM/Camera/p2.jpg", "Pictures/Trips/t1.jpg", "Pictures/Trips/t2.jpg"}) {
            assertTrue(name, new File(root, name).exists());
        }
    }

    @Test
    public void anAlbumOpensItsContentsAndAPhotoDeletedThereStaysInTheRecycleBin() throws Exception {
        WelneNorActivity home = home();
        openFirstAlbum(home);

        // A photo deleted from the album goes to the recycle bin, and stays there.
        cell(home, R.id.welnenor_album_children_recyclerView, 0).performLongClick();
        ((com.fenvaro.lib.welnenor.widget.SelectedControllerBottomView) home.findViewById(R.id.welnenor_album_children_bottom))
                .deleteView.performClick();
        confirm();
        await(() -> count(home, R.id.welnenor_album_children_recyclerView) == 1);
        // An extra second with an idle lets background work settle, to show the photo stays in the
        // bin rather than leaving it again.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        File bin = new File(StoragePaths.recycleBinDir);
        assertEquals(1, bin.list().length);
        // The repository cache is queried on a separate thread. Long.MAX_VALUE as the cutoff
        // includes every recycled image, and exactly one must be there.
        assertEquals(1, (int) java.util.concurrent.Executors.newSingleThreadExecutor().submit(
                () -> DataRepository.getInstance().getCache().getRecycledImagesBefore(Long.MAX_VALUE).size()).get());
    }

    @Test
    public void anAlbumsCopyToAnotherAlbumKeepsTheOriginal() throws Exception {
        WelneNorActivity home = home();
        openFirstAlbum(home);
        cell(home, R.id.welnenor_album_children_recyclerView, 0).performLongClick();
        ((Toolbar) home.findViewById(R.id.welnenor_album_children_select_bar)).getMenu()
                .performIdentifierAction(R.id.welnenor_album_children_action_copy2Album, 0);
        // Copy-to-album starts a picker for a result; the test answers with the second album.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        java.util.List<com.fenvaro.lib.welnenor.datas.bean.AlbumItem> albums =
                DataRepository.getInstance().awaitUseCase(app.classifier.AlbumClassifier.class).getAlbums();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key-result-pick-album", albums.get(1)));
        awaitOneCopyBesideTheOriginals();
    }

    /** Opens the timeline's cell at position in the viewer. */
    Activity viewer(WelneNorActivity home, int position) throws Exception {
        // At least the day header and one photo cell must be listed.
        await(() -> count(home, R.id.welnenor_timeline_recyclerView) >= 2);
        tap(home, R.id.welnenor_timeline_recyclerView, position);
        // Robolectric only records the started intent, so the viewer is built here from it.
        Intent open = shadowOf(home).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(WelneNorDetailActivity.class, open).setup().get();
        // The viewer's buttons act on the current page's item, once the pager has loaded it.
        SlideShowViewPager pager = viewer.findViewById(R.id.welnenor_detail_pager2);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);
        return viewer;
    }

    static void confirm() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void menu(WelneNorActivity home, int id) {
        ((Toolbar) home.findViewById(R.id.welnenor_main_toolbar)).getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCollageMenuOpensTheCollagePickerForAGalleryOpenedWithoutExtras() throws Exception {
        WelneNorActivity home = home();
        menu(home, R.id.welnenor_action_collage);
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(com.fenvaro.lib.welnenor.activitys.WelneNorGridEditorPickerActivity.class.getName(),
                picker.getComponent().getClassName());
    }

    @Test
    public void theViewerSwipesAndDeletesToTheRecycleBin() throws Exception {
        Activity viewer = viewer(home(), 1);
        SlideShowViewPager pager = viewer.findViewById(R.id.welnenor_detail_pager2);
        // The viewer pages through all four photos.
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 4);
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // The page text is the 1-based page over the count: the second page of four shows "2/4".
        assertEquals("2/4", ((TextView) viewer.findViewById(R.id.welnenor_detail_page_text)).getText().toString());

        viewer.findViewById(R.id.welnenor_detail_delete).performClick();
        confirm();
        File bin = new File(StoragePaths.recycleBinDir);
        // The deleted photo lands as one file in the bin, and the pager drops to three pages.
        await(() -> bin.list() != null && bin.list().length == 1);
        await(() -> pager.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aPhotoTheRecycleBinCannotTakeIsKept() throws Exception {
        WelneNorActivity home = home();
        // A file stands where the bin's folder should be, so the move into it fails.
        File bin = new File(StoragePaths.recycleBinDir);
        // delete() must succeed, so the bin folder exists and is empty here; a plain file then
        // takes its place.
        assertTrue(bin.delete() && bin.createNewFile());
        viewer(home, 1).findViewById(R.id.welnenor_detail_delete).performClick();
        confirm();
        // Header plus four photos: nothing left the timeline.
        await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 4);
        File root = Environment.getExternalStorageDirectory();
        for (String name : new String[]{"DCIM/Camera/p1.jpg", "DCIM/Camera/p2.jpg", "Pictures/Trips/t1.jpg", "Pictures/Trips/t2.jpg"}) {
            assertTrue(name, new File(root, name).exists());
        }
    }

    @Test
    public void aFavoriteFromTheViewerIsListedInFavorites() throws Exception {
        WelneNorActivity home = home();
        // Marks the photo on the viewer's first page as favorite, then checks the favorites list
        // holds it.
        viewer(home, 1).findViewById(R.id.welnenor_detail_favorite).performClick();
        menu(home, R.id.welnenor_action_favorites);
        await(() -> home.findViewById(R.id.welnenor_favorite_recyclerView) != null
                && count(home, R.id.welnenor_favorite_recyclerView) == 1);
    }

    @Test
    public void theRecycleBinRecoversAnItemAndDeletesOneForGood() throws Exception {
        WelneNorActivity home = home();
        File bin = new File(StoragePaths.recycleBinDir);
        // Three deletes, with left running 4, 3, 2. After each, n = left - 1 photos remain, so the
        // timeline shows n + 1 rows counting the header: 4, 3, 2.
        for (int left = 4; left > 1; left--) {
            Activity viewer = viewer(home, 1);
            SlideShowViewPager pager = viewer.findViewById(R.id.welnenor_detail_pager2);
            await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0);
            viewer.findViewById(R.id.welnenor_detail_delete).performClick();
            confirm();
            final int n = left - 1;
            await(() -> count(home, R.id.welnenor_timeline_recyclerView) == n + 1);
        }
        menu(home, R.id.welnenor_action_recycleBin);
        await(() -> home.findViewById(R.id.welnenor_recycleBin_recyclerView) != null
                && count(home, R.id.welnenor_recycleBin_recyclerView) == 3);

        cell(home, R.id.welnenor_recycleBin_recyclerView, 0).performLongClick();
        home.findViewById(R.id.welnenor_recycleBin_recover).performClick();
        confirm();
        // Recovering one leaves two in the list and two files in the bin.
        await(() -> count(home, R.id.welnenor_recycleBin_recyclerView) == 2 && bin.list().length == 2);

        cell(home, R.id.welnenor_recycleBin_recyclerView, 0).performLongClick();
        home.findViewById(R.id.welnenor_recycleBin_delete).performClick();
        confirm();
        // Deleting one for good leaves one of each.
        await(() -> count(home, R.id.welnenor_recycleBin_recyclerView) == 1 && bin.list().length == 1);

        // Emptying the bin deletes what is left.
        ((Toolbar) home.findViewById(R.id.welnenor_recycleBin_toolbar)).getMenu()
                .performIdentifierAction(R.id.welnenor_recycleBin_action_delete, 0);
        confirm();
        await(() -> count(home, R.id.welnenor_recycleBin_recyclerView) == 0 && bin.list().length == 0);
        home.onBackPressed();
        // Back on the timeline: header, the photo never deleted and the recovered one make 3.
        await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 3);
    }

    static void typePin(Activity activity, String pin) {
        android.view.ViewGroup keys = activity.findViewById(R.id.welnenor_private_pinLockView);
        // For each digit, scans every keypad row and clicks any child whose text equals that
        // digit. Each row child is cast to TextView.
        for (char digit : pin.toCharArray()) {
            for (int r = 0; r < keys.getChildCount(); r++) {
                android.view.ViewGroup row = (android.view.ViewGroup) keys.getChildAt(r);
                for (int k = 0; k < row.getChildCount(); k++) {
                    if (((TextView) row.getChildAt(k)).getText().toString().equals(String.valueOf(digit))) {
                        row.getChildAt(k).performClick();
                    }
                }
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The private folder's first visit: PIN 1234 and a recovery address. */
    static void setUpPrivateFolder(WelneNorActivity home) throws Exception {
        // On the first visit the private folder asks for a PIN and a recovery address typed twice,
        // then confirm.
        menu(home, R.id.welnenor_action_private);
        typePin(home, "1234");
        ((TextView) home.findViewById(R.id.welnenor_mail)).setText("owner@example.org");
        ((TextView) home.findViewById(R.id.welnenor_confirm_mail)).setText("owner@example.org");
        home.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePrivateFolderTakesAPinHidesAPhotoAndMailsAForgottenPin() throws Exception {
        // Port 0 lets the SMTP server take any free port on the loopback address.
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        mail.setUser("no-reply@mail.example", "no-reply@mail.example", "<SMTP_PASSWORD>");
        // Points MailSender at the local server through system properties; the finally block
        // clears them so later tests do not inherit them.
        System.setProperty(MailSender.HOST_SETTING, "127.0.0.1");
        System.setProperty(MailSender.PORT_SETTING, String.valueOf(mail.getSmtp().getPort()));
        try {
            WelneNorActivity home = home();
            setUpPrivateFolder(home);
            // Once the PIN is set, the hiding layer is gone.
            assertEquals(android.view.View.GONE, home.findViewById(R.id.welnenor_private_hide_layer).getVisibility());
            home.onBackPressed();

            Activity viewer = viewer(home, 1);
            ((Toolbar) viewer.findViewById(R.id.welnenor_detail_toolbar)).getMenu()
                    .performIdentifierAction(R.id.welnenor_detail_action_move2Private, 0);
            confirm();
            File vault = new File(StoragePaths.privateDir);
            // The vault holds one file, and the timeline drops to header plus three.
            await(() -> vault.list() != null && vault.list().length == 1);
            await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 4);

            menu(home, R.id.welnenor_action_private);
            // A wrong PIN keeps the layer up and shows a "Wrong PIN" toast; the right PIN then
            // removes it and lists the hidden photo.
            typePin(home, "9999");
            assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.welnenor_private_hide_layer).getVisibility());
            assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
            typePin(home, "1234");
            assertEquals(android.view.View.GONE, home.findViewById(R.id.welnenor_private_hide_layer).getVisibility());
            await(() -> count(home, R.id.welnenor_private_recyclerView) == 1);
            home.onBackPressed();

            // Request 0 finds the send button enabled and mails the PIN. Request 1 comes within
            // 120 s, so the button is disabled and nothing more is sent.
            for (int request = 0; request < 2; request++) {
                menu(home, R.id.welnenor_action_private);
                home.findViewById(R.id.welnenor_retrievePassword).performClick();
                ShadowLooper.idleMainLooper();
                ((TextView) home.findViewById(R.id.welnenor_mail)).setText("owner@example.org");
                android.view.View send = home.findViewById(R.id.btn_confirm);
                // Within 120 s of the last mail the button stays off, counting down.
                assertEquals(request == 0, send.isEnabled());
                if (send.isEnabled()) {
                    send.performClick();
                    await(() -> mail.getReceivedMessages().length == 1);
                    // The mail body must contain the PIN, 1234.
                    assertTrue(GreenMailUtil.getBody(mail.getReceivedMessages()[0]).contains("1234"));
                    // An AlertDialog follows a sent mail and is confirmed, so the next round
                    // starts clear.
                    await(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
                    confirm();
                }
            }
        } finally {
            System.clearProperty(MailSender.HOST_SETTING);
            System.clearProperty(MailSender.PORT_SETTING);
            mail.stop();
        }
    }

    @Test
    public void selectedPhotosMovedToThePrivateFolderAreDecryptedBackOrDeleted() throws Exception {
        WelneNorActivity home = home();
        setUpPrivateFolder(home);
        home.onBackPressed();

        await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 5);
        // A long click selects cell 1, and a later tap adds cell 2: two photos.
        cell(home, R.id.welnenor_timeline_recyclerView, 1).performLongClick();
        tap(home, R.id.welnenor_timeline_recyclerView, 2);
        ((Toolbar) home.findViewById(R.id.welnenor_main_select_bar)).getMenu()
                .performIdentifierAction(R.id.welnenor_action_add2private, 0);
        confirm();
        File vault = new File(StoragePaths.privateDir);
        await(() -> vault.list() != null && vault.list().length == 2);
        File root = Environment.getExternalStorageDirectory();
        // Counts the files left in both album folders, four before anything moves.
        java.util.function.IntSupplier shown = () -> new File(root, "DCIM/Camera").list().length
                + new File(root, "Pictures/Trips").list().length;

        menu(home, R.id.welnenor_action_private);
        typePin(home, "1234");
        await(() -> count(home, R.id.welnenor_private_recyclerView) == 2);
        cell(home, R.id.welnenor_private_recyclerView, 0).performLongClick();
        home.findViewById(R.id.welnenor_private_decryption).performClick();
        confirm();
        // Decrypting one leaves one file in the vault and one row in the list.
        await(() -> vault.list().length == 1 && count(home, R.id.welnenor_private_recyclerView) == 1);
        // Decrypted: the photo is back in its album.
        assertEquals(3, shown.getAsInt());
        cell(home, R.id.welnenor_private_recyclerView, 0).performLongClick();
        home.findViewById(R.id.welnenor_private_delete).performClick();
        confirm();
        // Deleting from the vault does not restore the photo, so the album folders still hold
        // three.
        await(() -> vault.list().length == 0 && count(home, R.id.welnenor_private_recyclerView) == 0);
        assertEquals(3, shown.getAsInt());
    }

    @Test
    public void aPhotoAnotherAppSendsOpensInTheViewer() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        WelneNor.initialize(app);
        // The scan returns the photo's content uri, which the VIEW intent carries.
        android.net.Uri uri = MediaStoreProvider.scanFile(app, new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p1.jpg"));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/jpeg");
        // Another app's VIEW intent resolves to PermissionActivity.
        assertEquals(PermissionActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Activity permission = Robolectric.buildActivity(PermissionActivity.class, view).setup().get();
        // Permission is already granted, so the prompt forwards straight to the viewer.
        Intent open = shadowOf(permission).getNextStartedActivity();
        assertEquals(WelneNorDetailActivity.class.getName(), open.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(WelneNorDetailActivity.class, open).setup().get();
        // The viewer adds its page once the item is loaded from the uri.
        await(() -> viewer.findViewById(R.id.welnenor_detail_pager2) != null
                && ((SlideShowViewPager) viewer.findViewById(R.id.welnenor_detail_pager2)).getAdapter() != null
                && ((SlideShowViewPager) viewer.findViewById(R.id.welnenor_detail_pager2)).getAdapter().getItemCount() >= 1);
        SlideShowViewPager pager = viewer.findViewById(R.id.welnenor_detail_pager2);
        app.welnenor.ui.DetailFragment detail = (app.welnenor.ui.DetailFragment)
                ((android.support.v7.app.AppCompatActivity) viewer).getSupportFragmentManager().getFragments().get(0);
        // The pager holds the whole timeline and stands on the photo sent.
        await(() -> detail.pagerAdapter.getMediaItem(pager.getCurrentItem()).getData().endsWith("/DCIM/Camera/p1.jpg"));
    }

    @Test
    @org.robolectric.annotation.Config(shadows = host.media.ShadowMediaScannerConnection.class)
    public void aPhotoTakenWithTheCameraShowsInTheTimeline() throws Exception {
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registers a camera activity for ACTION_IMAGE_CAPTURE, so the camera menu finds one to
        // start.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Robolectric keeps the public Pictures folder outside its storage root; on a phone both
        // are /storage/emulated/0. The root is put over it, as there.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(
                new File(StoragePaths.picturesDir).getParentFile().toPath());
        WelneNorActivity home = home();
        await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 5);
        menu(home, R.id.welnenor_action_camera);
        // The camera permission is asked for first, then granted.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = shadowOf(home).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Answers the camera permission request with granted, using the request's own code and
        // permissions.
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        // Only the file handed to the camera is made.
        assertEquals(1, new File(StoragePaths.picturesDir).listFiles(File::isFile).length);
        // The capture intent is started for a result.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes its photo where EXTRA_OUTPUT points.
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(
                capture.<android.net.Uri>getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT))) {
            // Writes 32 bytes through the content resolver to the EXTRA_OUTPUT uri, as the camera
            // would.
            out.write(new byte[32]);
        }
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        // The new photo joins the timeline: header plus five.
        await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 6);
    }

    @Test
    public void addingASelectionToFavoritesKeepsThoseAlreadyThere() throws Exception {
        WelneNorActivity home = home();
        Toolbar bar = home.findViewById(R.id.welnenor_main_select_bar);
        // Round 1 favors cell 1. Round 2 selects cell 1 again plus cell 2. Favorites must end with
        // two, not just the second selection.
        for (int picked = 1; picked <= 2; picked++) {
            await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 5);
            cell(home, R.id.welnenor_timeline_recyclerView, 1).performLongClick();
            if (picked == 2) {
                tap(home, R.id.welnenor_timeline_recyclerView, 2);
            }
            bar.getMenu().performIdentifierAction(R.id.welnenor_action_add2favorites, 0);
        }
        menu(home, R.id.welnenor_action_favorites);
        await(() -> home.findViewById(R.id.welnenor_favorite_recyclerView) != null
                && count(home, R.id.welnenor_favorite_recyclerView) == 2);

        // One removed from favorites leaves the other.
        cell(home, R.id.welnenor_favorite_recyclerView, 0).performLongClick();
        ((Toolbar) home.findViewById(R.id.welnenor_favorites_toolbar)).getMenu()
                .performIdentifierAction(R.id.welnenor_favorites_action_cancelFavorites, 0);
        confirm();
        // Removing one from favorites leaves one.
        await(() -> count(home, R.id.welnenor_favorite_recyclerView) == 1);
    }

    @Test
    public void theViewersRecoverInTheRecycleBinPutsThePhotoBack() throws Exception {
        WelneNorActivity home = home();
        // The deleted photo lands in the bin, and tapping it there opens a viewer of that one
        // item.
        viewer(home, 1).findViewById(R.id.welnenor_detail_delete).performClick();
        confirm();
        File bin = new File(StoragePaths.recycleBinDir);
        await(() -> bin.list() != null && bin.list().length == 1);
        menu(home, R.id.welnenor_action_recycleBin);
        await(() -> home.findViewById(R.id.welnenor_recycleBin_recyclerView) != null
                && count(home, R.id.welnenor_recycleBin_recyclerView) == 1);
        tap(home, R.id.welnenor_recycleBin_recyclerView, 0);
        Activity binViewer = Robolectric.buildActivity(WelneNorDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        SlideShowViewPager pager = binViewer.findViewById(R.id.welnenor_detail_pager2);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 1);
        // Recover empties the bin folder and its list.
        binViewer.findViewById(R.id.welnenor_detail_recovery).performClick();
        confirm();
        await(() -> bin.list().length == 0);
        await(() -> count(home, R.id.welnenor_recycleBin_recyclerView) == 0);
        home.onBackPressed();
        // All four photos are back on the timeline under the header.
        await(() -> count(home, R.id.welnenor_timeline_recyclerView) == 5);
    }

    @Test
    public void aPullOnTheRecycleBinLeavesTheTimelineBelowAlone() throws Exception {
        WelneNorActivity home = home();
        viewer(home, 1).findViewById(R.id.welnenor_detail_delete).performClick();
        confirm();
        menu(home, R.id.welnenor_action_recycleBin);
        await(() -> home.findViewById(R.id.welnenor_recycleBin_recyclerView) != null
                && count(home, R.id.welnenor_recycleBin_recyclerView) == 1);
        // Makes sure the bin list is laid out, so the hint has a position in the window.
        cell(home, R.id.welnenor_recycleBin_recyclerView, 0);
        // A pull down from the bin's hint line, which lies over the timeline's pull-to-refresh.
        android.view.View hint = home.findViewById(R.id.welnenor_recycleBin_hint);
        int[] at = new int[2];
        hint.getLocationInWindow(at);
        // The drag starts at the hint's horizontal centre.
        float x = at[0] + hint.getWidth() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Eleven events: DOWN at step 0, UP at step 10, MOVE in between. Each is 20 ms later and
        // 60 px lower than the last, a 600 px pull down from the hint's vertical centre.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : step == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            home.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 20, action, x, at[1] + hint.getHeight() / 2f + step * 60, 0));
            ShadowLooper.idleMainLooper();
        }
        // The timeline's SwipeRefreshLayout must not be refreshing after the pull.
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) home.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void theAppStartsTheDataLayerAndHomeOpensTheGalleryAndTheVideoLists() throws Exception {
        // Grants what HomeActivity requires, then runs the app's onCreate, which must initialize
        // the library.
        shadowOf(app).grantPermissions(kx.photo.editor.effect.activity.HomeActivity.getRequiredPermissions());
        ((kx.photo.editor.effect.PhotoEditorApp) app).onCreate();
        assertTrue(WelneNor.initialized);

        Activity home = Robolectric.buildActivity(kx.photo.editor.effect.activity.HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_home_gallery).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(WelneNorActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery button opens the gallery with the APP action.
        assertEquals("welnenor.intent.action.APP", gallery.getAction());
        home.findViewById(R.id.btn_home_video).performClick();
        Intent videos = shadowOf(home).getNextStartedActivity();
        // The video button's intent resolves to the video activity by class name.
        assertEquals("com.fenvaro.video.ui.activity.VideoActivity",
                app.getPackageManager().resolveActivity(videos, 0).activityInfo.name);
    }

    @Test
    public void copyToAnotherAlbumKeepsTheOriginal() throws Exception {
        Activity viewer = viewer(home(), 1);
        ((Toolbar) viewer.findViewById(R.id.welnenor_detail_toolbar)).getMenu()
                .performIdentifierAction(R.id.welnenor_detail_action_copy2Album, 0);
        Intent pick = shadowOf(viewer).getNextStartedActivityForResult().intent;
        // Copy-to-album starts the album picker action.
        assertEquals("welnenor.intent.action.ALBUM-PICK", pick.getAction());
        // The album picker answers with the album other than the photo's own.
        java.util.List<com.fenvaro.lib.welnenor.datas.bean.AlbumItem> albums =
                DataRepository.getInstance().awaitUseCase(app.classifier.AlbumClassifier.class).getAlbums();
        com.fenvaro.lib.welnenor.datas.bean.MediaItem shown = ((app.welnenor.ui.DetailFragment)
                ((android.support.v7.app.AppCompatActivity) viewer).getSupportFragmentManager().getFragments().get(0)).pendingItem;
        // If the photo's path contains /Camera/ exactly when album 0 is Camera, the photo is in
        // album 0, so album 1 is picked; otherwise album 0 is. Example: a Camera photo with album
        // 0 named Camera gives true == true, which picks albums.get(1).
        com.fenvaro.lib.welnenor.datas.bean.AlbumItem other = shown.getData().contains("/Camera/") == "Camera".equals(albums.get(0).getBucketName())
                ? albums.get(1) : albums.get(0);
        shadowOf(viewer).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key-result-pick-album", other));
        awaitOneCopyBesideTheOriginals();
    }

    @Test
    public void copyToAnAlbumHoldingAnotherPhotoOfTheSameNameLeavesThatPhoto() throws Exception {
        Activity viewer = viewer(home(), 1);
        ((Toolbar) viewer.findViewById(R.id.welnenor_detail_toolbar)).getMenu()
                .performIdentifierAction(R.id.welnenor_detail_action_copy2Album, 0);
        Intent pick = shadowOf(viewer).getNextStartedActivityForResult().intent;
        java.util.List<com.fenvaro.lib.welnenor.datas.bean.AlbumItem> albums =
                DataRepository.getInstance().awaitUseCase(app.classifier.AlbumClassifier.class).getAlbums();
        com.fenvaro.lib.welnenor.datas.bean.MediaItem shown = ((app.welnenor.ui.DetailFragment)
                ((android.support.v7.app.AppCompatActivity) viewer).getSupportFragmentManager().getFragments().get(0)).pendingItem;
        com.fenvaro.lib.welnenor.datas.bean.AlbumItem other = shown.getData().contains("/Camera/") == "Camera".equals(albums.get(0).getBucketName())
                ? albums.get(1) : albums.get(0);
        // The other album holds a different photo (7 bytes) under the shown photo's file name.
        File clash = new File(other.getFolderPath(), new File(shown.getData()).getName());
        // A 7-byte file sits under the shown photo's name in the target album.
        try (FileOutputStream out = new FileOutputStream(clash)) {
            out.write(new byte[7]);
        }
        shadowOf(viewer).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key-result-pick-album", other));
        // Polls up to 150 x 20 ms, three seconds, ending early if the file's length changes.
        for (int i = 0; i < 150 && clash.length() == 7; i++) {
            Thread.sleep(20);
        }
        // The other photo keeps its 7 bytes, and the original still exists.
        assertEquals(7, clash.length());
        assertTrue(new File(shown.getData()).exists());
    }
}
