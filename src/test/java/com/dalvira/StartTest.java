/*
 * Takes a fresh install through the three-page guide to the home screen, then starts the process
 * again and expects the home screen directly.
 */
package com.dalvira;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalvira.main.launcher.GuideActivity;
import com.dalvira.main.newmain.FckNewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartGuidesToHomeLaterStartGoesHome() {
        Host host = new Host();
        host.launch();
        GuideActivity guide = host.await(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last page (index 2 of 3) without animation, and run(100) lets the pager lay
        // it out.
        pager.setCurrentItem(2, false);
        host.run(100);
        // The pager keeps neighbouring pages as children, so the button is picked by visibility;
        // if several are visible, the last one wins.
        View button = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.app_guid_item_btn);
            if (b != null && b.getVisibility() == View.VISIBLE) {
                button = b;
            }
        }
        button.performClick();
        host.await(FckNewMainActivity.class);

        // Running onCreate again with a new Host, whose stack is empty, stands for a later process
        // start.
        RuntimeEnvironment.getApplication().onCreate();
        Host later = new Host();
        later.launch();
        later.await(FckNewMainActivity.class);
    }
}
