/*
 * Holds a Canvas and a weakly referenced Bitmap for release. reset does nothing, so cleanup
 * happens only in releaseResources.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.lang.ref.WeakReference;

/**
 * 这个类只需要负责释放资源就行了
 */
public class CanvasBitmapHolder extends BaseTaskHolder{
    protected Canvas canvas;
    protected WeakReference<Bitmap> bitmapRef;

    @Override
    public void reset() {
    }

    public void releaseResources() {
        if(canvas!=null){
            canvas.setBitmap(null);
            // Nulling both fields makes a second releaseResources call do nothing.
            canvas=null;
        }
        if(bitmapRef!=null){
            Bitmap bitmap = bitmapRef.get();
            if (bitmap != null) {
                bitmap.recycle();
            }
            bitmapRef.clear();
            bitmapRef=null;
        }
    }
}
