// Stands in for the pay server of the v1 cashier (base_config's zl_pay): its pay_common calls, answered from the store.
package com.taltevo.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Each call is a JSON {"body":{…}} POSTed to zl_pay + "/rest/pay_common/payInfo_record/…". listPayStyle answers
 * {"errorCode":200,"response":[…]}, the pay styles held for the body's realm and orderType; save_payInfo_record keeps
 * the pay record and answers {"errorCode":200,"data":…}, the pay order string built from the record's fields (what
 * Alipay's SDK is handed), or an errorCode with data.return_msg when no usable pay style of that number is held.
 */
final class PayCommon {
    static final String PREFIX = "/rest/pay_common/";
    static final String STYLES = "/rest/pay_common/payInfo_record/listPayStyle";

    static JsonObject answer(Store store, ApiPath p, JsonObject cmd) {
        JsonObject body = cmd.has("body") && cmd.get("body").isJsonObject() ? cmd.getAsJsonObject("body") : new JsonObject();
        JsonObject answer = new JsonObject();
        if (p.path.equals(STYLES)) {
            answer.addProperty("errorCode", StubServer.OK);
            answer.add("response", Store.array(store.list(p, body)));
            return answer;
        }
        JsonObject filter = new JsonObject();
        filter.add("onlinePayStyleNo", body.get("onlinePayStyleNo"));
        filter.addProperty("status", 1);
        if (store.list(new ApiPath(STYLES), filter).isEmpty()) {
            JsonObject data = new JsonObject();
            data.addProperty("return_msg", "pay style not available: " + body.get("onlinePayStyleNo"));
            answer.addProperty("errorCode", 400);
            answer.add("data", data);
            return answer;
        }
        JsonObject record = store.create(p, body.deepCopy());
        StringBuilder order = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) continue;
            order.append(order.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue().getAsString(), StandardCharsets.UTF_8));
        }
        answer.addProperty("errorCode", StubServer.OK);
        answer.addProperty("data", order.toString());
        return answer;
    }
}
