package com.amc.interfaces;

/**
 * Stand-in for the ad-click plug-in's init callback.
 */
public interface AMCCallback {
    void initOperator(String result);
}
