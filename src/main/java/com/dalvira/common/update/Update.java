/*
 * Holds version upgrade information: version code and name, tips text, the download address of the
 * new apk, and whether the upgrade is forced; every field has a getter only.
 */
package com.dalvira.common.update;

/**
 * 版本升级信息
 */
public class Update {

    private int versionCode;

    private String versionName;

    private String tips;

    // 新版本apk下载地址
    private String address;

    // 是否强制升级
    private boolean force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getTips() {
        return tips;
    }

    public String getAddress() {
        return address;
    }

    public boolean isForce() {
        return force;
    }
}
