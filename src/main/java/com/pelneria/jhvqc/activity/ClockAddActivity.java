package com.pelneria.jhvqc.activity;

/**
 * The add-alarm screen under its second name.
 */
public class ClockAddActivity extends AddclockActivity {
}
