/*
 * Adds an expand animation to ExpandableListView. expandGroupWithAnimation expands the group at
 * once and records it. The next layoutChildren pass finds the visible child rows of that group and
 * starts a fade and slide-down animation on each, then clears the record so later layouts do not
 * animate again. Collapsing clears a pending record and collapses with no animation.
 */
package com.dalvira.common.widget.expandlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 展开时子项带动画的ExpandableListView。
 * The group state changes at once (isGroupExpanded is right straight after the call); on the next
 * layout the children of a group just expanded slide down and fade in.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 250;

    /**
     * A group position, or -1 when nothing is waiting to animate.
     */
    private int animateGroup = -1;   // 下次布局时需要动画的组

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 展开一组，子项动画出现
     */
    public void expandGroupWithAnimation(int groupPosition) {
        // Only a group that actually changed state is recorded, so calling this on a group already
        // open starts no animation.
        if (expandGroup(groupPosition)) {
            animateGroup = groupPosition;
        }
    }

    /**
     * 收起一组
     */
    public void collapseGroupWithAnimation(int groupPosition) {
        // Clears a pending animation for this group, so children it no longer shows are not
        // animated.
        if (animateGroup == groupPosition) {
            animateGroup = -1;
        }
        collapseGroup(groupPosition);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (animateGroup < 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            // Maps each visible child index to a flat list position and then to a packed
            // group/child position; group rows and other rows fail the type check.
            long packed = getExpandableListPosition(first + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == animateGroup) {
                View child = getChildAt(i);
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(new AlphaAnimation(0f, 1f));
                // Each child starts half its own height above its final place and slides down to
                // it.
                set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -0.5f, Animation.RELATIVE_TO_SELF, 0f));
                set.setDuration(ANIMATION_DURATION);
                child.startAnimation(set);
            }
        }
        // Cleared after one pass, so scrolling or relayout does not replay the animation.
        animateGroup = -1;
    }

    /**
     * 子类实现普通ExpandableListAdapter的方法即可
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
    }
}
