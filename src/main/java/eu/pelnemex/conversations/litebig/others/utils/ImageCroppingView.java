/*
 * The view keeps one Matrix and adds each finger movement to it, so the image moves under a frame
 * that stays where it is.
 */
package eu.pelnemex.conversations.litebig.others.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows an image through a fixed frame; dragging moves the image, so the user chooses the part
 * that the frame keeps.
 */
@SuppressLint("AppCompatCustomView")
public class ImageCroppingView extends ImageView {

    /**
     * The matrix holds the total of all drags since the view was created.
     */
    private final Matrix matrix = new Matrix();
    private float lastX;
    private float lastY;

    public ImageCroppingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Returning true on the down event claims the gesture, so the move events that
                // follow are delivered here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The image moves by the distance since the last event. For example, a finger
                // going from x=100 to x=130 moves the image 30 px right.
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                setImageMatrix(matrix);
                // The last position is updated so that the next move adds only the new distance.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
