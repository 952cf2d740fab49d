package com.yc.logo.entity;

/**
 * One icon category: drawables named name + start .. name + end.
 */
public class IconTypeEntity {
    public String name;
    public int start;
    public int end;

    public IconTypeEntity(String name, int start, int end) {
        this.name = name;
        this.start = start;
        this.end = end;
    }
}
