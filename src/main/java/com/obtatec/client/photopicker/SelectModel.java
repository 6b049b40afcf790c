package com.obtatec.client.photopicker;

/**
 * How many photos the picker takes: one, or several up to the maximum. The intent stores the mode
 * as the decimal number its toString gives.
 */
public enum SelectModel {
    SINGLE(0), MULTI(1);

    private final int code;

    SelectModel(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return Integer.toString(code);
    }
}
