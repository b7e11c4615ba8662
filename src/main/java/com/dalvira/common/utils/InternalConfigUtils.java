/*
 * Downloads JSON text from a URL, keeps it as a file in the app's internal files directory, and
 * reads it back with the bundled asset of the same name as fallback. loadDataSaveToLocal fetches
 * with Ion and passes the body to onSuccessed, which classifies it by its first character and
 * hands it to the object or array writer. A failed fetch or parse goes to saveFailure. The readers
 * use the asset when the internal file is absent or empty, or when its text does not parse.
 */
package com.dalvira.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalvira.HubsApplication;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternalConfigUtils {

	/**
	 * Returns at once and does nothing when the application instance is null or either argument is
	 * empty. The result arrives later, in the callback.
	 */
	public static void loadDataSaveToLocal(String url, final String fileName) {
		final Context mContext = HubsApplication.getInstance();
		if(mContext != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(fileName)){
			Ion.with(mContext).load(url).asString().setCallback(new FutureCallback<String>() {
					@Override
					public void onCompleted(Exception e, String response) {
						// A non-null exception means the request failed, so no new content is
						// written.
						if(e == null){
							onSuccessed(response, fileName);
						}else{
							saveFailure(fileName);
						}
					}
				});
		}
	}

	public static void onSuccessed(String json, String fileName) {
		// getJsonType never returns null, so one of the three cases always runs; for example "
		// [1,2]" trims to start with '[' and takes the array branch.
		JsonTypeUtils.JSON_TYPE type = JsonTypeUtils.getJsonType(json);
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		switch (type) {
		case JSON_OBJECT:
			try {
				jsonObject = new JSONObject(json);
				if(jsonObject != null){
					try {
						saveJsonObjectToLocal(jsonObject, fileName);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				saveFailure(fileName);
			}
			break;
		case JSON_ARRAY:
			try {
				jsonArray = new JSONArray(json);
				try {
					saveJsonArrayToLocal(jsonArray, fileName);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}catch (Exception e){
				e.printStackTrace();
				saveFailure(fileName);
			}
			break;
		case JSON_ERROR:
			saveFailure(fileName);
			break;
		}
	}

	// Only makes sure the local file exists; its content is left untouched.
	private static void saveFailure(String fileName) {
		// An empty file created here reads back as empty in getStringByFile, which then falls back
		// to the bundled asset.
		try {
			saveJsonObjectToLocal(null, fileName);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	public static void saveJsonObjectToLocal(JSONObject jsonObject, String fileName) throws IOException {
		Context mContext = HubsApplication.getInstance();
		if (mContext != null ) {
			// The same fileName under the internal files directory links the writers, the readers
			// and the asset fallback.
			String s = mContext.getFilesDir().getPath().toString() + File.separator + fileName;
			File file = new File(s);
			if (!file.exists()) {
				file.createNewFile();
			}
			// A null object leaves only the effect of createNewFile. A non-null one truncates the
			// file (append is false) and writes its UTF-8 text.
			if(jsonObject != null){
				FileOutputStream out = new FileOutputStream(file, false);
				try {
					out.write(jsonObject.toString().getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
		}
	}
	
	public static void saveStringToLocal(String string, String fileName) throws IOException {
		Context mContext = HubsApplication.getInstance();
		if (mContext != null ) {
			String s = mContext.getFilesDir().getPath().toString() + File.separator + fileName;
			File file = new File(s);
			if (!file.exists()) {
				file.createNewFile();
			}
			if(string != null){
				FileOutputStream out = new FileOutputStream(file, false);
				try {
					out.write(string.getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
		}
	}

	public static void saveJsonArrayToLocal(JSONArray jsonArray, String fileName) throws IOException {
		Context mContext = HubsApplication.getInstance();
		if (mContext != null ) {
			String s = mContext.getFilesDir().getPath().toString() + File.separator + fileName;
			File file = new File(s);
			if (!file.exists()) {
				file.createNewFile();
			}
			if(jsonArray != null){
				FileOutputStream out = new FileOutputStream(file, false);
				try {
					out.write(jsonArray.toString().getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
		}
	}
	
	/**
	 * Returns null when the context is missing, fileName is empty or the text read is empty. An
	 * IOException from a missing asset propagates.
	 */
	public static JSONObject getJsonObjectByFile(String fileName) throws IOException {
		Context mContext = HubsApplication.getInstance();
		JSONObject jsonObject = null;
		if(mContext != null && !TextUtils.isEmpty(fileName)){
			String json = getStringByFile(fileName);
			if(json != null && !"".equals(json)){
				try {
					// On a parse error the asset is read directly, skipping the local file; if
					// that also fails to parse, the result stays null.
					jsonObject = new JSONObject(json);
				} catch (JSONException e) {
					e.printStackTrace();
					String[] names = mContext.getResources().getAssets().list("");
					for (int i = 0; i < names.length; i++) {
						String name = names[i];
					}
					// Local copy is unreadable, fall back to the bundled asset
					InputStream open = mContext.getResources().getAssets().open(fileName);
					json = FileUtils.readTextInputStream(open);
					try {
						jsonObject = new JSONObject(json);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		return jsonObject;
	}
	
	/**
	 * Array version of getJsonObjectByFile, with the same null cases and the same asset fallback.
	 */
	public static JSONArray getJsonArrayByFile(String fileName) throws IOException {
		Context mContext = HubsApplication.getInstance();
		JSONArray jsonArray = null;
		if(mContext != null && !TextUtils.isEmpty(fileName)){
			String json = getStringByFile(fileName);
			if(json != null && !"".equals(json)){
				try {
					jsonArray = new JSONArray(json);
				} catch (JSONException e) {
					e.printStackTrace();
					
					// Local copy is unreadable, fall back to the bundled asset
					InputStream open = mContext.getResources().getAssets().open(fileName);
					json = FileUtils.readTextInputStream(open);
					try {
						jsonArray = new JSONArray(json);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		return jsonArray;
	}
	
	
	/**
	 * Returns the internal file's text, or the asset's text when that file is missing, is not a
	 * regular file or is empty. Without a context or name it returns null and reads nothing.
	 */
	public static String getStringByFile(String fileName) throws IOException {
		Context mContext = HubsApplication.getInstance();
		String json = null;
		if(mContext != null && !TextUtils.isEmpty(fileName)){
			File file = new File(mContext.getFilesDir().getAbsolutePath().toString() + File.separator + fileName);
			
			LogUtils.i("devtag", "read file from assets,file path is "+file.getAbsolutePath());
			LogUtils.d("devtag", "read file from assets,file.exists() "+file.exists());
			
			if(file != null &&  file.isFile()){
				json = FileUtils.readTextFile(file);
			}
			if(json == null|| "".equals(json)){
				// AssetManager.open throws an IOException when no asset has this name.
				InputStream open = mContext.getResources().getAssets().open(fileName);
				json = FileUtils.readTextInputStream(open);
			}
		}
		return json;
	}
	
}
