/*
 * Drives the calculator screen by clicking its buttons and reads the result label. The checks
 * cover totals, the history row, operator precedence, brackets, negative numbers, continuing from
 * a result, deleting, and the error messages.
 */
package com.pelneria.jhvqc.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import czrz.pelneria.jhvqc.R;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    /**
     * A key's index in KEYS picks its id in IDS: '+' is index 11, button_add, and 'D' is index 20,
     * button_del.
     */
    private static final String KEYS = "0123456789.+-*/%()=CD";
    private static final int[] IDS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3,
            R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9,
            R.id.button_dot, R.id.button_add, R.id.button_minus, R.id.button_mult, R.id.button_divide,
            R.id.button_modulus, R.id.button_left, R.id.button_right, R.id.button_result,
            R.id.button_ac, R.id.button_del};

    /**
     * JUnit makes a new instance per test, so each test gets a fresh screen.
     */
    private final CalculatorActivity activity = Robolectric.setupActivity(CalculatorActivity.class);

    /** Presses the keys (C = AC, D = DEL) and returns result_view. */
    private String type(String keys) {
        for (char c : keys.toCharArray()) {
            activity.findViewById(IDS[KEYS.indexOf(c)]).performClick();
        }
        return ((TextView) activity.findViewById(R.id.result_view)).getText().toString();
    }

    @Test
    public void sumShowsResultAndHistoryRow() {
        assertEquals("42", type("12+30="));
        assertEquals("12+30", ((TextView) activity.findViewById(R.id.text_view)).getText().toString());
        RecyclerView history = activity.findViewById(R.id.recycler_view);
        // Measure and layout make the RecyclerView create its rows; without them getChildAt
        // returns null.
        history.measure(0, 0);
        history.layout(0, 0, 480, 800);
        assertEquals("12+30=42", ((TextView) history.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void arithmeticRulesAndMessages() {
        // "1+5=-2=" continues from 6 to give 4, and "10.D5=" deletes the dot to make 105.
        String[][] cases = {
                {"1+2*3*4=", "25"}, {"2+3*4/2=", "8"}, {"2-(3*4+5)*2=", "-32"},
                {"2*-3+4=", "-2"}, {"1+5=-2=", "4"}, {"10.D5=", "105"}, {"0.0/5=", "0"},
                {"5/0=", "不能除以零"}, {"5%0=", "不能取模零"}, {"(+5)(3=", "出错"},
        };
        for (String[] c : cases) {
            // Every case starts with AC, and its keys are the assertion message.
            assertEquals(c[0], c[1], type("C" + c[0]));
        }
    }
}
