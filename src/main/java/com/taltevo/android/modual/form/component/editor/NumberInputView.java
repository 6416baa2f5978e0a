/*
 * Makes a form field accept only numbers by reusing SingleLineInputView's view and changing its
 * edit text's keyboard type. The two event methods pass straight to the superclass. They are
 * repeated here with @Subscribe so that EventBus, which finds handlers by that annotation,
 * delivers both events to this class on the main thread.
 */
package com.taltevo.android.modual.form.component.editor;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.event.AddSubFormLayoutEvent;
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A number field of a form: a single line that takes a decimal number, or a formula result.
 */
public class NumberInputView extends SingleLineInputView {

    public NumberInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        View view = super.createView();
        // The inflated layout may have no view with this id; the view is then returned unchanged.
        EditText editText = view.findViewById(R.id.edit_text);
        if (editText != null) {
            // Number class with the decimal and signed flags: the keyboard offers digits, a point
            // and a minus sign, so text such as "-12.5" can be typed.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        return view;
    }

    /**
     * Only re-annotates the handler; the superclass does all the work.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnFormLayoutFinishLoad(FormLayoutFinishLoadEvent event) {
        super.OnFormLayoutFinishLoad(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnAddSubFormLayoutEvent(AddSubFormLayoutEvent event) {
        super.OnAddSubFormLayoutEvent(event);
    }
}
