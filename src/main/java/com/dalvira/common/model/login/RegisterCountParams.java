/*
 * Collects the data sent when counting a registration: a fixed app id and channel, a device id
 * string, a timestamp, the app version, device model, OS version and IP, plus the mobile, user
 * name and coordinates that callers set. The constructor fills most values once. Most getters then
 * recompute their value and overwrite the field on every call, so setters for those fields have no
 * lasting effect on what the getters return. Only mobile, username, longitude and lattitude keep
 * what was set.
 */
package com.dalvira.common.model.login;

import android.os.Build;

import com.dalvira.common.utils.AppUtils;
import com.dalvira.common.utils.DevUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 注册上传参数
 */

public class RegisterCountParams {
    //appId
    private String appId = "dd-android";
    //唯一标识,mac or uuid
    private String tjUserId = DevUtils.getUUID();
    //注册手机号
    private String mobile;
    //用户名
    private String username;
    //注册时间格式:yyyy-MM-dd HH:mm:ss
    private String regTime;
    //登录方式：  WX、APP、H5、API
    private String channelCode;
    //应用版本号
    private String version;
    //经纬度
    private String longitude,lattitude;
    //设备型号：厂商 + 型号
    private String deviceId;
    //IOS系统版本号或者android系统版本号
    private String deviceVer;
    //IP
    private String ip;

    public RegisterCountParams() {
        // SimpleDateFormat uses the device's default time zone; the pattern gives 24-hour time to
        // the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        regTime = sdf.format(new Date());
        channelCode = "APP";
        version = AppUtils.getVersionName();
        deviceId = Build.MANUFACTURER+" " + Build.MODEL;
        deviceVer = Build.VERSION.RELEASE;
        ip = DevUtils.getIP();
    }

    public String getAppId() {
        appId = "dd-android";
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTjUserId() {
        // Replaces the UUID set by the field initializer, and any setTjUserId value, with the MAC
        // address from DevUtils on every call. toString shows the UUID until this getter has run.
        tjUserId = DevUtils.getMacAddress();
        return tjUserId;
    }

    public void setTjUserId(String tjUserId) {
        this.tjUserId = tjUserId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRegTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The timestamp is taken when the getter runs, not at construction, so two reads can
        // differ.
        regTime = sdf.format(new Date());
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getChannelCode() {
        channelCode = "APP";
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getVersion() {
        version = AppUtils.getVersionName();
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getDeviceId() {
        deviceId = Build.MANUFACTURER+" " + Build.MODEL;
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceVer() {
        deviceVer = Build.VERSION.RELEASE;
        return deviceVer;
    }

    public void setDeviceVer(String deviceVer) {
        this.deviceVer = deviceVer;
    }

    public String getIp() {
        ip = DevUtils.getIP();
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        // Uses fields, not getters, so it shows whichever value came last: from construction, a
        // setter or the last getter call.
        return "RegisterCountParams{" +
                "appId='" + appId + '\'' +
                ", tjUserId='" + tjUserId + '\'' +
                ", mobile='" + mobile + '\'' +
                ", username='" + username + '\'' +
                ", regTime='" + regTime + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", version='" + version + '\'' +
                ", longitude='" + longitude + '\'' +
                ", lattitude='" + lattitude + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceVer='" + deviceVer + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
