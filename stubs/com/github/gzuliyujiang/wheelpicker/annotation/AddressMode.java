// Stand-in for AndroidPicker's AddressMode (com.github.gzuliyujiang:wheelpicker 4.1.x, AddressPicker module).
package com.github.gzuliyujiang.wheelpicker.annotation;

public @interface AddressMode {
    int PROVINCE_CITY = 1;
}
