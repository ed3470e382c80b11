/*
 * One static flag, false at process start, which other code reads and sets directly.
 */
package com.beldelin.airvpn;

/**
 * Whether a rewarded ad has unlocked the VIP servers in this process.
 */
public class VipState {
    public static boolean unlocked = false;
}
