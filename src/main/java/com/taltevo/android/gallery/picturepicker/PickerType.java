/*
 * Three-way choice of picture source; the constants carry no data.
 */
package com.taltevo.android.gallery.picturepicker;

/**
 * Where a picture is picked from: the system camera, the app's own camera or the album.
 */
public enum PickerType {
    TYPE_CAMERA, TYPE_ZLCAMERA, TYPE_ALBUM
}
