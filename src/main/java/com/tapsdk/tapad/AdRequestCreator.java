/*
 * Rebuilds AdRequest objects from a Parcel and allocates typed AdRequest arrays, acting as the
 * Parcelable creator for AdRequest.
 */
package com.tapsdk.tapad;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new AdRequest(source);
    }
    @Override
    public final Object[] newArray(int size) {
        return new AdRequest[size];
    }
}
