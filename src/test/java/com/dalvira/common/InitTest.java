/*
 * Checks what each start restores. Right after install, the app is logged out and downloads the
 * city list. After signing in through the login screen and restarting, Constant's static fields
 * hold the saved login again.
 */
package com.dalvira.common;

import com.dalvira.Host;
import com.dalvira.common.evn.Constant;
import com.dalvira.common.evn.FileName;
import com.dalvira.common.utils.SearchCityHistoryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    /** The app's process starts again: its memory is gone, what it saved stays. */
    private static void restart() throws Exception {
        // Puts the in-memory state back to logged-out defaults, so any login seen after onCreate
        // must come from what was saved.
        Constant.isLogin = false;
        Constant.isStaff = false;
        Constant.userTk = "0";
        Constant.userInfo = null;
        Constant.baseUserInfo = null;
        // The cached DAO is a private static field, so reflection clears it with a null target, as
        // a new process would start without it.
        Field dao = SearchCityHistoryUtils.class.getDeclaredField("searchCityDao");
        dao.setAccessible(true);
        dao.set(null, null);
        RuntimeEnvironment.getApplication().onCreate();
    }

    @Test
    public void firstStartIsLoggedOutAndFetchesConfigsLaterStartRestoresTheSavedLogin() throws Exception {
        // Robolectric has just started the app as after install
        File cities = new File(RuntimeEnvironment.getApplication().getFilesDir(), FileName.CITY_LIST);
        assertTrue(Constant.isFirstOpen);
        assertFalse(Constant.isLogin);
        assertEquals("0", Constant.userTk);
        assertNull(Constant.userInfo);
        Host host = new Host();
        // File.length is 0 while the file is missing, so this keeps stepping the looper until the
        // download has been written.
        host.until(() -> cities.length() > 0); // the city list from the server

        host.signIn("13900000000");
        restart();
        assertFalse(Constant.isFirstOpen);
        assertTrue(Constant.isLogin);
        // The token must match the one the stub server issued for this phone.
        assertEquals(Host.server().tokenOf("13900000000"), Constant.userTk);
        assertEquals("13900000000", Constant.userInfo.getMobile());
        assertEquals("13900000000", Constant.PHONE_NUM);
        assertEquals("周经理", Constant.baseUserInfo.getUserName());
        // restart set isStaff to false, so true here means onCreate restored it.
        assertTrue(Constant.isStaff);
    }
}
