/*
 * Request carrying poll options as a concrete ArrayList of PollItemDTO, which is stored and
 * returned by reference.
 */
package com.taltevo.rest.poll;

import java.util.ArrayList;

public class PollPostCommand {

    private ArrayList<PollItemDTO> itemList;

    public ArrayList<PollItemDTO> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<PollItemDTO> itemList) {
        this.itemList = itemList;
    }
}
