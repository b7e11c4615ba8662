/*
 * Binds HotelImg rows to views that each show one picture, loaded from the item's picurl at
 * LoadImgUtils.LEVEL_3; a null item keeps its row but hides it.
 */
package com.dalvira.hotel.img;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvira.R;
import com.dalvira.common.base.BaseListAdapter;
import com.dalvira.common.base.BaseViewHolder;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.model.hotel.HotelImg;
import com.dalvira.common.utils.LoadImgUtils;

import java.util.List;

public class HotelImgItemAdapter extends BaseListAdapter<HotelImg> {

    public HotelImgItemAdapter(Context context, List<HotelImg> list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void setItem(BaseViewHolder holder, int position) {
        if (holder != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            HotelImg hotelImg = getItem(position);
            if (hotelImg != null) {
                setItemVisible(viewHolder.getView());
                loadImage(viewHolder.getImg(), hotelImg.getPicurl(), LoadImgUtils.LEVEL_3);
            } else {
                setItemGone(viewHolder.getView());
            }
        }
    }

    private void loadImage(ImageView img, String url, int level) {
        LoadImgUtils.loadImage(img, url, level);
    }

    private class ViewHolder extends BaseViewHolder {

        private ImageView img;

        @Override
        public View getView() {
            // Inflates once per holder and caches the view, so later calls return the same view.
            if (view == null && context != null)
                view = View.inflate(context, R.layout.hotel_img_item, null);
            return view;
        }

        /**
         * Finds the image only after getView has inflated the row; before that it returns null.
         */
        public ImageView getImg() {
            if (img == null && view != null) {
                img = (ImageView) view.findViewById(R.id.hotel_img_item_img);
                // The height is fixed to half the screen width the first time the image is found,
                // so with a screen width of 1080 every picture row is 540 tall.
                img.getLayoutParams().height = Constant.SCREEN_WIDTH / 2;
            }
            return img;
        }
    }

}
