/*
 * Sends the app's HTTP requests through Ion, using the application instance as context, and turns
 * each JSON response into calls on an HttpListener. The GET helpers load a JSON object or array
 * with caching disabled, while onPost, onDelete and onPut all go through onRequest, which chooses
 * between a string body, a JSON body and no body. Successful responses pass through
 * onSuccessJsonObject or onSuccessJsonArray, which hand the listener the raw JSON first and then a
 * Gson-built T or List<T>; errors reach onFailure. The static readers pull "err" and "msg" from a
 * response, and the code and message from an HttpCodeException.
 */
package com.dalvira.common.http;

import android.text.TextUtils;

import com.dalvira.HubsApplication;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 所有的Http请求都通过这里发出
 */

public class HttpUtils {
    /**
     * Shared Gson instance used only for single-object conversion in onSuccessJsonObject; array
     * elements are parsed with Constant.gson instead.
     */
    private static Gson gson=new Gson();

    public static class HttpCodeException extends Exception {

        public static final String CODE = "code";
        public static final String MESSAGE = "message";


        private int errCode;
        private String msg;

        /**
         * Both values are kept and folded into the exception message, so (404, "not found") gives
         * the message "err = 404   msg = not found".
         */
        public HttpCodeException(int errCode, String msg) {
            super("err = " + errCode + "   msg = " + msg);
            this.errCode = errCode;
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public int getErrCode() {
            return errCode;
        }
    }

