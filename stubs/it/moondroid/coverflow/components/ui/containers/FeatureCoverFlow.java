/*
 * Stand-in for it.moondroid.coverflow's FeatureCoverFlow (the served library needs the old
 * support library's LruCache): a circular carousel that shows its adapter's items in a row.
 */
package it.moondroid.coverflow.components.ui.containers;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

public class FeatureCoverFlow extends AdapterView<Adapter> {

    /** Told where the carousel came to rest. */
    public interface OnScrollPositionListener {
        void onScrolledToPosition(int position);

        void onScrolling();
    }

    private Adapter adapter;
    private int position;
    private OnScrollPositionListener scrollListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public FeatureCoverFlow(Context context) {
        super(context);
    }

    public FeatureCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    /**
     * Every item gets a fresh view, with no view passed for reuse, and the views sit side by side
     * with no scrolling, centring or cover transforms, unlike the library, which recycles its
     * views and draws a moving cover flow.
     */
    private void fill() {
        removeAllViewsInLayout();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int item = i;
            View child = adapter.getView(i, null, this);
            child.setOnClickListener(v -> performItemClick(v, item, adapter.getItemId(item)));
            addViewInLayout(child, i, generateDefaultLayoutParams(), true);
        }
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /** The item at the centre; positions past the end wrap round. */
    public void setSeletedItemPosition(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        this.position = count == 0 ? 0 : ((position % count) + count) % count;
    }

    /**
     * The position changes at once and the listener hears of it straight away, and onScrolling is
     * never called, whereas the library scrolls the carousel there and reports onScrolling while
     * it moves.
     */
    public void scrollToPosition(int position) {
        setSeletedItemPosition(position);
        if (scrollListener != null) {
            scrollListener.onScrolledToPosition(this.position);
        }
    }

    @Override
    public View getSelectedView() {
        return getChildCount() == 0 ? null : getChildAt(position);
    }

    @Override
    public void setSelection(int position) {
        setSeletedItemPosition(position);
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        this.scrollListener = listener;
    }
}
