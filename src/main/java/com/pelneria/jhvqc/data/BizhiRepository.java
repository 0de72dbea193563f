/*
 * On first use, Gson parses bizhi.json into a map from category name to wallpaper list, which is
 * kept in a static field. getListByTitle hands out copies of one category's list.
 */
package com.pelneria.jhvqc.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelneria.jhvqc.App;
import com.pelneria.jhvqc.entity.Bizhi;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The video wallpapers by category, read once from assets/bizhi.json ({category: [{title, thumb, bigpicture}]}).
 * The grid and the player get the same order, so a grid position is a pager index.
 */
public class BizhiRepository {
    private static Map<String, List<Bizhi>> categories;

    public static List<Bizhi> getListByTitle(String title) {
        List<Bizhi> list = load().get(title);
        // An unknown title gives an empty list. The copy lets callers change their list without
        // touching the cached one.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private static synchronized Map<String, List<Bizhi>> load() {
        if (categories == null) {
            try (Reader reader = new InputStreamReader(App.getContext().getAssets().open("bizhi.json"), StandardCharsets.UTF_8)) {
                categories = new Gson().fromJson(reader, new TypeToken<Map<String, List<Bizhi>>>() { }.getType());
            } catch (IOException e) {
                // categories stays null here, so the next call reads the asset again.
                return Collections.emptyMap();
            }
        }
        return categories;
    }
}
