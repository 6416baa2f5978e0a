/*
 * Full-screen panel for creating or editing a reminder tag, which is a name plus a color.
 * Arguments read in onCreate decide between create and edit mode. initViews then builds the name
 * field and horizontal color list, requests the color palette and, in edit mode, the tag's
 * details. All four requests (colors, detail, save, delete) report back through the RestCallback
 * methods, which route by request id. The chosen color is held as selectPosition and selectColor
 * and reconciled by findColorPosition when colors or details arrive; a successful save closes the
 * panel after a delay, a successful delete at once.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment;
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView;
import com.taltevo.android.sdk.widget.panel.dialog.ActionPanelDialog;
import com.taltevo.android.sdk.widget.panel.dialog.OnActionPanelItemClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.remind.adapter.CreateRemindCategoryAdapter;
import com.taltevo.android.vendor.modual.remind.request.CreateOrUpdateRemindTagRequest;
import com.taltevo.android.vendor.modual.remind.request.DeleteUserRemindTagRequest;
import com.taltevo.android.vendor.modual.remind.request.GetRemindTagColorsRequest;
import com.taltevo.android.vendor.modual.remind.request.GetUserRemindTagDetailRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.GetRemindCategoryColorsResponse;
import com.taltevo.rest.remind.GetRemindCategoryColorsRestResponse;
import com.taltevo.rest.remind.GetUserRemindTagDetailRestResponse;
import com.taltevo.rest.remind.command.CreateRemindTagCommand;
import com.taltevo.rest.remind.command.DeleteUserRemindTagCommand;
import com.taltevo.rest.remind.command.GetUserRemindTagDetailCommand;
import com.taltevo.rest.remind.dto.RemindTagsDTO;

import java.util.ArrayList;
import java.util.List;

// 新建/修改标签
public class CreateRemindTagFragment extends BasePanelFullFragment implements RestCallback {

    /**
     * Request ids; each request sets one of these so the three callbacks can tell the four calls
     * apart.
     */
    private static final int REST_CREATE_OR_UPDATE = 1;
    private static final int REST_GET_DETAIL = 2;
    private static final int REST_DELETE = 3;
    private static final int REST_GET_CATEGORY_TAG_COLORS = 4;
    /**
     * Set in paresData when a non-zero tagId arrives; it switches the title, the toasts, the
     * delete button and whether the id is sent on save.
     */
    private boolean isEdit;

    /**
     * Defaults to the workbench organization and is replaced by the argument when one is passed.
     */
    private Long organizationId = WorkbenchHelper.getOrgId();

    private Long targetUserId;
    private Long tagId;

    private EditText editName;
    private RecyclerView recyclerView;
    /**
     * Starts empty so the adapter has a list before the colors response arrives; the response
     * replaces it, possibly with null, which the null checks below allow.
     */
    private List<String> colors = new ArrayList<>();
    private CreateRemindCategoryAdapter adapter;

    private View layoutRunningHolder;
    private SubmitMaterialButton buttonSubmit;

    private UiProgress uiProgress;

    /**
     * selectPosition is the index sent on save; selectColor is the color from a tap or from the
     * loaded tag, mapped to an index by findColorPosition.
     */
    private int selectPosition;
    private String selectColor;

    /**
     * Posted on editName after a successful save and removed in onDestroyView, so a pending close
     * does not run once the view is gone.
     */
    private Runnable closeRunnable = new Runnable() {

        @Override
        public void run() {
            closeDialog();
        }
    };

    /**
     * Only non-null values go into the arguments, so paresData's defaults apply to omitted ones;
     * passing a non-zero tagId opens the panel in edit mode.
     */
    public static Builder newBuilder(Long organizationId, Long tagId, Long targetUserId) {
        Bundle arguments = new Bundle();
        if (null != targetUserId) {
            arguments.putLong("targetUserId", targetUserId);
        }
        if (null != organizationId) {
            arguments.putLong("organizationId", organizationId);
        }
        if (null != tagId) {
            arguments.putLong("tagId", tagId);
        }
        return new Builder()
                .setPanelArguments(arguments)
                .setPanelClassName(CreateRemindTagFragment.class.getName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments early; createPanelTitleView and initViews both depend on isEdit and
        // the ids set here.
        paresData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        editName.removeCallbacks(closeRunnable);
    }

    private void paresData() {
        // The logged-in user is the default target; the argument overrides it only when the key is
        // present.
        targetUserId = UserInfoCache.getUid();

        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        targetUserId = arguments.getLong("targetUserId", targetUserId);
        organizationId = arguments.getLong("organizationId", organizationId);
        // getLong without a default yields 0 for a missing key, so tagId is never null here and a
        // missing id means create mode.
        tagId = arguments.getLong("tagId");
        isEdit = null != tagId && tagId != 0;
    }

    /**
     * Runs after both the colors response and the detail response, since either may arrive first;
     * the later call lines the index up with the loaded color. A null or unknown color gives index
     * 0: colors [a, b, c] with selectColor c gives 2, with d gives 0. When colors is null the
     * previous index is kept.
     */
    private void findColorPosition() {
        if (null != colors) {
            selectPosition = colors.indexOf(selectColor);
            if (selectPosition == -1) {
                selectPosition = 0;
            }
        }

        adapter.setSelectPosition(selectPosition);
    }

    @Override
    protected void show() {

    }

    @Override
    protected void hide() {

    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_create_remind_category;
    }

    @Override
    protected PanelTitleView createPanelTitleView() {

        final String title = getString(isEdit ? R.string.remind_edit_category : R.string.remind_create_category);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_remind_create_done, null);
        buttonSubmit = view.findViewById(R.id.btn_done);
        // State 0 at start, since the name field begins empty; updateSubmitButtonState later
        // switches between 0 and 1, and a running save sets 2.
        buttonSubmit.updateState(0);
        return new PanelTitleView.Builder(getActivity())
                .setTitle(title)
                .setNavigatorType(1)
                .addMenuItem(view, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        hideSoftKeyBoard();
                        createOrUpdateList();
                    }
                })
                .createTitleView();
    }

    private void hideSoftKeyBoard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void initViews() {

        editName = findViewById(R.id.edit_name);
        // The name is limited to 20 by the shared validator, with a message built from the same
        // 20.
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(getContext(), editName, 20, getString(R.string.max_input_char, 20));

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new CreateRemindCategoryAdapter();
        // Every item gets 12 dp on its left, and the last item also gets 12 dp on its right, so
        // the row ends with the same gap it starts with; with 5 colors, position 4 gets both
        // offsets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);

                if (null != colors) {
                    if (position == (colors.size() - 1)) {
                        int offset = DensityUtils.dp2px(getContext(), 12.0f);
                        outRect.set(offset, 0, offset, 0);
                    }
                    else {
                        int offset = DensityUtils.dp2px(getContext(), 12.0f);
                        outRect.set(offset, 0, 0, 0);
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Hands over the initial empty list; the colors response replaces it.
        adapter.setColors(colors);

        // A retry from the empty, error or blocked state re-sends the detail request.
        uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                getDetailRequest();
            }

            @Override
            public void todoAfterError() {
                getDetailRequest();
            }

            @Override
            public void todoAfterNetworkBlocked() {
                getDetailRequest();
            }
        });
        uiProgress.attach((ViewGroup) findViewById(R.id.root), findViewById(R.id.scrollView));
        layoutRunningHolder = findViewById(R.id.layout_running_holder);

        // Colors load in both modes; in edit mode the detail request runs alongside, while in
        // create mode the form is shown at once.
        getRemindCategoryTagColorsRequest();

        if (isEdit) {
            getDetailRequest();
        } else {
            uiProgress.loadingSuccess();
        }

        setListener();
    }

    private void setListener() {
        ObservableNestedScrollView scrollView = findViewById(R.id.scrollView);
        // The keyboard is hidden only when scrollView reports a touch, not for other scrolls.
        scrollView.setOnScrollListener(new ObservableNestedScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int top, int oldl, int oldt) {
                if (scrollView.isTouch()) {
                    hideSoftKeyBoard();
                }
            }
        });

        View viewDelete = findViewById(R.id.btn_delete);
        // Delete is offered only for an existing tag, and its request runs only after the confirm
        // item in the action panel is chosen.
        viewDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        viewDelete.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {

                new ActionPanelDialog.Builder(getActivity())
                        .setConfirmTypeItem(ActionPanelDialog.createConfirmTypeItem(getString(R.string.menu_delete), ActionPanelDialog.Item.OperationStyle.NORMAL))
                        .setTitle(getString(R.string.remind_confirm_delete_category))
                        .setItemClickListener(new OnActionPanelItemClickListener() {
                            @Override
                            protected void onMildClick(ActionPanelDialog.Item panelItem) {
                                deleteRequest();
                            }
                        })
                        .show();
            }
        });

        // A color tap updates both fields and the adapter's highlight; the stored position is what
        // createOrUpdateList sends.
        adapter.setCallback(new CreateRemindCategoryAdapter.Callback() {
            @Override
            public void onItemClick(int position, String color) {
                selectPosition = position;
                selectColor = color;

                adapter.setSelectPosition(position);
            }
        });

        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButtonState();
            }
        });
    }

    /**
     * State 1 for any non-empty name, 0 for an empty one; applied after each edit and after a save
     * ends or fails.
     */
    private void updateSubmitButtonState() {
        buttonSubmit.updateState(!TextUtils.isEmpty(editName.getText()) ?
                1 :
                0);
    }

    private void getRemindCategoryTagColorsRequest() {
        GetRemindTagColorsRequest request = new GetRemindTagColorsRequest(getContext());
        request.setId(REST_GET_CATEGORY_TAG_COLORS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getDetailRequest() {
        // Puts the progress view into loading; it leaves that state through loadingSuccess,
        // apiError or the QUIT handling in onRestStateChanged.
        uiProgress.loading();

        GetUserRemindTagDetailCommand cmd = new GetUserRemindTagDetailCommand();
        cmd.setId(tagId);
        cmd.setOwnerId(organizationId);
        cmd.setTargetId(targetUserId);
        GetUserRemindTagDetailRequest request = new GetUserRemindTagDetailRequest(getContext(), cmd);
        request.setId(REST_GET_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void createOrUpdateList() {
        CreateRemindTagCommand cmd = new CreateRemindTagCommand();
        // The id is sent only when editing, so a create request carries none.
        if (isEdit) {
            cmd.setId(tagId);
        }
        cmd.setOwnerId(organizationId);
        cmd.setName(editName.getText().toString());
        // Takes the color at selectPosition when it is in range, else null; with no colors loaded
        // the tag is sent without a color.
        cmd.setColour(colors != null && selectPosition < colors.size() ? colors.get(selectPosition) : null);
        cmd.setTargetId(targetUserId);
        CreateOrUpdateRemindTagRequest request = new CreateOrUpdateRemindTagRequest(getContext(), cmd);
        request.setId(REST_CREATE_OR_UPDATE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void deleteRequest() {
        DeleteUserRemindTagCommand cmd = new DeleteUserRemindTagCommand();
        cmd.setId(tagId);
        cmd.setOwnerId(organizationId);
        cmd.setTargetId(targetUserId);
        DeleteUserRemindTagRequest request = new DeleteUserRemindTagRequest(getContext(), cmd);
        request.setId(REST_DELETE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {

            case REST_CREATE_OR_UPDATE:
                showTopTip(getString(isEdit ? R.string.toast_save_success : R.string.toast_add_success));
                // The panel closes 1500 ms after the success tip, through closeRunnable.
                editName.postDelayed(closeRunnable, 1500);
                break;

            case REST_GET_DETAIL:
                RemindTagsDTO dto = ((GetUserRemindTagDetailRestResponse) response).getResponse();
                // A null detail leaves the progress view in loading and the form empty.
                if (dto != null) {
                    uiProgress.loadingSuccess();
                    editName.setText(dto.getName());
                    selectColor = dto.getColour();
                    findColorPosition();
                }
                break;

            case REST_DELETE:
                ToastManager.show(getContext(), R.string.toast_delete_success);
                closeDialog();
                break;

            case REST_GET_CATEGORY_TAG_COLORS:
                GetRemindCategoryColorsResponse colorsResponse = ((GetRemindCategoryColorsRestResponse) response).getResponse();
                if (null == colorsResponse) {
                    // A null body becomes an empty response object so getColours can still be
                    // read; the adapter and the selected index are then refreshed.
                    colorsResponse = new GetRemindCategoryColorsResponse();
                }
                colors = colorsResponse.getColours();
                adapter.setColors(colors);
                findColorPosition();
                break;
        }

        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()) {

            case REST_CREATE_OR_UPDATE:
                showTopTip(getString(isEdit ? R.string.toast_save_fail : R.string.toast_add_failure));

                // Restores the button from the current text and hides the overlay, leaving the
                // form open for another try.
                updateSubmitButtonState();
                layoutRunningHolder.setVisibility(View.GONE);
                return false;

            case REST_GET_DETAIL:
                // apiError shows the error state, whose retry callback re-sends the detail
                // request.
                uiProgress.apiError();
                break;

            case REST_DELETE:
                ToastManager.show(getContext(), R.string.toast_delete_failure);
                return true;

        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (request.getId()) {
            case REST_CREATE_OR_UPDATE:
                switch (state) {
                    case RUNNING: {
                        // While saving, the button takes state 2 and the running overlay covers
                        // the form.
                        buttonSubmit.updateState(2);

                        layoutRunningHolder.setVisibility(View.VISIBLE);
                        break;
                    }
                    case QUIT: {
                        // When the save ends, the button state follows the text again.
                        updateSubmitButtonState();

                        layoutRunningHolder.setVisibility(View.GONE);
                        break;
                    }
                }
                break;

            case REST_GET_DETAIL:
                switch (state) {
                    case QUIT:
                        // A QUIT of the detail request is split by current connectivity: no
                        // network at all versus connected but blocked.
                        if (!TaltevoApp.getNetHelper().isConnected()) {
                            uiProgress.networkNo();
                        }
                        else {
                            uiProgress.networkblocked();
                        }
                        break;
                }
                break;

            case REST_DELETE:
                switch (state) {
                    // Progress shows while the delete request runs and is hidden once it is done
                    // or quits.
                    case RUNNING:
                        showProgress();
                        break;

                    case DONE:
                    case QUIT:
                        hideProgress();
                        hideProgress();
                        break;
                }
                break;
        }
    }
}
