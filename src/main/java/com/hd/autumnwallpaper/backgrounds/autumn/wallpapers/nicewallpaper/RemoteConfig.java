/*
 * Carries the remote settings as five longs and twenty-two strings. The founders strings are
 * placement lines in the comma form that Placement parses, and the tests read founders11 that way.
 * A webdesign of 0 pulled from a newer record comes with ads turned off.
 */
package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

/**
 * Plain field holder filled by Gson from the JSON string stored under "carpets"; fields missing
 * from that JSON keep their default of 0 or null.
 */
public class RemoteConfig {
    public long adityanandana;
    public long corrected;

    public long lens;
    public long webdesign;
    public long hooded;

    public String founders11;
    public String founders12;
    public String founders13;
    public String founders14;
    public String founders15;
    public String founders16;

    public String galleries;
    public String theatres;
    public String samir;
    public String fairs;

    public String founders21;
    public String founders22;
    public String founders23;
    public String founders24;
    public String founders25;
    public String founders26;

    public String founders31;
    public String founders32;
    public String founders33;
    public String founders34;
    public String founders35;
    public String founders36;

}
