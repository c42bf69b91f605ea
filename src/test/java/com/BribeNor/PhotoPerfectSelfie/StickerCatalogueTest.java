/*
 * Runs the editor's sticker catalogue against a local HTTP server that StickerServer serves from a
 * folder of PNGs in the cache. setUp writes two stickers under "party sticker", starts the server
 * on a free port, points the "sticker.server" system property at it, and clears ApiFetch's static
 * client so that the next request builds a new one from the property. tearDown stops the server,
 * restores the property and clears the client again. Tests open the editor through goToEdit, pick
 * the sticker tab and page, tap stickers, and run StickerDownloadService by hand from the intents
 * the app started. They then check the list's Sticker objects and the sticker added to the
 * StickerView.
 */
package com.BribeNor.PhotoPerfectSelfie;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.BribeNor.PhotoPerfectSelfie.adapter.StickersListPagerAdapter;
import com.BribeNor.PhotoPerfectSelfie.api.ApiFetch;
import com.BribeNor.PhotoPerfectSelfie.model.SaveSerializableFile;
import com.BribeNor.PhotoPerfectSelfie.model.Sticker;
import com.BribeNor.PhotoPerfectSelfie.service.StickerDownloadService;
import com.BribeNor.PhotoPerfectSelfie.ui.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import stickerserver.StickerServer;

