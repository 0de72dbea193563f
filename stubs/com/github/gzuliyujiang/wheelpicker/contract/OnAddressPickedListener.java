// Stand-in for AndroidPicker's OnAddressPickedListener (com.github.gzuliyujiang:wheelpicker 4.1.x, AddressPicker module).
package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

public interface OnAddressPickedListener {
    /** county is null in AddressMode.PROVINCE_CITY. */
    void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
}
