package com.elvimex.model;

import android.content.Context;

import com.lanbebex.utils.ui.BasicApplication;
import com.elvimex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Enum representing the possible rules
 */
public enum Rule {
    /**
     * Each value equals the ordinal and the index used in rule availability arrays and in
     * getRuleName.
     */
    REAL(0),
    MONOCHROMATIC(1),
    COMPLEMENTARY(2),
    ANALOGOUS(3),
    SHADES(4),
    TRIAD(5),
    SPLIT_COMPLEMENTARY(6),
    TETRAD(7);

    private final int value;

    Rule(int value) { this.value = value; }

    public int getValue() { return value; }

    /**
     * Utility method for getting all possible rules (with enabled availability)
     * @return the rules that are available
     */
    public static int[] getAvailableRules(boolean rulesAvailability[]) {
        // Indices of true entries become rule values, e.g. {true,false,true} gives {0,2}; an empty
        // or all-false array gives an empty result.
        List<Integer> items = new ArrayList<Integer>();
        for (int ii=0; ii<rulesAvailability.length; ii++) {
            if (rulesAvailability[ii]) {
                items.add(ii);
            }
        }
        int[] retItems = new int[items.size()];
        for (int ii=0; ii<items.size(); ii++) {
            retItems[ii] = items.get(ii);
        }
        return retItems;
    }

    /**
     * Maps rule values to their names
     * @param rules
     * @return the rules names
     */
    public static String[] getRulesNames(int[] rules) {
        String[] names = new String[rules.length];
        for (int ii=0; ii<rules.length; ii++) {
            names[ii] = getRuleName(rules[ii]);
        }

        return names;
    }

    /**
     * Maps the value of the rules to the rule name
     * @param value
     * @return the rule name
     */
    public static String getRuleName(int value) {
        // Values outside 0..7 fall through to the no_rule string.
        Context ctx = BasicApplication.getContext();
        switch (value) {
            case 0:
                return ctx.getString(R.string.real);
            case 1:
                return ctx.getString(R.string.monochromatic);
            case 2:
                return ctx.getString(R.string.complementary);
            case 3:
                return ctx.getString(R.string.analogous);
            case 4:
                return ctx.getString(R.string.shades);
            case 5:
                return ctx.getString(R.string.triad);
            case 6:
                return ctx.getString(R.string.split_complementary);
            case 7:
                return ctx.getString(R.string.tetrad);
        }
        return ctx.getString(R.string.no_rule);
    }
}
