// Stand-in for com.facebook.CallbackManager (Facebook Login SDK, not here). The demo screen only
// declares a field of this type.
package com.facebook;

public interface CallbackManager {
}
