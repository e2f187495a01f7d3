package jaldalix.androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for the relocated ConstraintLayout: it stacks its children from the top, as a
 * vertical LinearLayout does, and its LayoutParams carry the constraint fields that callers set,
 * which it keeps without solving them.
 */
public class ConstraintLayout extends LinearLayout {
    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // ConstraintLayout defaults to wrap_content width; this stub fills the parent's width.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new LayoutParams(params.width, params.height);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public int topToBottom = UNSET;
        public int bottomToBottom = UNSET;
        public int matchConstraintMaxHeight;

        public LayoutParams(Context context, AttributeSet attrs) {
            // Reads only LinearLayout attributes; ConstraintLayout would also read the XML
            // constraint attributes.
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
