/*
 * Mutable name and id pair; DataListActivity builds these with name only, id stays null.
 */
package com.yc.logo.entity;

public class TypeEntity {
    public String name;
    public String id;

    public TypeEntity() {
    }

    public TypeEntity(String name) {
        this.name = name;
    }

    public TypeEntity(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
