package com.zallafen.android.internal;

/**
 * Base type for the values stored in a connection's registrations map.
 */
public abstract class RegistrationKey {}
