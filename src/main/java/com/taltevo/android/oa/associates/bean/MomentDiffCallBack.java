/*
 * Tells DiffUtil how two moment lists differ. Items match when their ids are equal, and a matched
 * item is unchanged when both toString outputs are equal. A null list counts as empty.
 */
package com.taltevo.android.oa.associates.bean;

import androidx.recyclerview.widget.DiffUtil;

import com.taltevo.officeauto.rest.enterprisemoment.MomentDTO;

import java.util.List;

public class MomentDiffCallBack extends DiffUtil.Callback {

    //老的数据集
    private List<MomentDTO> mOldDatas;

    //更新数据集
    private List<MomentDTO> mNewDatas;

    public MomentDiffCallBack(List<MomentDTO> oldDatas, List<MomentDTO> newDatas) {
        mNewDatas = newDatas;
        mOldDatas = oldDatas;
    }

    @Override
    public int getOldListSize() {
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MomentDTO oldUserData = mOldDatas.get(oldItemPosition);
        MomentDTO newUserData = mNewDatas.get(newItemPosition);
        return ((oldUserData.getId()).equals(newUserData.getId()));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MomentDTO oldData = mOldDatas.get(oldItemPosition);
        MomentDTO newData = mNewDatas.get(newItemPosition);

        // Content equality depends on MomentDTO.toString covering every field the row displays. A
        // change to a field it leaves out would not be dispatched as a change.
        if (!oldData.toString().equals(newData.toString())){
            return false;
        }
        return true;
    }
}
