/*
 * Holds the target id and collection type for a favourite request, with the type fixed by the
 * constructor.
 */
package com.dalvira.common.model.hotel;

/**
 * 加入我的收藏
 */
public class HotelCollectParam {
    private String targetid;
    private int collecttype;

    public HotelCollectParam(String targetid) {
        this.targetid = targetid;
        // Each new instance starts with type 1; setCollecttype can change it afterwards.
        this.collecttype = 1;
    }

    public String getTargetid() {
        return targetid;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }

    public int getCollecttype() {
        return collecttype;
    }

    public void setCollecttype(int collecttype) {
        this.collecttype = collecttype;
    }
}
