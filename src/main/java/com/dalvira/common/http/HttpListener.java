/*
 * Callback for HttpUtils results: the four onSuccess overloads do nothing until a subclass
 * overrides them, while onFailure must be implemented.
 */
package com.dalvira.common.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public abstract class HttpListener<T>{
    public  void onSuccess(JsonObject jsonObject){}
    public  void onSuccess(JsonArray jsonArray){}
    public  void onSuccess(List<T> tList){}
    public  void onSuccess( T t){}
    public abstract  void onFailure(Exception e);
}
