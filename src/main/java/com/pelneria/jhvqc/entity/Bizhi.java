/*
 * Gson fills these public fields by name; absent keys leave null.
 */
package com.pelneria.jhvqc.entity;

/**
 * One video wallpaper of assets/bizhi.json: its title, thumbnail and video URL.
 */
public class Bizhi {
    public String title;
    public String thumb;
    public String bigpicture;
}
