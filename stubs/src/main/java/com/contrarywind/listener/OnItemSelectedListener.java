// Stand-in for Android-PickerView's WheelView library (com.contrarywind:wheelview): told the index the wheel stops at.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
