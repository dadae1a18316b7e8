/*
 * Lets the user pick images from the device's media store in a four-column grid, optionally led by
 * a camera cell, and returns their paths to the caller. onCreate reads the launch options, then
 * loads images on a background thread once read permission is held. Taps toggle paths in
 * mSelectedPaths in multiple mode or finish at once in single mode. A photo is first reserved as
 * an empty MediaStore row whose Uri survives recreation and is resolved to a path on return; in
 * single mode with crop on, the chosen image is squared on a worker thread before finishWith
 * returns it.
 */
package com.selrevio.photoselector.view;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selrevio.photoselector.model.LocalMedia;
import com.selrevio.poststorebase.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 图片选择页：列出设备上的图片（MediaStore），可拍照；选好后以 RESULT_OK 返回，
 * 图片路径列表（ArrayList&lt;String&gt;）放在 outputList 中，请求码 520
 */
public class ImageSelectorActivity extends Activity {

    /**
     * Request code the caller should match in its own onActivityResult; start always launches with
     * it.
     */
    public static final int REQUEST_IMAGE = 520;
    /**
     * Key of the ArrayList<String> of chosen paths in the result intent.
     */
    public static final String REQUEST_OUTPUT = "outputList";

    public static final int MODE_MULTIPLE = 1;
    public static final int MODE_SINGLE = 2;

    private static final String EXTRA_MAX_SELECT_NUM = "MaxSelectNum";
    private static final String EXTRA_SELECT_MODE = "SelectMode";
    private static final String EXTRA_SHOW_CAMERA = "ShowCamera";
    private static final String EXTRA_ENABLE_CROP = "EnableCrop";
    private static final String STATE_CAMERA_URI = "CameraUri";

    /**
     * These codes are private to this activity, used only for its own camera launch and permission
     * prompts.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PERMISSION_STORAGE = 2;
    private static final int REQUEST_PERMISSION_CAMERA = 3;

    private static final int SPAN_COUNT = 4;
    /**
     * 裁剪后图片的边长
     */
    private static final int CROP_SIZE = 800;

    private int maxSelectNum;
    private int selectMode;
    private boolean showCamera;
    private boolean enableCrop;

    /**
     * mImages backs the grid newest first; mSelectedPaths keeps selection order and never grows
     * past maxSelectNum; both are changed only on the main thread.
     */
    private final List<LocalMedia> mImages = new ArrayList<>();
    private final ArrayList<String> mSelectedPaths = new ArrayList<>();
    private ImageAdapter mAdapter;
    private TextView tvDone;
    /**
     * Uri of the MediaStore row reserved for the photo in flight; null when no capture is pending.
     */
    private Uri mCameraUri;

