/*
 * Response wrapper whose payload is the banner list; BaseData's getT and setT read and replace the
 * data field directly, so the list may be null.
 */
package com.dalvira.common.model.img;

import com.dalvira.common.model.BaseData;

import java.util.List;

public class BannerImgData extends BaseData<List<BannerImg>> {

    private List<BannerImg> data;

    @Override
    public List<BannerImg> getT() {
        return data;
    }

    @Override
    public void setT(List<BannerImg> bannerImgs) {
        this.data = bannerImgs;
    }

}
