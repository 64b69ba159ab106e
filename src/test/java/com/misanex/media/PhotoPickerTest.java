/*
 * Robolectric tests of the photo picker flow and of the grid spacing decoration it uses. setUp
 * seeds the media store with four images in two folders, each with a fixed date. It also sends
 * AsyncTasks to a paused executor, so each test decides when background queries run and when their
 * results reach the main thread through settle(). The flow tests drive the picker by clicking
 * cells and then read its adapter, layout manager, title and result. The spacing test lays out a
 * bare grid and checks each cell's offsets.
 */
package com.misanex.media;

import static org.junit.Assert.*;
import static android.view.View.MeasureSpec.EXACTLY;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.elroto.conveo.Host;
import com.elroto.conveo.MessengerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    // The adapters' AsyncTasks run here, to be flushed by settle().
    PausedExecutorService background = new PausedExecutorService();
    /**
     * Paths returned by addImage. The fourth image, d.png at 150, is older than shot1 at 200, so
     * it never becomes the path listed for Pictures.
     */
    String cam1, cam2, shot1;

    @Before
    public void setUp() throws Exception {
        // This must come before any activity is built, or the adapters' tasks would not be held on
        // background for runAll and settle to release.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Dates 100 and 300 for DCIM, and 200 and 150 for Pictures, make cam2 and shot1 the newest
        // image of each folder, as asserted below.
        cam1 = addImage("DCIM/Camera/", "a.png", 100);
        shot1 = addImage("Pictures/Screenshots/", "b.png", 200);
        cam2 = addImage("DCIM/Camera/", "c.png", 300);
        addImage("Pictures/Screenshots/", "d.png", 150);
    }

    @Test
    public void pickingAPhotoGivesItsPathToTheCaller() {
        // Starting from the settings screen checks the whole round trip: its profile picture click
        // starts the picker for a result, and that request intent launches the picker.
        MessengerConfig config = Robolectric.buildActivity(MessengerConfig.class).setup().get();
        config.findViewById(com.elroto.conveo.R.id.profilepic).performClick();
        Intent request = shadowOf(config).getNextStartedActivityForResult().intent;
        PhotoPicker picker = Robolectric.buildActivity(PhotoPicker.class, request).setup().get();
        AdapterAlbums albums = (AdapterAlbums) picker.recyclerView.getAdapter();
        // The query runs in the background; the list the view reads changes on the main thread.
        background.runAll();
        assertEquals(0, albums.getItemCount());
        settle();

        // Each album pairs with the path of its newest image: DCIM holds 100 and 300, so cam2;
        // Pictures holds 200 and 150, so shot1.
        assertEquals(Arrays.asList("DCIM", "Pictures"), albums.albums);
        assertEquals(Arrays.asList(cam2, shot1), albums.paths);
        assertEquals(2, picker.recyclerView.getChildCount());
        assertEquals("Albums", picker.getSupportActionBar().getTitle());

        // Opening album 0 swaps the same RecyclerView to an AdapterPhotos, so the adapter is read
        // again after the click.
        picker.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clickable).performClick();
        AdapterPhotos photos = (AdapterPhotos) picker.recyclerView.getAdapter();
        background.runAll();
        assertEquals(0, photos.getItemCount());
        settle();
        // Photos show in three columns, against two for albums in assertAlbums.
        assertEquals(3, ((GridLayoutManager) picker.recyclerView.getLayoutManager()).getSpanCount());
        // Newest first: cam2 at 300, then cam1 at 100.
        assertEquals(Arrays.asList(cam2, cam1), photos.paths);
        assertEquals("DCIM", picker.getSupportActionBar().getTitle());

        // Position 1 is cam1, so that path must come back in the result.
        tap(picker, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(cam1, result.getStringExtra("path"));
        // Feeding the result to the settings activity checks that it keeps the path in its picData
        // field.
        shadowOf(config).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals(cam1, ReflectionHelpers.getField(config, "picData"));
    }

    @Test
    public void backGoesFromPhotosToAlbumsThenOutWithNoResult() {
        // Built without the settings screen's intent, since only navigation and the cancel result
        // are checked.
        PhotoPicker picker = Robolectric.buildActivity(PhotoPicker.class).setup().get();
        settle();
        AdapterAlbums albums = (AdapterAlbums) picker.recyclerView.getAdapter();

        // Position 1 of the albums is Pictures, per the order asserted in the first test.
        tap(picker, 1);
        // The up arrow and the back key are both checked to return to the same albums adapter.
        shadowOf(picker).clickMenuItem(android.R.id.home);
        assertAlbums(picker, albums);
        tap(picker, 1);
        assertEquals("Pictures", picker.getSupportActionBar().getTitle());
        picker.onBackPressed();
        assertAlbums(picker, albums);

        // From the albums, back leaves the picker with RESULT_CANCELED and no data.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void spacingIsEqualBetweenCellsAndAtEdgesWhenAsked() {
        // Left, top, right, bottom of the first, middle and last column, then the second row.
        int[][] withEdge = {{9, 9, 3, 9}, {6, 9, 6, 9}, {3, 9, 9, 9}, {9, 0, 3, 9}};
        // With edges, each gap between columns is 3 + 6 = 9 and the outer sides are 9, so every
        // cell takes 12 horizontally. Without edges the outer sides are 0, the inner gaps still
        // sum to 9, and only rows after the first get a top of 9.
        int[][] noEdge = {{0, 0, 6, 0}, {3, 0, 3, 0}, {6, 0, 0, 0}, {0, 9, 6, 0}};
        // Six cells fill two rows of three, so position 3 opens the second row.
        RecyclerView grid = grid(6);
        for (int i = 0; i < 4; i++) {
            View cell = grid.getLayoutManager().findViewByPosition(i);
            assertOffsets(withEdge[i], true, cell, grid);
            assertOffsets(noEdge[i], false, cell, grid);
        }
    }

    /**
     * Settles, then checks the picker is back on the albums adapter it started with, not a rebuilt
     * one.
     */
    private void assertAlbums(PhotoPicker picker, AdapterAlbums albums) {
        settle();
        assertSame(albums, picker.recyclerView.getAdapter());
        assertEquals(2, ((GridLayoutManager) picker.recyclerView.getLayoutManager()).getSpanCount());
        // The photo spacing is gone and the album spacing is back, once.
        assertEquals(Arrays.asList(picker.gsid),
                ReflectionHelpers.getField(picker.recyclerView, "mItemDecorations"));
        assertEquals("Albums", picker.getSupportActionBar().getTitle());
        assertFalse(picker.isFinishing());
    }

    /**
     * Clicks the clickable child of the cell at an adapter position, which must already be laid
     * out, then settles so the next screen's query finishes.
     */
    private void tap(PhotoPicker picker, int position) {
        View cell = picker.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        cell.findViewById(R.id.clickable).performClick();
        settle();
    }

    /** Runs the AsyncTasks' background work, then their results and the layout. */
    private void settle() {
        background.runAll();
        // Order matters: the background work runs first, so its results are queued on the main
        // looper before the looper idles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void assertOffsets(int[] ltrb, boolean edge, View cell, RecyclerView grid) {
        Rect r = new Rect();
        // Three columns and 9 px spacing, matching the grid and the expected arrays.
        new GridSpacingItemDecoration(3, 9, edge).getItemOffsets(r, cell, grid, null);
        assertEquals(new Rect(ltrb[0], ltrb[1], ltrb[2], ltrb[3]), r);
    }

    /** A laid out 3-column grid of count plain cells. */
    private static RecyclerView grid(final int count) {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(grid.getContext(), 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(v) {};
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {}
            public int getItemCount() { return count; }
        });
        // OR-ing EXACTLY with a size builds an exact MeasureSpec. 300 px wide gives three 100 px
        // columns, and 600 px tall fits both rows of 100 px cells, so all six positions get a
        // view.
        grid.measure(EXACTLY | 300, EXACTLY | 600);
        grid.layout(0, 0, 300, 600);
        return grid;
    }

    /** An image from the host (Host.addImage), dated taken: the store dates by the second. */
    private static String addImage(String folder, String name, long taken) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String path = Host.addImage(app, folder, name, Color.GRAY);
        ContentResolver cr = app.getContentResolver();
        // The media store row for the file is found by its DATA path to get its _ID.
        Cursor c = cr.query(Media.EXTERNAL_CONTENT_URI, new String[]{Media._ID},
                Media.DATA + "=?", new String[]{path}, null);
        c.moveToFirst();
        ContentValues v = new ContentValues();
        // Fixed DATE_ADDED values give each image a known date that the expected orders depend on.
        v.put(Media.DATE_ADDED, taken);
        cr.update(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, c.getLong(0)), v, null, null);
        c.close();
        return path;
    }
}
