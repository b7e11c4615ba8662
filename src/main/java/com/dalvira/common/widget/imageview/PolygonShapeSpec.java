package com.dalvira.common.widget.imageview;

/**
 * Describes a regular polygon: its centre, the diameter of its circumscribed circle, the number of
 * vertices and a rotation in degrees (0 puts the first vertex at the top).
 */
public class PolygonShapeSpec {

    final float centerX;
    final float centerY;
    final float diameter;
    final int numVertices;
    final float rotation;

    PolygonShapeSpec(float centerX, float centerY, float diameter, int numVertices, float rotation) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.diameter = diameter;
        this.numVertices = numVertices;
        this.rotation = rotation;
    }
}
