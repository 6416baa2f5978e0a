/*
 * Describes one element to highlight in the guide overlay: its view, hole shape, position mode and
 * the arrow direction and text drawn beside it. GuideIndicate reads the rectangle, the indicate
 * flag, the direction and the text to place arrows; the shape and radius are passed on with the
 * list.
 */
package com.taltevo.android.sdk.widget.guide;

import android.graphics.RectF;
import android.view.View;

public class ElementBean {

    public static final int TYPE_CIRCLE = 0;    // 圆圈
    public static final int TYPE_RECTANGLE = 1; // 矩形
    public static final int TYPE_OVAL = 2;      // 椭圆
    public static final int POSITION_TYPE_DEFAULT = 0; // 默认位置
    public static final int POSITION_TYPE_BIG = 1;     // 比default大一点的位置固定
    private View mElement;  // 高光的元素
    private int mType;      // 高光区域形态
    private int mPositionType;
    private boolean isNeedIndicate; //是否需要指示图
    private int indicate; //指示图方向
    private String describe; //指示图描述


    public ElementBean(View element, int type, int positionType,
                       boolean isNeedIndicate, int indicate, String describe) {
        this.mElement = element;
        this.mType = type;
        this.mPositionType = positionType;
        this.isNeedIndicate = isNeedIndicate;
        this.indicate = indicate;
        this.describe = describe;
    }

    /**
     * Half the smaller side, e.g. 100 x 60 gives 30; 0 when there is no view.
     */
    public int getRadius() {
        int radius = 0;
        if (null != mElement) {
            radius = Math.min(mElement.getWidth(), mElement.getHeight()) / 2;
        }
        return radius;
    }

    /**
     * Screen coordinates, not parent coordinates, so the view must be laid out. Any position type
     * other than POSITION_TYPE_BIG is used as is.
     */
    public RectF getRectF() {
        RectF rectF = new RectF();
        if (mElement != null) {
            int point[] = new int[2];
            mElement.getLocationOnScreen(point);
            if (mPositionType == POSITION_TYPE_BIG) {
                // The big mode grows 20 px on each side: a 50 x 40 view at (100, 200) gives (80,
                // 180, 170, 260).
                rectF.left = point[0] - 20;
                rectF.top = point[1] - 20;
                rectF.right = point[0] + mElement.getWidth() + 20;
                rectF.bottom = point[1] + mElement.getHeight() + 20;
            } else {
                rectF.left = point[0];
                rectF.top = point[1];
                rectF.right = point[0] + mElement.getWidth();
                rectF.bottom = point[1] + mElement.getHeight();
            }
        }
        return rectF;
    }

    public int getType() {
        return mType;
    }
    public boolean isNeedIndicate() {
        return isNeedIndicate;
    }

    public String getDescribe() {
        return describe;
    }

    public int getIndicate() {
        return indicate;
    }
}
