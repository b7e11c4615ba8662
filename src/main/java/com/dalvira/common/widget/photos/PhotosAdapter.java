/*
 * Pager adapter over Photos items, where the URL for a page is the item's getImgUrl.
 */
package com.dalvira.common.widget.photos;

import android.content.Context;

import java.util.List;

public class PhotosAdapter extends PhotosBasePagerAdapter<Photos>{
	public PhotosAdapter(Context context, List<Photos> list){
		super(context,list);
	}

	@Override
	protected String getCurrentImgUrl(int position) {
		// An out-of-range position, a null list or a null item all give null.
		if(list!=null && list.size()>position && position>-1){
			Photos photos=list.get(position);
			if(photos!=null){
				return photos.getImgUrl();
			}
		}
		return null;
	}
}
