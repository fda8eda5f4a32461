/*
 * Holds a ViewPager and page indicator for a slider row; the constructor leaves both public fields
 * null, so they must be assigned before use.
 */
package com.weltavia.hindinews.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.weltavia.hindinews.view.CirclePageIndicator;

public class SliderHolder extends RecyclerView.ViewHolder {

	public ViewPager viewPager;
	public CirclePageIndicator pageIndicator;

	protected SliderHolder(View itemView) {
		super(itemView);
	}

}
