// Stand-in for AndroidPicker's TimeMode (com.github.gzuliyujiang:wheelpicker 4.1.x).
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface TimeMode {
    int HOUR_24_HAS_SECOND = 1;
}
