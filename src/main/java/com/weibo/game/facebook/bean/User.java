package com.weibo.game.facebook.bean;

import java.io.Serializable;

/**
 * The Facebook user handed to LogInStateListener.OnLoginSuccess.
 */
public class User implements Serializable {
}
