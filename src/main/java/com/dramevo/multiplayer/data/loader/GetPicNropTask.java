/*
 * Sends a GET request to the given url on a background thread and parses the JSON body with Gson
 * into a GetPicNrop; an exception or a null parse becomes a result with code 1. On the main thread
 * the result decides whether picUrl survives, a toast reports success or rejection, and the
 * listener gets picUrl, or null when rejected.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import com.cd.minecraft.mclauncher.R;
import com.google.gson.Gson;
import com.dramevo.multiplayer.data.parse.GetPicNrop;
import com.dramevo.multiplayer.data.parse.NropFileList;
import com.dramevo.multiplayer.interfaces.DataCallback;
import com.dramevo.multiplayer.util.ToastUtils2;
import com.github.kevinsawicki.http.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;

public class GetPicNropTask extends AsyncTask<Void, Void, GetPicNrop> {

    private String url;
    private String picUrl;
    private Context mContext;
    private DataCallback<String> listener;

    public GetPicNropTask(String url,Context context,String picUrl,DataCallback<String> listener) {
        this.url = url;
        this.picUrl = picUrl;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected GetPicNrop doInBackground(Void... voids) {

        try {
            Gson gson = new Gson();
            // The cast selects the CharSequence overload of HttpRequest.get, and body() reads the
            // whole response into one string.
            String jsonString = HttpRequest.get((CharSequence) url).accept("application/json").body();
            Log.e("jsonString",jsonString);
            Type jsonType = new TypeToken<GetPicNrop>() {}.getType();
            GetPicNrop pictureBean = gson.fromJson(jsonString, jsonType);
            if (pictureBean != null) {
                return pictureBean;
            }
        } catch (Exception ex) {
            Log.e("WebApi", ex.toString());
        }
        // Request failed or returned nothing: report as error code 1
        GetPicNrop getPicNrop = new GetPicNrop();
        getPicNrop.setCode(1);
        return getPicNrop;
    }

    @Override
    protected void onPostExecute(GetPicNrop result) {
        // fileList may be null here; the check below tests it before indexing.
        List<NropFileList> fileList = result.getFileList();
        if(result.getCode()==0&&fileList!=null&&fileList.size()!=0){
            // Only the first entry's label is checked. For example, code 0 with labels [2, 5]
            // counts as success, while code 0 with [5, 2] is rejected.
            if(fileList.get(0).getLabel()!=2){
                // Clearing picUrl is how the listener learns of a rejection; this branch and the
                // failure branch below show the same message.
                picUrl = null;
                ToastUtils2.showToast(mContext,mContext.getString(R.string.update_user_info_un_legal));
            }else{
                ToastUtils2.showToast(mContext,mContext.getString(R.string.uploadSucceed));
            }
        }else{
            // Reached for a nonzero code (including the code 1 built above) and for a missing or
            // empty file list.
            picUrl = null;
            ToastUtils2.showToast(mContext,mContext.getString(R.string.update_user_info_un_legal));
        }



        // The listener gets the original picUrl only on success; every other path gives it null.
        if(listener!=null){
            listener.postData(picUrl);
        }
    }


}
