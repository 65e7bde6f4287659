/*
 * Background task that asks the server to send a red packet for one openid and returns an
 * OrderBena on success or null otherwise. execute posts a JSON body {"openid": openId} to
 * serverUrl plus "spay/sendRedPack". It then reads the "status" field from the response data.
 */
package pay.helper;

import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.bean.OrderBena;
import com.swiftfintech.pay.thread.RequestClient;
import com.swiftfintech.pay.thread.RequestResult;
import com.swiftfintech.pay.thread.TaskCallback;
import com.swiftfintech.pay.thread.ThreadTask;

import org.json.JSONException;
import org.json.JSONObject;

final class RedPackTask extends ThreadTask {
    private final String openId;
    private final TaskCallback callback;

    RedPackTask(String openId, TaskCallback callback) {
        this.openId = openId;
        this.callback = callback;
    }

    private OrderBena sendRedPack() throws JSONException {
        JSONObject parameters = new JSONObject();
        OrderBena orderBena = new OrderBena();
        parameters.put("openid", openId);

        RequestResult resultMsg = RequestClient.getInstance().
                post(MainApplication.serverUrl + "spay/sendRedPack", parameters, null, null, null);
        try {
            if (!resultMsg.hasError()) {
                String result_code = resultMsg.data.getString("status");
                // Boolean.parseBoolean accepts only "true", ignoring case, so a status such as "1"
                // counts as failure. On success the returned OrderBena is empty, with no fields
                // set.
                if (result_code != null && Boolean.parseBoolean(result_code)) {
                    return orderBena;
                } else {
                    return null;
                }
            } else {
                return null;
            }

        } catch (Exception e) {
            // A failure while reading the response, such as a missing "status" key, reports a
            // fixed message through onError and then returns null.
            callback.onError("红包发送失败，请稍后再试..");
        }
        return null;
    }

    @Override
    public Object execute() throws JSONException {
        return sendRedPack();
    }
}
