/*
 * Declares an empty generic listener type with no members.
 */
package com.weibo.game.ad.eversdk.control;

public class BaseHttpTaskListener<T> {
}
