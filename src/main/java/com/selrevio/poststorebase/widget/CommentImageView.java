/*
 * Shows a comment's picked image paths in a four-column grid, followed by an add cell, with at
 * most three cells in total. The path list belongs to the caller and is only read here. A delete
 * tap reports the product position from setData and the image index through ImagePickListener,
 * then redraws the grid, so the listener must remove the path from that same list. A tap on the
 * add cell notifies the listener, then opens the image selector for the remaining slots.
 */
package com.selrevio.poststorebase.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selrevio.photoselector.view.ImageSelectorActivity;
import com.selrevio.poststorebase.R;

import java.util.List;

/**
 * 评价晒图：已选图片的网格，未满时最后一格为添加按钮（打开选图页，结果以请求码 REQUEST_IMAGE 回到页面），每张图可删除
 */
public class CommentImageView extends RecyclerView {

    private static final int MAX_IMAGE_COUNT = 3;
    private static final int SPAN_COUNT = 4;

    /**
     * The caller's list itself, not a copy; null is treated as no images.
     */
    private List<String> mImages;
    /**
     * The product's position in the outer list, passed back unchanged in both listener callbacks.
     */
    private int mAdapterPosition;
    private ImagePickListener mImagePickListener;

    public CommentImageView(@NonNull Context context) {
        this(context, null);
    }

    public CommentImageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        setAdapter(new ImageAdapter());
    }

    /**
     * @param commentImgList  这件商品已选的图片路径（删除由监听方从该列表移除）
     * @param adapterPosition 商品在评价列表中的位置
     */
    public void setData(List<String> commentImgList, int adapterPosition) {
        this.mImages = commentImgList;
        this.mAdapterPosition = adapterPosition;
        getAdapter().notifyDataSetChanged();
    }

    public void setImagePickListener(ImagePickListener listener) {
        this.mImagePickListener = listener;
    }

    private int imageCount() {
        return mImages == null ? 0 : mImages.size();
    }

    private class ImageAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            // One add cell follows the images, capped at the maximum: 0 images give 1 cell, 2 give
            // 3 (two images plus add), and 3 give 3 images with no add cell.
            return Math.min(imageCount() + 1, MAX_IMAGE_COUNT);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_image, parent, false);
            // Empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.iv_comment_image);
            View delete = holder.itemView.findViewById(R.id.iv_comment_image_delete);
            View add = holder.itemView.findViewById(R.id.tv_comment_image_add);
            // Positions below the image count are images; the single cell after them is the add
            // button.
            if (position < imageCount()) {
                add.setVisibility(GONE);
                delete.setVisibility(VISIBLE);
                Glide.with(getContext()).load(mImages.get(position)).centerCrop().into(image);
                // Holders are recycled, so the add cell's click listener must be cleared;
                // otherwise tapping an image could open the selector.
                holder.itemView.setOnClickListener(null);
                delete.setOnClickListener(v -> {
                    // The position is read at click time rather than captured at bind, since
                    // earlier removals can shift it.
                    int imagePosition = holder.getAdapterPosition();
                    if (mImagePickListener != null && imagePosition != NO_POSITION) {
                        mImagePickListener.removeLastSelectedImage(mAdapterPosition, imagePosition);
                    }
                    // Redraws the whole grid after the listener has dropped the path, which brings
                    // back the add cell; nothing is removed here.
                    notifyDataSetChanged();
                });
            } else {
                add.setVisibility(VISIBLE);
                delete.setVisibility(GONE);
                // Clearing stops a recycled holder from showing a previous image or a late load in
                // the add cell.
                Glide.with(getContext()).clear(image);
                holder.itemView.setOnClickListener(v -> {
                    if (mImagePickListener != null) {
                        // The listener hears first, so the caller can note which product the
                        // selector's result belongs to.
                        mImagePickListener.selectPhotoResult(mAdapterPosition);
                    }
                    // The context must be an Activity because of the cast; the limit is the free
                    // slots, so with 1 image the selector allows 2.
                    ImageSelectorActivity.start((Activity) getContext(), MAX_IMAGE_COUNT - imageCount(), ImageSelectorActivity.MODE_MULTIPLE, true, false, false);
                });
            }
        }
    }

    public interface ImagePickListener {
        /**
         * 点了添加图片，position 为商品位置
         */
        void selectPhotoResult(int position);

        /**
         * 点了删除，imagePosition 为图片位置
         */
        void removeLastSelectedImage(int position, int imagePosition);
    }
}
