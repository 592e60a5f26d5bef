/*
 * String action names and keys; ANHNEN keys the saved background list.
 */
package com.example.flashlightdemo;

public interface Constance {
    String INSERT = "INSERT";
    String UPDATE = "UPDATE";
    String DEL = "DEL";
    String CLICK_ITEM = "CLICK_ITEM";

    String ANHNEN = "ANHNEN";
    String  NHAC = "NHAC";
}
