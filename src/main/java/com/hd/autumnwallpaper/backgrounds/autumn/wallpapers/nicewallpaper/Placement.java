/*
 * Turns one comma-separated placement line into six whole-number limits, a lower-cased network
 * type and a unit id. The constructor accepts or rejects the line as a whole. All six numeric
 * fields must pass isNumeric before any of them is parsed, so a rejected line leaves every number
 * 0 and both strings empty, never a mix. Fields past the eighth are ignored.
 */
package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

public class Placement {
    long dailyImpressions;
    long prescott;
    long dailyClicks;
    long skippedRequests;
    /**
     * This is 1 or more after a successful parse, and 0 only on a rejected line.
     */
    long showEvery;
    long drawLimit;
    String networkType;
    String unitId;

    /**
     * Parses a comma-separated line of at least eight fields with spaces removed. If the line is
     * shorter, or any of the first six fields isn't a whole number, all numbers are 0 and both
     * strings are empty.
     */
    public Placement(String line)  {

        // split drops trailing empty strings, so "1,2,3,4,5,6,t," gives seven fields and is
        // rejected, and an empty line gives one field.
        String[] fields = line.split(",");

        if(fields.length>7){
            if(isNumeric(fields[0].replace(" ",""))
                    && isNumeric(fields[1].replace(" ",""))
                    && isNumeric(fields[2].replace(" ",""))
                    && isNumeric(fields[3].replace(" ",""))
                    && isNumeric(fields[4].replace(" ",""))
                    && isNumeric(fields[5].replace(" ",""))
                    ){
                this.dailyImpressions = Long.parseLong(fields[0].replace(" ",""));
                this.prescott = Long.parseLong(fields[1].replace(" ",""));
                this.dailyClicks = Long.parseLong(fields[2].replace(" ",""));
                this.skippedRequests = Long.parseLong(fields[3].replace(" ",""));
                this.showEvery = Long.parseLong(fields[4].replace(" ",""));
                // Only parsed values are clamped: 0 or a negative becomes 1.
                if(this.showEvery<1){
                    this.showEvery=1;
                }
                this.drawLimit = Long.parseLong(fields[5].replace(" ",""));
                // Lower-cased, unlike the unit id, which keeps its case.
                this.networkType = fields[6].replace(" ","").toLowerCase();
                // The unit id can still come out empty: a last field of only spaces, as in
                // "1,2,3,4,5,6,t, ", passes the checks and leaves unitId "".
                this.unitId = fields[7].replace(" ","");

            }else{
                this.dailyImpressions = 0;
                this.prescott = 0;
                this.dailyClicks = 0;
                this.skippedRequests = 0;
                this.showEvery = 0;
                this.drawLimit = 0;
                this.networkType = "";
                this.unitId = "";
            }


        }else{
            this.dailyImpressions = 0;
            this.prescott = 0;
            this.dailyClicks = 0;
            this.skippedRequests = 0;
            this.showEvery = 0;
            this.drawLimit = 0;
            this.networkType = "";
            this.unitId = "";
        }

    }



    /**
     * True only when the whole string parses as a long; an empty string, a decimal point or extra
     * characters give false.
     */
    public boolean isNumeric(String strNum) {
        try {
            // A leading + or - is accepted, so "-3" counts as numeric; a value outside the long
            // range throws and gives false.
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }



}
