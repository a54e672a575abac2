/*
 * Lays out a list of image URLs as either one picture or a grid of thumbnails, each loaded through
 * Glide with rounded corners. Sizes come from a static MAX_WIDTH shared by all instances. Until a
 * width is known, only an empty placeholder view is shown. The first measure with a real width
 * sets MAX_WIDTH and replays setList to build the real views. A tap reports the position and the
 * matching URL from the original-image list, or the thumbnail URL when no original is available.
 */
package com.brinotia.poemxxx.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinotia.base.util.AppUtils;
import com.brinotia.base.util.GlideUtils;
import com.brinotia.poemxxx.R;

import java.util.List;

public class MultiImageView extends LinearLayout {
    /**
     * Static, so once any instance measures a non-zero width, later instances size their images
     * from it and skip the recompute in onMeasure.
     */
    public static int MAX_WIDTH;
    private List<String> imagesList;
    private List<String> realImageList;//原始图片地址

    private LayoutParams morePara, rowPara, moreParaColumnFirst, onePicPara;
    private int maxPerRowCount;
    private int pxMoreWandH;
    private int pxOneMaxWandH;
    private int pxImagePadding;


    private MultiImageView.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, String imageUrl);
    }

    public MultiImageView(Context context) {
        super(context);
        this.pxMoreWandH = 0;
        this.pxImagePadding = 2;
        maxPerRowCount = 3;
        pxImagePadding = AppUtils.dip2px(context,1);
    }
    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pxMoreWandH = 0;
        this.pxImagePadding = 2;
        maxPerRowCount = 3;
        pxImagePadding = AppUtils.dip2px(context,1);
    }

    public void setOnItemClickListener(MultiImageView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * lists must be non-null. realList may be null or shorter, and getImage then falls back to
     * lists. Each call rebuilds all child views.
     */
    public void setList(List<String> lists, List<String> realList) throws IllegalArgumentException {
        if (lists == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        this.imagesList = lists;
        this.realImageList = realList;
        if(MAX_WIDTH>0) {
            // Three cells and two gaps fill the width. For example, a width of 300 with 3 px
            // padding gives (300 - 6) / 3 = 98 px cells and a single-picture max height of 300 * 2
            // / 3 = 200.
            this.pxMoreWandH = (MAX_WIDTH - 2 * pxImagePadding) / 3;
            this.pxOneMaxWandH =MAX_WIDTH*2/3;
            initImageLayoutParams();
        }
        // Layout params are only built when MAX_WIDTH is positive. initView checks the same
        // condition first, so it never reaches createImageView without them.
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is derived once from the spec size minus this view's horizontal padding. The
        // saved list is then laid out again now that cell sizes can be computed.
        if (MAX_WIDTH == 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (width > 0) {
                MAX_WIDTH =width - getPaddingLeft() - getPaddingRight();
                if (imagesList != null && imagesList.size() > 0) {
                    setList(imagesList,realImageList);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    private int measureWidth(int pWidthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(pWidthMeasureSpec); // the mode
        int widthSize = MeasureSpec.getSize(pWidthMeasureSpec); // the original width

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                result = widthSize;
                break;
            case MeasureSpec.AT_MOST:// wrap_content
                result = Math.min(0, widthSize);
                break;
            default:
                break;
        }
        return result;
    }

    private void initImageLayoutParams() {
        // 宫格图
        this.morePara = new LayoutParams(this.pxMoreWandH, this.pxMoreWandH);
        // The single-picture params use the grid cell size. Its height is further capped through
        // setMaxHeight in createImageView.
        this.onePicPara = new LayoutParams(this.pxMoreWandH, this.pxMoreWandH);
        this.moreParaColumnFirst = new LayoutParams(this.pxMoreWandH, this.pxMoreWandH);
        // Only non-first columns get a left margin. moreParaColumnFirst has none, so a row starts
        // flush with the edge.
        this.morePara.setMargins(this.pxImagePadding, 0, 0, 0);
        this.rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    // 根据imageView的数量初始化不同的View布局,还要为每一个View作点击效果

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.removeAllViews();
        // A blank child stands in until onMeasure supplies a width and calls setList again.
        if (MAX_WIDTH == 0) {
            addView(new View(getContext()));
            return;
        }
        if (imagesList == null || imagesList.size() == 0) {
            return;
        }
        if (imagesList.size() == 1) {
            addView(createImageView(0,false));
        }  else {

            int imageViewsSize = imagesList.size();

            // Four images form a 2 by 2 square, and every other count uses rows of three.
            if(imageViewsSize == 4){
                MultiImageView.this.maxPerRowCount = 2;
            }else{
                MultiImageView.this.maxPerRowCount = 3;
            }
            int perRowCount = this.maxPerRowCount;
            // This is a ceiling division. For example, 5 images at 3 per row give 5 / 3 + 1 = 2
            // rows, and 4 images at 2 per row give 2 rows.
            int row = imageViewsSize / perRowCount + ((imageViewsSize % perRowCount > 0) ? 1 : 0);

            for (int rowCursor = 0; rowCursor < row; rowCursor++) {

                LinearLayout rowLayout = new LinearLayout(getContext());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(this.rowPara);

                if (rowCursor != 0) {
                    // Rows after the first get top padding equal to the horizontal gap between
                    // cells.
                    rowLayout.setPadding(0, this.pxImagePadding, 0, 0);
                }
                // 最后一行显示剩余的图片，其余行显示满一行
                int columnCount = imageViewsSize % this.maxPerRowCount == 0? this.maxPerRowCount : imageViewsSize % this.maxPerRowCount;
                // Only the last row can be partial. With 5 images, row 0 holds 3 and row 1 holds 5
                // % 3 = 2. With 6 images, both rows hold 3.
                columnCount = (rowCursor != row - 1) ? this.maxPerRowCount : columnCount;
                addView(rowLayout);
                // 当前行的起始位置
                int cursor = rowCursor * this.maxPerRowCount;
                for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {
                    //当前行的第几列
                    rowLayout.addView(createImageView(columnCursor+cursor,true));
                }

            }
        }
    }
    private ImageView createImageView(final int position,boolean isGrid) {
        String  url = "";
        // A null or empty entry becomes an empty string, so the hashCode and Glide calls below
        // never receive null.
        if(!TextUtils.isEmpty(imagesList.get(position))){
            url = imagesList.get(position);
        }
        ImageView iv = new ColorFilterImageView(getContext());
        if(isGrid) {
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The column is found from the absolute position modulo the row size, and it picks the
            // params without a margin for the first cell of each row.
            iv.setLayoutParams((position % maxPerRowCount)==0?this.moreParaColumnFirst:this.morePara);
        }else{
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // adjustViewBounds together with this cap lets a single picture grow up to two thirds
            // of MAX_WIDTH in height.
            iv.setMaxHeight(pxOneMaxWandH);
            iv.setLayoutParams(this.onePicPara);
        }
        // The view id is the URL's hash, so images with the same URL get the same id.
        iv.setId(url.hashCode());

        iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, getImage(position));//此处应该为原始图片，而非缩略图
                }
            }
        });
        GlideUtils.setRoundImage(getContext(),iv,url,R.drawable.image_holder,AppUtils.dip2px(getContext(),5));
        return iv;
    }
    /**
     * Returns the original-image URL at the position when realImageList has one, and otherwise the
     * displayed thumbnail URL.
     */
    public String getImage(int position){
        if(realImageList!=null && realImageList.size()>position)
            return realImageList.get(position);
        return imagesList.get(position);
    }
}
