// Stand-in for AndroidPicker's CountyEntity (com.github.gzuliyujiang:wheelpicker 4.1.x, AddressPicker module).
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity extends AddressEntity {
    public CountyEntity(String name) {
        super(name);
    }
}
