/*
 * Maps picker city names to weather city codes. The first lookup loads the whole asset table into
 * a static map, and every later lookup is answered from memory.
 */
package com.pelneria.jhvqc.utils;

import com.pelneria.jhvqc.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** City names as the address picker gives them → weather city codes, from assets/city_code.txt ("name code" rows). */
public class CityUtils {
    private static Map<String, String> codes;

    /** The code of the city, or null when the table does not list it. */
    public static synchronized String findCityCode(String cityName) {
        // The table loads only once; synchronized keeps two threads from building the map at the
        // same time.
        if (codes == null) {
            codes = new HashMap<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    App.getContext().getAssets().open("city_code.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    // Rows are split on runs of whitespace, and a row with more or fewer than two
                    // fields, such as a name containing a space, is skipped.
                    String[] row = line.trim().split("\\s+");
                    // When a name is listed twice, its last code wins.
                    if (row.length == 2) codes.put(row[0], row[1]);
                }
            } catch (IOException e) {
                // A missing or unreadable asset reaches the caller as an unchecked exception.
                throw new IllegalStateException("assets/city_code.txt", e);
            }
        }
        return codes.get(cityName);
    }
}
