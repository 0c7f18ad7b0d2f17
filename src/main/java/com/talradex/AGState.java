package com.talradex;

/**
 * The four setup states the guard can report.
 */
public enum AGState {
    APIGuardStateNotReady,
    APIGuardStateInProgress,
    APIGuardStateReady,
    APIGuardStateFailed
}
