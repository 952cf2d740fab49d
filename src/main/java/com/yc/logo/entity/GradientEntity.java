/*
 * Plain holder pairing a start color and an end color for one gradient.
 */
package com.yc.logo.entity;

public class GradientEntity {
    public int startColor;
    public int endColor;

    public GradientEntity() {
    }

    public GradientEntity(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }
}
