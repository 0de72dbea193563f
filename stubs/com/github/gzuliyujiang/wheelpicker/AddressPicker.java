// Stand-in for AndroidPicker's AddressPicker (com.github.gzuliyujiang:wheelpicker 4.1.x, AddressPicker module):
// a dialog with a province list and a city list over a small built-in table (the real one reads its
// china_address.json). Tapping a province shows its cities; tapping a city reports province and city
// (county null) and closes.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddressPicker extends Dialog {
    /** Each row: a province, then its cities. */
    private static final String[][] PROVINCES = {
            {"北京市", "北京市"},
            {"天津市", "天津市"},
            {"上海市", "上海市"},
            {"重庆市", "重庆市"},
            {"河北省", "石家庄市", "保定市", "唐山市"},
            {"山西省", "太原市", "大同市"},
            {"辽宁省", "沈阳市", "大连市"},
            {"黑龙江省", "哈尔滨市"},
            {"江苏省", "南京市", "无锡市", "苏州市"},
            {"浙江省", "杭州市", "宁波市", "温州市"},
            {"福建省", "福州市", "厦门市"},
            {"山东省", "济南市", "青岛市"},
            {"河南省", "郑州市"},
            {"湖北省", "武汉市", "宜昌市", "恩施土家族苗族自治州"},
            {"湖南省", "长沙市"},
            {"广东省", "广州市", "深圳市", "珠海市"},
            {"四川省", "成都市", "绵阳市"},
            {"陕西省", "西安市"},
            {"云南省", "昆明市"},
    };

    private OnAddressPickedListener listener;
    private int province;

    public AddressPicker(Activity activity) {
        super(activity);
        List<String> provinceNames = new ArrayList<>();
        for (String[] row : PROVINCES) provinceNames.add(row[0]);
        ArrayAdapter<String> cities = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView provinceList = new ListView(activity);
        ListView cityList = new ListView(activity);
        provinceList.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, provinceNames));
        cityList.setAdapter(cities);
        provinceList.setOnItemClickListener((parent, view, position, id) -> {
            province = position;
            cities.clear();
            cities.addAll(Arrays.asList(PROVINCES[position]).subList(1, PROVINCES[position].length));
        });
        cityList.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (listener != null) {
                listener.onAddressPicked(new ProvinceEntity(PROVINCES[province][0]), new CityEntity(cities.getItem(position)), null);
            }
        });
        provinceList.performItemClick(null, 0, 0);
        int height = (int) (300 * activity.getResources().getDisplayMetrics().density);
        LinearLayout lists = new LinearLayout(activity);
        lists.addView(provinceList, new LinearLayout.LayoutParams(0, height, 1));
        lists.addView(cityList, new LinearLayout.LayoutParams(0, height, 1));
        setContentView(lists);
    }

    /** The built-in table has provinces and cities only: every mode picks a province and a city. */
    public void setAddressMode(int mode) {
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }
}