    /**
     * @param maxSelectNum  多选时最多选几张
     * @param mode          MODE_MULTIPLE 多选，MODE_SINGLE 单选（点一张即返回）
     * @param showCamera    第一格是否为拍照
     * @param enablePreview 是否先预览再选；本页不提供预览，点图即选
     * @param enableCrop    单选时是否把图片裁成居中的正方形
     */
    public static void start(Activity activity, int maxSelectNum, int mode, boolean showCamera, boolean enablePreview, boolean enableCrop) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_SELECT_NUM, maxSelectNum);
        intent.putExtra(EXTRA_SELECT_MODE, mode);
        intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(EXTRA_ENABLE_CROP, enableCrop);
        activity.startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera Uri so a photo taken while the activity was destroyed can
        // still be matched in onActivityResult.
        if (savedInstanceState != null) {
            mCameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }
        setContentView(R.layout.activity_image_selector);
        // Missing extras fall back to a limit of 1, multiple mode, camera cell shown and no crop.
        maxSelectNum = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, 1);
        selectMode = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTIPLE);
        showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        enableCrop = getIntent().getBooleanExtra(EXTRA_ENABLE_CROP, false);

        findViewById(R.id.tv_image_selector_back).setOnClickListener(v -> finish());
        tvDone = findViewById(R.id.tv_image_selector_done);
        // Single mode finishes on the first tap, so the done button appears only in multiple mode.
        tvDone.setVisibility(selectMode == MODE_MULTIPLE ? View.VISIBLE : View.GONE);
        tvDone.setOnClickListener(v -> {
            if (!mSelectedPaths.isEmpty()) {
                onSelectDone(mSelectedPaths);
            }
        });
        // Must run after tvDone is found, since updateDoneText uses it; the button starts disabled
        // at 0 of maxSelectNum.
        updateDoneText();

        RecyclerView recyclerView = findViewById(R.id.rv_image_selector);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mAdapter = new ImageAdapter();
        recyclerView.setAdapter(mAdapter);

        // From API 33 image reading is governed by READ_MEDIA_IMAGES, so the permission requested
        // depends on the running version.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // The grid stays empty until onRequestPermissionsResult loads it after a grant.
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, mCameraUri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as when the prompt is interrupted, is treated as a denial.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                openCamera();
            } else {
                Toast.makeText(this, "没有使用相机的权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 在子线程中查询全部图片，按添加时间从新到旧
     */
    private void loadImages() {
        // The query runs off the main thread into a local list that is swapped into mImages only
        // on the UI thread, so the adapter never sees a half-filled list.
        new Thread(() -> {
            List<LocalMedia> images = new ArrayList<>();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.SIZE + " > ?", new String[]{"0"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                try {
                    // Throws if the DATA column is absent; the finally block still closes the
                    // cursor.
                    int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    while (cursor.moveToNext()) {
                        images.add(new LocalMedia(cursor.getString(dataColumn)));
                    }
                } finally {
                    cursor.close();
                }
            }
            runOnUiThread(() -> {
                mImages.clear();
                mImages.addAll(images);
                mAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    private void onCameraClicked() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
        }
    }

    /**
     * 拍照：照片写入相册（MediaStore 新建的一条），返回后取它的路径
     */
    private void openCamera() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // The row is created before launching so the camera app writes into it through
            // EXTRA_OUTPUT; an insert failure leaves mCameraUri null.
            mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            e.printStackTrace();
            mCameraUri = null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Either no row could be reserved or no app handles ACTION_IMAGE_CAPTURE; the user gets a
        // toast and nothing is launched.
        if (mCameraUri == null || intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera results matter here, and a null mCameraUri means no capture is pending.
        if (requestCode != REQUEST_CAMERA || mCameraUri == null) {
            return;
        }
        Uri uri = mCameraUri;
        // Cleared before anything else so a repeated result cannot reuse the same row.
        mCameraUri = null;
        // A cancelled shot or a row without a path yields null, and the empty row is then deleted
        // from the media store so it does not linger.
        String path = resultCode == RESULT_OK ? queryPath(uri) : null;
        if (path == null) {
            getContentResolver().delete(uri, null, null);
            return;
        }
        if (selectMode == MODE_SINGLE) {
            onSelectDone(Collections.singletonList(path));
            return;
        }
        // In multiple mode the new photo goes to the head of the grid and is preselected only
        // below the limit; with maxSelectNum 3 and three already chosen it is shown but not
        // selected.
        mImages.add(0, new LocalMedia(path));
        if (mSelectedPaths.size() < maxSelectNum) {
            mSelectedPaths.add(path);
        }
        updateDoneText();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the DATA column of the single row behind uri; returns null when the query fails or the
     * row is missing.
     */
    private String queryPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * In multiple mode a tap toggles: a selected path is removed, a new one is added unless the
     * limit is reached, in which case a toast shows and nothing changes.
     */
    private void onImageClicked(String path) {
        if (selectMode == MODE_SINGLE) {
            onSelectDone(Collections.singletonList(path));
            return;
        }
        // Paths are compared by equals, so the same file listed twice shares one selection state.
        if (mSelectedPaths.contains(path)) {
            mSelectedPaths.remove(path);
        } else if (mSelectedPaths.size() >= maxSelectNum) {
            Toast.makeText(this, "最多选择" + maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelectedPaths.add(path);
        }
        updateDoneText();
        mAdapter.notifyDataSetChanged();
    }

    private void updateDoneText() {
        // For example two of five chosen shows 完成(2/5); the button is disabled at zero.
        tvDone.setText("完成(" + mSelectedPaths.size() + "/" + maxSelectNum + ")");
        tvDone.setEnabled(!mSelectedPaths.isEmpty());
    }

    private void onSelectDone(List<String> paths) {
        // Copied into a new ArrayList because the result extra needs an ArrayList and a
        // singletonList cannot be passed as one.
        ArrayList<String> output = new ArrayList<>(paths);
        if (selectMode == MODE_SINGLE && enableCrop) {
            String source = output.get(0);
            // Glide's blocking get must not run on the main thread, so cropping happens on a
            // worker and the result is posted back; on failure the page stays open with a toast.
            new Thread(() -> {
                String cropped = cropToSquare(source);
                runOnUiThread(() -> {
                    if (cropped == null) {
                        Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
                    } else {
                        finishWith(new ArrayList<>(Collections.singletonList(cropped)));
                    }
                });
            }).start();
            return;
        }
        finishWith(output);
    }

    private void finishWith(ArrayList<String> output) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(REQUEST_OUTPUT, output);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 取图片居中的正方形（Glide 按 EXIF 方向转正，边长 CROP_SIZE），存为缓存目录中的 JPEG；失败返回 null。在子线程调用
     */
    private String cropToSquare(String path) {
        try {
            // centerCrop scales the image to cover CROP_SIZE by CROP_SIZE and trims the overflow:
            // a 1600 by 1200 photo becomes about 1067 by 800, then loses about 133 px on each
            // side.
            Bitmap cropped = Glide.with(getApplicationContext()).asBitmap().load(path)
                    .centerCrop().submit(CROP_SIZE, CROP_SIZE).get();
            // A timestamped name in the cache directory keeps successive crops apart; the bitmap
            // is written as JPEG at quality 90.
            File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
            return out.getAbsolutePath();
        } catch (IOException | ExecutionException | InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adapter over mImages with an optional leading camera cell; cameraCount shifts every image
     * position by 0 or 1.
     */
    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private int cameraCount() {
            return showCamera ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            // With the camera cell and 10 images the grid has 11 cells.
            return cameraCount() + mImages.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_selector, parent, false);
            // 正方形格子
            view.getLayoutParams().height = parent.getMeasuredWidth() / SPAN_COUNT;
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView picture = holder.itemView.findViewById(R.id.iv_image_selector_picture);
            TextView check = holder.itemView.findViewById(R.id.tv_image_selector_check);
            TextView camera = holder.itemView.findViewById(R.id.tv_image_selector_camera);
            if (position < cameraCount()) {
                camera.setVisibility(View.VISIBLE);
                check.setVisibility(View.GONE);
                // Cells are recycled, so any image Glide loaded into this view earlier is cleared
                // before it becomes the camera cell.
                Glide.with(ImageSelectorActivity.this).clear(picture);
                holder.itemView.setOnClickListener(v -> onCameraClicked());
                return;
            }
            // With the camera cell shown, position 1 maps to mImages index 0.
            String path = mImages.get(position - cameraCount()).getPath();
            camera.setVisibility(View.GONE);
            check.setVisibility(selectMode == MODE_MULTIPLE ? View.VISIBLE : View.GONE);
            // Every bind resets visibility, check state and click listener, since a recycled cell
            // may carry another item's state.
            check.setSelected(mSelectedPaths.contains(path));
            Glide.with(ImageSelectorActivity.this).load(path).centerCrop().into(picture);
            holder.itemView.setOnClickListener(v -> onImageClicked(path));
        }
    }
}
