/*
 * Builds a command for each service-alliance call and wraps it in one generic request class
 * together with the endpoint and response type. Each request is tagged with an id constant and
 * sent through RequestHandler.call. The handler is the request's RestCallback: completion goes to
 * onComplete, and errors and state changes go to onError and onStateChanged, which subclasses can
 * override. The progress and for-result hooks are empty here, so subclasses that need them must
 * override them.
 */
package com.taltevo.android.vendor.modual.servicealliance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.AddCustomRequestCommand;
import com.taltevo.rest.user.GetCustomRequestTemplateCommand;
import com.taltevo.rest.user.GetCustomRequestTemplateRestResponse;
import com.taltevo.rest.user.RequestAttachmentsDTO;
import com.taltevo.rest.yellowPage.AddServiceAllianceEventCommand;
import com.taltevo.rest.yellowPage.ListServiceAlliancesCommand;
import com.taltevo.rest.yellowPage.ListServiceAlliancesRestResponse;

import java.util.List;

/**
 * Builds and sends the service-alliance requests: the entries of an alliance category, the form
 * template of an entry's application, and the application itself.
 */
public abstract class ServiceAllianceHandler extends RequestHandler implements RestCallback {
    /**
     * Set as the request id on each call, so a shared onComplete can tell the replies apart by
     * that id.
     */
    public static final int REST_ADD_CUSTOM_REQUEST = 999;
    public static final int REST_GET_CUSTOM_REQUEST_TEMPLATE = 1000;
    public static final int REST_LIST_SERVICE_ALLIANCES = 1001;
    public static final int REST_ADD_SERVICE_ALLIANCE_EVENT = 1002;

    protected Activity mActivity;

    public ServiceAllianceHandler(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    /**
     * Any of the arguments may be null; they are copied into the command unchanged.
     */
    public void listServiceAlliances(Long type, Long parentId, Long pageAnchor) {
        ListServiceAlliancesCommand cmd = new ListServiceAlliancesCommand();
        cmd.setType(type);
        cmd.setParentId(parentId);
        cmd.setPageAnchor(pageAnchor);
        send(new AllianceRequest(mActivity, cmd, "/yellowPage/listServiceAlliances", ListServiceAlliancesRestResponse.class), REST_LIST_SERVICE_ALLIANCES);
    }

    public void getCustomRequestTemplate(String templateType) {
        GetCustomRequestTemplateCommand cmd = new GetCustomRequestTemplateCommand();
        cmd.setTemplateType(templateType);
        send(new AllianceRequest(mActivity, cmd, "/user/getCustomRequestTemplate", GetCustomRequestTemplateRestResponse.class), REST_GET_CUSTOM_REQUEST_TEMPLATE);
    }

    public void addCustomRequest(String requestJson, String templateType, String ownerType, Long ownerId, Long type,
                                 Long categoryId, Long entityContextId, Long serviceAllianceId, List<RequestAttachmentsDTO> attachments) {
        AddCustomRequestCommand cmd = new AddCustomRequestCommand();
        cmd.setRequestJson(requestJson);
        cmd.setTemplateType(templateType);
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        cmd.setType(type);
        cmd.setCategoryId(categoryId);
        cmd.setEntityContextId(entityContextId);
        cmd.setServiceAllianceId(serviceAllianceId);
        cmd.setAttachments(attachments);
        // The reply is parsed only as the base response type, so onComplete receives no typed
        // payload for this id.
        send(new AllianceRequest(mActivity, cmd, "/user/addCustomRequest", RestResponseBase.class), REST_ADD_CUSTOM_REQUEST);
    }

    /** Records a new progress event of a service request (a workflow case). */
    public void addServiceAllianceEvent(Long flowCaseId, String content) {
        AddServiceAllianceEventCommand cmd = new AddServiceAllianceEventCommand();
        cmd.setFlowCaseId(flowCaseId);
        cmd.setContent(content);
        send(new AllianceRequest(mActivity, cmd, "/yellowPage/addServiceAllianceEvent", RestResponseBase.class), REST_ADD_SERVICE_ALLIANCE_EVENT);
    }

    /**
     * The id and the callback are set before call(), so the reply reaches this handler under the
     * right id.
     */
    private void send(RestRequestBase request, int id) {
        request.setId(id);
        request.setRestCallback(this);
        call(request.call());
    }

    public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public boolean onError(RestRequestBase request, int errCode, String errDesc) {
        // Returns false unless a subclass overrides it; onRestError passes that value straight
        // back to the request.
        return false;
    }

    @Override
    public void progressShow() {
    }

    @Override
    public void progressHide() {
    }

    @Override
    public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Completion is always reported back as true, whatever onComplete does.
        onComplete(request, response);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return onError(request, errorCode, errorDescription);
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        onStateChanged(request, state);
    }

    /**
     * One request class serves all four calls; the endpoint path and response class are passed in
     * for each call instead of needing one subclass per endpoint.
     */
    private static class AllianceRequest extends RestRequestBase {
        AllianceRequest(Context context, Object command, String api, Class<?> responseClazz) {
            super(context, command);
            setApi(api);
            setResponseClazz(responseClazz);
        }
    }
}
