package com.hd.autumnwallpaper.backgrounds.autumn.wallpapers.nicewallpaper;

public class itunes {
    long ingredient;
    long prescott;
    long occupation;
    long ditch;
    long finely;
    long hair;
    String readings;
    String soils;

    /**
     * Parses a comma-separated line of at least eight fields with spaces removed. If the line is
     * shorter, or any of the first six fields isn't a whole number, all numbers are 0 and both
     * strings are empty.
     */
    public itunes(String data)  {

        String[] sales = data.split(",");

        if(sales.length>7){
            if(isNumeric(sales[0].replace(" ",""))
                    && isNumeric(sales[1].replace(" ",""))
                    && isNumeric(sales[2].replace(" ",""))
                    && isNumeric(sales[3].replace(" ",""))
                    && isNumeric(sales[4].replace(" ",""))
                    && isNumeric(sales[5].replace(" ",""))
                    ){
                this.ingredient = Long.parseLong(sales[0].replace(" ",""));
                this.prescott = Long.parseLong(sales[1].replace(" ",""));
                this.occupation = Long.parseLong(sales[2].replace(" ",""));
                this.ditch = Long.parseLong(sales[3].replace(" ",""));
                this.finely = Long.parseLong(sales[4].replace(" ",""));
                // Only parsed values are clamped: 0 or a negative becomes 1.
                if(this.finely<1){
                    this.finely=1;
                }
                this.hair = Long.parseLong(sales[5].replace(" ",""));
                // Lower-cased, unlike soils, which keeps its case.
                this.readings = sales[6].replace(" ","").toLowerCase();
                this.soils = sales[7].replace(" ","");

            }else{
                this.ingredient = 0;
                this.prescott = 0;
                this.occupation = 0;
                this.ditch = 0;
                this.finely = 0;
                this.hair = 0;
                this.readings = "";
                this.soils = "";
            }


        }else{
            this.ingredient = 0;
            this.prescott = 0;
            this.occupation = 0;
            this.ditch = 0;
            this.finely = 0;
            this.hair = 0;
            this.readings = "";
            this.soils = "";
        }

    }



    /**
     * True only when the whole string parses as a long; an empty string, a decimal point or extra
     * characters give false.
     */
    public boolean isNumeric(String strNum) {
        try {
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }



}
