/*
 * Pager adapter whose items are the image paths themselves; a null list or an out-of-range
 * position yields null, which the base class treats as a failed load.
 */
package com.dalvira.common.widget.photos;

import android.content.Context;

import java.util.List;

public class SimplePhotosAdapter extends PhotosBasePagerAdapter<String> {

    public SimplePhotosAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected String getCurrentImgUrl(int position) {
        return list != null && list.size() > position && position > -1 ?
                list.get(position) : null;
    }

}
