/*
 * Lets the user pick one child entry of a form title and hands it back to the caller. The caller
 * starts it for result with a JSON string, and onCreate decodes that string into an
 * AclinkFormTitlesDTO. It turns each child of that DTO into a ChooseModel row in a ListView. A tap
 * on a row returns the row's name and the parent's id as the result extras, then closes the
 * screen. The row list mData is shared by the adapter and by initData, which fills it once during
 * onCreate.
 */
package com.taltevo.android.vendor.module.aclink.main.key;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.adapter.AclinkChooseAdapter;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.model.ChooseModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 临时授权-选择授权门禁
 * */
public class TempAuthSelectItemActivity extends BaseFragmentActivity {

    private ListView mListView;
    private AclinkChooseAdapter mChooseAdapter;
    private ArrayList<ChooseModel> mData = new ArrayList<>();

    // 一级菜单
    private AclinkFormTitlesDTO mDto;

    /**
     * The JSON travels in the "data" extra, and the chosen item comes back in the caller's
     * onActivityResult under the same requestCode. The open animation runs right after the launch.
     */
    public static void actionActivityForRequest(Activity activity, int requestCode, String data) {
        Intent intent = new Intent(activity, TempAuthSelectItemActivity.class);
        intent.putExtra("data", data);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.aclink_activity_open_enter, R.anim.aclink_activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_temp_auth_custom_choose);

        // parseArguments must run before initData, because initData reads mDto, which stays null
        // until the JSON is parsed.
        parseArguments();
        initView();
        initData();
    }

    private void parseArguments() {
        String data = getIntent().getStringExtra("data");
        // With no "data" extra, mDto stays null, so initData adds no rows and the list is empty.
        if (data != null) {
            mDto = GsonHelper.fromJson(data, AclinkFormTitlesDTO.class);
        }
    }

    private void initView() {
        mListView = findViewById(R.id.listview);
        mChooseAdapter = new AclinkChooseAdapter(this, mData);
        mListView.setAdapter(mChooseAdapter);
        // The "id" extra is the parent DTO's id, not the tapped child's id, so every row returns
        // the same id and only "name" tells the choices apart.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            ChooseModel chooseModel = mData.get(position);
            if (chooseModel != null) {
                Intent intent = new Intent();
                intent.putExtra("name", chooseModel.getName());
                intent.putExtra("id", chooseModel.getParentId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    private void initData() {
        if (mDto != null) {
            // Only direct children become rows. Each row keeps the child's id and name, the child
            // DTO itself and the parent's id. A null or empty child list adds nothing.
            List<AclinkFormTitlesDTO> dtoList = mDto.getDto();
            if (CollectionUtils.isNotEmpty(dtoList)) {
                ChooseModel chooseModel;
                for (AclinkFormTitlesDTO aclinkFormTitlesDTO : dtoList) {
                    chooseModel = new ChooseModel();
                    chooseModel.setId(aclinkFormTitlesDTO.getId());
                    chooseModel.setName(aclinkFormTitlesDTO.getName());
                    chooseModel.setData(aclinkFormTitlesDTO);
                    chooseModel.setParentId(mDto.getId());
                    mData.add(chooseModel);
                }
            }
        }

    }
}
