// Stand-in for Android-PickerView's WheelView library (com.contrarywind:wheelview): the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
