/*
 * Base for an address detail panel. The constructor clears the container, inflates the subclass
 * layout into it and calls initView. After that, setAddressModel stores each new model and calls
 * updateUi. Requests, progress display and closing go through the host's Callback, and
 * implementing RestCallback lets subclasses receive the replies.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.modual.address.standard.AddressModel;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestCallback;

/**
 * The detail panel of one kind of address (family, company) inside AddressDetailActivity: inflates
 * its layout into the container and runs its requests through the host; the address is shown
 * on {@link #setAddressModel}.
 */
public abstract class AddressController implements RestCallback {

    /** What the host screen does for the panel. */
    public interface Callback {
        void executeRequest(Request request);

        void finish();

        void showProgress();

        void hideProgress();
    }

    protected Context context;
    protected ViewGroup container;
    protected AddressModel addressModel;
    protected Callback callback;
    private View view;

    public AddressController(Context context, ViewGroup container, AddressModel addressModel, Callback callback) {
        this.context = context;
        this.container = container;
        this.addressModel = addressModel;
        this.callback = callback;
        // Clears the container first, so only one panel is ever shown in it.
        container.removeAllViews();
        // Inflating with the container as parent gives the view the container's layout params;
        // attachToRoot is false because the view is added by hand on the next line.
        view = LayoutInflater.from(context).inflate(layoutResId(), container, false);
        container.addView(view);
        // initView runs inside this constructor, before a subclass's own field initializers and
        // constructor body, so it must not depend on them; updateUi is not called here.
        initView();
    }

    /**
     * These abstract methods are package-private, so subclasses must be in this package.
     */
    abstract int layoutResId();

    abstract void initView();

    abstract void updateUi();

    /** Leaves the address (the family or the company). */
    public abstract void leave();

    protected View findViewById(int id) {
        return view.findViewById(id);
    }

    public void setAddressModel(AddressModel addressModel) {
        this.addressModel = addressModel;
        updateUi();
    }
}
