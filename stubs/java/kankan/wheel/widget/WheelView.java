// Stands in for the android-wheel library's WheelView (kankan.wheel.widget.WheelView): a small
// working replacement with only the called members. It lists the adapter's items one under
// another; a tap on an item makes it the current one (shown highlighted).
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends LinearLayout {

	private int currentItem = 0;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		removeAllViews();
		currentItem = 0;
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			View item = adapter.getItem(i, null, this);
			final int index = i;
			item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					currentItem = index;
					showCurrent();
				}
			});
			addView(item);
		}
		showCurrent();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private void showCurrent() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setBackgroundColor(i == currentItem ? Color.LTGRAY : Color.TRANSPARENT);
		}
	}
}
