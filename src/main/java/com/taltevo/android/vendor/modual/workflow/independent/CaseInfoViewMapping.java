/*
 * Links each workflow module code to the class of its case-info view and the class of its workflow
 * button listener, and either class may be null. fromCode resolves a code to an entry, and
 * newInstanceView and newIntanceListener then build instances of those classes by reflection.
 * Callers get null whenever the entry, the class or the reflective construction is missing, so
 * they must check the results before use.
 */
package com.taltevo.android.vendor.modual.workflow.independent;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnApplyProgressDetailsTopWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnDeviceManagementWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnOAApprovalWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnPropertyRepairWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnRelocationWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnReservationWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnServiceallianceWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnYunAnJuWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.ApplyProgressDetailsTopView;
import com.taltevo.android.vendor.modual.workflow.independent.view.BaseCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.independent.view.ContractView;
import com.taltevo.android.vendor.modual.workflow.independent.view.DefaultCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.independent.view.ExpressView;
import com.taltevo.android.vendor.modual.workflow.independent.view.OACaseInfoView;
import com.taltevo.android.vendor.modual.workflow.independent.view.PropertyRepairInfoView;
import com.taltevo.android.vendor.modual.workflow.independent.view.RelocationInfoView;
import com.taltevo.android.vendor.modual.workflow.independent.view.YunAnJuInfoView;
import com.taltevo.parking.rest.parking.ParkingFlowConstant;
import com.taltevo.rest.flow.FlowConstants;
import com.taltevo.rest.techpark.expansion.ExpansionConst;

import java.lang.reflect.Constructor;

public enum CaseInfoViewMapping {

    /**
     * DEFAULT has code 0 and no listener. fromCode returns it for any non-null code that no other
     * entry matches.
     */
    DEFAULT(0L, DefaultCaseInfoView.class, null),
    PROPERTYREPAIR(FlowConstants.PM_TASK_MODULE, PropertyRepairInfoView.class, OnPropertyRepairWorkflowButtonListener.class),
    PARKING(ParkingFlowConstant.PARKING_RECHARGE_MODULE, ApplyProgressDetailsTopView.class, OnApplyProgressDetailsTopWorkflowButtonListener.class),
    /**
     * An entry with a null view class makes newInstanceView return null. An entry with a null
     * listener class does the same for newIntanceListener.
     */
    RESOURCE_RESERVATION(FlowConstants.RENTALV2_MODULE, null, OnReservationWorkflowButtonListener.class),
    ENTERPRISE_SETTLED(ExpansionConst.MODULE_ID, DefaultCaseInfoView.class, null),
    RELOCATION(FlowConstants.RELOCATION_MODULE, RelocationInfoView.class, OnRelocationWorkflowButtonListener.class),
    SERVICE_ALLIANCE(40500L, null, OnServiceallianceWorkflowButtonListener.class),
    EXPRESS(40700L, ExpressView.class, null),
    OA_APPROVAL(52000L, OACaseInfoView.class, OnOAApprovalWorkflowButtonListener.class),
    CONTRACT(FlowConstants.CONTRACT_MODULE, ContractView.class, null),
    YUN_AN_JU(286000l, YunAnJuInfoView.class, OnYunAnJuWorkflowButtonListener.class),
    DEVICE_MANAGEMENT(FlowConstants.DEVICE_MANAGEMENT_MODULE, null, OnDeviceManagementWorkflowButtonListener.class);

    private Long code;
    private Class<? extends BaseCaseInfoView> clazz;
    private Class<? extends BaseOnWorkflowButtonListener> listener;

    CaseInfoViewMapping(Long code, Class<? extends BaseCaseInfoView> clazz, Class<? extends BaseOnWorkflowButtonListener> listener){
        this.code = code;
        this.clazz = clazz;
        this.listener = listener;
    }

    /**
     * Scans the entries in declaration order and returns the first match, so if two entries shared
     * a code the earlier one would win. A null code gives null and an unmatched code gives
     * DEFAULT. For example, 52000L returns OA_APPROVAL and 99L returns DEFAULT.
     */
    public static CaseInfoViewMapping fromCode(Long code) {
        if(null == code){
            return null;
        }
        for (CaseInfoViewMapping item: CaseInfoViewMapping.values()) {
            // getCode() is unboxed to long for this comparison, so equal values match even when
            // they are held in distinct Long objects.
            if (item.getCode() == code.longValue()) {
                return item;
            }
        }
        return DEFAULT;
    }

    public Long getCode() {
        return code;
    }

    public Class<? extends BaseCaseInfoView> getCaseInfoViewClazz(){
        return clazz;
    }

    public Class<? extends BaseOnWorkflowButtonListener> getListenerClazz(){
        return listener;
    }

    /**
     * Counts every declared entry, DEFAULT included.
     */
    public static int getSize(){
        return CaseInfoViewMapping.values().length;
    }

    public static BaseCaseInfoView newInstanceView(CaseInfoViewMapping mapping, Context context, Bundle arguments){
        BaseCaseInfoView baseCaseInfoView = null;
        if(null == mapping){
            return null;
        }
        Class<? extends  BaseCaseInfoView> clazz = mapping.getCaseInfoViewClazz();
        if(null == clazz){
            return null;
        }
        try {
            // getConstructor finds only public constructors, so each view class needs a public
            // (Context, Bundle) constructor. Otherwise the exception is printed and null is
            // returned.
            Constructor constructor = clazz.getConstructor(Context.class, Bundle.class);
            baseCaseInfoView = (BaseCaseInfoView) constructor.newInstance(context, arguments);
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseCaseInfoView;
    }

    public static BaseOnWorkflowButtonListener newIntanceListener(CaseInfoViewMapping mapping){
        BaseOnWorkflowButtonListener baseOnWorkflowButtonListener = null;
        if(null == mapping){
            return null;
        }
        Class<? extends BaseOnWorkflowButtonListener> clazz = mapping.getListenerClazz();
        if(null == clazz){
            return null;
        }
        try {
            // Listener classes need a public no-argument constructor. Any failure in the lookup or
            // the construction is printed and yields null.
            Constructor constructor = clazz.getConstructor();
            baseOnWorkflowButtonListener = (BaseOnWorkflowButtonListener) constructor.newInstance();
        }catch (Exception e){
            e.printStackTrace();
        }
        return baseOnWorkflowButtonListener;
    }

}
