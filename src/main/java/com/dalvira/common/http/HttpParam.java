/*
 * Carries the headers and body of one request for HttpUtils. The constructor creates an inner
 * Header and Body, and callers chain their put methods to fill them. Empty or null keys and values
 * are skipped silently. HttpUtils.onRequest reads both parts, prefers a string body over the JSON
 * one, and adds a Content-Type header to this same object.
 */
package com.dalvira.common.http;

import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpParam  implements Serializable {
    public Header header;
    public Body body;

    public HttpParam() {
        header = new Header();
        body = new Body();
    }

    public Header getHeader() {
        return header;
    }

    public Body getBody() {
        return body;
    }

    /**
     * 网络的请求头
     */
    public class Header  implements Serializable {

        /**
         * 请求头参数，每个键对应只含一个值的列表
         */
        private Map<String, List<String>> params = new HashMap<>();

        public Header() {
        }

        /**
         * Each key maps to a one-element list, so putting a key again replaces its earlier value
         * instead of adding a second one.
         */
        public Header putParams(String key, String value) {
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                List<String> tempValue = new ArrayList<>();
                tempValue.add(value);
                params.put(key, tempValue);
            }
            return this;
        }

        public Map<String, List<String>> getParams() {
            return params;
        }
    }

    /**
     * 网络请求的body
     */
    public class Body  implements Serializable{

        String strBody ;

        JsonObject json ;

        /**
         * The JSON object is created here, so a fresh Body already has a non-null, empty JSON
         * body.
         */
        public Body() {
            json=new JsonObject();
        }

        public Body putJsonParams(String key, String value) {
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                json.addProperty(key, value);
            }
            return this;
        }

        /**
         * An empty or null argument leaves any earlier string body in place.
         */
        public Body putStringParams(String strBody) {
            if(!TextUtils.isEmpty(strBody)){
                this.strBody=strBody;
            }
            return this;
        }

        public JsonObject getJsonParams() {
            return json;
        }
        public String getStringParams() {
            return strBody;
        }

        @Override
        public String toString() {
            return "Body{" +
                    "json=" + json +
                    ", strBody='" + strBody + '\'' +
                    '}';
        }
    }
}
