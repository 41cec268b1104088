package com.telveren.elive.common;

/**
 * 占位
 */
public final class ReservedPlaceholder {
}
