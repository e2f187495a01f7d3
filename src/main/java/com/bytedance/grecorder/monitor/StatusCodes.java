/*
 * Holds 42 int constants, each named after its own value, ranging from 2400 to 32000. Every value
 * is a distinct multiple of 10. The class has no logic of its own.
 */
package com.bytedance.grecorder.monitor;

public class StatusCodes {
    /**
     * Because each name spells out its value, changing a value means renaming the constant too, or
     * the name will state the wrong number.
     */
    public static final int CODE_2720 = 2720;
    public static final int CODE_2730 = 2730;
    public static final int CODE_2740 = 2740;
    public static final int CODE_11000 = 11000;
    public static final int CODE_11010 = 11010;
    public static final int CODE_11020 = 11020;
    public static final int CODE_11030 = 11030;
    public static final int CODE_11100 = 11100;
    public static final int CODE_11200 = 11200;
    public static final int CODE_11300 = 11300;
    public static final int CODE_11400 = 11400;
    public static final int CODE_12100 = 12100;
    public static final int CODE_12200 = 12200;
    public static final int CODE_12300 = 12300;
    public static final int CODE_12510 = 12510;
    public static final int CODE_12520 = 12520;
    public static final int CODE_13100 = 13100;
    public static final int CODE_13200 = 13200;
    public static final int CODE_13300 = 13300;
    public static final int CODE_22000 = 22000;
    public static final int CODE_22010 = 22010;
    public static final int CODE_22020 = 22020;
    public static final int CODE_22030 = 22030;
    public static final int CODE_22100 = 22100;
    public static final int CODE_22200 = 22200;
    public static final int CODE_22300 = 22300;
    public static final int CODE_23100 = 23100;
    public static final int CODE_23200 = 23200;
    public static final int CODE_23300 = 23300;
    public static final int CODE_30000 = 30000;
    public static final int CODE_31000 = 31000;
    public static final int CODE_32000 = 32000;
    /**
     * The group from 2400 to 2710 is declared after the five-digit codes, so source order is not
     * numeric order: 2710 is the last entry, after 32000.
     */
    public static final int CODE_2400 = 2400;
    public static final int CODE_2500 = 2500;
    public static final int CODE_2600 = 2600;
    public static final int CODE_2610 = 2610;
    public static final int CODE_2620 = 2620;
    public static final int CODE_2630 = 2630;
    public static final int CODE_2640 = 2640;
    public static final int CODE_2650 = 2650;
    public static final int CODE_2700 = 2700;
    public static final int CODE_2710 = 2710;
}
