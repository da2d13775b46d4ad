/*
 * Turns raw touches on a RecyclerView into item taps and long presses. Each intercepted event
 * records the child under the finger and its adapter position in shared fields, then feeds the
 * event to a GestureDetector. The detector's callbacks report that recorded child to the
 * OnItemClickListener. Touches are only observed, never consumed.
 */
package windy.hdwallpaper.ui.explore.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongPress(View view, int position);
    }

    private OnItemClickListener mListener;

    private GestureDetector mGestureDetector;

    private View view = null;
    private int pos = -1;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap or press over empty space is dropped here, and so is a child whose adapter
                // position is RecyclerView.NO_POSITION (-1).
                if (view != null && pos > -1){
                    mListener.onItemClick(view, pos);
                }
                return super.onSingleTapUp(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (view != null && pos > -1){
                    mListener.onItemLongPress(view, pos);
                }
                super.onLongPress(e);
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder( e.getX(), e.getY() );
        if(childView != null && mListener != null){
            view = childView;
            pos = rv.getChildAdapterPosition(view);
        }else {
            view = null;
            pos = -1;
        }
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves scrolling and child clicks to the RecyclerView.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
