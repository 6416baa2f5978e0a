/*
 * Holds a row's view and the state that bindView applies to it: whether a section title shows and
 * whether the divider shows. The owner calls setSection, setDividerVisible and setChooseController
 * first, then bindView, which reads what they stored.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.contacts.widget.module.Contact;

/**
 * A contact row of a ContactWidget: its view, the section title above it (the index letter, shown
 * on the first row of a section) and the divider below it.
 */
public class BaseView {

    /** Tells a row how its check box stands. */
    public interface ChooseController {
        boolean isChecked(Contact contact);

        boolean isAttached(Contact contact);

        boolean isSelfCheckable();

        boolean isCanChooseUnsignup();
    }

    protected Context mContext;
    protected View mView;
    protected TextView mTvSection;
    protected View divider;
    /**
     * Null when the owning list is not in a choosing mode.
     */
    protected ChooseController mChooseController;
    private String mSection;
    private boolean mDividerVisible = true;

    public BaseView(Context context) {
        this.mContext = context;
    }

    public View getView() {
        return mView;
    }

    public void setChooseController(ChooseController chooseController) {
        this.mChooseController = chooseController;
    }

    /** The section title to show above this row; null shows none. */
    public void setSection(String section) {
        this.mSection = section;
    }

    public void setDividerVisible(boolean visible) {
        this.mDividerVisible = visible;
    }

    /**
     * mTvSection and divider are each touched only when they are not null, and a null section
     * hides the title view.
     */
    public void bindView(Contact model) {
        if (mTvSection != null) {
            mTvSection.setVisibility(mSection == null ? View.GONE : View.VISIBLE);
            mTvSection.setText(mSection);
        }
        if (divider != null) {
            divider.setVisibility(mDividerVisible ? View.VISIBLE : View.GONE);
        }
    }
}
