/*
 * Reads the string resource through App's context on each call, so App must be set up first.
 */
package com.pelneria.jhvqc.entity;

import com.pelneria.jhvqc.App;

import czrz.pelneria.jhvqc.R;

/**
 * The channel id sent with the policy request: the build's R.string.channel.
 */
public class ChannelIdConfig {
    public static String getValue() {
        return App.getContext().getString(R.string.channel);
    }
}
