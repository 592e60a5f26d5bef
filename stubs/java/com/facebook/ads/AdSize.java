// Stand-in for the Audience Network ads SDK, which no registry here serves: called members only.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50),
    RECTANGLE_HEIGHT_250(250);

    final int height;

    AdSize(int height) {
        this.height = height;
    }
}
