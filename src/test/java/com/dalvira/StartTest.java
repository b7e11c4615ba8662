package com.dalvira;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;

import com.dalvira.main.launcher.GuideActivity;
import com.dalvira.main.main.MainActivity;
import com.dalvira.main.newmain.FckNewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstStartGuidesToHomeLaterStartGoesHomeAndHotelTileOpensHotelTab() {
        Host host = new Host();
        host.launch();
        GuideActivity guide = host.await(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        host.run(100);
        View button = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.app_guid_item_btn);
            if (b != null && b.getVisibility() == View.VISIBLE) {
                button = b;
            }
        }
        button.performClick();
        host.await(FckNewMainActivity.class);

        RuntimeEnvironment.getApplication().onCreate();
        Host later = new Host();
        later.launch();
        FckNewMainActivity home = later.await(FckNewMainActivity.class);
        home.findViewById(R.id.fck_new_main_fragment_hotel_layout).performClick();
        MainActivity main = later.await(MainActivity.class);
        later.run(200);
        assertTrue(((CheckedTextView) main.findViewById(R.id.main_tab_hotel)).isChecked());
    }
}
