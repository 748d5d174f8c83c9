/*
 * Pairs a config (upto) with its heartbeat; Firebase stores both as one record.
 */
package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

/**
 * Plain data holder with public mutable fields and no behaviour.
 */
public class RemoteConfigRecord {
    public RemoteConfig upto;
    public long heartbeat;
}
