/*
 * Uploads a card image and turns the recognition reply into a ScanCardInfoEntity off the main
 * thread. The constructor shows a non-cancelable progress dialog at once, so the task must be
 * built on a thread that can show UI. doInBackground posts the file to the first URL argument
 * through CloudCardUploader and parses any reply. onPostExecute dismisses the dialog and passes
 * the result, possibly null, to the callback.
 */
package com.rennovex.matchup.activity.cloud;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.rennovex.matchup.bean.ScanCardInfoEntity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCardTask extends AsyncTask<String, Integer, ScanCardInfoEntity> {
    private ScanCallback<ScanCardInfoEntity> callback;
    private File imageFile;
    private ProgressDialog progressDialog;

    public interface ScanCallback<T> {
        void onResult(T t);
    }

    public ScanCardTask(ScanCallback<ScanCardInfoEntity> scanCallback, Context context, File file) {
        this.callback = scanCallback;
        this.imageFile = file;
        this.progressDialog = new ProgressDialog(context, 2);
        this.progressDialog.setMessage("正在扫描，请稍后...");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.show();
    }

    /**
     * Any exception from the upload is printed and swallowed, leaving response null, so a network
     * failure and a non-200 status both end as a null result.
     */
    protected ScanCardInfoEntity scanImage(String... urls) {
        ScanCardInfoEntity scanCardInfoEntity = null;
        String response = null;
        try {
            response = CloudCardUploader.uploadFile(urls[0], this.imageFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response != null) {
            publishProgress(100);
            scanCardInfoEntity = parseScanJson(response);
        }
        return scanCardInfoEntity;
    }

    @Override
    protected ScanCardInfoEntity doInBackground(String... urls) {
        return scanImage(urls);
    }

    @Override
    protected void onPostExecute(ScanCardInfoEntity scanCardInfoEntity) {
        showResult(scanCardInfoEntity);
    }

    protected void showResult(ScanCardInfoEntity scanCardInfoEntity) {
        this.progressDialog.dismiss();
        this.callback.onResult(scanCardInfoEntity);
    }

    /**
     * Every key is optional and only the first array element is read. Some fields take item as a
     * string; others read a nested field of an item object.
     */
    private ScanCardInfoEntity parseScanJson(String json) {
        ScanCardInfoEntity scanCardInfoEntity = new ScanCardInfoEntity();
        // A JSONException stops parsing at that point but keeps the fields already set. With an
        // email entry and an empty title array, the email is set, the title lookup throws, and the
        // entity is returned with only the email.
        try {
            JSONObject jSONObject = new JSONObject(json);
            if (jSONObject.has("email")) {
                scanCardInfoEntity.setEmail(jSONObject.getJSONArray("email").getJSONObject(0).optString("item"));
            }
            if (jSONObject.has("formatted_name")) {
                scanCardInfoEntity.setName(jSONObject.getJSONArray("formatted_name").getJSONObject(0).optString("item"));
            }
            if (jSONObject.has("label")) {
                scanCardInfoEntity.setCompanyAddress(jSONObject.getJSONArray("label").getJSONObject(0).getJSONObject("item").optString("address"));
            }
            if (jSONObject.has("organization")) {
                scanCardInfoEntity.setCompanyName(jSONObject.getJSONArray("organization").getJSONObject(0).getJSONObject("item").optString("name"));
            }
            if (jSONObject.has("telephone")) {
                scanCardInfoEntity.setPhotoNumber(jSONObject.getJSONArray("telephone").getJSONObject(0).getJSONObject("item").optString("number"));
            }
            if (jSONObject.has("title")) {
                scanCardInfoEntity.setJob(jSONObject.getJSONArray("title").getJSONObject(0).optString("item"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return scanCardInfoEntity;
    }
}
