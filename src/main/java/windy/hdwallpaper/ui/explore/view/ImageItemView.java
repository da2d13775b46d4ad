/*
 * An ImageView that keeps the width it is measured at and sets its height to one and a half times
 * that width, so 400 pixels wide gives 600 high; fractions are truncated, so 401 gives 601.
 */
package windy.hdwallpaper.ui.explore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageItemView extends ImageView {
    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = (int) (width * 3f / 2f);
        setMeasuredDimension(width, height);
    }
}
