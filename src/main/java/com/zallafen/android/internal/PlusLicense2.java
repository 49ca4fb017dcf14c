/*
 * Immutable license record with token, device and account identifiers, linked, active, beta and
 * test flags, a plan name, a feature set and three long values. equals compares all thirteen
 * fields, hashCode mixes the same fields in the same order, and toString prints them all.
 * PlusGateway.hasFeature reads plan and features to decide whether a feature is unlocked.
 */
package com.zallafen.android.internal;

import java.util.Set;

public final class PlusLicense2 {
    public final boolean linked;
    public final boolean active;
    public final boolean beta;
    public final boolean test;

    public final String token;
    public final String device;
    public final String telegram;
    public final String username;
    public final String plan;
    /**
     * Raw Set; the constructor keeps the reference it is given, so later changes by the holder of
     * that set show through in equals, hashCode and feature checks.
     */
    public final Set features;
    public final long until;
    public final long issued;
    public final long expires;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PlusLicense2)) {
            return false;
        }
        PlusLicense2 plusLicense2 = (PlusLicense2) other;
        // The fields compared here must stay the same as the fields hashed below, or equal
        // licenses may hash differently.
        if (!Checks.areEqual(this.token, plusLicense2.token)) {
            return false;
        }
        if (!Checks.areEqual(this.device, plusLicense2.device)) {
            return false;
        }
        if (!Checks.areEqual(this.telegram, plusLicense2.telegram)) {
            return false;
        }
        if (!Checks.areEqual(this.username, plusLicense2.username)) {
            return false;
        }
        if (this.linked != plusLicense2.linked) {
            return false;
        }
        if (this.active != plusLicense2.active) {
            return false;
        }
        if (!Checks.areEqual(this.plan, plusLicense2.plan)) {
            return false;
        }
        if (!Checks.areEqual(this.features, plusLicense2.features)) {
            return false;
        }
        if (this.until != plusLicense2.until) {
            return false;
        }
        if (this.issued != plusLicense2.issued) {
            return false;
        }
        if (this.expires != plusLicense2.expires) {
            return false;
        }
        if (this.beta != plusLicense2.beta) {
            return false;
        }
        return this.test == plusLicense2.test;
    }

    @Override
    public final int hashCode() {
        // Each string and the feature set is dereferenced, so hashing throws NullPointerException
        // if token, device, telegram, username, plan or features is null.
        int hash = this.token.hashCode() * 31;
        int h = (this.device.hashCode() + hash) * 31;
        int h2 = (this.telegram.hashCode() + h) * 31;
        int h3 = HashUtils.combine(HashUtils.combine((this.username.hashCode() + h2) * 31, 31, this.linked), 31,
                this.active);
        int h4 = (this.plan.hashCode() + h3) * 31;
        int h5 = (this.features.hashCode() + h4) * 31;
        // Long.hashCode XORs the two 32-bit halves together, so values that differ only in the
        // upper half still hash differently.
        int h6 = (Long.hashCode(this.until) + h5) * 31;
        int h7 = (Long.hashCode(this.issued) + h6) * 31;
        int h8 = HashUtils.combine((Long.hashCode(this.expires) + h7) * 31, 31, this.beta);
        return Boolean.hashCode(this.test) + h8;
    }

    @Override
    public final String toString() {
        // The output includes the token in full.
        return "PlusLicense(token=" + token + ", device=" + device + ", telegram=" + telegram
                + ", username=" + this.username + ", linked=" + this.linked + ", active=" + this.active
                + ", plan=" + this.plan + ", features=" + this.features + ", until=" + this.until
                + ", issued=" + this.issued + ", expires=" + this.expires + ", beta=" + this.beta
                + ", test=" + this.test + ")";
    }

    public PlusLicense2(String token, String device, String telegram, String username,
            boolean linked, boolean active, String plan, Set features, long until,
            long issued, long expires, boolean beta, boolean test) {
        // Only device is passed to checkParam; the other references are stored as given.
        Checks.checkParam(device, "device");

        this.token = token;
        this.device = device;
        this.telegram = telegram;
        this.username = username;
        this.linked = linked;
        this.active = active;
        this.plan = plan;
        this.features = features;
        this.until = until;
        this.issued = issued;
        this.expires = expires;
        this.beta = beta;
        this.test = test;
    }
}
