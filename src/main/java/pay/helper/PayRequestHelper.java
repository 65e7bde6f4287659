/*
 * Singleton that starts payment-related network tasks and builds app and device details for
 * request strings. Each request method wraps its arguments in a task object and passes it to
 * ThreadHelper.executeWithCallback together with the same callback, so results and errors reach
 * the caller through TaskCallback. The two methods that take a Context store it in the shared
 * instance before starting their task. appendBaseParams later reads that field to add package,
 * app, OS, model, device id and SDK fields. getVersionCode and getVersionName fall back to -1 and
 * an empty string when the package lookup fails.
 */
package pay.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.swiftfintech.pay.bean.RequestMsg;
import com.swiftfintech.pay.thread.TaskCallback;
import com.swiftfintech.pay.thread.ThreadHelper;

import java.net.URLDecoder;

public class PayRequestHelper {

    private static PayRequestHelper instance;
    static final String TAG=PayRequestHelper.class.getCanonicalName();
    Context context ;
    /**
     * Created on the first call; later calls return the same instance.
     */
    public static PayRequestHelper getInstance() {
        if (instance == null)
            instance = new PayRequestHelper();
        return instance;
    }

    // Appends package, app, OS, device and SDK information to the request parameters
    static void appendBaseParams(PayRequestHelper helper, StringBuffer buffer) {
        // Does nothing when the buffer is null or no Context has been stored yet by
        // requestWithContext or requestWithContextAlt. An exception stops the appending partway,
        // so the buffer keeps only the fields added before it.
        if (buffer != null && helper.context != null) {
            try {
                // URLDecoder.decode turns '+' into a space and %xx sequences into characters, so
                // these values are decoded, not encoded, before being appended.
                buffer.append("&packageSign=" + URLDecoder.decode(helper.getPackageName(helper.context), "utf-8"));
                buffer.append("&appName=" + URLDecoder.decode(helper.getAppName(helper.context), "utf-8"));
                buffer.append("&osVersion=" + Build.VERSION.RELEASE);
                // Spaces are stripped from the model name, so "Pixel 7" becomes "Pixel7".
                buffer.append("&phoneType=" + Build.MODEL.replaceAll(" ", ""));
                StringBuilder builder = new StringBuilder("&deviceId=");
                // "phone" is the telephony service name. A null device id is sent as an empty
                // value, so "&deviceId=" is still present.
                String deviceId = ((TelephonyManager) helper.context.getSystemService("phone")).getDeviceId();
                buffer.append(builder.append(deviceId == null ? "" : deviceId).toString());
                buffer.append("&SDK_Version=v5.1.0");
            } catch (Exception e) {
                Log.e("paydev", "setBaseParams error " + e);
                e.printStackTrace();
            }
        }
    }

    public int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            // If the package lookup throws, versionCode keeps its initial -1.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("paydev", e.getMessage());
        }
        return versionCode;
    }

    public void requestWithContext(RequestMsg msg, Context context, String extra, TaskCallback callback){
        // The field is shared by all callers of the singleton, so a later call replaces the
        // Context. The task gets `this` so that it can read the field.
        this.context = context;
        ThreadHelper.executeWithCallback(new ContextRequestTask(this, msg, extra, callback), callback);
    }

    public void sendRequest(RequestMsg msg, TaskCallback callback){
        ThreadHelper.executeWithCallback(new SendRequestTask(msg, callback), callback);
    }

    public void sendRequestWithKey(RequestMsg requestmsg, String md5, TaskCallback callback){
        ThreadHelper.executeWithCallback(new KeyedRequestTask(requestmsg, md5, callback), callback);
    }

    public void requestRedPack(String openId, TaskCallback callback){
        ThreadHelper.executeWithCallback(new RedPackTask(openId, callback),callback);
    }

    public void sendQuery(String value, String extra, TaskCallback callback){
        // QueryTask takes extra before value, the reverse of this method's parameter order.
        ThreadHelper.executeWithCallback(new QueryTask(extra, value, callback), callback);
    }
    public  String getVersionName(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("paydev", e.getMessage());
        }
        return version;
    }
    public void requestWithContextAlt(RequestMsg msg, Context context, String extra, TaskCallback callback){
        this.context = context;
        ThreadHelper.executeWithCallback(new AltContextRequestTask(this, msg, extra, callback), callback);
    }

    public void queryOrder(RequestMsg msg, TaskCallback callback){
        ThreadHelper.executeWithCallback(new OrderQueryTask(msg, callback), callback);
    }
    public void queryStatus(String query, TaskCallback callback){
        ThreadHelper.executeWithCallback(new StatusQueryTask(query, callback),callback);
    }
    public String getAppName(Context context) {
        PackageManager manager = null;
        ApplicationInfo info = null;
        try {
            manager = context.getPackageManager();
            info= manager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The label is returned by the PackageManager as a CharSequence and cast to String.
        String appName = (String) manager.getApplicationLabel(info);
        return appName;
    }

    public void requestClose(RequestMsg msg, TaskCallback callback){
        ThreadHelper.executeWithCallback(new CloseRequestTask(msg, callback), callback);
    }
   public String getPackageName(Context context) {
        String version = "";
        try {
            // Returns the package name as read back from PackageInfo, or an empty string if the
            // lookup fails.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("paydev", e.getMessage());
        }
        return version;
    }

    public void requestBill(RequestMsg msg, TaskCallback callback){
        ThreadHelper.executeWithCallback(new BillRequestTask(msg,callback),callback);
    }
}
