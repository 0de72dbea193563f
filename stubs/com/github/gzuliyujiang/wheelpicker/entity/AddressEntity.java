// Stand-in for AndroidPicker's AddressEntity (com.github.gzuliyujiang:wheelpicker 4.1.x, AddressPicker module):
// the base of the province, city and county entries, named as the picker shows them.
package com.github.gzuliyujiang.wheelpicker.entity;

public class AddressEntity {
    private final String name;

    public AddressEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
