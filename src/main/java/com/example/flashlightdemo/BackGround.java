/*
 * Holds one selectable background: a drawable resource id, and whether it is the currently
 * selected entry.
 */
package com.example.flashlightdemo;

public class BackGround {
    public int anhNen;
    public boolean check;

    public BackGround(int anhNen, boolean check ) {
        this.anhNen = anhNen;
        this.check = check;
    }


    @Override
    public String toString() {
        return "BackGround{" +
                "anhNen=" + anhNen +
                ", check=" + check +
                '}';
    }
}
