/*
 * Image view whose picture follows an int status: setStatus stores the value and swaps the
 * drawable, and getStatus returns the stored value.
 */
package com.taltevo.android.oa.contacts.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.android.R;

/**
 * Check mark of a contacts picker row: 0 unselected, 1 selected, 2 selected and locked,
 * 3 locked, 4 partly selected.
 */
public class OAContactsStatusView extends AppCompatImageView {
    private int mStatus;

    public OAContactsStatusView(Context context) {
        this(context, null);
    }

    public OAContactsStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Forces the unselected image at construction, replacing any image the XML attrs set.
        setStatus(0);
    }

    public void setStatus(int status) {
        mStatus = status;
        // Statuses 2 and 3 share the locked image; any value outside 1 to 4, such as 5 or -1,
        // shows unselected while getStatus still returns that value.
        switch (status) {
            case 1:
                setImageResource(R.drawable.oa_contacts_status_selected);
                break;
            case 2:
            case 3:
                setImageResource(R.drawable.oa_contacts_status_locked);
                break;
            case 4:
                setImageResource(R.drawable.oa_contacts_status_part);
                break;
            default:
                setImageResource(R.drawable.oa_contacts_status_unselected);
                break;
        }
    }

    public int getStatus() {
        return mStatus;
    }
}
