// Stand-in for the RollViewPager library (com.jude.rollviewpager), which no package registry serves.
package com.jude.rollviewpager;

/** Told which page of a RollPagerView was tapped. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
