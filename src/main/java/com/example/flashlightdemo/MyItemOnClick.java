package com.example.flashlightdemo;

/**
 * Callback receiving the clicked item's url and its position.
 */
public interface MyItemOnClick {
    void onClick(String url, int position);
}
