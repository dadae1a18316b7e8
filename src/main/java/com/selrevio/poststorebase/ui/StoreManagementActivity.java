/*
 * Edits the store's logo, name and description, and opens its preview. updateViews asks the
 * presenter for the store; setStoreInfo fills the views and keeps the preview URL, and until then
 * the logo shows the user's own image. The name and description rows open edit screens under one
 * request code, and onActivityResult tells them apart by result code. The logo row opens the image
 * selector; the chosen file is compressed, Base64-encoded and passed to the presenter, and
 * setUserImage shows a given image URL.
 */
package com.selrevio.poststorebase.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norvavel.ule.baseframe.router.Router;
import com.norvavel.ule.baseframe.view.UleImageView;
import com.norvavel.ule.basenet.util.ValueUtils;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.selrevio.poststorebase.R;
import com.selrevio.poststorebase.analytics.ConstUleCti;
import com.selrevio.poststorebase.analytics.ConstUleCur;
import com.selrevio.poststorebase.base.BaseSwipeBackActivity;
import com.selrevio.poststorebase.config.Constant;
import com.selrevio.poststorebase.model.StoreContentModel;
import com.selrevio.poststorebase.presents.PStoreManagementImpl;
import com.selrevio.poststorebase.utils.UtilTools;
import com.selrevio.poststorebase.utils.manager.AppManager;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 小店设置：店铺头像（选图后上传）、店名、宣传语和店铺预览
 */
public class StoreManagementActivity extends BaseSwipeBackActivity<PStoreManagementImpl> implements View.OnClickListener {

    /**
     * 图片选择页的返回码
     */
    private static final int IMAGE_SELECTOR_CODE = 520;

    /**
     * Circular logo that starts from the user's image and is replaced by the store logo or by
     * setUserImage.
     */
    private UleImageView ivStoreLogo;
    private TextView tvStoreName;
    private TextView tvStoreDescription;
    /**
     * Set only by setStoreInfo; the preview row does nothing while it is empty.
     */
    private String mStorePreviewUrl;

    @Override
    public boolean needTitle() {
        return true;
    }

    @Override
    public View getContentLayoutById(LinearLayout ll_Content) {
        return LayoutInflater.from(this).inflate(R.layout.activity_store_management, ll_Content, true);
    }

    @Override
    protected void updateViews(boolean isRefresh) {
        getPresenter().getStoreInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mToolBar.setCenterTitle(ConstUleCti.CTI_STOREMANAGEMENT).setNavigationWithClick(v -> onBackPressed());
        ivStoreLogo = findViewById(R.id.iv_store_logo);
        tvStoreName = findViewById(R.id.tv_store_name);
        tvStoreDescription = findViewById(R.id.tv_store_description);
        findViewById(R.id.ll_store_logo).setOnClickListener(this);
        findViewById(R.id.ll_store_name).setOnClickListener(this);
        findViewById(R.id.ll_store_description).setOnClickListener(this);
        findViewById(R.id.ll_store_preview).setOnClickListener(this);
        // Shows the user's image, or the default avatar, until the store info arrives.
        ivStoreLogo.loadCircle(AppManager.getAppManager().getUserInfo().getImageUrl(), R.drawable.default_invited_avatar);
    }

    @Override
    public PStoreManagementImpl newPresent() {
        return new PStoreManagementImpl();
    }

    public void setStoreInfo(StoreContentModel model) {
        // Missing data or a missing store leaves every view and the preview URL as they were.
        if (ValueUtils.isEmpty(model.getData()) || ValueUtils.isEmpty(model.getData().getStore())) {
            return;
        }
        StoreContentModel.StoreContentInfo store = model.getData().getStore();
        tvStoreName.setText(store.getStoreName());
        tvStoreDescription.setText(store.getStoreDescription());
        mStorePreviewUrl = store.getStorePreviewUrl();
        // An empty store logo keeps the image already shown rather than clearing it.
        if (ValueUtils.isStrNotEmpty(store.getStoreLogo())) {
            ivStoreLogo.loadCircle(store.getStoreLogo(), R.drawable.default_invited_avatar);
        }
    }

    public void setUserImage(String imageUrl) {
        ivStoreLogo.loadCircle(imageUrl, R.drawable.default_invited_avatar);
    }

    @Override
    public void onClick(View view) {
        if (UtilTools.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.ll_store_logo) {
            // Opens single-image selection; the chosen path is read back in onActivityResult when
            // the request code is IMAGE_SELECTOR_CODE.
            ImageSelectorActivity.start(this, 1, ImageSelectorActivity.MODE_SINGLE, true, false, true);
        } else if (id == R.id.ll_store_name) {
            // Both edit screens share STORE_MANAGEMENT_CODE and receive the text currently shown.
            Router.newIntent(context)
                    .to(StoreChangeNameActivity.class)
                    .putString("storeName", tvStoreName.getText().toString())
                    .requestCode(Constant.JumpRequestCode.STORE_MANAGEMENT_CODE)
                    .launch();
        } else if (id == R.id.ll_store_description) {
            Router.newIntent(context)
                    .to(StoreChangeShareActivity.class)
                    .putString("storeName", tvStoreName.getText().toString())
                    .putString("shareStoreContext", tvStoreDescription.getText().toString())
                    .requestCode(Constant.JumpRequestCode.STORE_MANAGEMENT_CODE)
                    .launch();
        } else if (id == R.id.ll_store_preview) {
            if (ValueUtils.isStrNotEmpty(mStorePreviewUrl)) {
                setPreviewUrl(mStorePreviewUrl);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is ignored for every request, including the edit screens.
        if (data == null) {
            return;
        }
        if (requestCode == Constant.JumpRequestCode.STORE_MANAGEMENT_CODE) {
            // The result code, not the request code, decides which field the returned text
            // replaces; any other code changes nothing.
            if (resultCode == Constant.JumpResultCode.ShareStoreNameCode) {
                tvStoreName.setText(data.getStringExtra("storeName"));
            } else if (resultCode == Constant.JumpResultCode.ShareStoreContextCode) {
                tvStoreDescription.setText(data.getStringExtra("shareStoreContext"));
            }
        } else if (requestCode == IMAGE_SELECTOR_CODE && resultCode == RESULT_OK) {
            // Only RESULT_OK from the selector reaches here, and only the first path in
            // "outputList" is uploaded.
            @SuppressWarnings("unchecked")
            List<String> images = (List<String>) data.getSerializableExtra("outputList");
            if (ValueUtils.isListNotEmpty(images)) {
                uploadLogo(images.get(0));
            }
        }
    }

    /**
     * 压缩为 JPEG 后以 Base64 上传，文件名取当前时间
     */
    private void uploadLogo(String path) {
        // decodeFile returns null for an unreadable or non-image file, and then nothing is
        // uploaded.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality is 80 of 100; the bytes are then Base64-encoded with DEFAULT flags, which break
        // the output into lines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        String imageBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        // The file name is the current time in milliseconds plus ".jpg", and the user's org type
        // is sent along.
        getPresenter().uploadHeadPortrait(imageBase64, System.currentTimeMillis() + ".jpg",
                AppManager.getAppManager().getUserInfo().getOrgType());
    }

    @Override
    public String logCur() {
        return ConstUleCur.CUR_STOREMANAGEMENT;
    }

    @Override
    public String logCti() {
        return ConstUleCti.CTI_STOREMANAGEMENT;
    }
}
