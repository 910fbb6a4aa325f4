// Stand-in for com.facebook.login.LoginManager (Facebook Login SDK, not here). The demo screen only
// declares a field of this type.
package com.facebook.login;

public class LoginManager {
}
