/*
 * Stand-in for the SafetyPay mobile library's callback through which a module reports its
 * startup and shutdown to the library manager.
 */
package com.nordenia.safetypay.leaplibrary.api.delegate;

import com.nordenia.safetypay.leaplibrary.api.Module;
import com.nordenia.safetypay.leaplibrary.commons.error.LeapError;

public interface ModuleManagerDelegate {

    void startupSuccessful(Module module);

    void startupFailed(Module module, LeapError error);

    void shutdownSuccessful(Module module);

    void shutdownFailed(Module module, LeapError error);
}
