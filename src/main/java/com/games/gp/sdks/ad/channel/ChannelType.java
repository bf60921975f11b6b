/*
 * Names of the ad channels; BaseChannel.logI prefixes each log message with one.
 */
package com.games.gp.sdks.ad.channel;

public enum ChannelType {
    bqt
}
