package com.zallafen.android.internal;

/**
 * The enum fields' verifiers that the ClientMeta and Node schemas name.
 */
public enum KindEnum {
    CLIENT_META_VERIFIER, NODE_DEPTH_VERIFIER
}
