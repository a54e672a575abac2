/*
 * Shows a grid of picked images followed by an add tile, backed by the public imageModels list
 * that the inner adapter renders directly. Tapping or long-pressing the add tile starts a gallery
 * pick through the host activity. getImg takes an Intent carrying the picked image's Uri, then
 * decodes, rotates, compresses and saves the image to a file and inserts it before the add tile.
 * Tapping an image opens a popup to preview or delete it. The code here keeps the list at no more
 * than max entries, dropping the add tile when images fill it and restoring the tile after a
 * delete.
 */
package com.brinotia.poemxxx.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brinotia.base.component.WrapContentGridView;
import com.brinotia.base.component.photoview.ImageData;
import com.brinotia.base.component.photoview.ImagePreViewDialogUtil;
import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.BaseFileUtil;
import com.brinotia.base.util.L;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.utils.BaseImageCompressUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectImageView extends RelativeLayout {

    private static final String TAG = "SelectImageView";

    WrapContentGridView gridView;

    private ImageListAdapter adapter;

    /**
     * Entries in display order. When the add tile is present it is last, because it is only ever
     * appended at the end and images are inserted before it.
     */
    public List<ImageModel> imageModels = new ArrayList<>();

    Context context;

    private Activity activity;

    /**
     * Cap on grid entries, counting the add tile while it is shown: either 8 images plus the tile,
     * or 9 images alone.
     */
    private int max = 9;

    /**
     * Built on the first image tap and reused afterwards.
     */
    private PopupWindow delPopupWindow;

    public SelectImageView(Context context) {
        super(context);
        init(context);
    }

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The list starts with only the add tile, so a fresh view shows a single tile.
     */
    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_images, this, true);

        gridView = (WrapContentGridView) view.findViewById(R.id.grid_view);
        adapter = new ImageListAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view1, position, id) -> doItemOnClick(view1, position));

        // A long press runs the same action as a tap, and is consumed so the tap does not follow.
        gridView.setOnItemLongClickListener((parent, view1, position, id) -> {
            doItemOnClick(view1, position);
            return true;
        });

        ImageModel imageModel = new ImageModel();
        imageModel.isAddImage = true;
        imageModels.add(imageModel);

        adapter.notifyDataSetChanged();
    }

    /**
     * Must be called before the add tile is tapped or getImg runs, since both use this activity
     * for the pick request and the content query.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取所有图片文件（imgCacheFile 非空且 isAddImage==false）
     */
    public List<File> getImageFiles() {
        List<File> files = new ArrayList<>();
        for (ImageModel model : imageModels) {
            if (!model.isAddImage && model.imgCacheFile != null) {
                files.add(model.imgCacheFile);
            }
        }
        return files;
    }

    /**
     * Builds preview entries in list order and skips the add tile. Because the tile comes after
     * the images, index i here matches imageModels index i for each image.
     */
    public List<ImageData> getImageFilePaths() {
        List<ImageData> files = new ArrayList<>();
        for (ImageModel model : imageModels) {
            if (!model.isAddImage && model.imgCacheFile != null) {
                ImageData imageData = new ImageData();
                imageData.setImage(model.imgCacheFile.getAbsolutePath());
                files.add(imageData);
            }
        }
        return files;
    }

    private void doItemOnClick(View view, int position) {
        ImageModel imageModel = imageModels.get(position);
        L.d("doItemOnClick position=" + position + " model=" + imageModel);

        // The add tile starts a system gallery pick with request code 123456; any other entry
        // opens the preview/delete popup anchored at the tapped tile.
        if (imageModel.isAddImage) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, 123456);
        } else {
            showPopupWindow(view, position);
        }
    }

    /**
     * Reads the picked Uri's file path from the DATA column. A null or empty cursor ends the call
     * with both the list and the grid untouched.
     */
    public void getImg(Intent data) {
        String filePath = "";
        Uri originalUri = data.getData();
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = activity.getContentResolver().query(originalUri, proj, null, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        try {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(proj[0]);
            filePath = cursor.getString(columnIndex);
            cursor.close();

            // The image is decoded from its path, turned upright using its EXIF orientation, then
            // compressed. The compressed bitmap is both saved and kept in memory for the grid.
            Bitmap bitmapRaw = BitmapFactory.decodeFile(filePath);
            Bitmap bitmapRotate = BaseImageCompressUtil.rotateBitmapByExif(filePath, bitmapRaw);

            L.d(TAG + " getCameraImg bitmap=" + bitmapRotate.getWidth() + "  " + bitmapRotate.getHeight());
            Bitmap bitmapCompressed = BaseImageCompressUtil.compressByQaAndSize(bitmapRotate, 1080, 1920, 1024);
            L.d(TAG + " getCameraImg bitmapCompressed=" + bitmapCompressed.getWidth() + "  " + bitmapCompressed
                    .getHeight());
            File imgCacheFile = BaseFileUtil.saveImageToFile(bitmapCompressed, getFilePathByTime() + ".png");
            if (imgCacheFile != null && imgCacheFile.exists()) {
                ImageModel imageModel = new ImageModel();
                imageModel.imgBitmap = bitmapCompressed;
                imageModel.imgCacheFile = imgCacheFile;
                imageModel.isAddImage = false;

                // A full list means the add tile is in the last slot. With max 9, 8 images plus
                // the tile give size 9, so the tile at index 8 is removed and the new image is
                // appended, leaving 9 images and no tile. Otherwise the image goes just before the
                // tile; for example, size 3 inserts at index 2.
                if (imageModels.size() >= max) {
                    imageModels.remove(max - 1);
                    imageModels.add(imageModel);
                } else {
                    imageModels.add(imageModels.size() - 1, imageModel);
                }

            } else {
                ToastUtil.showSystemLongToast(activity, "图片保存失败，请检查是否开启存储空间权限");
            }

        } catch (Exception e) {
            e.printStackTrace();
            cursor.close();
            ToastUtil.showSystemLongToast(activity, "图片保存失败，请检查是否开启存储空间权限");
        }
        // Runs after both success and failure. Scrolling to the count targets the end of the grid,
        // so the newest entry comes into view.
        adapter.notifyDataSetChanged();
        gridView.smoothScrollToPosition(adapter.getCount());
    }

    /**
     * Resets the list to the lone add tile; only the list changes.
     */
    public void clearDatas() {
        imageModels.clear();
        ImageModel imageModel = new ImageModel();
        imageModel.isAddImage = true;
        imageModels.add(imageModel);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a path under external storage, named by the current time in milliseconds; getImg
     * appends the .png extension.
     */
    private String getFilePathByTime() {
        String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "bruce"
                + File.separator + "poemxxx" + File.separator;
        String dirPath = storagePath + "poetryimgs" + File.separator;
        String fileName = System.currentTimeMillis() + "";
        return dirPath + File.separator + fileName;
    }

    public class ImageListAdapter extends BaseAdapter {

        /**
         * Tiles are square, at 28% of the screen width: on a 1080 px screen, (int) 302.4 gives 302
         * px per side.
         */
        int itemWidth = (int) (AppUtils.getScreenWidth(context) * 0.28f);

        int itemHeight = itemWidth;

        @Override
        public int getCount() {
            return imageModels == null ? 0 : imageModels.size();
        }

        @Override
        public Object getItem(int position) {
            return imageModels == null ? null : imageModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells are plain ImageViews stretched to fill the tile. Recycled cells reuse the
            // holder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = new ImageView(context);
                ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView = (ImageView) convertView;

                AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemWidth, itemHeight);
                convertView.setLayoutParams(params);
                convertView.setTag(holder);// set holder

            } else {
                // get holder
                holder = (ViewHolder) convertView.getTag();
            }

            initData(holder, convertView, position);

            return convertView;
        }

        class ViewHolder {
            public ImageView imageView;
        }

        private void initData(ViewHolder holder, View view, int position) {
            L.d(TAG + " initData position=" + position);
            // Positions at or past max are returned unchanged, without binding.
            if (position >= max) {
                return;
            }

            ImageModel model = imageModels.get(position);
            if (model.isAddImage) {
                holder.imageView.setImageResource(R.drawable.btn_addimg);
            } else {
                holder.imageView.setImageBitmap(model.imgBitmap);
            }

        }
    }

    /**
     * One grid entry. It is either the add tile (isAddImage true, with no bitmap or file) or a
     * picked image holding its compressed bitmap and its saved file.
     */
    public class ImageModel {

        /**
         * 压缩处理过的 图片的 Bitmap 数据
         */
        public Bitmap imgBitmap;

        /**
         * 压缩处理过的 图片 缓存文件
         */
        public File imgCacheFile;

        /**
         * 是否为 添加图片 的按钮
         */
        public boolean isAddImage = false;

    }

    /**
     * The popup is built once, at a quarter of the screen width (270 px on a 1080 px screen). Its
     * button listeners are reassigned on every show so that they act on the position just tapped.
     */
    private void showPopupWindow(View view, int position) {
        L.d("showPopupWindow position=" + position);

        if (delPopupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_del_preview_image, null,
                    false);
            int width = (int) (AppUtils.getScreenWidth(context) * 0.25f);
            delPopupWindow = new PopupWindow(contentView, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            delPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            delPopupWindow.setOutsideTouchable(true);
            delPopupWindow.setTouchable(true);
        }
        delPopupWindow.getContentView().findViewById(R.id.btn_preview).setOnClickListener(v -> {
            dismissDelPopupWindow();
            // position also indexes the preview list, because the images come before the add tile
            // in both lists.
            ImagePreViewDialogUtil.showImagePreDialog(activity, getImageFilePaths(), position);
        });
        delPopupWindow.getContentView().findViewById(R.id.btn_delete).setOnClickListener(v -> {
            dismissDelPopupWindow();
            L.d("remove position=" + position + "  " + imageModels.get(position));
            // The cached file is deleted before its entry is removed from the list.
            BaseFileUtil.deleteFile(imageModels.get(position).imgCacheFile.getAbsolutePath());
            imageModels.remove(position);

            // The tile is added back only if there is room and no tile already exists. Deleting
            // one of 9 images leaves 8 entries with no tile, so a tile is appended to make 9
            // again.
            boolean isShowAdd = imageModels.size() < max;
            for (ImageModel model : imageModels) {
                if (model.isAddImage) {
                    isShowAdd = false;
                }
            }
            if (isShowAdd) {
                ImageModel addImage = new ImageModel();
                addImage.isAddImage = true;
                imageModels.add(addImage);
            }
            adapter.notifyDataSetChanged();
        });

        // Shown 80% of the screen height down from the top (1536 px on a 1920 px tall screen),
        // with no horizontal offset.
        int y = (int) (AppUtils.getScreenHeight(context) * 0.80f);
        delPopupWindow.showAtLocation(view, Gravity.TOP, 0, y);
    }

    /**
     * Does nothing if the popup was never built or is already hidden.
     */
    private void dismissDelPopupWindow() {
        if (delPopupWindow != null && delPopupWindow.isShowing()) {
            delPopupWindow.dismiss();
        }
    }
}
