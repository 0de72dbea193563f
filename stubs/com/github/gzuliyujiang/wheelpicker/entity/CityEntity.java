// Stand-in for AndroidPicker's CityEntity (com.github.gzuliyujiang:wheelpicker 4.1.x, AddressPicker module).
package com.github.gzuliyujiang.wheelpicker.entity;

public class CityEntity extends AddressEntity {
    public CityEntity(String name) {
        super(name);
    }
}
