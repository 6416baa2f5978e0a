/*
 * Drop-down list of trustees built on a PartShadowPopupView: the layout named by getImplLayoutId
 * holds a RecyclerView that the constructor wires to one adapter, and the setters feed that
 * adapter the list, the current choice and the click listener. The list height is worked out
 * inside setTrusteesDTOList from maxHeight, so setMaxHeight has to be called first or the cap is
 * not applied.
 */
package com.taltevo.android.vendor.modual.remind.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.remind.adapter.RemindSelectedTrusteeAdapter;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;

import java.util.List;

/**
 * Drops down under the create-remind title to choose whom the remind is for: the user or one of
 * the people who made the user their trustee.
 */
public class SelectTrusteePopupView extends PartShadowPopupView {

    private final RemindSelectedTrusteeAdapter adapter = new RemindSelectedTrusteeAdapter();
    private int maxHeight;

    public SelectTrusteePopupView(@NonNull Context context) {
        super(context);
        RecyclerView rvTrustees = findViewById(R.id.rv_select_trustee);
        rvTrustees.setLayoutManager(new LinearLayoutManager(context));
        rvTrustees.setAdapter(adapter);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_trustee;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setTrusteesDTOList(List<RemindTrusteesDTO> list) {
        adapter.setData(list);
        RecyclerView rvTrustees = findViewById(R.id.rv_select_trustee);
        ViewGroup.LayoutParams params = rvTrustees.getLayoutParams();
        // Each row counts as 48dp: at density 3 that is 144px, so 10 trustees want 1440px; with
        // maxHeight 1000 the list is fixed at 1000px and scrolls, while 5 trustees (720px), a null
        // list or a maxHeight of 0 leave it at WRAP_CONTENT.
        int rowHeight = (int) (48 * getResources().getDisplayMetrics().density);
        int wanted = rowHeight * (list == null ? 0 : list.size());
        params.height = maxHeight > 0 && wanted > maxHeight ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        rvTrustees.setLayoutParams(params);
    }

    /** The one the remind is for now. */
    public void setTrusteesDTO(RemindTrusteesDTO trusteesDTO) {
        // The adapter keeps the selection; it does not change the list passed to
        // setTrusteesDTOList.
        adapter.setSelected(trusteesDTO);
    }

    public void setOnItemClickListener(RemindSelectedTrusteeAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }
}
