/* Stand-in for DropDownView (com.asksira.dropdownview): hears the item the user picked. */
package com.asksira.dropdownview;

public interface OnDropDownSelectionListener {
    void onItemSelected(DropDownView view, int position);
}
