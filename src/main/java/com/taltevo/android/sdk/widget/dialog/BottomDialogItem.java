package com.taltevo.android.sdk.widget.dialog;

/**
 * One row of a {@link BottomDialog}: an id the click listener reads, a title (text or string
 * resource) and a style: {@link #STYLE_NORMAL}, {@link #STYLE_WARNING} (red, for destructive
 * actions) or {@link #STYLE_TIP} (a grey line of explanation that does not act).
 */
public class BottomDialogItem {

    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_WARNING = 1;
    public static final int STYLE_TIP = 2;

    public int id;
    public String title;
    public int titleRes;
    public int style;
    /** An icon before the title (0 for none). */
    public int imgResourceId;
    /** Whether the row shows as the chosen one. */
    public boolean select;

    public BottomDialogItem(int id, int titleRes) {
        this(id, titleRes, STYLE_NORMAL);
    }

    public BottomDialogItem(int id, int titleRes, int style) {
        this.id = id;
        this.titleRes = titleRes;
        this.style = style;
    }

    public BottomDialogItem(int id, String title) {
        this(id, title, STYLE_NORMAL);
    }

    public BottomDialogItem(int id, String title, int style) {
        this.id = id;
        this.title = title;
        this.style = style;
    }

    public int getId() {
        return id;
    }

    public int getImgResourceId() {
        return imgResourceId;
    }

    public void setImgResourceId(int imgResourceId) {
        this.imgResourceId = imgResourceId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
