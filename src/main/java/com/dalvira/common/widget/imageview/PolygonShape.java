/*
 * Contract for objects that build an Android Path outline from a PolygonShapeSpec.
 */
package com.dalvira.common.widget.imageview;

import android.graphics.Path;

public interface PolygonShape {

    Path getPolygonPath(PolygonShapeSpec spec);
}
