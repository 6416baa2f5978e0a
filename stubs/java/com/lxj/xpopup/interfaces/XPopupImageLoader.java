/* Stand-in for XPopup 2.x (com.lxj.xpopup): loads the image viewer's picture, and gives its file for saving. */
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;

public interface XPopupImageLoader {
    void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView);

    /** Called off the main thread; may block. */
    File getImageFile(@NonNull Context context, @NonNull Object uri);
}
