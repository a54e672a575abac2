package com.brinotia.poemxxx.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.brinotia.poemxxx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image picker control in a host screen that forwards request 123456 to getImg, picking from a
 * gallery provider.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectImageViewTest {

    /**
     * Host makes the picker its whole content view. Only request code 123456 with RESULT_OK
     * reaches getImg, so any other result leaves the grid as it was.
     */
    public static class Host extends Activity {
        SelectImageView picker;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            picker = new SelectImageView(this);
            picker.setActivity(this);
            setContentView(picker);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 123456 && resultCode == RESULT_OK) {
                picker.getImg(data);
            }
        }
    }

    /** The gallery: content://gallery/<n> is the file photo<n>.png; other paths have no row. */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Only the DATA column is offered, holding the file path. A missing file gives an
            // empty cursor, which is why pick("missing") adds no tile.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            File file = new File(getContext().getCacheDir(), "photo" + uri.getLastPathSegment() + ".png");
            if (file.exists()) {
                cursor.addRow(new Object[]{file.getAbsolutePath()});
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Host host;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        // The provider is registered under the authority gallery before the activity starts, so
        // every pick URI resolves to it.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        host = Robolectric.buildActivity(Host.class).setup().get();
        grid = host.findViewById(R.id.grid_view);
        for (int i = 1; i <= 9; i++) {
            // Photo i is 300+i pixels wide with a red level of 20*i. For example, photo 1 is 301
            // wide with rgb(20,100,200), and the tests identify images by these values.
            Bitmap photo = Bitmap.createBitmap(300 + i, 200, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.rgb(20 * i, 100, 200));
            try (FileOutputStream out = new FileOutputStream(new File(host.getCacheDir(), "photo" + i + ".png"))) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Taps the add tile and picks content://gallery/<name> in the gallery. */
    private void pick(String name) {
        // pick relies on the add tile being the last tile, at position count minus one.
        tap(grid.getCount() - 1);
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(123456, request.requestCode);
        // receiveResult delivers the result to Host.onActivityResult, and idling the looper then
        // lets the grid refresh.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/" + name)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The child index is the position minus the first visible position, since the grid holds
        // children only for visible tiles.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
    }

    /** Taps the image tile at position and then the popup's button. */
    private void popup(int position, int button) {
        tap(position);
        // The popup for a tile is looked up as the application's latest popup window and must be
        // showing before a button is clicked.
        PopupWindow popup = shadowOf(host.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
    }

    /** What the tile shows: the picked bitmap, or null for the add tile (its grey "+" in the middle). */
    private Bitmap shown(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) grid.getChildAt(position)).getDrawable()).getBitmap();
        // Each tile view is an ImageView showing a BitmapDrawable. For an image tile it must hold
        // the very bitmap kept in the picker's model at that position.
        SelectImageView.ImageModel model = host.picker.imageModels.get(position);
        if (model.isAddImage) {
            assertEquals(Color.rgb(128, 128, 128), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
            return null;
        }
        assertSame(model.imgBitmap, bitmap);
        return bitmap;
    }

    @Test
    public void pickShowsTheImageBeforeTheAddTileAndPreviewsIt() throws Exception {
        pick("missing");
        // A pick with no gallery row adds nothing, so the grid keeps only the add tile.
        assertEquals(1, grid.getCount());

        pick("1");
        assertEquals(2, grid.getCount());
        Bitmap first = shown(0);
        assertEquals(301, first.getWidth());
        assertEquals(Color.rgb(20, 100, 200), first.getPixel(10, 10));
        assertEquals(null, shown(1));
        // Each picked image also gets a file that exists on disk.
        assertTrue(host.picker.getImageFiles().get(0).exists());

        popup(0, R.id.btn_preview);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ImageView image = (ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        // The preview's image fills in later, so up to 50 polls of 100 ms wait for a drawable.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap big = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The preview's centre pixel has photo 1's colour, so the same image is shown in the
        // dialog.
        assertEquals(Color.rgb(20, 100, 200), big.getPixel(big.getWidth() / 2, big.getHeight() / 2));
    }

    @Test
    public void addTileLeavesAtNineAndComesBackAfterADelete() throws Exception {
        for (int i = 1; i <= 8; i++) {
            pick(String.valueOf(i));
        }
        // Eight images plus the add tile make nine tiles, with the add tile at position 8.
        assertEquals(9, grid.getCount());
        assertEquals(null, shown(8));

        pick("9");
        // The ninth image takes the add tile's place, so the count stays at nine instead of
        // growing to ten.
        assertEquals(9, grid.getCount());
        for (int i = 0; i < 9; i++) {
            assertEquals(301 + i, shown(i).getWidth());
        }

        File deleted = host.picker.getImageFiles().get(3);
        popup(3, R.id.btn_delete);
        // Delete removes the file from disk and drops the tile. Later tiles shift left, so
        // position 3 now shows photo 5 (305 wide), and the add tile returns at position 8.
        assertFalse(deleted.exists());
        assertEquals(9, grid.getCount());
        assertEquals(305, shown(3).getWidth());
        assertEquals(null, shown(8));

        popup(0, R.id.btn_delete);
        // With eight images and the add tile, a second delete leaves eight tiles: seven images and
        // the add tile at position 7.
        assertEquals(8, grid.getCount());
        assertEquals(null, shown(7));
        assertEquals(7, host.picker.getImageFiles().size());
    }
}
