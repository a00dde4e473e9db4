/*
 * Empty class with only a no-argument constructor, carrying no data.
 */
package com.common.lib.model;

public class Marker {

    public Marker() {
    }
}