    /**
     * GET with no extra headers; an empty url or a null listener returns at once without any
     * callback. A successful object goes through onSuccessJsonObject, which also converts it to
     * cls.
     */
    public static <T> void onGetJsonObject(final String url, final Class<T> cls, final HttpListener<T> l){
        if(TextUtils.isEmpty(url) || l==null){
            return ;
        }
        Ion.with(HubsApplication.getInstance())
                .load(url)
                .noCache()
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        LogUtils.v("httplog","url : "+url +" \ne : " +e);
                        if (e == null) {
                            // A completed request with a null result still lands here;
                            // onSuccessJsonObject reports that case as a failure.
                            onSuccessJsonObject(l, cls, result);
                        } else {
                            onFailure(l, e);
                        }
                    }
                });
    }

   /**
    * Same as the plain GET but sends the header map of httpParam. Its body is ignored, no
    * Content-Type is added, and with a null httpParam the map handed to addHeaders stays null.
    */
   public static <T> void onGetJsonObject(final String url, final HttpParam httpParam, final Class<T> cls, final HttpListener<T> l){
        if(TextUtils.isEmpty(url) || l==null){
            return ;
        }
       Map<String, List<String>> map =null;
       if(httpParam!=null){
           map=  httpParam.getHeader().getParams();
       }
        Ion.with(HubsApplication.getInstance())
                .load(url)
                .noCache()
                .addHeaders(map)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        LogUtils.i("httplog","url : " +url + "\ne = " +e);
                        if (e == null) {
                            onSuccessJsonObject(l, cls, result);
                        } else {
                            onFailure(l, e);
                        }
                    }
                });
    }

    /**
     * Here the listener may be null: the request is still sent and the outcome is only logged.
     * Passing JsonObject.class makes onSuccessJsonObject deliver just onSuccess(JsonObject) and
     * skip Gson conversion.
     */
    public static  void onGetJsonObject(final String url,final HttpListener<JsonObject> l){
        if(TextUtils.isEmpty(url) ){
            return ;
        }
        Ion.with(HubsApplication.getInstance())
                .load(url)
                .noCache()
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        LogUtils.i("httplog","url : " +url +"\ne = " +e);
                        if (l != null) {
                            if (e == null) {
                                onSuccessJsonObject(l, JsonObject.class, result);
                            } else {
                                l.onFailure(e);
                            }
                        }
                    }
                });
    }

    /**
     * Delivery order is onSuccess(JsonObject) first, then onSuccess(T) unless cls is JsonObject,
     * so a listener whose conversion fails gets both onSuccess(JsonObject) and onFailure. The
     * first call sits outside the try, so an exception it throws goes back to the caller. An
     * exception from the conversion or from onSuccess(T) becomes onFailure instead. A null result
     * or cls is reported as a RuntimeException.
     */
    private static <T> void onSuccessJsonObject(HttpListener<T> l, Class<T> cls, JsonObject result) {
        if (l != null) {
            if(result!=null && cls!=null){
                l.onSuccess(result);
                 try {
                     if(cls!=JsonObject.class){
                         // For example, {"id":3} with a cls whose int field is named id yields an
                         // object with id 3.
                         T t=gson.fromJson(result,cls);
                         l.onSuccess(t);
                     }
                } catch (Exception e) {
                    l.onFailure( e);
                    e.printStackTrace();
                }
            }else{
                l.onFailure(new RuntimeException("result or cls is null"));
            }
        }
    }

    /**
     * Takes a raw listener so both typed and untyped callers can use it; a null listener makes it
     * a no-op.
     */
    private static void onFailure( HttpListener l,Exception e) {
        if (l != null) {
            l.onFailure(e);
        }
    }

    /**
     * GET for a JSON array with caching disabled; an empty url or a null listener returns without
     * a callback.
     */
    public static <T > void onGetJsonArray(final String url, final Class<T> cls, final HttpListener<T> l) {
        if(TextUtils.isEmpty(url)||l==null){
            return ;
        }
        Ion.with(HubsApplication.getInstance())
                .load(url)
                .noCache()
                .asJsonArray()
                .setCallback(new FutureCallback<JsonArray>() {
                    @Override
                    public void onCompleted(Exception e, JsonArray result) {
                        LogUtils.i("httplog","url : " +url +"\ne = " +e);
                        // A null result with no error also takes the failure path, so the listener
                        // then receives onFailure(null).
                        if (e == null && result != null) {
                            onSuccessJsonArray(l, cls, result);
                        } else {
                            onFailure(l, e);
                        }
                    }
                });
    }

    /**
     * Hands over the raw array first, then parses each element to cls on its own and delivers one
     * list in array order: [{"id":1},{"id":2}] becomes a list of two objects. Only
     * JsonSyntaxException is caught, so if any element fails the list is never delivered. Other
     * exceptions, including ones the listener throws, go back to the caller.
     */
    private static <T > void onSuccessJsonArray(HttpListener<T> l, Class<T> cls, JsonArray result) {
        if (l != null) {
            if(result!=null && cls!=null){
                try {
                    l.onSuccess(result);
                    List<T> tList = new ArrayList<>();
                    for (JsonElement obj : result) {
                        T t=Constant.gson.fromJson(obj,cls);
                        tList.add(t);
                    }
                    l.onSuccess(tList);
                } catch (JsonSyntaxException e) {
                    l.onFailure( e);
                    e.printStackTrace();
                }
            }else{
                l.onFailure(new RuntimeException("result or cls is null"));
            }
        }
    }

    /**
     * With no class, onRequest hands over the response as its JSON text; the raw listener type
     * lets that String reach the onSuccess(T) overload.
     */
    public static  void onPost(String url, HttpParam httpParam,HttpListener l){
        onRequest(POST,url,httpParam,null ,l);
    }

    /**
     * With a class, the response goes through onSuccessJsonObject: the raw object first, then the
     * Gson-built T.
     */
    public static <T>void onPost(String url, HttpParam httpParam, Class<T> cls, HttpListener<T> l){
        onRequest(POST,url,httpParam,cls ,l);
    }

    /**
     * DELETE with the same body and header rules as onPost without a class.
     */
    public static  void onDelete(String url,HttpParam httpParam,HttpListener l){
        onRequest(DELETE,url,httpParam,null,l);
    }

    /**
     * PUT with the same body and header rules as onPost without a class.
     */
    public static  void onPut(String url,HttpParam httpParam,HttpListener l){
        onRequest(PUT,url,httpParam,null,l);
    }


    /**
     * Method names passed to Ion's load(method, url) by the onPost, onDelete and onPut wrappers.
     */
    final  public static  String POST="POST";
    final  public static  String DELETE="DELETE";
    final  public static  String PUT="PUT";
    final  public static  String GET="GET";


    /**
     * The body is chosen in order: a string body wins, otherwise the JSON body, otherwise none.
     * Because a Body always holds a non-null JsonObject, any non-null httpParam without a string
     * body is sent as JSON even with no properties. Only a null httpParam reaches the bodiless
     * branch. Each callback runs inside a try, so exceptions from the listener or from a null
     * response become onFailure.
     */
    private static  <T> void onRequest(String method, final String url, final HttpParam httpParam,  final Class<T> cls, final HttpListener l){

        // Returns early only when the listener is null, or when method and url are both empty.
        if((TextUtils.isEmpty(method) && TextUtils.isEmpty(url)) || l==null){
            return ;
        }

        JsonObject jsonParams =null;
        String  strParams = null;
        Map<String, List<String>> params =null;
        // post需要使用json的方式发送请求  即  type="application/json"
        if(httpParam !=null){
            jsonParams= httpParam.getBody().getJsonParams();
            strParams= httpParam.getBody().getStringParams();
            params= httpParam.getHeader().getParams();
            // getParams returns the live map already held in params, so this header still reaches
            // the request even though it is added after the read. It also changes the caller's
            // HttpParam and replaces any Content-Type set there.
            httpParam.getHeader().putParams("Content-Type","application/json");
        }

        if(strParams!=null){
            Ion
                    .with(HubsApplication.getInstance())
                    .load(method,url)
                    .addHeaders(params)
                    .setStringBody(strParams)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>(){
                        @Override
                        public void onCompleted(Exception e, JsonObject jsonObject) {
                            LogUtils.i("httplog","url : " +url +"\ne = " +e);
                            try {
                                if (e == null ) {
                                    if(cls!=null){
                                        onSuccessJsonObject(l, cls, jsonObject);
                                    }else{
                                        // Only the string-body branch delivers the JsonObject
                                        // itself before its text. A null response passes null here
                                        // and then fails on toString, which the catch turns into
                                        // onFailure.
                                        l.onSuccess(jsonObject);
                                        l.onSuccess(jsonObject.toString());
                                    }

                                } else {
                                    l.onFailure(e);
                                }
                            }catch (Exception e1){
                                l.onFailure(e1);
                                e1.printStackTrace();
                            }
                        }
                    });

        }else if(jsonParams!=null){
            Ion
                    .with(HubsApplication.getInstance())
                    .load(method,url)
                    .addHeaders(params)
                    .setJsonObjectBody(jsonParams)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>(){
                        @Override
                        public void onCompleted(Exception e, JsonObject jsonObject) {
                            LogUtils.i("httplog","url : " +url +"\ne = " +e);
                            try {
                                if (e == null ) {
                                    if(cls!=null){
                                        onSuccessJsonObject(l, cls, jsonObject);
                                    }else{
                                        // The text reaches onSuccess(T) through the raw listener;
                                        // a null response throws on toString and ends in
                                        // onFailure.
                                        l.onSuccess(jsonObject.toString());
                                    }
                                } else {
                                    l.onFailure(e);
                                }
                            }catch (Exception e1){
                                l.onFailure(e1);
                                e1.printStackTrace();
                            }
                        }
                    });


        }else {
            // Reached only with a null httpParam, so params is null and no Content-Type is added.
            Ion
                    .with(HubsApplication.getInstance())
                    .load(method,url)
                    .addHeaders(params)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>(){
                        @Override
                        public void onCompleted(Exception e, JsonObject jsonObject) {
                            LogUtils.i("httplog","url : " +url +"\ne = " +e);
                            try {
                                if (e == null ) {
                                    if(cls!=null){
                                        onSuccessJsonObject(l, cls, jsonObject);
                                    }else{
                                        l.onSuccess(jsonObject.toString());
                                    }
                                } else {
                                    l.onFailure(e);
                                }
                            }catch (Exception e1){
                                l.onFailure(e1);
                                e1.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * True only when "err" is present and reads as the int 0: {"err":0} passes. A missing field, a
     * null object, or a value getAsInt cannot read (which throws and is caught) gives false.
     */
    public static boolean isSuccess(JsonObject jsonObject) {
        try {
            if(jsonObject!=null && jsonObject.get("err")!=null && jsonObject.get("err").getAsInt()==0){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Instance method, so it needs an HttpUtils object. It returns the "err" value, or 422 when
     * the object or field is missing or the value cannot be read as an int.
     */
    public int getErrCode(JsonObject jsonObject) {
        try {
            if(jsonObject!=null && jsonObject.get("err")!=null ){
              return  jsonObject.get("err").getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 422;
    }

    /**
     * Unlike getErrCode, a missing object or field gives 0, the same value isSuccess treats as
     * success, and an unreadable value gives 1.
     */
    public static int getErrorCode(JsonObject jsonObject) {
        try {
            if(jsonObject!=null && jsonObject.get("err")!=null){
                return  jsonObject.get("err").getAsInt();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        return 0;
    }

    /**
     * Returns the "msg" field as text, or an empty string when the object or field is missing or
     * getAsString throws.
     */
    public static String getMsg(JsonObject jsonObject) {
        try {
            if(jsonObject!=null && jsonObject.get("msg")!=null){
                return  jsonObject.get("msg").getAsString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the code of an HttpCodeException, and 0 for null or any other exception.
     */
    public static   int getCodeByException(Exception e){
            if(e!=null && e instanceof HttpCodeException){
                return  ((HttpUtils.HttpCodeException)e).getErrCode();
            }else {
                return 0;
            }
    }


    /**
     * Returns the stored message of an HttpCodeException, which may itself be null, and the text
     * "msg is null" for null or any other exception.
     */
    public static   String getMsgByException(Exception e){
        if(e!=null && e instanceof HttpCodeException){
            return  ((HttpUtils.HttpCodeException)e).getMsg();
        }else {
            return "msg is null";
        }
    }

}
