/*
 * Checks a three-part signed token against a public key and a device id, and turns its claims into
 * a PlusLicense2. The checks run in a fixed order: size and shape, then header fields, then the
 * RSA signature over the first two segments, then payload claims and plan rules. The result is
 * built only after all of them pass. Each rule failure throws IllegalArgumentException with the
 * same message, so the message does not say which rule failed. A missing JSON field throws
 * JSONException instead, and key or signature errors propagate as the declared checked exceptions.
 */
package com.zallafen.android.internal;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LicenseTokenParser {

    // Verifies an RS256-signed token for the given device and returns its claims.
    public static PlusLicense2 parseLicense(String token, String publicKey, String device, long minimumIssuedAt) throws InvalidKeyException,
            NoSuchAlgorithmException, SignatureException, InvalidKeySpecException, JSONException {
        // Segments must be nonempty base64url text with no '=' padding, so a padded or empty
        // segment fails the pattern check below.
        String literal = "[A-Za-z0-9_-]+";
        Checks.checkParam(publicKey, "publicKey");
        Checks.checkParam(device, "device");
        int length = token.length();
        // The token must be 100 to 12000 characters long and split into exactly three parts;
        // otherwise it falls through to the final throw.
        if (100 <= length && length < 12001) {
            String[] parts = (String[]) ((List) StringUtils.split(token, new char[]{'.'})).toArray(new String[0]);
            if (parts.length == 3) {
                int partCount = parts.length;
                for (int i = 0; i < partCount; i++) {
                    if (!Pattern.compile(literal).matcher(parts[i]).matches()) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                }
                Base64.Decoder decoder = Base64.getUrlDecoder();
                byte[] headerBytes = decoder.decode(parts[0]);
                Checks.checkResult(headerBytes, "decode(...)");
                JSONObject header = new JSONObject(new String(headerBytes, CharsetConstants.utf8));
                // alg, typ and kid must match exactly. If one is missing, getString throws
                // JSONException rather than the shared failure.
                if (Checks.equal(header.getString("alg"), "RS256") && Checks.equal(header.getString("typ"), "JWT") && Checks.equal(header.getString("kid"), "plus-v1")) {
                    // The key text is standard base64, not base64url. Whitespace is removed first,
                    // so a key split over several lines still decodes.
                    PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(StringUtils.stripWhitespace(publicKey).toString())));
                    Signature signature = Signature.getInstance("SHA256withRSA");
                    signature.initVerify(key);
                    // The signature covers the ASCII text of the first two segments joined by a
                    // dot, not their decoded bytes, so the segments must be used exactly as
                    // received.
                    byte[] signedBytes = (parts[0] + "." + parts[1]).getBytes(CharsetConstants.usAscii);
                    Checks.checkResult(signedBytes, "getBytes(...)");
                    signature.update(signedBytes);
                    if (signature.verify(decoder.decode(parts[2]))) {
                        // The payload is parsed only after the signature verifies.
                        byte[] payloadBytes = decoder.decode(parts[1]);
                        Checks.checkResult(payloadBytes, "decode(...)");
                        JSONObject payload = new JSONObject(new String(payloadBytes, CharsetConstants.utf8));
                        // aud must equal the device argument, which ties the token to one device.
                        if (payload.getInt("v") == 1 && Checks.equal(payload.getString("iss"), "zallafen-plus") && Checks.equal(payload.getString("aud"), device)) {
                            long issuedAt = payload.getLong("iat");
                            long expiresAt = payload.getLong("exp");
                            long paidUntil = payload.getLong("paid_until");
                            // iat must be no earlier than both minimumIssuedAt and 1262304000, exp
                            // must come after iat, the lifetime may be at most 86400, and
                            // paid_until must be non-negative. With iat 2000000000, exp 2000086400
                            // passes and exp 2000086401 fails.
                            if (issuedAt < minimumIssuedAt || issuedAt < 1262304000 || expiresAt <= issuedAt || expiresAt - issuedAt > 86400 || paidUntil < 0) {
                                throw new IllegalArgumentException("Failed requirement.".toString());
                            }
                            String plan = payload.getString("plan");
                            if (Checks.equal(plan, "free") || Checks.equal(plan, "plus")) {
                                boolean linked = payload.getBoolean("linked");
                                boolean deviceActive = payload.getBoolean("device_active");
                                String telegramId = payload.getString("telegram_id");
                                // A linked token needs a telegram_id of 1 to 16 digits with no
                                // leading zero, so 42 passes and 042 fails. An unlinked token
                                // accepts any string there but must not be device-active.
                                if (!linked || Pattern.compile("[1-9][0-9]{0,15}").matcher(telegramId).matches()) {
                                    if (deviceActive && !linked) {
                                        throw new IllegalArgumentException("Failed requirement.".toString());
                                    }
                                    JSONArray features = payload.getJSONArray("features");
                                    // At most 32 features are allowed. Each must be 2 to 40
                                    // characters, starting with a lowercase letter followed by
                                    // lowercase letters, digits or underscores: ab passes, while a
                                    // and Ab fail.
                                    if (features.length() <= 32) {
                                        IntProgression range = MathUtils2.range(0, features.length());
                                        ArrayList featureList = new ArrayList(IterableUtils.sizeOrDefault(range));
                                        Iterator it = range.iterator();
                                        while (((IntRangeIterator) it).hasMore) {
                                            String feature = features.getString(((IntRangeIterator) it).nextInt());
                                            Checks.checkNotNull(feature);
                                            if (!Pattern.compile("[a-z][a-z0-9_]{1,39}").matcher(feature).matches()) {
                                                throw new IllegalArgumentException("Failed requirement.".toString());
                                            }
                                            featureList.add(feature);
                                        }
                                        // Duplicate feature names collapse into one set entry.
                                        Set featureSet = ListUtils.toSet(featureList);
                                        // plus requires linked, device_active and a paid_until no
                                        // earlier than exp. free requires no features and a
                                        // lifetime of at most 300, so a free token valid for 301
                                        // seconds fails.
                                        if (Checks.equal(plan, "plus")) {
                                            if (!linked || !deviceActive || paidUntil < expiresAt) {
                                                throw new IllegalArgumentException("Failed requirement.".toString());
                                            }
                                        } else if (!featureSet.isEmpty() || expiresAt - issuedAt > 300) {
                                            throw new IllegalArgumentException("Failed requirement.".toString());
                                        }
                                        Checks.checkNotNull(telegramId);
                                        String username = payload.getString("username");
                                        Checks.checkResult(username, "getString(...)");
                                        String shortName = StringUtils.truncateTo(64, username);
                                        Checks.checkNotNull(plan);
                                        // is_beta and is_test are optional, because optBoolean
                                        // gives false when a key is absent.
                                        return new PlusLicense2(token, device, telegramId, shortName, linked, deviceActive, plan, featureSet, paidUntil, issuedAt, expiresAt, payload.optBoolean("is_beta"), payload.optBoolean("is_test"));
                                    }
                                }
                                // Reached when a linked token's telegram_id fails its pattern, or
                                // when there are more than 32 features.
                                throw new IllegalArgumentException("Failed requirement.".toString());
                            }
                            // Reached when the plan is neither free nor plus.
                            throw new IllegalArgumentException("Failed requirement.".toString());
                        }
                        // Reached when v, iss or aud does not match.
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                    // Reached when the signature does not verify.
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }
        throw new IllegalArgumentException("Failed requirement.".toString());
    }
}
