package com.zallafen.android.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * CREATOR of the safe parcelables. kind says which class it reads back: 9 StringListResponse,
 * 10 SignInResponse, 13 ResolveAccountResponse, 14 AuthAccountResult, 26 Region. Fields are read
 * by the numbers that the class's writeToParcel writes; an absent field keeps its default.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Object[] fields = new Object[7];
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            Object value = readField(parcel, header, id);
            if (value != null) {
                fields[id] = value;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (kind) {
            case 9:
                return new StringListResponse((String) fields[2], (ArrayList) fields[1]);
            case 10:
                return new SignInResponse(intField(fields[1]), (ConnectionResult) fields[2], (ResolveAccountResponse) fields[3]);
            case 13:
                return new ResolveAccountResponse(intField(fields[1]), (IBinder) fields[2], (ConnectionResult) fields[3],
                        fields[4] == Boolean.TRUE, fields[5] == Boolean.TRUE);
            case 26:
                return new Region(intField(fields[2]), fields[6] == null ? 0f : (Float) fields[6], intField(fields[3]),
                        intField(fields[4]), intField(fields[5]));
            default:
                return new AuthAccountResult();
        }
    }

    /** Reads field id of this kind's class; skips a field the class does not have and gives null. */
    private Object readField(Parcel parcel, int header, int id) {
        // kind * 10 + id names one field of one class, e.g. 133 is field 3 of kind 13.
        switch (kind * 10 + id) {
            case 91:
                return SafeParcelReader.createStringList(parcel, header);
            case 92:
                return SafeParcelReader.createString(parcel, header);
            case 101:
            case 131:
            case 262:
            case 263:
            case 264:
            case 265:
                return SafeParcelReader.readInt(parcel, header);
            case 102:
            case 133:
                return SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            case 103:
                return SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
            case 132:
                return SafeParcelReader.readIBinder(parcel, header);
            case 134:
            case 135:
                return SafeParcelReader.readBoolean(parcel, header);
            case 266:
                return SafeParcelReader.readFloat(parcel, header);
            default:
                SafeParcelReader.skipUnknownField(parcel, header);
                return null;
        }
    }

    private static int intField(Object value) {
        return value == null ? 0 : (Integer) value;
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 9:
                return new StringListResponse[size];
            case 10:
                return new SignInResponse[size];
            case 13:
                return new ResolveAccountResponse[size];
            case 26:
                return new Region[size];
            default:
                return new AuthAccountResult[size];
        }
    }
}
