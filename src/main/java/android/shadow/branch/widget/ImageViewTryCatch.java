package android.shadow.branch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView whose drawing failures (a recycled bitmap, say) are dropped instead of thrown. */
public class ImageViewTryCatch extends ImageView {
    public ImageViewTryCatch(Context context) {
        super(context);
    }

    public ImageViewTryCatch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // nothing drawn this time
        }
    }
}
