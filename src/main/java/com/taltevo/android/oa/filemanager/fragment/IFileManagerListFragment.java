/*
 * Contract for a file-manager list page. The host passes parameters, registers item-click and
 * request-complete listeners, then calls load and receives the result code defined on
 * OnRequestCompeleteListener.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.os.Bundle;

/**
 * A list page of the file manager (catalogs, a folder, search results).
 */
public interface IFileManagerListFragment {

    interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    /**
     * which: 0 the request ended without a result, 1 the list has content, 2 it is empty.
     */
    interface OnRequestCompeleteListener {
        void onRequestCompelete(int which);
    }

    void setParameters(Bundle params);

    void load();

    void reload();

    void clear();

    void addOnItemClickListener(OnItemClickListener listener);

    void addOnRequestCompeleteListener(OnRequestCompeleteListener listener);
}
