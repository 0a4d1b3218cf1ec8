/*
 * Holds fixed integral amounts, 300 for MONOCHROME and 600 for PANCHROMATIC, read through
 * getIntegral.
 */
package com.fenlato.klidphoto.enums;

public enum IntegralEnum{
    MONOCHROME(300),PANCHROMATIC(600);
    private int integral;

    IntegralEnum(int integral) {
        this.integral = integral;
    }

    public int getIntegral() {
        return integral;
    }
}
