/*
 * Maps each named integer resource to an identifier 0x7f0bxxxx, whose type byte is 0x0b, with
 * entries 0x00 to 0x0a. The stored number is a lookup key, not the integer itself.
 */
package com.obtatec.client;

public final class R$integer {
    public static final int activity_animation_duration=0x7f0b0001;
    public static final int amigo_longAnimTime=0x7f0b0000;
    public static final int default_circle_indicator_orientation=0x7f0b0006;
    public static final int default_title_indicator_footer_indicator_style=0x7f0b0007;
    public static final int default_title_indicator_line_position=0x7f0b0008;
    public static final int default_underline_indicator_fade_delay=0x7f0b0009;
    public static final int default_underline_indicator_fade_length=0x7f0b000a;
    /**
     * Entry 0x04 of type 0x0b, separate from the dimension home_tab_activity_height at 0x7f060052.
     */
    public static final int home_tab_activity_height_int=0x7f0b0004;
    public static final int home_tab_nomal_height_int=0x7f0b0005;
    public static final int scrollbar_delay_before_fade=0x7f0b0003;
    public static final int scrollbar_fade_duration=0x7f0b0002;
}
