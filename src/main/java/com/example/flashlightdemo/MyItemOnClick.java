package com.example.flashlightdemo;

/**
 * Callback receiving the click's action and the clicked item's position.
 */
public interface MyItemOnClick {
    void onClick(String action, int position);
}