import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.idle;
import static com.BribeNor.PhotoPerfectSelfie.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sticker catalogue in the editor against the sticker server stand-in on a free local port. */
@RunWith(RobolectricTestRunner.class)
public class StickerCatalogueTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read when each test instance is made, so that tearDown can put the build's value back, or
     * clear the property if it was unset.
     */
    private final String setting = System.getProperty("sticker.server");   // the build's (a closed port)
    private HttpServer server;
    private File photo;

    @Before
    public void setUp() throws Exception {
        // A device starts the manifest's providers with the app; Robolectric does not. Picasso needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        // Subfolders become categories. The space in "party sticker" appears percent-encoded in
        // the sticker URLs, as the ending checked for hat.path shows.
        File folder = new File(app.getCacheDir(), "catalogue");
        png(new File(folder, "party sticker/hat.png"), 40, 30, Color.RED);
        png(new File(folder, "party sticker/star.png"), 50, 50, Color.YELLOW);
        // Port 0 lets the system choose a free port; the port actually used is read back from the
        // server's address.
        server = StickerServer.start(folder, 0);
        pointAppAt(server.getAddress().getPort());
        photo = new File(app.getCacheDir(), "photo.jpg");
        // png() writes PNG bytes, even into this file named .jpg.
        png(photo, 600, 400, Color.BLUE);
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        if (setting == null) System.clearProperty("sticker.server");
        else System.setProperty("sticker.server", setting);
        // The client is cleared after the property is restored, so no client built against this
        // test's server outlives the test.
        resetClient();
    }

    @Test
    public void serverStickerIsFetchedDownloadedAndAddedToThePhoto() throws Exception {
        MainActivity main = AppTestSupport.startHome().get();
        RecyclerView party = openStickers(main, "party sticker");
        // The two files in the category folder give two list items.
        assertEquals(2, party.getAdapter().getItemCount());
        Sticker hat = sticker(party, 0);
        // Before it is downloaded, a sticker's path is its server URL.
        assertTrue(hat.path.endsWith("/images/party%20sticker/hat.png"));

        downloadAndAdd(party);
        File local = new File(app.getFilesDir(), "Perfect Selfie/Images/hat.png");
        // After the download, the same Sticker object's path points at the local copy under the
        // files directory, and its progress is 100.
        assertEquals(local.getPath(), hat.path);
        assertFalse(hat.isDownloading);
        assertEquals(100, hat.progress);
        assertAddedFrom(main, local);
    }

    @Test
    public void laterRunsListFromTheCacheAndAddTheDownloadedStickerOnlineOrOffline() throws Exception {
        MainActivity first = AppTestSupport.startHome().get();
        downloadAndAdd(openStickers(first, "party sticker"));
        // Stopping the server leaves the second run only the cached list and the local file.
        server.stop(0);
        File local = new File(app.getFilesDir(), "Perfect Selfie/Images/hat.png");

        // Next run, server gone: the list comes from the cache; the downloaded sticker is the local one.
        MainActivity second = AppTestSupport.startHome().get();
        RecyclerView party = openStickers(second, "party sticker");
        // The cached list still has both stickers: hat now points at the local file, while star
        // still points at the server.
        assertEquals(2, party.getAdapter().getItemCount());
        assertEquals(local.getPath(), sticker(party, 0).path);
        assertTrue(sticker(party, 1).path.endsWith("/star.png"));
        party.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        assertAddedFrom(second, local);

        // Offline run: no fetch; the downloaded sticker is still there and adds.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Clearing old toasts lets the final assertNull check only this run.
        ShadowToast.reset();
        MainActivity third = AppTestSupport.startHome().get();
        party = openStickers(third, "party sticker");
        // Offline, the list holds only the one sticker that was downloaded.
        assertEquals(1, party.getAdapter().getItemCount());
        party.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        assertAddedFrom(third, local);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void unreachableServerLeavesTheBuiltInStickers() throws Exception {
        // The socket binds a free loopback port and is closed when the try block ends. Nothing
        // listens there afterwards, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            pointAppAt(closed.getLocalPort());
        }
        MainActivity main = AppTestSupport.startHome().get();
        main.goToEdit(photo.getPath());
        idle(1000);
        StickersListPagerAdapter adapter = stickerPager(main);
        // The failed fetch shows the something_went_wrong toast, and no sticker layout is kept.
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(main.layoutDefinitionForStickers);
        // Only the 12 built-in pages remain; with the server's category there are 13, as the last
        // test shows.
        assertEquals(12, adapter.getCount());
    }

    @Test
    public void aDisconnectMovesTheDownloadQueueOnOnce() throws Exception {
        // A third sticker, sun, makes three queued downloads possible.
        png(new File(app.getCacheDir(), "catalogue/party sticker/sun.png"), 30, 30, Color.GREEN);
        MainActivity main = AppTestSupport.startHome().get();
        RecyclerView party = openStickers(main, "party sticker");
        Sticker star = sticker(party, 1), sun = sticker(party, 2);
        List<Runnable> downloads = new ArrayList<>();                        // the service's tasks run when the test says
        // The service's AsyncTask runnables are collected in this list instead of running, so each
        // download runs only when the test removes it and calls run().
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        ServiceController<StickerDownloadService> service = null;
        // The first pass creates the service from the first intent. Later passes reuse the running
        // service with withIntent, as the system delivers further starts, and the start ids are 1,
        // 2 and 3.
        for (int i = 0; i < 3; i++) {                                        // hat, star and sun are queued
            party.findViewHolderForAdapterPosition(i).itemView.performClick();
            idle(100);
            service = i == 0 ? Robolectric.buildService(StickerDownloadService.class, nextStartedService()).create()
                    : service.withIntent(nextStartedService());
            service.startCommand(0, i + 1);
        }
        // The network drops while hat downloads: the queue moves on to star, and not again when hat's task ends.
        disconnectBriefly();
        // Hat's task runs after the drop; by then the head of the queue must already be star.
        downloads.remove(0).run();
        idle(200);
        assertEquals(star.id, StickerDownloadService.stickers.get(0).id);
        // It drops again as star's download has ended: the queue moves on once, to sun.
        downloads.remove(0).run();
        // This drop comes after star's task has ended, so only one move is expected, leaving sun
        // alone in the queue.
        disconnectBriefly();
        assertEquals(1, StickerDownloadService.stickers.size());
        assertEquals(sun.id, StickerDownloadService.stickers.get(0).id);
        downloads.remove(0).run();
        idle(200);
        // Both star and sun end up recorded as downloaded, and the service's queue is empty.
        assertTrue(SaveSerializableFile.getInstance().isDownloadedSticker(app, star.id));
        assertTrue(SaveSerializableFile.getInstance().isDownloadedSticker(app, sun.id));
        assertTrue(StickerDownloadService.stickers.isEmpty());
    }

    @Test
    public void aServerErrorIsNotKeptAsTheCatalogue() throws Exception {
        // resetClient makes the next start build its client on this base, whose requests all get
        // error answers.
        System.setProperty("sticker.server", "http://localhost:" + server.getAddress().getPort() + "/none/");  // answers 404
        resetClient();
        MainActivity first = AppTestSupport.startHome().get();
        first.goToEdit(photo.getPath());
        idle(1000);
        // 12 pages shows that the error answer did not become the catalogue.
        assertEquals(12, stickerPager(first).getCount());
        // Next run, the server answers: its category shows beside the built-in ones.
        pointAppAt(server.getAddress().getPort());
        MainActivity second = AppTestSupport.startHome().get();
        second.goToEdit(photo.getPath());
        idle(1000);
        // With the server reachable, its one category shows beside the 12 built-in ones, giving
        // 13.
        assertEquals(13, stickerPager(second).getCount());
    }

    /** The network goes and comes back; the app's receivers hear of the drop. */
    private void disconnectBriefly() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that it can be restored. idle(0) lets the receivers
        // handle the broadcast while the network is still null.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        shadowOf(cm).setActiveNetworkInfo(online);
        idle(200);
    }

    /** The next service intent the app started, as the system hands it over: a copy. */
    private Intent nextStartedService() {
        // The intent is written to a parcel and read back, so the service gets a separate copy.
        // The position has to be reset to 0 first, or createFromParcel would read from the end.
        Parcel parcel = Parcel.obtain();
        shadowOf(app).getNextStartedService().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /** Taps the first sticker (a server one), runs the download service the tap starts, then taps it again. */
    private void downloadAndAdd(RecyclerView party) throws Exception {
        // Hat is taken before the taps. The list holds this same object, so the broadcast's
        // updates to it are seen here.
        Sticker hat = sticker(party, 0);
        party.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(hat.isDownloading);
        // The system hands the service a copy of the intent: only the broadcast updates the list's sticker.
        Robolectric.buildService(StickerDownloadService.class, nextStartedService()).create().startCommand(0, 1);
        // Waits until the path is no longer a URL and the service's queue is empty. The second tap
        // then adds the local file.
        assertTrue(waitFor(() -> !hat.path.startsWith("http") && StickerDownloadService.stickers.isEmpty()));
        party.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
    }

    /** Opens the editor on the photo as the picker's result does, its sticker tab, and the category's page. */
    private RecyclerView openStickers(MainActivity main, String category) throws Exception {
        main.goToEdit(photo.getPath());
        idle(1000);
        StickersListPagerAdapter adapter = stickerPager(main);
        ((TabLayout) main.findViewById(R.id.tlBottomLayout)).getTabAt(1).select();
        int page = 0;
        while (!adapter.categories.get(page).catName.equals(category)) page++;
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(page, false);
        idle(500);
        return adapter.fragments.get(page).getView().findViewById(R.id.recyclerView);
    }

    private StickersListPagerAdapter stickerPager(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The result of waitFor is asserted, so a timeout fails the test instead of returning a
        // null adapter.
        assertTrue(waitFor(() -> pager.getAdapter() != null));                   // after the server's answer
        return (StickersListPagerAdapter) pager.getAdapter();
    }

    private static Sticker sticker(RecyclerView list, int position) {
        // The item view's tag holds the Sticker model that the adapter bound to it.
        return (Sticker) list.findViewHolderForAdapterPosition(position).itemView.getTag();
    }

    private static void assertAddedFrom(MainActivity main, File file) {
        com.xiaopo.flying.sticker.Sticker added = ((StickerView) main.findViewById(R.id.stickerView)).getCurrentSticker();
        // Compares the added sticker's size with the file decoded directly.
        // Drawable.createFromPath returns null for a file it cannot decode, which would throw
        // here.
        Drawable expected = Drawable.createFromPath(file.getPath());
        assertEquals(expected.getIntrinsicWidth(), added.getWidth());
        assertEquals(expected.getIntrinsicHeight(), added.getHeight());
    }

    static void pointAppAt(int port) throws Exception {
        // Clearing the client right after setting the property makes the next request use this
        // port.
        System.setProperty("sticker.server", "http://localhost:" + port + "/");
        resetClient();
    }

    /** Each test is a new process: the app's client is built again from the setting. */
    static void resetClient() throws Exception {
        // Reflection writes null into ApiFetch's static "api" field. The null target works only
        // because the field is static, and a renamed field gives NoSuchFieldException.
        Field api = ApiFetch.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, null);
    }

    private static void png(File file, int width, int height, int color) throws IOException {
        // mkdirs creates any category folders in the path, such as "catalogue/party sticker".
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
