/*
 * Supplies a drawable resource id for each index, alongside a count.
 */
package com.dalvira.common.widget.indicator;

public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
