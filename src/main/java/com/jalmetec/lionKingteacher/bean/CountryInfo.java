/*
 * Four parallel static arrays describe a set of countries: index i in areaCodes, domainNames,
 * countries and countryFlags refers to the same country, and each array has 17 entries. A caller
 * gets a dialing code, two-letter code, localized name and flag drawable by using one index across
 * all four, so any entry must be added, removed or moved in all four at once.
 */
package com.jalmetec.lionKingteacher.bean;

import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.application.LionKingApplication;

public class CountryInfo {

    /**
     * "+1" appears at index 1 and at index 2, so searching this array for a code finds index 1
     * first and can't tell those two entries apart.
     */
    public static String[] areaCodes = new String[]
            {"+86", "+1", "+1", "+353", "+44", "+61", "+64", "+81", "+82", "+66", "+91" , "+60", "+31", "+63", "+65", "+380", "+7"};


    public static String[] domainNames = new String[] {
            "CN", "CA", "US", "IE", "GB", "AU", "NZ", "JP", "KR", "TH", "IN", "MY", "NL", "PH", "FG", "UA", "RU"};


    /**
     * The names come from string resources through LionKingApplication.getMainContext() and are
     * looked up once, during static initialization when the class is first used; a later language
     * change does not refresh them.
     */
    public static String[] countries = new String[]{
            LionKingApplication.getMainContext().getString(R.string.China),
            LionKingApplication.getMainContext().getString(R.string.Canada),
            LionKingApplication.getMainContext().getString(R.string.America),
            LionKingApplication.getMainContext().getString(R.string.Ireland),
            LionKingApplication.getMainContext().getString(R.string.England),
            LionKingApplication.getMainContext().getString(R.string.Australia),
            LionKingApplication.getMainContext().getString(R.string.xxl),
            LionKingApplication.getMainContext().getString(R.string.Japan),
            LionKingApplication.getMainContext().getString(R.string.hg),
            LionKingApplication.getMainContext().getString(R.string.Thailand),
            LionKingApplication.getMainContext().getString(R.string.India),
            LionKingApplication.getMainContext().getString(R.string.Malaysia),
            LionKingApplication.getMainContext().getString(R.string.Netherlands),
            LionKingApplication.getMainContext().getString(R.string.flb),
            LionKingApplication.getMainContext().getString(R.string.Singapore),
            LionKingApplication.getMainContext().getString(R.string.Ukraine),
            LionKingApplication.getMainContext().getString(R.string.Russia)};

    /**
     * Drawable ids follow the same order as the other arrays; for example index 6 pairs +64, NZ
     * and R.string.xxl with flag_new_zealand.
     */
    public static int[] countryFlags = new int[] {
            R.drawable.flag_china, R.drawable.flag_canada, R.drawable.flag_america, R.drawable.flag_ireland,
            R.drawable.flag_england, R.drawable.flag_australia, R.drawable.flag_new_zealand, R.drawable.rb,
            R.drawable.hg, R.drawable.tg, R.drawable.yd, R.drawable.mlxy, R.drawable.hl, R.drawable.flb,
            R.drawable.xjp,R.drawable.ukraine,R.drawable.els};

}
