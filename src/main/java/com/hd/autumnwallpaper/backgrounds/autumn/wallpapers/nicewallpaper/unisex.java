package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

/**
 * Plain data holder with public mutable fields and no behaviour.
 */
public class unisex {
    public beloved upto;
    public long heartbeat;
}
