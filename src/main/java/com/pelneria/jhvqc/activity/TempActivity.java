/*
 * Shows the current temperature, humidity and wind speed for a chosen city, fetched from a weather
 * web API through Retrofit. The province, city name and city code are kept in the "weather_radar"
 * Prefs store. init and onResume read them, and applyCityLookup writes them after a pick in the
 * address picker. A new city code leads to fetchWeather, whose reply showWeather draws on the
 * views and the thermograph.
 */
package com.pelneria.jhvqc.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelneria.jhvqc.App;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.entity.XmWeatherModel;
import com.pelneria.jhvqc.api.WeatherApi;
import com.pelneria.jhvqc.utils.CityUtils;
import com.pelneria.jhvqc.utils.Prefs;
import com.pelneria.jhvqc.view.Thermograph;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 温度计
 */
public class TempActivity extends AdBaseActivity {
    @BindView(R.id.tv_wd)
    TextView tvTemperature;
    @BindView(R.id.tv_sd)
    TextView tvHumidity;
    @BindView(R.id.tv_sfd)
    TextView tvWindSpeed;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.temp_view)
    Thermograph tempView;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    /**
     * Fields holding the saved location. cityCode is the value used in the API query, and empty
     * strings are the defaults when nothing has been stored.
     */
    private Prefs prefs;
    private String cityCode = "";
    private String province = "";
    private String cityName = "";
    /**
     * Maps the picked city name to a code through CityUtils. If no code is found, the pick is
     * dropped and nothing is saved or fetched. Otherwise all three values are saved, so init and
     * onResume read this city back.
     */
    private void applyCityLookup() {
        String code = CityUtils.findCityCode(cityName);
        if (TextUtils.isEmpty(code)) return;
        cityCode = code;
        prefs.put("weather_province", province);
        prefs.put("weather_city_num", cityCode);
        prefs.put("weather_city", cityName);
        tvLocation.setText(cityName);
        fetchWeather();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onLocationClicked(View v) {
        showCityPicker();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_temp;
    }

    @Override
    protected void init() {
        topBar.setTitle("");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        // Loads the last saved location before the first fetch.
        prefs = new Prefs(mActivity, "weather_radar");
        province = prefs.get("weather_province", province);
        cityCode = prefs.get("weather_city_num", cityCode);
        cityName = prefs.get("weather_city", cityName);
        tvLocation.setText(cityName);
        tvLocation.setOnClickListener(this::onLocationClicked);
        fetchWeather();
    }

    /**
     * The picker runs in province-and-city mode, so only province and city are used and district
     * is ignored.
     */
    private void onCitySelected(ProvinceEntity province, com.github.gzuliyujiang.wheelpicker.entity.CityEntity city, com.github.gzuliyujiang.wheelpicker.entity.CountyEntity district) {
        this.province = province.getName();
        this.cityName = city.getName();
        applyCityLookup();
    }

    /**
     * The temperature unit comes from the feels-like block, not from the temperature block. The
     * value must parse as a float for the thermograph; for example, "23" with unit "℃" shows "23℃"
     * and sets the gauge to 23.0.
     */
    private void showWeather(XmWeatherModel model) {
        XmWeatherModel.CurrentModel.TemperatureModel temperature = model.getCurrent().getTemperature();
        XmWeatherModel.FeelsLikeModel feelsLike = model.getCurrent().getFeelsLike();
        String unit = feelsLike.getUnit();
        String degrees = temperature.getValue();
        tvTemperature.setText(degrees + unit);
        tempView.setValue(Float.parseFloat(degrees));
        String humidity = model.getCurrent().getHumidity().getValue();
        tvHumidity.setText(humidity + "%");
        XmWeatherModel.Wind wind = model.getCurrent().getWind();
        tvWindSpeed.setText(wind.getSpeed().getValue() + wind.getSpeed().getUnit());
    }

    //API获得天气
    private void fetchWeather() {
        // A new Retrofit client is built on each call, on top of the app's shared OkHttpClient.
        // The callback executor runs replies on the UI thread, so the callbacks below can update
        // views and show toasts.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://weatherapi.market.xiaomi.com");
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.client(App.getOkHttpClient());
        builder.callbackExecutor(this::runOnUiThread);
        // The location is sent as "weathercn:" plus cityCode; every other argument is fixed.
        builder.build().create(WeatherApi.class).getWeather("0", "0", "weathercn:" + cityCode,
                "1", "weather20151024",
                "", "false", "")
                .enqueue(new Callback<XmWeatherModel>() {

                    @Override
                    public void onResponse(Call<XmWeatherModel> call,
                                  Response<XmWeatherModel> response) {
                        Log.i("","response ="+response);
                        // A non-2xx reply and a network failure both end in the same error toast.
                        if (response.isSuccessful()) {
                            showWeather(response.body());
                        } else {
                            Toast.makeText(mActivity, "天气查询错误！", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<XmWeatherModel> call,
                                          Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(mActivity,
                                "天气查询错误！", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads prefs so that a city saved elsewhere is picked up. Weather is fetched again
        // only when the stored code differs from the current one; after a pick made here,
        // applyCityLookup has already updated cityCode, so no second fetch happens.
        prefs = new Prefs(mActivity, "weather_radar");
        province = prefs.get("weather_province", province);
        String cityN = prefs.get("weather_city", cityName);
        tvLocation.setText(cityName);
        String cityC = prefs.get("weather_city_num", cityCode);
        if (!cityC.equals(cityCode)) {  //是否改变城市
            cityCode = cityC;
            cityName = cityN;
            tvLocation.setText(cityName);
            fetchWeather();
        }
    }

    private void showCityPicker() {
        com.github.gzuliyujiang.wheelpicker.AddressPicker cityPicker = new com.github.gzuliyujiang.wheelpicker.AddressPicker(mActivity);
        cityPicker.setAddressMode(com.github.gzuliyujiang.wheelpicker.annotation.AddressMode.PROVINCE_CITY);
        cityPicker.setOnAddressPickedListener(this::onCitySelected);
        cityPicker.show();
    }
}
