// Stands in for the android-wheel library's ArrayWheelAdapter
// (kankan.wheel.widget.adapters.ArrayWheelAdapter): a small working replacement with only the
// members that the app calls or overrides, plus the item count that WheelView reads.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter<T> {

	private final Context context;
	private final T[] items;
	private int textSize = 24;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getItemsCount() {
		return items.length;
	}

	protected void configureTextView(TextView view) {
		view.setTextSize(textSize);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 8, 0, 8);
	}

	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		TextView view = cachedView instanceof TextView ? (TextView) cachedView
				: new TextView(context);
		view.setText(String.valueOf(items[index]));
		configureTextView(view);
		return view;
	}
}
