/*
 * Schedules a runnable on a view after one frame at 60 fps; integer division makes that delay 16
 * ms.
 */
package com.dalvira.common.widget.photos;

import android.view.View;

public class Compat {

  private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

  public static void postOnAnimation(View view, Runnable runnable) {
      view.postDelayed(runnable, SIXTY_FPS_INTERVAL);
  }
}
