package com.daldania.community;

/**
 * Integer resource ids use type byte 0x07, with entries numbered from 0.
 */
public final class R$integer {
    public static final int abc_max_action_buttons=0x7f070001;
    public static final int config_slideAnimTime=0x7f070002;
    /**
     * num_cols is entry 0 (0x7f070000). The integer it names is stored in the resources, not in
     * this field.
     */
    public static final int num_cols=0x7f070000;

    public R$integer() {
    }
}
