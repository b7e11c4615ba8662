/*
 * Checks the hotel photo screen reached from the detail header's slider: the picture kinds appear
 * as tabs, tapping a kind's label moves the pager to it, and a picture in that tab opens the
 * viewer on the same picture. The detail screen comes from HotelDetailTest's search helper, and
 * the tree helpers of that class find the tab's list and the viewer's pager.
 */
package com.dalvira.hotel;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvira.Host;
import com.dalvira.R;
import com.dalvira.common.widget.photos.PhotosActivity;
import com.dalvira.hotel.img.HotelImgActivity;
import com.dalvira.hotel.specific.SpecificHotelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HotelPhotosTest {
    private final Host host = new Host();

    @Test
    public void photosComeInTabsByKindAndAPictureOpensTheViewerThere() {
        SpecificHotelActivity detail = HotelDetailTest.openFromSearch(host, "外滩");
        ViewPager slider = (ViewPager) ((ViewGroup) detail.findViewById(R.id.specific_hotel_header_slideview)).getChildAt(0);
        // The slider's first page child opens the photo screen.
        slider.getChildAt(0).performClick();
        final HotelImgActivity photos = host.await(HotelImgActivity.class);
        assertTrue(Host.texts(photos).containsAll(Arrays.asList("大堂/外观", "客房图片", "餐饮娱乐", "其他图片")));

        HotelDetailTest.withText(photos.getWindow().getDecorView(), "客房图片").performClick();
        // Tapping the second kind's label moves the pager to index 1.
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.hotel_img_fragment_viewpager)).getCurrentItem());
        // Waits until that tab's list has rows past its headers.
        final ListView rooms = host.until(() -> HotelDetailTest.filledList(tab(photos, 1).getView()));
        // One past the headers is the tab's second picture, index 1.
        int second = rooms.getHeaderViewsCount() + 1;
        rooms.performItemClick(rooms.getChildAt(second), second, rooms.getItemIdAtPosition(second));

        PhotosActivity<?> viewer = host.await(PhotosActivity.class);
        ViewPager pages = host.until(() -> HotelDetailTest.find(viewer.getWindow().getDecorView(), ViewPager.class));
        // The viewer opens on the tapped picture, index 1, and its counter reads 2 of 2.
        assertEquals(1, pages.getCurrentItem());
        assertTrue(Host.texts(viewer).toString(), Host.texts(viewer).containsAll(Arrays.asList("2/2", "客房图片2")));
        pages.setCurrentItem(0); // where a swipe to the other picture ends
        host.run(100);
        assertTrue(Host.texts(viewer).toString(), Host.texts(viewer).containsAll(Arrays.asList("1/2", "客房图片1")));
    }

    /** The page of the picture tabs at that position (FragmentPagerAdapter names its pages so). */
    private static Fragment tab(HotelImgActivity photos, int position) {
        // The screen's first fragment holds the pager, so its child fragment manager owns the tab
        // pages.
        Fragment pictures = photos.getSupportFragmentManager().getFragments().get(0);
        // The tag joins the pager id and position, so position 1 ends in :1; the result is null if
        // that page was never created.
        return pictures.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.hotel_img_fragment_viewpager + ":" + position);
    }
}
