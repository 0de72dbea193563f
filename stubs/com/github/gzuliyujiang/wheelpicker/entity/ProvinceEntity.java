// Stand-in for AndroidPicker's ProvinceEntity (com.github.gzuliyujiang:wheelpicker 4.1.x, AddressPicker module).
package com.github.gzuliyujiang.wheelpicker.entity;

public class ProvinceEntity extends AddressEntity {
    public ProvinceEntity(String name) {
        super(name);
    }
}
