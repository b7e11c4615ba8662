/*
 * Parcelable photo item exposing a URL, an id, a name and a description.
 */
package com.dalvira.common.widget.photos;

import android.os.Parcelable;

public interface Photos extends Parcelable{
	String getImgUrl();
	String getImgId();
	String getImgName();
	String getImgDesp();
}
